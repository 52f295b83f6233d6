package com.ixmerex.fan.model.realm;

import org.joda.time.DateTime;

/**
 * Placeholder row for an ad in the event lists; it has no id, no time and no stage.
 */
public class DfpEventAdHelper implements Event {

    @Override
    public String getId() {
        return null;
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
