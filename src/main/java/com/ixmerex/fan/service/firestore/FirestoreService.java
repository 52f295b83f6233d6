/*
 * Tracks a set of game ids and, while the set is not empty, reads "stats/<id>" for each of them on
 * one daemon thread every POLL_SECONDS. Registering starts the poll immediately if none is
 * running, and unregistering the last id cancels it. Each read stores the answer, flagged as
 * by-id, through the data service. "STATS_UPDATED" is broadcast on the main thread when at least
 * one read in a round succeeded. Server errors for a game are skipped without logging, while other
 * failures are logged.
 */
package com.ixmerex.fan.service.firestore;

import android.content.Context;
import android.content.Intent;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.service.ContentClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Live game stats. The cloud database's listeners are replaced by reading the content server's live stats
 * of the registered games now and every few seconds while any is registered; stats are stored and
 * "STATS_UPDATED" is broadcast.
 */
public class FirestoreService {

    private static final long POLL_SECONDS = 10;
    /**
     * A single static scheduler is shared by every instance. Its thread is a daemon, so it does
     * not keep the process alive.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "live-stats");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    /**
     * The linked set drops duplicate ids and keeps the reads in registration order.
     */
    private final Set<String> gameIds = new LinkedHashSet<>();
    private ScheduledFuture<?> poll;

    public FirestoreService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerForFirestoreStats(String gameId) {
        registerForFirestoreStats(Collections.singletonList(gameId));
    }

    public synchronized void registerForFirestoreStats(List<String> ids) {
        for (String id : ids) {
            // Null ids are skipped instead of being added to the set.
            if (id != null) {
                gameIds.add(id);
            }
        }
        if (poll == null && !gameIds.isEmpty()) {
            // With a fixed delay, each round starts ten seconds after the previous one ends, so
            // slow rounds never overlap.
            poll = SCHEDULER.scheduleWithFixedDelay(this::readStats, 0, POLL_SECONDS, TimeUnit.SECONDS);
        }
    }

    public void unregisterForFirestoreStats(String gameId) {
        unregisterForFirestoreStats(Collections.singletonList(gameId));
    }

    /** Ids never registered are ignored. */
    public synchronized void unregisterForFirestoreStats(List<String> ids) {
        gameIds.removeAll(ids);
        if (gameIds.isEmpty() && poll != null) {
            // cancel(false) lets a round already running finish, and that round may still
            // broadcast. A later register starts a fresh poll.
            poll.cancel(false);
            poll = null;
        }
    }

    private void readStats() {
        List<String> ids;
        synchronized (this) {
            // The ids are copied under the lock, so registering or unregistering during a round
            // leaves this loop untouched.
            ids = new ArrayList<>(gameIds);
        }
        boolean updated = false;
        for (String id : ids) {
            try {
                App.dataService().store(ContentClient.get(context, "stats/" + ContentClient.segment(id)), true);
                updated = true;
            } catch (ContentClient.ServerException e) {
                // no live stats for this game
            } catch (IOException | RuntimeException e) {
                Timber.w(e, "Live stats of %s could not be read", id);
            }
        }
        if (updated) {
            ContentClient.runOnMain(() -> context.sendBroadcast(new Intent("STATS_UPDATED")));
        }
    }
}
