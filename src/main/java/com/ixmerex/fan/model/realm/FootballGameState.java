/*
 * Realm-stored football part of a game state, holding only the nested timeouts-remaining record.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class FootballGameState extends RealmObject {

    private TimeoutsRemaining timeoutsRemaining;

    public TimeoutsRemaining getTimeoutsRemaining() {
        return timeoutsRemaining;
    }
}
