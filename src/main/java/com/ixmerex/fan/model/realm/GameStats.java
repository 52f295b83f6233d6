/*
 * Realm-stored record that pairs a game id string with that game's team statistics.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class GameStats extends RealmObject {

    private String gameId;
    private TeamStatistics teamStatistics;

    public TeamStatistics getTeamStatistics() {
        return teamStatistics;
    }
}
