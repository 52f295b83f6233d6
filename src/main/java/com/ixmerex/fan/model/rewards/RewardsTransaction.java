package com.ixmerex.fan.model.rewards;

import io.realm.RealmObject;

/**
 * Points credited to the rewards member, e.g. for a trivia game.
 */
public class RewardsTransaction extends RealmObject {

    private String title;
    private String triviaGameId;
    private Integer points;

    public String getTitle() {
        return title;
    }

    public String getTriviaGameId() {
        return triviaGameId;
    }

    public Integer getPoints() {
        return points;
    }
}
