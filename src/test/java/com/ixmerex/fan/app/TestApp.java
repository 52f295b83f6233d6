package com.ixmerex.fan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;


import com.ixmerex.fan.service.ContentClient;
import com.ixmerex.fan.service.aws.AwsCallManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * Test support: the content server's replacement on a free loopback port (one per run), the app's server setting
 * pointed at it, and the main looper run while the app's calls come back.
 */
public final class TestApp {

    public static final String[] HOME_CALLS = {"school configuration", "events", "detail guides", "places",
            "inventories", "team groups", "teams", "promotions", "app configuration", "sponsors", "arenas", "social media configuration",
            "alternate reality configuration", "dfp configuration", "rewards configuration", "light show configuration",
            "affiliations configuration", "trivia games", "api configuration", "FAQ", "on-demand videos", "ticketing info"};

    private static ContentServer server;

    private TestApp() {
    }

    public static synchronized ContentServer server() {
        if (server == null) {
            try {
                server = ContentServer.start("stubs/contentserver/sample-content.json", 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app's server setting at the replacement. */
    public static void pointAtServer() {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString(ContentClient.PREF_SERVER_URL, server().getBaseUrl()).commit();
    }

    /** Points the app at the server and loads the given calls (all of the home refresh's by default). */
    public static boolean load(String... calls) {
        pointAtServer();
        AwsCallManager callManager = new AwsCallManager(context());
        for (String call : calls.length == 0 ? HOME_CALLS : calls) {
            callManager.addCall(call);
        }
        final Boolean[] result = new Boolean[1];
        callManager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {
                result[0] = true;
            }

            @Override
            public void onFailure(String message) {
                result[0] = false;
            }

            @Override
            public void onUpdate(String callInProgress) {
            }
        });
        idleUntil(() -> result[0] != null);
        return result[0];
    }

    /** Runs the main looper until the condition holds (the app's background calls post their results there). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's pending calls and background tasks finish and the main looper settle. */
    public static void settle() {
        for (int quiet = 0; quiet < 2; ) {
            Future<?> roundTrip = ContentClient.EXECUTOR.submit(() -> { });
            // The app's AsyncTasks run one after another on the serial executor.
            FutureTask<Void> taskRoundTrip = new FutureTask<>(() -> { }, null);
            AsyncTask.SERIAL_EXECUTOR.execute(taskRoundTrip);
            try {
                roundTrip.get(20, TimeUnit.SECONDS);
                taskRoundTrip.get(20, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The calls before the round trip are done; what they posted is on the main looper.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = 0;
            }
        }
    }

    /** Starts the activity an intent names, as Android would, and lets it settle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf((android.app.Application) context()).getNextStartedActivity();
    }
}
