/*
 * Sends one request per call to the content server on ContentClient's shared executor and hands
 * the outcome back on the main thread through AwsCallback. getTeams issues a GET, while
 * postFeedback and submitTrivia build JSON bodies and POST them. The whole answer to a GET is
 * stored through the app's data service. A POST answer is stored only when it carries a "credit"
 * object, which is wrapped into a one-item rewards list first. Failures are logged and passed on
 * with the server exception's error and body, or with the exception's own text.
 */
package com.ixmerex.fan.service;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.model.trivia.TriviaSubmissionInfo;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

import java.io.IOException;

import timber.log.Timber;

/**
 * Single requests to the content server: loading the teams, posting feedback and submitting trivia answers.
 * Callbacks arrive on the main thread; a failure's data is the server's answer (or the cause), never null.
 */
public class EndpointService {

    private final Context context;

    public EndpointService(Context context) {
        // Keeps the application context where there is one, so the service holds no reference to a
        // short-lived activity; otherwise it falls back to the context it was given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void getTeams(AwsCallback callback) {
        // A null body makes request issue a GET and store the whole answer, not flagged as by-id.
        request("call/teams", null, false, callback);
    }

    /** A failure is also broadcast as "DATALOAD_ERROR", which the home screen shows. */
    public void postFeedback(String schoolId, String subject, String body, boolean isPartner, AwsCallback callback) {
        JsonObject feedback = new JsonObject();
        feedback.addProperty("schoolId", schoolId);
        feedback.addProperty("subject", subject);
        feedback.addProperty("body", body);
        feedback.addProperty("isPartner", isPartner);
        request("feedback", feedback, true, callback);
    }

    /** With enableRewards the server also credits this player, once per trivia game; the credit is stored. */
    public void submitTrivia(TriviaSubmissionInfo info, boolean enableRewards, AwsCallback callback) {
        JsonObject submission = new JsonObject();
        // Gson turns the submission info into a JSON tree, so it nests as an object under
        // "submission" rather than as a quoted string.
        submission.add("submission", new Gson().toJsonTree(info));
        submission.addProperty("enableRewards", enableRewards);
        submission.addProperty("playerId", ContentClient.playerId(context));
        request("trivia", submission, false, callback);
    }

    /**
     * The body picks the method: null means GET, and anything else is POSTed. broadcastFailure is
     * true only for feedback.
     */
    private void request(final String path, final JsonObject body, final boolean broadcastFailure, final AwsCallback callback) {
        ContentClient.EXECUTOR.execute(() -> {
            try {
                JsonObject answer = body == null ? ContentClient.get(context, path) : ContentClient.post(context, path, body);
                if (body == null) {
                    App.dataService().store(answer, false);
                } else if (answer.has("credit") && answer.get("credit").isJsonObject()) {
                    // Reshapes the credit into the form of a rewards answer and stores it flagged
                    // true. For example, {"credit":{...}} is stored as
                    // {"rewardsTransactions":[{...}]}.
                    JsonObject credits = new JsonObject();
                    JsonArray list = new JsonArray();
                    list.add(answer.get("credit"));
                    credits.add("rewardsTransactions", list);
                    App.dataService().store(credits, true);
                }
                // The answer's JSON text is handed over as the response data, with success always
                // true on this path.
                ContentClient.runOnMain(() -> callback.onSuccess(new AwsResponse(true, answer.toString())));
            } catch (IOException | RuntimeException e) {
                Timber.w(e, "Request %s failed", path);
                // A ServerException supplies its own error and body fields; any other IOException
                // or runtime exception gives its toString for both.
                final String error = e instanceof ContentClient.ServerException ? ((ContentClient.ServerException) e).error : e.toString();
                final String data = e instanceof ContentClient.ServerException ? ((ContentClient.ServerException) e).body : e.toString();
                ContentClient.runOnMain(() -> {
                    if (broadcastFailure) {
                        // The broadcast goes out before the callback runs, and only for requests
                        // made with broadcastFailure set.
                        context.sendBroadcast(new Intent("DATALOAD_ERROR").putExtra("UPDATED", false));
                    }
                    callback.onFailure(error, data);
                });
            }
        });
    }
}
