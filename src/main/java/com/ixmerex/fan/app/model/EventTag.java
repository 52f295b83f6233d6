/*
 * Immutable record of an event row's id, team id and sport, built from either an act or a game; an
 * act has no sport, so its sport is null.
 */
package com.ixmerex.fan.app.model;

import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Game;

/**
 * View tag of an event row: what a tap needs to open the event's detail.
 */
public class EventTag {

    private final String id;
    private final String teamId;
    private final String sport;

    public EventTag(Act act) {
        this(act.getId(), act.getTeamId(), null);
    }

    public EventTag(Game game) {
        this(game.getId(), game.getTeamId(), game.getSport());
    }

    /**
     * Both public constructors funnel into this one.
     */
    private EventTag(String id, String teamId, String sport) {
        this.id = id;
        this.teamId = teamId;
        this.sport = sport;
    }

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getSport() {
        return sport;
    }
}
