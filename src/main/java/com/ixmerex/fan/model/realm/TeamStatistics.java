package com.ixmerex.fan.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class TeamStatistics extends RealmObject {

    private RealmList<PeriodStat> periods;

    public RealmList<PeriodStat> getPeriods() {
        return periods;
    }
}
