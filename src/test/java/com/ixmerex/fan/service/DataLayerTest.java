package com.ixmerex.fan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.TestApp;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.Tags;
import com.ixmerex.fan.model.trivia.TriviaSubmissionInfo;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/** The data layer against the content server's replacement: content calls, the store's rules, posts. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /** Runs one batch of calls ({name, id} pairs, id may be null); the failed call's name, or null on success. */
    private static String batch(String... callsAndIds) {
        TestApp.pointAtServer();
        AwsCallManager manager = new AwsCallManager(TestApp.context());
        for (int i = 0; i < callsAndIds.length; i += 2) {
            manager.addCall(callsAndIds[i], callsAndIds[i + 1]);
        }
        String[] outcome = new String[1];
        boolean[] done = new boolean[1];
        manager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(String message) {
                outcome[0] = message;
                done[0] = true;
            }

            @Override
            public void onUpdate(String callInProgress) {
            }
        });
        TestApp.idleUntil(() -> done[0]);
        return outcome[0];
    }

    private static boolean errorBroadcast() {
        return shadowOf((Application) TestApp.context()).getBroadcastIntents().stream()
                .anyMatch(intent -> "DATALOAD_ERROR".equals(intent.getAction()));
    }

    private static <T> List<String> ids(List<T> items, Function<T, String> id) {
        return items.stream().map(id).collect(Collectors.toList());
    }

    @Test
    public void contentCallsStoreWhatTheServerSends() {
        DataService data = App.dataService();
        assertNull(batch("teams", null, "arenas", null));
        assertNotNull(data.fetchTeam("team-mbb"));
        assertEquals("Eagle Stadium", data.fetchArenaById("arena-stadium").getName());
        assertTrue(data.getLastFetchedTimestamp() > 0);
        // The store outlives the process: a new service reads the saved content.
        assertNotNull(new DataService(TestApp.context()).fetchTeam("team-soc"));

        // A call by id adds its items (the team's players) and keeps the rest of the collection.
        assertNull(batch("team detail", "team-mbb"));
        assertEquals(2, data.fetchPlayersForTeamId("team-mbb").size());
        assertNotNull(data.fetchTeam("team-wbb"));
        assertFalse(errorBroadcast());

        // An unknown call fails the batch, is broadcast, and stops it there.
        assertEquals("no such call", batch("no such call", null, "promotions", null));
        assertTrue(errorBroadcast());
        assertNull(data.fetchPromotion("promo-welcome"));
    }

    @Test
    public void storeRulesTheScreensRestOn() {
        assertTrue(TestApp.load());
        DataService data = App.dataService();

        // Home carousel: a week back to a week ahead, games and acts together, by start.
        List<String> home = ids(data.fetchHomeScreenEvents(), Event::getId);
        assertTrue(home.containsAll(Arrays.asList("g-mbb-past", "g-fb-upcoming", "act-fanfest", "act-banquet")));
        assertFalse(home.contains("g-base-upcoming") || home.contains("act-openhouse"));

        // Redeemable offers: running ones only.
        assertEquals(Arrays.asList("promo-hotdog", "promo-store"), ids(data.fetchActiveRedeemablePromotions(), Promotion::getId));

        // Search: names, ignoring case, of searchable kinds only (arenas are not).
        List<Tags> found = data.searchTags("eAgLe");
        assertEquals("pl-grill PLACE", found.get(0).getId() + " " + found.get(0).getType());
        assertEquals(1, found.size());

        // A chosen venue narrows the events (by the event's own arena, else its team's).
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().putString("selectedArena", "arena-fieldhouse").commit();
        assertEquals(Arrays.asList("g-mbb-past", "act-banquet", "g-vb-live", "g-mbb-live", "g-wbb-today", "act-concert", "g-vb-upcoming"),
                ids(data.fetchHomeScreenEvents(), Event::getId));
        // A venue that no longer exists counts as all venues.
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().putString("selectedArena", "arena-gone").commit();
        assertEquals(home, ids(data.fetchHomeScreenEvents(), Event::getId));
    }

    /** Waits for one endpoint request; [error, data] on failure, [null, answer] on success. */
    private static String[] await(java.util.function.Consumer<AwsCallback> request) {
        String[][] result = new String[1][];
        request.accept(new AwsCallback() {
            @Override
            public void onSuccess(AwsResponse response) {
                result[0] = new String[]{null, response.getData()};
            }

            @Override
            public void onFailure(String error, String data) {
                result[0] = new String[]{error, data};
            }
        });
        TestApp.idleUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void feedbackWithAnEmptyFieldIsRefused() {
        TestApp.pointAtServer();
        EndpointService endpoint = new EndpointService(TestApp.context());
        assertEquals("MissingField", await(cb -> endpoint.postFeedback("ixu", " ", "text", true, cb))[0]);
        assertTrue(errorBroadcast());
    }

    @Test
    public void triviaCreditIsGivenOnceAndTheSecondRefused() {
        TestApp.pointAtServer();
        EndpointService endpoint = new EndpointService(TestApp.context());
        TriviaSubmissionInfo info = new TriviaSubmissionInfo();
        info.setTriviaGameId("trivia-legends");
        info.setQuestionResponse("q1", new ArrayList<>(Arrays.asList("1978")));

        assertNull(await(cb -> endpoint.submitTrivia(info, true, cb))[0]);
        // The credit is kept, so the trivia screen asks for no second one.
        assertNotNull(App.dataService().getTransactionForId("trivia-legends"));

        // The trivia screen reads the refusal from the failure's data.
        assertTrue(await(cb -> endpoint.submitTrivia(info, true, cb))[1].contains("CreditAlreadyCreatedException"));
        // Without a credit the answers are taken again.
        assertNull(await(cb -> endpoint.submitTrivia(info, false, cb))[0]);
    }
}
