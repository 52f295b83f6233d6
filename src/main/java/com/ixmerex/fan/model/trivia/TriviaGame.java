/*
 * Realm-stored trivia game: an id, a name, a boxed points value, an ordered list of questions, and
 * whether and where to collect user info. collectUserInfo is a boxed Boolean and can be null, so
 * it needs a null check before it is used as a condition.
 */
package com.ixmerex.fan.model.trivia;

import io.realm.RealmList;
import io.realm.RealmObject;

public class TriviaGame extends RealmObject {

    private String id;
    private String name;
    private Integer points;
    private Boolean collectUserInfo;
    private String userInfoRequestPlacement;
    private RealmList<TriviaGameQuestion> questions;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPoints() {
        return points;
    }

    public Boolean getCollectUserInfo() {
        return collectUserInfo;
    }

    public String getUserInfoRequestPlacement() {
        return userInfoRequestPlacement;
    }

    public RealmList<TriviaGameQuestion> getQuestions() {
        return questions;
    }
}
