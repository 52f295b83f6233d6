package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.model.group_level.TeamGroup;
import com.ixmerex.fan.model.trivia.TriviaGame;

import io.realm.RealmObject;

/**
 * Kinds of content models, as named by push notifications and search tags.
 */
public enum ModelEnum {
    ACT(Act.class, true),
    EVENT(Game.class, true),
    TEAM(Team.class, true),
    PLAYER(Player.class, false),
    COACH(Coach.class, false),
    PROMOTION(Promotion.class, true),
    PLACE(Place.class, true),
    DETAIL_GUIDE(DetailGuide.class, true),
    CUE(Cue.class, false),
    TOURNAMENT(null, false),
    TRIVIA_GAME(TriviaGame.class, false),
    TEAM_GROUP(TeamGroup.class, false),
    INVENTORY(Inventory.class, false),
    REWARDS_CONFIGURATION(null, false),
    VIDEO(OnDemandVideo.class, false);

    private final Class<? extends RealmObject> clazz;
    private final boolean searchable;

    ModelEnum(Class<? extends RealmObject> clazz, boolean searchable) {
        this.clazz = clazz;
        this.searchable = searchable;
    }

    /** The kind whose name matches, ignoring case; null for null or an unknown name. */
    public static ModelEnum fromString(String type) {
        if (type != null) {
            for (ModelEnum modelEnum : values()) {
                if (modelEnum.name().equalsIgnoreCase(type.trim())) {
                    return modelEnum;
                }
            }
        }
        return null;
    }

    /** The model class of this kind; null for kinds with no stored model (TOURNAMENT, REWARDS_CONFIGURATION). */
    public Class<? extends RealmObject> getClazz() {
        return clazz;
    }

    /** True for kinds a search result opens on its own screen. */
    public boolean isSearchable() {
        return searchable;
    }
}
