/*
 * Robolectric tests for the media reached from home: YouTube and streamed video, the audio player,
 * the AR card, the light show, and the bracket and sports bingo pages opened by push. Most start
 * from home(), which loads content through the named server calls and builds HomeActivity. tapRow
 * and row then scroll a RecyclerView until a row shows a text, tap it and return the intent
 * started, which TestApp.start turns into an activity. Audio tests swap in ClockedAudioTrack so
 * playback follows Robolectric's clock. advanceBy and advanceUntil move that clock in small steps
 * while giving the player's real threads time to run. texts is also used by EntryPointJobsTest.
 */
package com.ixmerex.fan.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.gson.JsonParser;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.TestApp;
import com.ixmerex.fan.app.activity.BracketActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.activity.YouTubeActivity;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.activity.sports_bingo.SportsBingoActivity;
import com.ixmerex.fan.app.activity.video.VideoActivity;
import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AudioUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Game;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Base URL of the test server; expected media and web URLs are built from it, e.g. SERVER +
     * "media/coach-show.m3u8".
     */
    private static final String SERVER = TestApp.server().getBaseUrl();

    /** J22: home's video card, an on-demand YouTube video, its sponsor link and full screen. */
    @Test
    public void watchAYouTubeVideo() {
        // The Videos card opens a list, and tapping the "Week 1 recap" row starts the YouTube
        // screen for that video.
        Activity videos = TestApp.start(tapRow(home().get(), R.id.cards, "Videos", 0));
        YouTubeActivity video = TestApp.start(tapRow(videos, R.id.list, "Week 1 recap", 0));
        assertEquals("Week 1 recap", text(video, R.id.vDetailSubtitle));
        assertEquals("Football", text(video, R.id.vDetailCaption));
        assertTrue(texts(video.findViewById(R.id.YouTubeLayout)).contains("sampleVid01"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.description).getVisibility());

        // The sponsor image opens the in-app browser at the sponsor's page instead of leaving the
        // app.
        click(video.findViewById(R.id.detail_promo_image));
        Intent sponsor = TestApp.nextStarted();
        assertEquals(InternalWebView.class.getName(), sponsor.getComponent().getClassName());
        assertEquals(SERVER + "web/sponsor-video", sponsor.getStringExtra(UiUtil.EXTRA_URL));

        // The full-screen control is found by its label; the first tap hides the toolbar and
        // scroll view, the second brings the scroll view back.
        View fullScreen = withText(video.findViewById(R.id.YouTubeLayout), "Full screen");
        click(fullScreen);
        assertEquals(View.GONE, video.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.finishable_scroll_view).getVisibility());
        click(fullScreen);
        assertEquals(View.VISIBLE, video.findViewById(R.id.finishable_scroll_view).getVisibility());
    }

    /** J22: a pushed video without title, subtitle or description; player start-up errors. */
    @Test
    public void youTubeVideoWithoutDetailsOrPlayer() {
        TestApp.load();
        // Only the video id is given; the other arguments are null or empty, and each missing
        // detail must hide its view instead of showing an empty one.
        YouTubeActivity video = TestApp.start(YouTubeActivity.fillLaunchIntent(
                new Intent(TestApp.context(), YouTubeActivity.class), "sampleVid01", null, "", null, "", null));
        assertEquals(View.GONE, video.findViewById(R.id.vDetailSubtitle).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.vDetailCaption).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.description).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.detail_promo_image).getVisibility());

        // A network failure is reported as a toast of the result's name, while a missing service
        // shows a dialog instead.
        video.onInitializationFailure(null, YouTubeInitializationResult.NETWORK_ERROR);
        assertEquals("NETWORK_ERROR", ShadowToast.getTextOfLatestToast());
        video.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    /** J23: an on-demand stream in ExoPlayer; the full-screen control and the turn to landscape; pause stops it, resume loads it again. */
    @Test
    public void watchAStreamedVideo() throws Exception {
        Activity videos = TestApp.start(tapRow(home().get(), R.id.cards, "Videos", 0));
        Intent intent = tapRow(videos, R.id.list, "Coach's show", 0);
        // Built through a controller, not TestApp.start, so the test can push a configuration
        // change, pause and resume it.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity video = controller.get();
        Player player = ((PlayerView) video.findViewById(R.id.player_view)).getPlayer();
        // The player holds the stream's URL and is set to play as soon as it is ready, without a
        // tap.
        assertEquals(SERVER + "media/coach-show.m3u8", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertEquals("Weekly", text(video, R.id.video_detail_caption));
        assertEquals(View.GONE, video.findViewById(R.id.promo_image).getVisibility());

        View fullScreen = video.findViewById(R.id.exo_fullscreen_icon);
        click(fullScreen);
        // The control only requests landscape; Robolectric does not rotate by itself, so the new
        // configuration is applied by hand before the info panel is checked as hidden.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        Configuration landscape = new Configuration(video.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(View.GONE, video.findViewById(R.id.video_info_scrollev).getVisibility());
        click(fullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        // The sensor: left side up is reverse landscape.
        Field sensor = VideoActivity.class.getDeclaredField("orientationEventListener");
        sensor.setAccessible(true);
        ((OrientationEventListener) sensor.get(video)).onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, video.getRequestedOrientation());

        // Pausing drops the player to idle, releasing the stream; resuming must take it out of
        // idle again.
        controller.pause();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        controller.resume();
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    /** J24: a live event's audio from its home card; the bar spans its length; a pause says so; collapse keeps it playing, the toolbar reopens it, close stops it. */
    @Test
    @Config(shadows = ClockedAudioTrack.class)
    public void listenToAnEventsAudio() {
        // The controller is kept so home can be paused and resumed around the player, as it would
        // be when covered.
        ActivityController<HomeActivity> home = home();
        // Taps the audio button inside the Fan Fest row, not the row itself.
        Intent open = tapRow(home.get(), R.id.events_list, "Fan Fest", R.id.audio_button);
        home.pause();
        AudioPlayer player = TestApp.start(open);
        // isPlaying is static, so the player's state is read without a reference to its presenter.
        advanceUntil(AudioPlayer::isPlaying);
        assertEquals("Fan Fest Live", text(player, R.id.title));
        assertEquals("Fan Fest", text(player, R.id.description));
        // Full alpha marks the play control as usable; the upcoming case below expects 0.5.
        assertEquals(1f, player.findViewById(R.id.soundBottomPlayPause).getAlpha(), 0f);
        assertEquals(View.VISIBLE, player.findViewById(R.id.broadcastLiveContainer).getVisibility());
        // After 1.1 s of clock the seek bar's maximum has been set from the stream's length, 30000
        // here.
        advanceBy(1100);
        assertEquals(30000, ((SeekBar) player.findViewById(R.id.soundBottomSeekBar)).getMax());
        click(player.findViewById(R.id.soundBottomPlayPause));
        advanceUntil(() -> !AudioPlayer.isPlaying());
        assertEquals(player.getString(R.string.description_paused), text(player, R.id.broadcastStopped));
        assertEquals(View.VISIBLE, player.findViewById(R.id.broadcastStopped).getVisibility());
        click(player.findViewById(R.id.soundBottomPlayPause));
        advanceUntil(AudioPlayer::isPlaying);

        // Collapse finishes the player screen, but playback must go on: home then shows the
        // now-playing button.
        click(player.findViewById(R.id.icon_collapse));
        assertTrue(player.isFinishing());
        home.resume();
        assertEquals(View.VISIBLE, nowPlaying(home.get()).getVisibility());
        click(nowPlaying(home.get()));
        AudioPlayer again = Robolectric.buildActivity(AudioPlayer.class, TestApp.nextStarted()).setup().get();
        assertEquals("Fan Fest Live", text(again, R.id.title));
        // A position above 0 shows the reopened player joined the running playback instead of
        // starting again.
        assertTrue(again.getMediaPlayerPresenter().getCurrentPoisitionInMS() > 0);

        click(again.findViewById(R.id.close));
        assertFalse(AudioPlayer.isPlaying());
        // Pausing and resuming home makes it check the player again, so the now-playing button
        // goes once playback has stopped.
        home.pause().resume();
        assertEquals(View.GONE, nowPlaying(home.get()).getVisibility());
    }

    /** J24: a broken stream shows the player's error; a game days away can't be played yet; an ended one isn't loaded. */
    @Test
    @Config(shadows = ClockedAudioTrack.class)
    public void audioBrokenOrOutsideItsLiveWindow() {
        Activity home = home().get();
        Act act = App.dataService().fetchModelById("act-fanfest", Act.class);
        // The audio resource is built from the act's first audio; only its URL is replaced, with a
        // path that is not a stream.
        AudioResource broken = new AudioUtil(act, act.getAudio().get(0), home).generateAudioResource();
        broken.setMediaUrl(SERVER + "media");
        AudioPlayer.OpenAudioPlayer(home, broken);
        AudioPlayer player = TestApp.start(TestApp.nextStarted());
        // Waits for the title to change away from the stream's own name, then expects the player's
        // error text in its place.
        advanceUntil(() -> !"Fan Fest Live".equals(text(player, R.id.title)));
        assertEquals("Source error", text(player, R.id.title));
        click(player.findViewById(R.id.close));

        Game game = App.dataService().fetchModelById("g-base-upcoming", Game.class);
        // The upcoming game plays its team's default audio.
        Audio radio = App.dataService().fetchTeam(game.getTeamId()).getDefaultAudio();
        AudioPlayer.OpenAudioPlayer(home, new AudioUtil(game, radio, home).generateAudioResource());
        AudioPlayer upcoming = TestApp.start(TestApp.nextStarted());
        // 150 steps of 20 ms give 3 s of clock; there is no condition to wait for, since the
        // player is expected never to start.
        for (int i = 0; i < 150; i++) {
            advanceBy(20);
        }
        assertEquals(upcoming.getString(R.string.description_upcoming, AudioUtil.timeStringFromEpoch(game.getEpoch()),
                AudioUtil.dateStringFromEpoch(game.getEpoch())), text(upcoming, R.id.description));
        // Half alpha and not clickable: a game days away cannot be played, and the position stays
        // 0.
        assertEquals(0.5f, upcoming.findViewById(R.id.soundBottomPlayPause).getAlpha(), 0f);
        assertFalse(upcoming.findViewById(R.id.soundBottomPlayPause).isClickable());
        assertFalse(AudioPlayer.isPlaying());
        assertEquals(0, upcoming.getMediaPlayerPresenter().getCurrentPoisitionInMS());
        assertEquals(View.GONE, upcoming.findViewById(R.id.broadcastStopped).getVisibility());
        click(upcoming.findViewById(R.id.close));

        AudioResource past = new AudioUtil(App.dataService().fetchModelById("g-mbb-past", Game.class), radio, home).generateAudioResource();
        // Given a real replay URL, so only the game's ended state can stop it loading.
        past.setMediaUrl(SERVER + "media/replay.mp3");
        AudioPlayer.OpenAudioPlayer(home, past);
        AudioPlayer ended = TestApp.start(TestApp.nextStarted());
        for (int i = 0; i < 150; i++) {
            advanceBy(20);
        }
        assertEquals(ended.getString(R.string.description_past), text(ended, R.id.description));
        // An ended game shows no time on the right of the bar.
        assertEquals("", text(ended, R.id.timeRight_tv));
        assertEquals(View.GONE, ended.findViewById(R.id.broadcastStopped).getVisibility());
        click(ended.findViewById(R.id.close));
    }

    /** J25: the AR card: the onboarding, then the AR module, on a device with AR; the notice on one without; no card without a configuration. */
    @Test
    public void launchTheArExperience() {
        // The content screen the Eagle Cam card opens finishes at once, handing over to the AR
        // screen.
        Activity content = TestApp.start(tapRow(home().get(), R.id.cards, "Eagle Cam", 0));
        assertTrue(content.isFinishing());
        Intent arIntent = TestApp.nextStarted();
        Activity ar = TestApp.start(arIntent);
        assertTrue(texts(ar.findViewById(R.id.content_area)).contains(ar.getString(R.string.ar_onboarding_message)));
        // The onboarding's primary button finishes it and starts the AR module's activity, named
        // by its class.
        click(ar.findViewById(R.id.message_primary));
        assertTrue(ar.isFinishing());
        assertEquals("com.fanx.augrel.augmentedimage.ArFNO", TestApp.nextStarted().getComponent().getClassName());
        // Onboarding done: the next open starts the module at once.
        assertTrue(TestApp.start(arIntent).isFinishing());
        assertEquals("com.fanx.augrel.augmentedimage.ArFNO", TestApp.nextStarted().getComponent().getClassName());

        // Onboarding is reset and AR support switched off through a system property; the finally
        // block clears the property even when an assertion fails, so other tests in the same JVM
        // are not affected.
        PreferenceManager.getDefaultSharedPreferences(ar).edit().putBoolean("ar_onboarding_completed", false).commit();
        System.setProperty("arcore.supported", "false");
        try {
            Activity unsupported = TestApp.start(arIntent);
            assertTrue(texts(unsupported.findViewById(R.id.content_area)).contains(ar.getString(R.string.ar_unsupported_message)));
            click(unsupported.findViewById(R.id.message_primary));
            assertTrue(unsupported.isFinishing());
        } finally {
            System.clearProperty("arcore.supported");
        }

        // The AR configuration is stored empty and home loaded without its call, so the card must
        // not be built at all.
        App.dataService().store(JsonParser.parseString("{\"augmentedRealityConfig\": []}").getAsJsonObject(), false);
        List<String> calls = new ArrayList<>(Arrays.asList(TestApp.HOME_CALLS));
        calls.remove("alternate reality configuration");
        assertNull(row(home(calls.toArray(new String[0])).get().findViewById(R.id.cards), "Eagle Cam"));
    }

    @Test
    public void joinTheLightShow() {
        HomeActivity home = home().get();
        assertEquals("Light Show", text(home, R.id.lightshow_label));
        click(home.findViewById(R.id.lightshow));
        // The drawer's light show item starts the CUE activity with the configured API key; the
        // card passes the same key.
        Intent fromDrawer = TestApp.nextStarted();
        assertEquals("com.cueaudio.live.CUEActivity", fromDrawer.getComponent().getClassName());
        assertEquals("sample-cue-key", fromDrawer.getStringExtra("arg:api_key"));
        assertEquals("sample-cue-key", tapRow(home, R.id.cards, "Light Show", 0).getStringExtra("arg:api_key"));
    }

    /** J26's check: the drawer's light show item, tapped after its configuration went, opens nothing. */
    @Test
    public void lightShowItemAfterItsConfigurationWent() {
        HomeActivity home = home().get();
        // The configuration is emptied after home is built, so the drawer item is still there when
        // tapped.
        App.dataService().store(JsonParser.parseString("{\"cue\": []}").getAsJsonObject(), false);
        // Drains what home started by itself, so the following null check sees only the tap's
        // effect.
        while (TestApp.nextStarted() != null) {
            // the home screen's own requests (location permission)
        }
        click(home.findViewById(R.id.lightshow));
        assertNull(TestApp.nextStarted());
    }

    /** J26: without a light show configuration there is no drawer item and no card. */
    @Test
    public void noLightShowWithoutItsConfiguration() {
        ArrayList<String> calls = new ArrayList<>(Arrays.asList(TestApp.HOME_CALLS));
        // Loading home without this call leaves the light show unconfigured: no drawer item and no
        // card.
        calls.remove("light show configuration");
        HomeActivity home = home(calls.toArray(new String[0])).get();
        assertEquals(View.GONE, home.findViewById(R.id.lightshow).getVisibility());
        assertNull(row(home.findViewById(R.id.cards), "Light Show"));
    }

    /** J27: a tournament push opens the bracket page; app links in it go to the system. */
    @Test
    public void viewTheTournamentBracket() throws JSONException {
        BracketActivity bracket = TestApp.start(pushed("TOURNAMENT", null, BracketActivity.class));
        assertEquals("Tournament Bracket", bracket.getSupportActionBar().getTitle());
        WebView web = bracket.findViewById(R.id.webView);
        assertEquals("https://portal-assets-prod.example/tournament/fan/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fanapp://rewards"));
        assertEquals("fanapp://rewards", TestApp.nextStarted().getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SERVER + "web/round-2"));
    }

    /** J29: a sports bingo promotion push opens the game page, titled with the promotion. */
    @Test
    public void playSportsBingo() throws JSONException {
        SportsBingoActivity bingo = TestApp.start(pushed("PROMOTION", "promo-bingo", SportsBingoActivity.class));
        // The screen is titled with the promotion's name and loads the game page from the test
        // server.
        assertEquals("Sports Bingo", bingo.getTitle().toString());
        assertEquals(SERVER + "web/sports-bingo", shadowOf((WebView) bingo.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * calls names the server calls TestApp.load makes and must succeed; tests drop one name from
     * TestApp.HOME_CALLS to leave a configuration out. Home gets an AppContext of type HOME
     * wrapped under appContext, and the controller is returned so tests can pause and resume it.
     */
    static ActivityController<HomeActivity> home(String... calls) {
        assertTrue(TestApp.load(calls));
        Intent intent = new Intent(TestApp.context(), HomeActivity.class)
                .putExtra("appContext", Parcels.wrap(new AppContext(ViewType.HOME)));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        TestApp.settle();
        return controller;
    }

    /** Opens a push notification through the push SDK's stand-in; the screen of the given class it leads to. */
    private static Intent pushed(String type, String id, Class<?> screen) throws JSONException {
        TestApp.pointAtServer();
        MainApplication.initOneSignal(TestApp.context(), "sample-push-app-id");
        // Action "deepgoto" is sent with the push; the first started intent is built into an
        // activity, and the others are searched for the wanted screen, skipping home and the like.
        OneSignal.openNotification(new JSONObject().put("type", type).put("id", id).put("action", "deepgoto"));
        TestApp.start(TestApp.nextStarted());
        for (Intent next = TestApp.nextStarted(); next != null; next = TestApp.nextStarted()) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        // Fails when the queue empties without a screen of that class.
        throw new AssertionError("no " + screen.getSimpleName());
    }

    /** Taps the row of a list that shows the text (or a button in it, when buttonId is not 0); the intent it starts. */
    static Intent tapRow(Activity activity, int listId, String text, int buttonId) {
        View row = row(activity.findViewById(listId), text);
        // Fails with the text when no row shows it, instead of a NullPointerException on the tap.
        assertTrue("no row " + text, row != null);
        click(buttonId == 0 ? row : row.findViewById(buttonId));
        TestApp.settle();
        // The first intent started after the tap; null when the tap started nothing.
        return TestApp.nextStarted();
    }

    /** The row showing the text, scrolled to as a user would; null when there is none. */
    static View row(RecyclerView list, String text) {
        // Each position is scrolled to and laid out at 1080 by 1920 so its holder exists. The
        // match is a substring search of the joined texts, so "Videos" also finds a row whose text
        // only contains it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The toolbar's now-playing button. */
    private static View nowPlaying(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The button is told apart by its content description, the now_playing string, since
            // it may carry no text.
            if (activity.getString(R.string.now_playing).equals(toolbar.getChildAt(i).getContentDescription())) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no now-playing button");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View withText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Android matches text here without regard to case and by containment; the first match is
        // taken, and none throws IndexOutOfBoundsException.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The texts of the shown views, joined with "|". */
    static String texts(View view) {
        // Hidden or gone views and everything under them add nothing, so only what a user could
        // see is searched.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) {
            // Buttons are TextViews too, so their labels count. E.g. a visible row with texts
            // "Videos" and "All" gives "Videos|All|".
            b.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** Lets the clock run (the player's threads wait on it) until the condition holds. */
    static void advanceUntil(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // At most 300 steps of 20 ms, 6 s of clock, before the test fails.
            assertTrue("timed out", i < 300);
            advanceBy(20);
        }
    }

    /** A tap; the main looper then runs, as ButterKnife's listeners wait for it before they take the next tap. */
    static void click(View view) {
        view.performClick();
        // Runs what the tap posted to the main looper before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advanceBy(long ms) {
        // Moves the main looper's clock, then sleeps a quarter of that in real time, at least 1
        // ms, so the player's own threads run; e.g. 20 ms of clock gives a 5 ms sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(Math.max(1, ms / 4));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's audio track takes sound as fast as it is written; this one plays it in step with the clock, as a device does. */
    @Implements(AudioTrack.class)
    public static class ClockedAudioTrack extends ShadowAudioTrack {
        @RealObject
        private AudioTrack track;
        /**
         * Uptime of the first play(); -1 until then. It is never reset, so after a pause the
         * position still counts from the first start.
         */
        private long playingSince = -1;

        @Implementation
        @Override
        protected void play() {
            super.play();
            if (playingSince < 0) {
                playingSince = SystemClock.uptimeMillis();
            }
        }

        @Implementation
        @Override
        protected int getPlaybackHeadPosition() {
            // Frames due by the clock since the first play, capped by what the base shadow
            // reports. E.g. at a sample rate of 44100, 1000 ms after play gives 44100, so the
            // player cannot run ahead of the clock even when more sound has been written.
            long byClock = playingSince < 0 ? 0 : (SystemClock.uptimeMillis() - playingSince) * track.getSampleRate() / 1000;
            return (int) Math.min(super.getPlaybackHeadPosition(), byClock);
        }
    }
}
