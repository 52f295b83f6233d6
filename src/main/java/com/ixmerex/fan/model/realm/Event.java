package com.ixmerex.fan.model.realm;

import org.joda.time.DateTime;

/**
 * An entry of the event lists: games, acts and the placeholder cards shown between them.
 */
public interface Event {

    String getId();

    /** Start, in epoch seconds. */
    long getEpoch();

    /** End, in epoch seconds; 0 when the event has no end. */
    long getEndEpoch();

    Game.GameStage gameStage(DateTime now);

    String getTournamentName();
}
