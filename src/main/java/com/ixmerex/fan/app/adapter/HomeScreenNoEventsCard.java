package com.ixmerex.fan.app.adapter;

import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;

import org.joda.time.DateTime;

/**
 * The card the home event list shows between its end cards when there are no events. As an event
 * it has no time (epoch 0) and is never live.
 */
public class HomeScreenNoEventsCard implements Event {

    @Override
    public String getId() {
        return "NO_EVENTS_CARD";
    }

    @Override
    public long getEpoch() {
        return 0;
    }

    @Override
    public long getEndEpoch() {
        return 0;
    }

    @Override
    public Game.GameStage gameStage(DateTime now) {
        return null;
    }

    @Override
    public String getTournamentName() {
        return null;
    }
}
