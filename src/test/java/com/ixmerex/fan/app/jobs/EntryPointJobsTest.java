/*
 * Robolectric tests drive the app's ways in: pushes opened through the OneSignal SDK, links with
 * the app's own scheme, and a promotion card's deep-link and web buttons. setUpPush must run
 * before pushes are opened. open() then hands the push data to the SDK and builds the
 * LoadingActivity the app starts from that intent. It lets background work and main-looper delays
 * run, then drains every intent started, which the tests compare by class name. The field loading
 * holds the LoadingActivity from the latest open() call, so message() and the retry and close
 * checks only mean something after one.
 */
package com.ixmerex.fan.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.TestApp;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.activity.LoadingActivity;
import com.ixmerex.fan.app.activity.SchemaHandlingActivity;
import com.ixmerex.fan.app.activity.SplashActivity;
import com.ixmerex.fan.app.activity.trivia.TriviaActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.DeepLinkUtil;
import com.ixmerex.fan.model.rewards.fragments.Relationship;
import com.ixmerex.fan.service.ContentClient;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs J42 to J45: the ways in from outside (push, custom-scheme link) and the app's own links (deep links, web). */
@RunWith(RobolectricTestRunner.class)
public class EntryPointJobsTest {

    /**
     * Prefix turned onto the short screen names in the push tables, so "team.TeamActivity" becomes
     * com.ixmerex.fan.app.activity.team.TeamActivity both as a push destination and as an expected
     * class name.
     */
    private static final String SCREENS = "com.ixmerex.fan.app.activity.";
    private final Context ctx = TestApp.context();
    /**
     * Replaced by each open() call; message() reads whichever LoadingActivity was built last.
     */
    private LoadingActivity loading;

    /** J42: a push of each type its code handles loads the entity and opens its screen, with home underneath; a place's and a promotion's show it. */
    @Test
    public void pushOpensEachTypesScreenOverHome() throws JSONException {
        setUpPush();
        // Columns are push type, entity id, destination sent in the push (null leaves it out) and
        // the screen expected first. The third and fourth differ in several rows, e.g. PLAYER sent
        // to team.TeamActivity opens RosterDetailActivity, so the screen is picked by the app from
        // the type, not taken from the destination.
        String[][] pushes = {{"ACT", "act-fanfest", "EventDetailActivity", "EventDetailActivity"},
                {"EVENT", "g-mbb-live", "EventDetailActivity", "EventDetailActivity"},
                {"TEAM", "team-mbb", "team.TeamActivity", "team.TeamActivity"},
                {"PLAYER", "pl-mbb-3", "team.TeamActivity", "team.RosterDetailActivity"},
                // a coach push loads only the sponsors: the coaches come with the teams
                {"COACH", "co-mbb", "team.TeamActivity", "team.RosterDetailActivity"},
                {"PLACE", "pl-grill", "ContentActivity", "PushNotificationActivity"},
                {"PROMOTION", "promo-spin", "ContentActivity", "trivia.TriviaActivity"},
                {"PROMOTION", "promo-welcome", "ContentActivity", "ContentActivity"},
                {"DETAIL_GUIDE", "guide-gameday", "ContentActivity", "ContentActivity"},
                {"TRIVIA_GAME", "trivia-legends", "ContentActivity", "trivia.TriviaActivity"},
                {"VIDEO", "vid-recap", null, "YouTubeActivity"}};
        for (String[] push : pushes) {
            List<Intent> opened = open(push(push[0], push[1], push[2]));
            // Exactly two intents per push: index 0 is the entity's screen and index 1 home, which
            // was started before it and so sits underneath.
            assertEquals(push[0], 2, opened.size());
            assertEquals(push[0], SCREENS + push[3], opened.get(0).getComponent().getClassName());
            assertEquals("HomeActivity", screen(opened.get(1)));
            // LoadingActivity must finish once it has handed off, or back would return to it.
            assertTrue(loading.isFinishing());
        }
        // The promo-spin promotion leads to a trivia game, and its started intent names that
        // game's id, trivia-legends, under TRIVIA_QUIZ_ID even with no destination sent.
        assertEquals("trivia-legends", open(push("PROMOTION", "promo-spin", null)).get(0).getStringExtra(TriviaActivity.TRIVIA_QUIZ_ID));
        assertEquals("co-mbb", open(push("COACH", "co-mbb", null)).get(0).getStringExtra("detail_id"));
        // Each row is type, id and a line of the sample content; the ContentActivity is really
        // started and its visible text tree searched, proving the entity is shown and not just
        // routed.
        for (String[] shown : new String[][]{{"PLACE", "pl-grill", "Burgers, hot dogs and fries"}, {"PROMOTION", "promo-welcome", "Season opener this week."}}) {
            Activity screen = TestApp.start(open(push(shown[0], shown[1], "ContentActivity")).get(0));
            assertTrue(shown[0], MediaJobsTest.texts(screen.getWindow().getDecorView()).contains(shown[2]));
        }
    }

    /** J42's checks: a place's or a video's push without its app context opens it by the push's id, home underneath. */
    @Test
    public void pushWithoutAppContextOpensByItsId() throws JSONException {
        setUpPush();
        for (String[] push : new String[][]{{"PLACE", "pl-grill", "PushNotificationActivity"}, {"VIDEO", "vid-recap", "YouTubeActivity"}}) {
            // The push is opened by hand instead of through open(), so the appContext extra can be
            // taken off the LoadingActivity intent before it is built; the screen must then be
            // found from the push's type and id alone.
            OneSignal.openNotification(push(push[0], push[1], null));
            Intent started = TestApp.nextStarted();
            started.removeExtra("appContext");
            ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, started).setup();
            TestApp.settle();
            // The entity's screen comes out of the queue first, then home.
            assertEquals(push[0], push[2], screen(TestApp.nextStarted()));
            assertEquals("HomeActivity", screen(TestApp.nextStarted()));
            assertTrue(controller.get().isFinishing());
            // Pauses this LoadingActivity before the next row builds another, as open() does.
            controller.pause();
        }
    }

    /** J42's checks: a gone or ended entity's message then home; a failed load's and no network's retry; an unknown screen gives home; "trampoline" opens the link outside. */
    @Test
    public void pushMistakesAndBrowserAction() throws JSONException {
        setUpPush();
        // The real network info is kept so it can be put back after the offline case; setting it
        // to null makes the app see no connection.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, nothing is started: the loading screen shows no_internet_connection with retry
        // shown and close hidden.
        assertTrue(open(push("TEAM", "team-mbb", "team.TeamActivity")).isEmpty());
        assertEquals(text(R.string.no_internet_connection), message());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.retry).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.close).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);

        // The content client is pointed at a local address on port 1, where the test expects the
        // load to fail, giving load_data_error_message with retry shown.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(ContentClient.PREF_SERVER_URL, "http://127.0.0.1:1").commit();
        assertTrue(open(push("ACT", "act-fanfest", "EventDetailActivity")).isEmpty());
        assertEquals(text(R.string.load_data_error_message), message());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.retry).getVisibility());

        TestApp.load();
        // Ids the test expects to be missing or ended; each must give skedgov_notification_error
        // and start only home.
        for (String[] gone : new String[][]{{"TRIVIA_GAME", "trivia-gone"}, {"PROMOTION", "promo-expired"}, {"PLAYER", "pl-gone"}}) {
            List<Intent> opened = open(push(gone[0], gone[1], "ContentActivity"));
            assertEquals(text(R.string.skedgov_notification_error), message());
            assertEquals(1, opened.size());
            assertEquals("HomeActivity", screen(opened.get(0)));
        }

        // A destination naming no activity class still starts home alone instead of failing.
        List<Intent> opened = open(push("TEAM", "team-mbb", "NoSuchActivity"));
        assertEquals(1, opened.size());
        assertEquals("HomeActivity", screen(opened.get(0)));

        String page = url("web/welcome");
        // With action "trampoline" and a url, the first intent started is an ACTION_VIEW carrying
        // the page as its data, so the link goes to whatever outside app handles it.
        opened = open(push("PROMOTION", "promo-welcome", null).put("action", "trampoline").put("url", page));
        assertEquals(Intent.ACTION_VIEW, opened.get(0).getAction());
        assertEquals(page, opened.get(0).getDataString());
    }

    /** J43: a link with the app's scheme reaches the manifest's handler, which opens the named screen and closes. */
    @Test
    public void customSchemeLinkOpensItsScreen() {
        TestApp.load();
        // The link is the fannation_app string followed by TYPE/id; BROWSABLE is the category a
        // browser link carries, so the manifest's intent filter is matched as it would be on a
        // device.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(text(R.string.fannation_app) + "TRIVIA_GAME/trivia-legends"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = ctx.getPackageManager().resolveActivity(link, 0);
        assertEquals(SchemaHandlingActivity.class.getName(), handler.activityInfo.name);
        // Started by the resolved class name, so the activity under test is exactly the one the
        // manifest chose.
        Activity schema = TestApp.start(link.setClassName(ctx, handler.activityInfo.name));
        assertTrue(schema.isFinishing());
        Intent trivia = next();
        assertEquals(TriviaActivity.class.getName(), trivia.getComponent().getClassName());
        assertEquals("trivia-legends", trivia.getStringExtra(TriviaActivity.TRIVIA_QUIZ_ID));

        // The bare scheme with no path opens home, and GAMEDAY_OFFERS with no id opens
        // RedeemablesActivity.
        TestApp.start(new Intent(Intent.ACTION_VIEW, Uri.parse(text(R.string.fannation_app))).setClass(ctx, SchemaHandlingActivity.class));
        assertEquals("HomeActivity", screen(next()));
        TestApp.start(new Intent(Intent.ACTION_VIEW, Uri.parse(text(R.string.fannation_app) + "GAMEDAY_OFFERS")).setClass(ctx, SchemaHandlingActivity.class));
        assertEquals("RedeemablesActivity", screen(next()));
    }

    /** J44: a promotion card's link button follows its deep link; tickets count their sources; no link or an unknown one does nothing. */
    @Test
    public void deepLinkFromPromotionButton() {
        AppCompatActivity promotion = TestApp.start(homeCard("Spin to win"));
        View link = promotion.findViewById(R.id.promotion_link);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent trivia = next();
        assertEquals(TriviaActivity.class.getName(), trivia.getComponent().getClassName());
        assertEquals("trivia-legends", trivia.getStringExtra(TriviaActivity.TRIVIA_QUIZ_ID));

        // A tickets relationship needs no id and opens TicketsAndPassesActivity.
        DeepLinkUtil.handleDeepLink(promotion, relationship("{\"type\":\"tickets\"}"));
        assertEquals("TicketsAndPassesActivity", screen(next()));
        // Neither a null relationship nor an unknown type such as "Map" may start anything; a
        // single check covers both, since one stray intent would leave the queue non-empty.
        DeepLinkUtil.handleDeepLink(promotion, null);
        DeepLinkUtil.handleDeepLink(promotion, relationship("{\"type\":\"Map\",\"id\":\"x\"}"));
        assertNull(next());
    }

    /** J45: a promotion's web link opens in the in-app browser, which loads it; a promotion without one shows no button. */
    @Test
    public void webLinkOpensInAppBrowser() {
        Activity promotion = TestApp.start(homeCard("Welcome back"));
        View redeem = promotion.findViewById(R.id.promotion_redeem);
        assertEquals(View.VISIBLE, redeem.getVisibility());
        redeem.performClick();
        Intent web = next();
        String page = url("web/welcome");
        assertEquals(page, web.getStringExtra(UiUtil.EXTRA_URL));
        // Starting the intent proves the in-app browser loads the URL it was given, not only that
        // the URL was passed.
        InternalWebView browser = TestApp.start(web);
        assertEquals(page, shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());

        // An empty URL starts nothing.
        UiUtil.openInternalWebview(ctx, "");
        assertNull(next());
        assertEquals(View.GONE, TestApp.start(homeCard("Spin to win")).findViewById(R.id.promotion_redeem).getVisibility());
    }

    /** The push SDK set up with the sample content's push app id, as the app does once it has it; nothing loaded yet. */
    private void setUpPush() {
        // The SDK is set up and the app pointed at the test server, but no content is loaded, so
        // each push makes LoadingActivity fetch what it needs.
        MainApplication.initOneSignal(ctx, "sample-push-app-id");
        TestApp.pointAtServer();
    }

    /** An opened push's data, as the push service hands it to the app. */
    private static JSONObject push(String type, String id, String destination) throws JSONException {
        // org.json drops a key put with a null value, so a null destination leaves "destination"
        // out of the push instead of sending "null".
        return new JSONObject().put("type", type).put("id", id).put("title", "Push " + id)
                .put("destination", destination == null ? null : SCREENS + destination);
    }

    /** Opens the push, then the screen the app started for it as Android would; waits out its delays and returns what it started, latest first. */
    private List<Intent> open(JSONObject push) {
        OneSignal.openNotification(push);
        Intent started = TestApp.nextStarted();
        // Every push must first route through LoadingActivity; any other first screen fails here.
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the started intent, because Robolectric records starts
        // without launching them.
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, started).setup();
        loading = controller.get();
        TestApp.settle();
        // Three seconds of main-looper time let LoadingActivity's posted delays run before the
        // queue is drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<Intent> opened = new ArrayList<>();
        // Drains until nextStarted() returns null, so intents from one push never leak into the
        // next call.
        for (Intent i; (i = TestApp.nextStarted()) != null; ) {
            opened.add(i);
        }
        controller.pause();
        return opened;
    }

    private String message() {
        return ((TextView) loading.findViewById(R.id.message)).getText().toString();
    }

    /** The screen a tap on the home card with this title opens. */
    private Intent homeCard(String title) {
        TestApp.load();
        // Marks rewards onboarding as seen so it cannot stand in front of the card's screen.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(text(R.string.rewards_onboarding_viewed), true).commit();
        TestApp.start(new Intent(ctx, SplashActivity.class));
        // The splash's first started intent is the screen holding the cards; the following next()
        // throws away one more started intent, so only what the card tap starts is returned.
        RecyclerView cards = TestApp.start(TestApp.nextStarted()).findViewById(R.id.cards);
        next();
        // Each position is scrolled to and laid out at 1080 by 1800 so its view holder exists;
        // without layout findViewHolderForAdapterPosition can return null.
        for (int p = 0; p < cards.getAdapter().getItemCount(); p++) {
            cards.scrollToPosition(p);
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 1080, 1800);
            View card = cards.findViewHolderForAdapterPosition(p).itemView;
            TextView text = card.findViewById(R.id.card_title);
            // Prefix match, so "Spin to win" finds a card whose title goes on past those words.
            if (text != null && text.getText().toString().startsWith(title)) {
                card.performClick();
                return next();
            }
        }
        throw new AssertionError("no card " + title);
    }

    private static Relationship relationship(String json) {
        // Builds a Relationship from JSON by Gson field names, e.g. {"type":"tickets"} gives one
        // with only its type set.
        return new Gson().fromJson(json, Relationship.class);
    }

    /**
     * Runs 300 ms of main-looper time and the background work before taking the next started
     * intent; null means nothing was started.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestApp.settle();
        return TestApp.nextStarted();
    }

    private static String screen(Intent intent) {
        // Keeps only the simple class name, e.g. com.ixmerex.fan.app.activity.team.TeamActivity
        // gives "TeamActivity".
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String url(String path) {
        // The test server's base URL plus a path, e.g. "web/welcome" for the promotion's page.
        return TestApp.server().getBaseUrl() + path;
    }

    private String text(int id) {
        return ctx.getString(id);
    }
}
