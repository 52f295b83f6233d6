/*
 * Holds one trivia question as a Realm-backed record: its id, its text, its point value, the list
 * of answers offered and the list of correct ones, all exposed read-only through getters.
 */
package com.ixmerex.fan.model.trivia;

import io.realm.RealmList;
import io.realm.RealmObject;

public class TriviaGameQuestion extends RealmObject {

    private String id;
    private String question;
    private Integer points;
    private RealmList<String> answers;
    private RealmList<String> correctAnswers;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public Integer getPoints() {
        return points;
    }

    public RealmList<String> getAnswers() {
        return answers;
    }

    public RealmList<String> getCorrectAnswers() {
        return correctAnswers;
    }
}
