/*
 * Realm-stored count of the timeouts left for the home team and for the away team, boxed so that
 * null means no count was stored.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class TimeoutsRemaining extends RealmObject {

    private Integer homeTeamTimeoutsRemaining;
    private Integer awayTeamTimeoutsRemaining;

    public Integer getHomeTeamTimeoutsRemaining() {
        return homeTeamTimeoutsRemaining;
    }

    public Integer getAwayTeamTimeoutsRemaining() {
        return awayTeamTimeoutsRemaining;
    }
}
