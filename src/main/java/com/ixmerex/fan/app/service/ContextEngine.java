/*
 * Collects the home cards in a fixed order from the data service, then numbers them from 1 in that
 * order. Configured home screen items come first, each kept only when its gate passes; then one
 * card per place subtype that has places, then promotions, then trivia games. addItem holds the
 * rule shared by the configured items: skip a null or disabled item, and fall back to a string
 * resource for an empty title.
 */
package com.ixmerex.fan.app.service;

import android.content.Context;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.MapMarkerFilterAdapter;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.model.Card;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.HomeScreenItem;
import com.ixmerex.fan.model.realm.HomeScreenItems;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.trivia.TriviaGame;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the home screen's cards from the school's content: one card per configured home screen
 * item whose feature is on, one per kind of place the default arena has, then the promotions and,
 * when trivia is on, the trivia games.
 */
public final class ContextEngine {

    private ContextEngine() {
    }

    /**
     * A new, mutable list; safe off the main thread.
     */
    public static List<Card> getAllHomeCards(BaseActivity activity) {
        List<Card> cards = new ArrayList<>();
        School school = App.dataService().fetchSchool();
        // A missing school or missing items skips only the configured cards; places and promotions
        // are still fetched and added.
        HomeScreenItems items = school == null ? null : school.getHomeScreenItems();
        if (items != null) {
            // Teams, events and the tournament bracket pass true, so they appear whenever their
            // item is configured.
            addItem(cards, activity, ViewType.TEAMS, items.getTeams(), R.string.home_card_teams, true);
            addItem(cards, activity, ViewType.EVENTS, items.getEvents(), R.string.events_title, true);
            addItem(cards, activity, ViewType.MAP, items.getMap(), R.string.map_card_title,
                    EnabledFeaturesUtil.isMapEnabled(school));
            addItem(cards, activity, ViewType.DETAIL_GUIDES, items.getGuide(), R.string.home_card_guide,
                    EnabledFeaturesUtil.isGuidesEnabled(school));
            addItem(cards, activity, ViewType.NEWS, items.getNews(), R.string.news_feed_title,
                    EnabledFeaturesUtil.isNewsEnabled(school));
            addItem(cards, activity, ViewType.ON_DEMAND_VIDEO, items.getVideo(), R.string.home_card_video,
                    EnabledFeaturesUtil.isOnDemandVideoEnabled(school));
            // AR and cue need both the feature flag and a stored configuration; the && skips the
            // configuration fetch when the flag is off.
            addItem(cards, activity, ViewType.AR, items.getAugmentedReality(), R.string.home_card_ar,
                    EnabledFeaturesUtil.isAugmentedRealityEnabled(school) && App.dataService().fetchAugmentedRealityConfiguration() != null);
            addItem(cards, activity, ViewType.CUE, items.getCue(), R.string.home_card_cue,
                    EnabledFeaturesUtil.isCueEnabled(school) && App.dataService().fetchCueConfig() != null);
            addItem(cards, activity, ViewType.TOURNAMENT, items.getTournamentBracket(), R.string.home_card_tournament, true);
        }

        // Subtypes are tried in enum declaration order, and one gets a card only when its fetch
        // returns at least one place.
        for (PlaceSubTypeEnum subType : PlaceSubTypeEnum.values()) {
            if (!App.dataService().fetchPlacesBySubType(subType, true, null).isEmpty()) {
                Card card = new Card(ViewType.PLACES, 0, MapMarkerFilterAdapter.displayName(subType), null, subType.name());
                card.setPlaceSubTypeEnum(subType);
                cards.add(card);
            }
        }

        for (Promotion promotion : App.dataService().fetchHomeScreenPromotions()) {
            cards.add(new Card(ViewType.PROMOTION, 0, promotion.getName(), null, promotion.getId()));
        }

        if (EnabledFeaturesUtil.isTriviaGameEnabled(school)) {
            for (TriviaGame game : App.dataService().fetchTriviaGames()) {
                cards.add(new Card(ViewType.TRIVIA_GAME, 0, game.getName(), null, game.getId()));
            }
        }

        // Positions are 1-based and follow list order: with teams, events and two promotions, the
        // second promotion gets 4.
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setPosition(i + 1);
        }
        return cards;
    }

    /**
     * The item's own title wins over the default one.
     */
    private static void addItem(List<Card> cards, Context context, ViewType viewType, HomeScreenItem item,
                                int defaultTitle, boolean enabled) {
        // An absent item or a disabled feature adds nothing, so the positions set later stay
        // consecutive.
        if (item == null || !enabled) {
            return;
        }
        // An empty title counts as missing, so "" shows the string resource instead.
        String title = Strings.isNullOrEmpty(item.getTitle()) ? context.getString(defaultTitle) : item.getTitle();
        cards.add(new Card(viewType, 0, title, null, viewType.name()));
    }
}
