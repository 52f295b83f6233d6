/*
 * Realm record for live baseball or softball state: occupied bases, inning progress, count, outs,
 * and the current batter and pitcher. Every count is a nullable Integer, so missing data stays
 * null rather than 0.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class BaseballGameState extends RealmObject {

    /**
     * Realm cannot store plain Integer lists, hence RealmInteger wrappers. ModelUtil.toList
     * unwraps them into a List of Integer and skips null entries.
     */
    private RealmList<RealmInteger> occupiedBases;
    /**
     * The raw server string. InningProgress.getValue maps it, ignoring case and surrounding
     * spaces, and gives null for an unknown value.
     */
    private String inningProgress;
    private Integer outs;
    private Integer strikes;
    private Integer balls;
    private BatterOrPitcher batter;
    private BatterOrPitcher pitcher;

    public RealmList<RealmInteger> getOccupiedBases() {
        return occupiedBases;
    }

    public String getInningProgress() {
        return inningProgress;
    }

    public Integer getOuts() {
        return outs;
    }

    public Integer getStrikes() {
        return strikes;
    }

    public Integer getBalls() {
        return balls;
    }

    public BatterOrPitcher getBatter() {
        return batter;
    }

    public BatterOrPitcher getPitcher() {
        return pitcher;
    }
}
