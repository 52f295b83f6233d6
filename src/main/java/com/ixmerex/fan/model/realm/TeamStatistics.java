/*
 * Realm-stored game statistics: an ordered list of per-period home and away scores, and a list of
 * category leaders.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class TeamStatistics extends RealmObject {

    private RealmList<PeriodStat> periods;
    private RealmList<CategoryLeader> leaders;

    public RealmList<PeriodStat> getPeriods() {
        return periods;
    }

    public RealmList<CategoryLeader> getLeaders() {
        return leaders;
    }
}
