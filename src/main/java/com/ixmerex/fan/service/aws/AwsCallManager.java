/*
 * Collects content calls as name and id pairs, then runs a copy of the queue on ContentClient's
 * executor as one GET after another, to "call/<name>" or "call/<name>/<id>". Each answer is stored
 * through the data service, flagged as by-id when an id was used. The first failure stops the
 * batch, broadcasts "DATALOAD_ERROR" and reports the failed call's name. Otherwise the fetch time
 * is recorded and success is reported. All callbacks run on the main thread.
 */
package com.ixmerex.fan.service.aws;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.service.ContentClient;
import com.ixmerex.fan.service.DataService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Queues named content calls, runs them in order against the content server off the main thread, stores
 * what comes back and reports once per batch on the main thread. The queue stays until clear().
 */
public class AwsCallManager {

    /**
     * onUpdate is called with each call's name just before that call starts. Exactly one of
     * onSuccess or onFailure ends each doCalls.
     */
    public interface CallManagerCallback {
        void onSuccess();

        void onFailure(String message);

        void onUpdate(String callInProgress);
    }

    /**
     * Only calls named here keep their id; every other name is queued with null.
     */
    private static final Set<String> ID_CALLS = new HashSet<>(Arrays.asList(
            "fan guide cards", "team detail", "place by id", "game detail", "act detail", "player detail", "promo detail",
            "account detail"));

    private final Context context;
    private final List<String[]> calls = new ArrayList<>();

    public AwsCallManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addCall(String callName) {
        addCall(callName, null);
    }

    /** Calls that take no id ignore the one given. */
    public synchronized void addCall(String callName, String id) {
        // Each entry is a two-element array holding the name and the id, or null. Duplicates are
        // kept and run twice.
        calls.add(new String[]{callName, ID_CALLS.contains(callName) ? id : null});
    }

    public synchronized void clear() {
        calls.clear();
    }

    public void doCalls(final CallManagerCallback callback) {
        final List<String[]> batch;
        synchronized (this) {
            // The queue is copied under the lock, so addCall or clear during a run does not change
            // this batch. The queue is not emptied, so a later doCalls repeats these calls.
            batch = new ArrayList<>(calls);
        }
        ContentClient.EXECUTOR.execute(() -> {
            DataService dataService = App.dataService();
            for (final String[] call : batch) {
                ContentClient.runOnMain(() -> callback.onUpdate(call[0]));
                // An empty id counts as none, so the call goes to the plain name path and is
                // stored without the by-id flag.
                boolean byId = call[1] != null && !call[1].isEmpty();
                try {
                    JsonObject answer = ContentClient.get(context, "call/" + ContentClient.segment(call[0])
                            + (byId ? "/" + ContentClient.segment(call[1]) : ""));
                    dataService.store(answer, byId);
                } catch (IOException | RuntimeException e) {
                    Timber.w(e, "Content call %s failed", call[0]);
                    ContentClient.runOnMain(() -> {
                        context.sendBroadcast(new Intent("DATALOAD_ERROR").putExtra("UPDATED", false));
                        callback.onFailure(call[0]);
                    });
                    // Returning skips the remaining calls, the timestamp and onSuccess.
                    return;
                }
            }
            // The time is stored in seconds and only after a batch that was not empty. An empty
            // batch still reports success.
            if (!batch.isEmpty()) {
                dataService.setLastFetchedTimestamp(System.currentTimeMillis() / 1000L);
            }
            ContentClient.runOnMain(callback::onSuccess);
        });
    }
}
