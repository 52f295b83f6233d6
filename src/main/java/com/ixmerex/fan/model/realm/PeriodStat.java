/*
 * Realm-stored score line for one period: a display name and boxed home and away scores, where
 * null means no score was stored.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class PeriodStat extends RealmObject {

    private String displayName;
    private Integer homeScore;
    private Integer awayScore;

    public String getDisplayName() {
        return displayName;
    }

    public Integer getHomeScore() {
        return homeScore;
    }

    public Integer getAwayScore() {
        return awayScore;
    }
}
