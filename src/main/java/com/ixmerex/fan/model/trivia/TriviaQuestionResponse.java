/*
 * Holds the answers a player chose for one question, tied to that question by its id;
 * TriviaSubmissionInfo creates these records and updates their answers.
 */
package com.ixmerex.fan.model.trivia;

import io.realm.RealmList;
import io.realm.RealmObject;

public class TriviaQuestionResponse extends RealmObject {

    private String questionId;
    private RealmList<String> answers;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAnswers(RealmList<String> answers) {
        this.answers = answers;
    }
}
