package com.ixmerex.fan.app.model;

import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;

import org.joda.time.DateTime;

/**
 * The card at either end of the home event list ("FIRST_CARD" or "LAST_CARD"). As an event it has
 * no time (epoch 0) and is never live.
 */
public class HomeScreenEndCard implements Event {

    private final String id;

    public HomeScreenEndCard(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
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
