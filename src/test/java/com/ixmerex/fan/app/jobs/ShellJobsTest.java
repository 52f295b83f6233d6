/*
 * Drives the app's shell under Robolectric: each test starts the splash, usually follows it to the
 * home activity through home(), then taps views, clicks menu items or feeds permission and
 * activity results, and asserts on the views and on the intents and broadcasts that follow. home()
 * sets the shared fields homeController and asked, and tests change the default SharedPreferences
 * and the data service before starting a screen so it reads the new values. Taps go through click,
 * which performs the click, advances the main looper and returns the next started intent. at
 * scrolls and lays out a RecyclerView so a position's holder exists. listen must be called before
 * the step whose broadcast it should catch.
 */
package com.ixmerex.fan.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonParser;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.TestApp;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.SplashActivity;
import com.ixmerex.fan.app.activity.UpgradeActivity;
import com.ixmerex.fan.app.adapter.HomeScreenEventsAdapter;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.TagTextView;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.service.ContentClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs J01 to J09: the app's shell, from the launcher to the home screen and its toolbar, carousel and drawer. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    private final Context ctx = TestApp.context();
    /**
     * Set by each home() call; tests use it to pause, resume or destroy the current home screen. A
     * new home() replaces it, so the earlier activity should be destroyed first when a test starts
     * home twice.
     */
    private ActivityController<HomeActivity> homeController;
    /**
     * Intents the home screen started during its own setup, such as the location permission
     * request; home() clears it and refills it.
     */
    private final List<Intent> asked = new ArrayList<>();

    /** ButterKnife's taps stay off until its re-enable runs on the main thread, which an earlier test may have dropped. */
    @Before
    public void tapsOn() throws ReflectiveOperationException {
        // The field is static, so setBoolean takes a null receiver.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** J01: the splash opens home: cards, the carousel between its end cards on a live event (no card marked next), a refresh on each later resume. */
    @Test
    public void homeShowsCardsAndCarouselAndRefreshesOnLaterResumes() {
        // Registered before home() starts, so a broadcast from the first resume would be caught;
        // the empty check further down shows the first start sends none.
        List<Intent> updates = listen("UPDATED");
        HomeActivity home = home();
        RecyclerView cards = home.findViewById(R.id.cards);
        assertTrue(cards.getAdapter().getItemCount() > 5);
        assertTrue(has(cards, "Teams"));
        RecyclerView list = home.findViewById(R.id.events_list);
        assertTrue(has(at(list, 0).itemView, text(R.string.home_screen_end_card_no_previous_cards)));
        assertTrue(has(at(list, list.getAdapter().getItemCount() - 1).itemView, text(R.string.home_screen_end_card_end_of_list)));
        // getHomeIndex is the position the carousel shows first; the live event's card must be
        // there.
        assertTrue(has(at(list, ((HomeScreenEventsAdapter) list.getAdapter()).getHomeIndex()).itemView, "LIVE"));
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            assertFalse(has(at(list, p).itemView, text(R.string.label_next_event)));
        }
        assertTrue(updates.isEmpty());

        // A pause followed by resume counts as a later resume and triggers the refresh; settle
        // lets it finish, so exactly one UPDATED broadcast arrives, with the extra true.
        homeController.pause().resume();
        TestApp.settle();
        assertEquals(1, updates.size());
        assertTrue(updates.get(0).getBooleanExtra("UPDATED", false));
    }

    /** J01's checks: no events gives the "no events" card; without the server the refresh goes through its stages, reports it was not updated, and what is stored stays. */
    @Test
    public void noEventsCardAndOfflineRefreshKeepsStoredContent() {
        // Copies the default call list and drops "events", so the loaded content has no events at
        // all.
        List<String> calls = new ArrayList<>(Arrays.asList(TestApp.HOME_CALLS));
        calls.remove("events");
        HomeActivity home = home(calls.toArray(new String[0]));
        RecyclerView list = home.findViewById(R.id.events_list);
        // Three items: the two end cards with the "no events" card between them at position 1.
        assertEquals(3, list.getAdapter().getItemCount());
        View noEvents = at(list, 1).itemView;
        assertTrue(has(noEvents, text(R.string.home_screen_no_events)));
        // The no-events card hides its home button (GONE, not just invisible).
        assertEquals(View.GONE, noEvents.findViewById(R.id.home).getVisibility());

        List<Intent> updates = listen("UPDATED");
        List<Intent> errors = listen("DATALOAD_ERROR");
        // commit writes synchronously, so the refresh started by the resume below already reads
        // this server URL, where nothing answers.
        prefs().edit().putString(ContentClient.PREF_SERVER_URL, "http://127.0.0.1:1").commit();
        homeController.pause().resume();
        TestApp.settle();
        // A failed load sends DATALOAD_ERROR, yet the refresh still ends with one UPDATED
        // broadcast whose extra is false; the cards stored earlier are still listed.
        assertFalse(errors.isEmpty());
        assertEquals(1, updates.size());
        assertFalse(updates.get(0).getBooleanExtra("UPDATED", true));
        assertTrue(((RecyclerView) home.findViewById(R.id.cards)).getAdapter().getItemCount() > 5);
    }

    /** J02: an event card's quick buttons: tickets and watch in the in-app browser, listen in the player, social and stats in the detail; none for an earlier day's game. */
    @Test
    public void eventCardQuickButtonsOpenTheirScreens() {
        HomeActivity home = home();
        View act = card(home, "Fan Fest");
        // The act's ticket and watch buttons pass their URLs, built from the test server's base
        // URL, in UiUtil.EXTRA_URL.
        assertEquals(url("web/fanfest"), click(act, R.id.ticket_button).getStringExtra(UiUtil.EXTRA_URL));
        assertEquals(url("web/fanfest-stream"), click(act, R.id.video_button).getStringExtra(UiUtil.EXTRA_URL));
        assertEquals("AudioPlayer", screen(click(act, R.id.audio_button)));
        assertEquals("SOCIAL", context(click(act, R.id.social_button)).getActiveSubTab());

        View game = card(home, "Soccer");
        // The game's stats button opens the detail with STATS as the active sub-tab.
        assertEquals("STATS", context(click(game, R.id.stats_button)).getActiveSubTab());
        assertTrue(click(game, R.id.ticket_button).getStringExtra(UiUtil.EXTRA_URL).startsWith(TestApp.server().getBaseUrl()));
        // INVISIBLE keeps the button row's space on the card while showing no buttons.
        assertEquals(View.INVISIBLE, card(home, "Awards Banquet").findViewById(R.id.button_container).getVisibility());
        // A card showing FINAL is a finished game; neither its stats nor its ticket button may be
        // shown.
        View past = card(home, "FINAL");
        assertFalse(past.findViewById(R.id.stats_button).isShown() || past.findViewById(R.id.ticket_button).isShown());

        // Stores an act that starts one hour from now (current epoch seconds plus 3600) and gives
        // it no stream URL.
        App.dataService().store(JsonParser.parseString("{\"acts\":[{\"id\":\"act-quiz\",\"name\":\"Quiz Night\",\"arenaId\":\"arena-stadium\","
                + "\"epoch\":" + (System.currentTimeMillis() / 1000L + 3600) + "}]}").getAsJsonObject(), true);
        // Binds the holder first shown for the fan fest act to the quiz act; a watch button left
        // visible by the earlier bind would fail the check below.
        View reused = recycled(TestApp.start(new Intent(ctx, HomeActivity.class)), "act-fanfest", "act-quiz");
        assertEquals("no video, no watch button", View.GONE, reused.findViewById(R.id.video_button).getVisibility());
    }

    /** J03: the end cards' buttons: the full schedule and the event preferences. */
    @Test
    public void carouselEndCardsOpenScheduleAndPreferences() {
        HomeActivity home = home();
        View first = at(home.findViewById(R.id.events_list), 0).itemView;
        // The schedule button opens a screen whose AppContext has the EVENTS view type.
        assertEquals(ViewType.EVENTS, context(click(first, R.id.schedule)).getViewType());
        Intent preferences = click(first, R.id.preferences);
        assertEquals("SegmentsActivity", screen(preferences));
        assertTrue(preferences.hasExtra("segment"));
        // The end card's home button smooth-scrolls the carousel, seen through the layout manager,
        // with no new screen.
        first.findViewById(R.id.home).performClick();
        assertTrue(((RecyclerView) home.findViewById(R.id.events_list)).getLayoutManager().isSmoothScrolling());
    }

    /** J04: the nav icon opens the drawer; every item shown opens its screen (ordering once the refresh set it up). */
    @Test
    public void drawerItemsOpenTheirScreens() {
        HomeActivity home = home();
        // One refresh first, as the drawer items' order is set up by it.
        homeController.pause().resume();
        TestApp.settle();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        for (View v : views(home.findViewById(R.id.toolbar))) {
            // The nav icon is found as a shown ImageButton sitting directly in the toolbar, not in
            // a nested child view.
            if (v instanceof ImageButton && v.isShown() && v.getParent() == home.findViewById(R.id.toolbar)) {
                v.performClick();
            }
        }
        // The drawer only reports open once its slide animation has run.
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Label format is "v <version> (<code>)"; with version 2.3 and code 45 it reads "v 2.3
        // (45)".
        assertEquals("v " + App.version() + " (" + App.versionCode() + ")", ((TextView) home.findViewById(R.id.version)).getText());
        // Pairs of drawer view id and the simple class name of the screen it must open; event
        // tracking and demographics both open SegmentsActivity.
        Object[][] items = {{R.id.my_gameday_offers, "RedeemablesActivity"}, {R.id.feedback, "FeedbackActivity"},
                {R.id.settings, "SettingsActivity"}, {R.id.faq, "FaqActivity"}, {R.id.rewards, "RewardsHomeActivity"},
                {R.id.sections_drawer_item, "SectionActivity"}, {R.id.event_tracking_drawer_item, "SegmentsActivity"},
                {R.id.demographics_drawer_item, "SegmentsActivity"}, {R.id.lightshow, "CUEActivity"},
                {R.id.venue_next, "VenueNextActivity"}, {R.id.logo_drawer_sponsor, "InternalWebView"}};
        for (Object[] item : items) {
            View view = home.findViewById((Integer) item[0]);
            assertTrue(item[1] + " shown", view.isShown());
            assertEquals(item[1], screen(click(view)));
        }
        ViewGroup tickets = home.findViewById(R.id.tickets_and_passes_container);
        // Only the first row in the tickets and passes container is tried.
        assertEquals("TicketsAndPassesActivity", screen(click(tickets.getChildAt(0))));
        // The close view shuts the drawer; frames again runs the slide before the check.
        click(home.findViewById(R.id.close));
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** J05: the venue icon's list (all locations and each arena) stores the choice, shows it and tells the screens. */
    @Test
    public void switchingVenueStoresShowsAndBroadcastsIt() {
        HomeActivity home = home();
        List<Intent> updates = listen("DATALOAD_UPDATE");
        home.findViewById(R.id.menu_multi_arena).performClick();
        // The venue list opens in a PopupWindow, found through the application shadow as the
        // latest one shown.
        PopupWindow popup = shadowOf((Application) ctx).getLatestPopupWindow();
        RecyclerView venues = (RecyclerView) popup.getContentView();
        // Rows are only created once the popup's RecyclerView is measured and laid out.
        layout(venues);
        // Three rows: "all locations" first, then one per arena in the loaded data.
        assertEquals(3, venues.getAdapter().getItemCount());
        assertTrue(has(venues.getChildAt(0), text(R.string.label_all_locations)));
        assertTrue(venues.getChildAt(1).isEnabled());
        // Choosing row 1 stores that arena's id, puts its name in the toolbar subtitle, closes the
        // popup and broadcasts DATALOAD_UPDATE with the index 1.
        click(venues.getChildAt(1));
        assertEquals("arena-stadium", prefs().getString("selectedArena", null));
        assertEquals("Eagle Stadium", String.valueOf(((Toolbar) home.findViewById(R.id.toolbar)).getSubtitle()));
        assertFalse(popup.isShowing());
        assertEquals(1, updates.get(0).getIntExtra("venueMenuSelectedIndex", -1));
    }

    /** J05's check: a single-venue app shows no venue icon. */
    @Test
    public void singleVenueShowsNoVenueIcon() {
        TestApp.load();
        // Replaces the arenas with one; the false flag is passed as the other single-arena stores
        // in this class pass it.
        App.dataService().store(JsonParser.parseString("{\"arenas\":[{\"id\":\"arena-stadium\",\"name\":\"Eagle Stadium\"}]}").getAsJsonObject(), false);
        // An empty array keeps the data stored just above, as home() only reloads when calls are
        // given or nothing was fetched yet.
        HomeActivity home = home(new String[0]);
        assertFalse(App.isMultiVenue());
        assertFalse(home.getMenu().findItem(R.id.menu_multi_arena).isVisible());
    }

    /** J06: the search icon opens the bar; a result opens its screen (a team its own); no match lists nothing; up closes. */
    @Test
    public void searchOpensResultsAndHandlesEmptySearch() {
        HomeActivity home = home();
        assertTrue(home.getMenu().findItem(R.id.menu_search).isVisible());
        shadowOf(home).clickMenuItem(R.id.menu_search);
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_container).getVisibility());
        TagTextView search = home.findViewById(R.id.search_text);
        // The hint is the prefix string formatted with the all-locations label, as no venue is
        // chosen.
        assertEquals(text(R.string.search_hint_prefix, text(R.string.search_hint_all_locations)), search.getHint().toString());

        Intent result = pick(search, "Fan Fest");
        assertEquals("SearchResultActivity", screen(result));
        // An act result opens SearchResultActivity with an ACT AppContext carrying the act's id.
        assertEquals("act-fanfest", context(result).getId());
        assertEquals(ViewType.ACT, context(result).getViewType());
        // A team result instead carries the team's id in the team_id extra.
        assertEquals("team-wbb", pick(search, "Women's Basketball").getStringExtra("team_id"));

        // With no match the suggestions adapter is empty while the close icon stays visible.
        type(search, "zzz");
        assertEquals(0, search.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_icon_close).getVisibility());
        // Up hides the search bar (INVISIBLE) and clears the typed text.
        click(home.findViewById(R.id.search_icon_up));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.search_container).getVisibility());
        assertEquals("", search.getText().toString());
    }

    /** J07: home asks for location; granted, the geofences take the fix, which shows the check-in button on a running event there. */
    @Test
    public void locationPermissionGrantedTurnsGeofencesOn() {
        HomeActivity home = home();
        // Robolectric records the permission prompt as a started intent with the
        // request-permissions action; it is the last one home started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.get(asked.size() - 1).getAction());
        // Granted here so that the location code run by the result below passes its permission
        // check.
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        Location stadium = new Location(LocationManager.GPS_PROVIDER);
        stadium.setLatitude(40.0012);
        stadium.setLongitude(-75.0034);
        stadium.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The enabled GPS provider returns this fix as its last known location; the check-in
        // button showing later depends on it falling inside the event's geofence.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, stadium);
        List<Intent> located = listen("location_updated");
        // The result callback is called directly, request code 0, as the test drives no dialog.
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestApp.settle();
        assertFalse(located.isEmpty());
        assertEquals(40.0012, App.getCurrentLocation().getLatitude(), 1e-6);
        View checkIn = card(home, "Fan Fest").findViewById(R.id.check_in_layout);
        assertEquals(View.VISIBLE, checkIn.getVisibility());
        assertEquals("RedeemablesActivity", screen(click(checkIn)));
    }

    /** J07's checks: a denied prompt only logs; with the location setting off, or in a high-school app, home never asks. */
    @Test
    public void locationDeniedOrNotAsked() {
        HomeActivity home = home();
        List<Intent> located = listen("location_updated");
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        TestApp.settle();
        assertTrue(located.isEmpty());
        // Destroyed so each later home() builds a fresh activity with its own permission check.
        homeController.pause().stop().destroy();

        // With the location setting off, home starts no permission request, so asked stays empty.
        prefs().edit().putBoolean(text(R.string.pref_location_key), false).commit();
        home(new String[0]);
        assertTrue(asked.isEmpty());
        homeController.pause().stop().destroy();
        // The setting goes back on, and a high-school configuration alone must keep home from
        // asking.
        prefs().edit().putBoolean(text(R.string.pref_location_key), true).commit();
        App.dataService().store(JsonParser.parseString("{\"appConfiguration\":[{\"highSchool\":true}]}").getAsJsonObject(), false);
        home(new String[0]);
        assertTrue(asked.isEmpty());
    }

    /** J08: a first start without network shows the no-data image; its tap loads, the tour shows, its last text opens home, which registers the push tags. */
    @Test
    public void firstRunLoadsShowsTourThenHomeRegistersTags() {
        // The network info is saved so it can be put back once the splash has shown its offline
        // state.
        TestApp.pointAtServer();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the splash show the no-connection message and the no-data
        // image.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = TestApp.start(new Intent(ctx, SplashActivity.class));
        assertEquals(text(R.string.no_internet_connection), ((TextView) splash.findViewById(R.id.progress_message)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Tapping the no-data image with the network back loads the content and shows the
        // onboarding tour.
        click(splash.findViewById(R.id.image_no_data));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.onboarding_workflow).getVisibility());
        ViewPager pager = splash.findViewById(R.id.pager);
        assertEquals(View.GONE, splash.findViewById(R.id.viewpager_end_text_wrapper).getVisibility());
        // The end text only appears once the pager reaches its last page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        TestApp.settle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.viewpager_end_text_wrapper).getVisibility());
        Intent home = click(splash.findViewById(R.id.viewpager_end_text));
        // The first run's home intent asks for the initial preferences, and the splash finishes
        // itself.
        assertTrue(home.getBooleanExtra("initialPreferences", false));
        assertTrue(splash.isFinishing());
        TestApp.start(home);
        // Starting home registers push tags, stored in the push_tags preferences file.
        assertFalse(ctx.getSharedPreferences("push_tags", Context.MODE_PRIVATE).getAll().isEmpty());

        // A second splash start is not a first run, so its home intent lacks initialPreferences.
        TestApp.start(new Intent(ctx, SplashActivity.class));
        assertFalse(TestApp.nextStarted().hasExtra("initialPreferences"));
    }

    /** J09: a required version above this one keeps the app behind the upgrade notice; an unsupported Android goes on after its OK. */
    @Test
    public void tooOldAppShowsUpgradeNotice() {
        TestApp.load();
        // A minimum version of 99.0 lies above the app's version, so the splash starts the upgrade
        // screen with it.
        App.dataService().store(JsonParser.parseString("{\"appConfiguration\":[{\"minimumAppVersion\":\"99.0\"}]}").getAsJsonObject(), false);
        SplashActivity splash = TestApp.start(new Intent(ctx, SplashActivity.class));
        Intent upgrade = TestApp.nextStarted();
        assertEquals("99.0", upgrade.getStringExtra("appVersion"));
        UpgradeActivity activity = TestApp.start(upgrade);
        assertTrue(((TextView) activity.findViewById(R.id.text_app_versions)).getText().toString().contains("99.0"));
        // An empty skip text means there is no way past the app upgrade notice.
        assertEquals("", ((TextView) activity.findViewById(R.id.text_skip_upgrade)).getText().toString());
        Intent store = click(activity.findViewById(R.id.text_upgrade_now));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The upgrade button opens a VIEW intent whose data ends in the app's package name.
        assertTrue(store.getDataString().endsWith(ctx.getPackageName()));
        // Cancelling the upgrade finishes the splash and nothing else is started.
        shadowOf(splash).receiveResult(upgrade, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
        assertEquals(null, TestApp.nextStarted());

        App.dataService().store(JsonParser.parseString("{\"appConfiguration\":[{\"minimumAppVersion\":\"1.0\"}]}").getAsJsonObject(), false);
        // A minimum of 1.0 passes, and API level 22 (LOLLIPOP_MR1) makes the upgrade screen appear
        // for the Android version instead, with no appVersion extra.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            splash = TestApp.start(new Intent(ctx, SplashActivity.class));
            upgrade = TestApp.nextStarted();
            assertFalse(upgrade.hasExtra("appVersion"));
            activity = TestApp.start(upgrade);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.text_app_versions).getVisibility());
            assertTrue(((TextView) activity.findViewById(R.id.text_app_versions)).getText().toString().contains(Build.VERSION.RELEASE));
            activity.findViewById(R.id.text_upgrade_now).performClick();
            // The OK button just finishes the notice; the splash then goes on to onboarding
            // instead of finishing.
            assertTrue(activity.isFinishing());
            // The result comes back as on that Android version (Robolectric's own delivery needs its SDK's methods).
            ReflectionHelpers.callInstanceMethod(Activity.class, splash, "onActivityResult", ClassParameter.from(int.class, 1),
                    ClassParameter.from(int.class, Activity.RESULT_CANCELED), ClassParameter.from(Intent.class, null));
            assertFalse(splash.isFinishing());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.onboarding_workflow).getVisibility());
        } finally {
            // Runs even when an assertion fails, so no later test sees the lowered SDK_INT.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    /**
     * With no call names and data already fetched, the stored data is reused, so data a test
     * stored just before survives; otherwise the server content is loaded with the given calls.
     */
    private HomeActivity home(String... calls) {
        if (calls.length > 0 || App.dataService().getLastFetchedTimestamp() == 0) {
            TestApp.load(calls);
        }
        // Marked as viewed so that screen does not come up first.
        prefs().edit().putBoolean(text(R.string.rewards_onboarding_viewed), true).commit();
        TestApp.start(new Intent(ctx, SplashActivity.class));
        // The splash's next started intent is expected to be home; setup takes the activity
        // through create, start and resume.
        homeController = Robolectric.buildActivity(HomeActivity.class, TestApp.nextStarted()).setup();
        TestApp.settle();
        asked.clear();
        // Drains every intent home started until nextStarted returns null, so later nextStarted
        // calls in a test see only what that test's taps start.
        for (Intent i; (i = TestApp.nextStarted()) != null; ) {
            asked.add(i);
        }
        return homeController.get();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * The receiver is registered on the test context and the returned list grows as matching
     * broadcasts are delivered; nothing unregisters it.
     */
    private List<Intent> listen(String action) {
        List<Intent> got = new ArrayList<>();
        ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    /**
     * Rows are built with no convert view and no parent and must be TextViews whose text equals
     * the wanted text exactly; the click passes the row index as both position and id. It fails
     * with an AssertionError when no row matches.
     */
    private static Intent pick(TagTextView search, String text) {
        type(search, text);
        ListAdapter results = search.getAdapter();
        for (int i = 0; i < results.getCount(); i++) {
            View row = results.getView(i, null, null);
            if (((TextView) row).getText().toString().equals(text)) {
                search.getOnItemClickListener().onItemClick(null, row, i, i);
                return TestApp.nextStarted();
            }
        }
        throw new AssertionError("no result " + text);
    }

    private static void type(TagTextView search, String text) {
        search.setText(text);
        // Moves the main looper clock 600 ms so tasks posted after the text change with that delay
        // or less run before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestApp.settle();
    }

    private static AppContext context(Intent intent) {
        // The AppContext travels as a Parceler parcel under "appContext" and is unwrapped back to
        // the object.
        return Parcels.unwrap(intent.getParcelableExtra("appContext"));
    }

    /**
     * Returns the first carousel card, in list order, with a shown text containing the given text.
     */
    private static View card(Activity home, String text) {
        RecyclerView list = home.findViewById(R.id.events_list);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View card = at(list, p).itemView;
            if (has(card, text)) {
                return card;
            }
        }
        throw new AssertionError("no card " + text);
    }

    /** The carousel card of the first event, reused for the second as the list does when it scrolls. */
    private static View recycled(Activity home, String first, String second) {
        RecyclerView list = home.findViewById(R.id.events_list);
        int from = -1;
        int to = -1;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Only cards tagged with an EventTag are compared; when an id appears more than once,
            // the last position wins.
            Object tag = at(list, p).itemView.getTag();
            if (tag instanceof EventTag) {
                from = first.equals(((EventTag) tag).getId()) ? p : from;
                to = second.equals(((EventTag) tag).getId()) ? p : to;
            }
        }
        RecyclerView.ViewHolder holder = at(list, from);
        // Rebinds that holder in place with the second event's data, so any view state the earlier
        // bind left behind stays visible unless the bind resets it.
        list.getAdapter().bindViewHolder(holder, to);
        return holder.itemView;
    }

    private static RecyclerView.ViewHolder at(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds holders that are laid out, so the list is
        // scrolled to the position and laid out first.
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void layout(View view) {
        // Width is exactly 1080 px and height at most 1800 px; the view is then placed at its
        // measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Runs a second of frames, in which the drawer slides. */
    private static void frames(DrawerLayout drawer) {
        // 60 steps of 16 ms each come to 960 ms; computeScroll after each step lets the drawer
        // keep settling its slide.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static Intent click(View parent, int id) {
        return click(parent.findViewById(id));
    }

    /** Taps the view as a user would and returns the screen it opened (delayed launches included). */
    private static Intent click(View view) {
        // performClick only returns true when a click listener handled the tap, so a view with no
        // listener fails here.
        assertTrue(view.performClick());
        // The 300 ms idle lets launches that are posted with a delay fire before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestApp.settle();
        return TestApp.nextStarted();
    }

    private static boolean has(View view, String text) {
        for (View v : views(view)) {
            // Hidden text does not count, and the match is a substring, so "LIVE" also matches a
            // longer label containing it.
            if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first list that starts with the view itself; a view that is not a ViewGroup gives only
     * itself.
     */
    private static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    private static String screen(Intent intent) {
        String name = intent.getComponent().getClassName();
        // Keeps the part after the last dot, so "a.b.HomeActivity" gives "HomeActivity"; a name
        // with no dot comes back whole, as lastIndexOf gives -1.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String url(String path) {
        return TestApp.server().getBaseUrl() + path;
    }

    /**
     * Formats the string resource with the given arguments, as the hint check does with the
     * all-locations label.
     */
    private String text(int id, Object... args) {
        return ctx.getString(id, args);
    }
}
