/*
 * Collects a player's answers for one trivia game, one TriviaQuestionResponse per question id,
 * together with the game id and the optional contact and marketing fields that the setters fill
 * in.
 */
package com.ixmerex.fan.model.trivia;

import java.util.ArrayList;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The answers (and optional contact details) of one played trivia game, kept until it is sent.
 */
public class TriviaSubmissionInfo extends RealmObject {

    private String triviaGameId;
    private String name;
    private String email;
    private Boolean optedInForMarketing;
    private RealmList<TriviaQuestionResponse> responses = new RealmList<>();

    public String getTriviaGameId() {
        return triviaGameId;
    }

    public void setTriviaGameId(String triviaGameId) {
        this.triviaGameId = triviaGameId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOptedInForMarketing(Boolean optedInForMarketing) {
        this.optedInForMarketing = optedInForMarketing;
    }

    /** Records the answers to a question, replacing any earlier answers to it. */
    public void setQuestionResponse(String questionId, ArrayList<String> answers) {
        // Recreates the list when it is null, so the search and the append below always have a
        // list to work on.
        if (responses == null) {
            responses = new RealmList<>();
        }
        for (TriviaQuestionResponse response : responses) {
            // A null question id never matches, so each call with a null id appends a new response
            // instead of replacing one.
            if (questionId != null && questionId.equals(response.getQuestionId())) {
                response.setAnswers(new RealmList<>(answers));
                return;
            }
        }
        TriviaQuestionResponse response = new TriviaQuestionResponse();
        response.setQuestionId(questionId);
        response.setAnswers(new RealmList<>(answers));
        responses.add(response);
    }
}
