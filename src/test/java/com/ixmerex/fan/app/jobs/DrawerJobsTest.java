/*
 * Robolectric tests that drive the home screen's navigation drawer and check what each entry
 * opens, shows or stores. The first drawerItem call in a test loads the sample content, builds the
 * home screen into the shared home controller and opens the drawer. Later calls reuse that screen,
 * so any test that reaches home directly must call drawerItem first. A test then taps an item with
 * tap, takes the screen it started from next(), and finds and reads views by their visible text
 * with click, row and texts. The other test classes in this package reuse these helpers.
 */
package com.ixmerex.fan.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.TestApp;
import com.ixmerex.fan.app.activity.FeedbackActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.SectionActivity;
import com.ixmerex.fan.app.activity.SegmentsActivity;
import com.ixmerex.fan.app.activity.SettingsActivity;
import com.ixmerex.fan.app.activity.SplashActivity;
import com.ixmerex.fan.app.activity.TicketmasterActivity;
import com.ixmerex.fan.app.activity.TicketsAndPassesActivity;
import com.ixmerex.fan.app.activity.faq.FaqActivity;
import com.ixmerex.fan.app.activity.venue_next.VenueNextActivity;
import com.ixmerex.fan.app.fragment.DrawerFragment;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.service.ContentClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The drawer's destinations (J30, J31, J35 to J41), reached from the home screen's drawer on the sample content.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    /**
     * Null until the first drawerItem call in a test. JUnit 4 makes a new instance for each test
     * method, so each test builds its own home screen.
     */
    private ActivityController<HomeActivity> home;

    @Test
    public void ticketsAndPassesOpenEachSource() {
        // Each source would otherwise add its own child, so a child count of exactly one proves
        // the three are merged into a single entry.
        ViewGroup tickets = (ViewGroup) drawerItem(R.id.tickets_and_passes_container);
        // One Ticketmaster account, one FlashSeats wallet and the home-town tickets: one item for the three.
        assertEquals(1, tickets.getChildCount());
        assertEquals("Tickets & Passes", text(tickets.getChildAt(0), R.id.drawer_button_text));
        tap(tickets.getChildAt(0));
        // Starts the screen that the tap asked for, so it can be driven like the home screen.
        TicketsAndPassesActivity passes = TestApp.start(next());
        // texts joins visible strings with " | " in view order, so this checks that the three
        // options are shown next to each other in this order.
        assertTrue(texts(passes).contains("Season Tickets | Mobile Tickets | Buy Tickets"));

        click(passes, "Buy Tickets");
        Intent web = next();
        // The web screen gets its page through the URL and title extras; the URL is the test
        // server's base URL plus the page path.
        assertEquals(TestApp.server().getBaseUrl() + "web/all-tickets", web.getStringExtra(UiUtil.EXTRA_URL));
        assertEquals("Buy Tickets", web.getStringExtra(UiUtil.EXTRA_TITLE));

        click(passes, "Season Tickets");
        TicketmasterActivity ticketmaster = TestApp.start(next());
        // Configured with the consumer key; the sign-in stand-in signs nobody in, the screen stays for it.
        assertEquals("Season Tickets", ticketmaster.getSupportActionBar().getTitle());
        assertFalse(ticketmaster.isFinishing());
        // The log-out button is the only way the test closes this screen, and it must finish it.
        tap(ticketmaster.findViewById(R.id.button_log_out_presence));
        assertTrue(ticketmaster.isFinishing());

        // A key the SDK refuses and no name: default title, a toast, and the screen closes.
        TicketmasterActivity refused = TestApp.start(new Intent(TestApp.context(), TicketmasterActivity.class)
                .putExtra(TicketmasterActivity.TICKETMASTER_CONSUMER_KEY, ""));
        // The empty consumer key comes with no title extra, so the title falls back to the string
        // resource.
        assertEquals(refused.getString(R.string.title_ticketmaster), refused.getSupportActionBar().getTitle());
        assertEquals(refused.getString(R.string.ticketmaster_failed_to_load), ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }

    @Test
    public void orderingOpensMyOrdersOnceInitialised() throws Exception {
        // The first start's load sets ordering up (a static flag: cleared for this check).
        Field initialised = MainApplication.class.getDeclaredField("isVenueNextInitialized");
        initialised.setAccessible(true);
        initialised.setBoolean(null, false);
        TestApp.pointAtServer();
        // This is a first start, pointed at the test server, with no content stored yet.
        TestApp.start(new Intent(TestApp.context(), SplashActivity.class));
        assertTrue(MainApplication.isIsVenueNextInitilized());
        // A later start, content stored: the new process sets it up before any screen.
        initialised.setBoolean(null, false);
        ((MainApplication) TestApp.context()).onCreate();
        assertTrue(MainApplication.isIsVenueNextInitilized());

        View ordering = drawerItem(R.id.venue_next);
        assertEquals(View.VISIBLE, ordering.getVisibility());
        // Not initialised: the user is told ordering is offline.
        initialised.setBoolean(null, false);
        tap(ordering);
        assertEquals(TestApp.context().getString(R.string.venue_next_offline), ShadowToast.getTextOfLatestToast());
        // Null means no intent with a component was started after the toast.
        assertNull(next());

        // A later resume refreshes and initialises ordering with the sample's keys.
        home.pause().resume();
        TestApp.idleUntil(MainApplication::isIsVenueNextInitilized);
        tap(ordering);
        Intent orders = next();
        // The default of -1 makes a missing destination extra fail this comparison.
        assertEquals(VenueNextActivity.MY_ORDERS, orders.getIntExtra(VenueNextActivity.VENUE_NEXT_DESTINATION, -1));
        VenueNextActivity venueNext = TestApp.start(orders);
        tap(venueNext.findViewById(R.id.venue_next_close));
        assertTrue(venueNext.isFinishing());
        // A return to the screen keeps the user's place: the page is not opened again.
        ActivityController<VenueNextActivity> returned = Robolectric.buildActivity(VenueNextActivity.class, orders).setup();
        int opened = ShadowLog.getLogsForTag("VenueNext").size();
        returned.pause().resume();
        assertEquals(opened, ShadowLog.getLogsForTag("VenueNext").size());

        // Missing extras are caught: the page stays.
        assertFalse(TestApp.start(new Intent(TestApp.context(), VenueNextActivity.class)).isFinishing());
    }

    @Test
    public void sectionChosenPerVenue() {
        tap(drawerItem(R.id.sections_drawer_item));
        SectionActivity sections = TestApp.start(next());
        assertEquals("Sections", toolbarTitle(sections));
        // Two venues: pick one first.
        click(sections, "Eagle Stadium");
        View row = click(sections, "Section 101");
        assertEquals("sec-101", UiUtil.getCurrentSection(sections, "arena-stadium"));
        assertTrue(((CompoundButton) row.findViewById(R.id.row_check)).isChecked());
        assertNull(UiUtil.getCurrentSection(sections, "arena-fieldhouse"));

        // The first back press returns from the section list to the venue chooser. The second
        // finishes the screen, since the chooser is the root.
        sections.onBackPressed();
        TestApp.settle();
        assertTrue(texts(sections).contains("Choose a venue"));
        sections.onBackPressed();
        assertTrue(sections.isFinishing());
    }

    @Test
    public void sectionsRecreatedKeepOneRoot() {
        tap(drawerItem(R.id.sections_drawer_item));
        ActivityController<SectionActivity> sections = Robolectric.buildActivity(SectionActivity.class, next()).setup();
        // After recreation the back stack must still hold one entry; a second root would need two
        // back presses before the screen finishes.
        sections.recreate();
        TestApp.settle();
        assertEquals(1, sections.get().getSupportFragmentManager().getBackStackEntryCount());
        sections.get().onBackPressed();
        assertTrue(sections.get().isFinishing());
    }

    @Test
    public void interestsFollowedAndKept() {
        tap(drawerItem(R.id.event_tracking_drawer_item));
        Intent intent = next();
        SegmentsActivity segments = TestApp.start(intent);
        assertEquals("Event Tracking", segments.getSupportActionBar().getTitle());
        click(segments, "Basketball");
        // The name "fan_preferences" with mode 0 is the file that follows are saved in. Team
        // groups are stored with a "TEAM_GROUP:" prefix.
        SharedPreferences followed = TestApp.context().getSharedPreferences("fan_preferences", 0);
        assertTrue(followed.getStringSet("followed_teams", null).contains("TEAM_GROUP:group-hoops"));
        // A fresh screen from the same intent reads the stored follow, so its row's check mark
        // shows the follow was saved.
        View row = row(TestApp.start(intent), "Basketball");
        assertTrue(((CompoundButton) row.findViewById(R.id.row_check)).isChecked());

        // Demographics come from the offers on sale.
        tap(drawerItem(R.id.demographics_drawer_item));
        SegmentsActivity demographics = TestApp.start(next());
        click(demographics, "STUDENTS");
        assertTrue(followed.getStringSet("followed_demographics", null).contains("STUDENTS"));

        // Without a segment there is nothing to show.
        assertTrue(TestApp.start(new Intent(TestApp.context(), SegmentsActivity.class)).isFinishing());
    }

    @Test
    public void settingsSavedAndReadBack() {
        tap(drawerItem(R.id.settings));
        Intent intent = next();
        SettingsActivity settings = TestApp.start(intent);
        assertEquals("Settings", toolbarTitle(settings));
        CompoundButton live = settings.findViewById(R.id.live_game_switch);
        CompoundButton location = settings.findViewById(R.id.location_switch);
        // Both switches start checked on a fresh install.
        assertTrue(live.isChecked() && location.isChecked());
        // Each click flips a switch; settle lets the resulting saves run before the preferences
        // are read.
        live.performClick();
        location.performClick();
        TestApp.settle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TestApp.context());
        assertFalse(prefs.getBoolean("pref_live_game", true));
        // pref_notifications is false as well, although no switch for it was clicked; one of the
        // two clicks writes it.
        assertFalse(prefs.getBoolean("pref_notifications", true));
        assertFalse(prefs.getBoolean("pref_location", true));
        // The live-game choice is also copied, as the string "false", into the separate
        // "push_tags" file.
        assertEquals("false", TestApp.context().getSharedPreferences("push_tags", 0).getString("pref_live_game", null));

        SettingsActivity again = TestApp.start(intent);
        CompoundButton locationAgain = again.findViewById(R.id.location_switch);
        assertFalse(((CompoundButton) again.findViewById(R.id.live_game_switch)).isChecked());
        assertFalse(locationAgain.isChecked());

        // Denying the location permission turns the switch off.
        locationAgain.performClick();
        again.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(locationAgain.isChecked());
    }

    @Test
    public void feedbackPostedToServer() {
        tap(drawerItem(R.id.feedback));
        FeedbackActivity form = TestApp.start(next());
        EditText details = form.findViewById(R.id.feedbackDetail);
        // Details made only of spaces count as missing, so the form shows an error and stays open.
        details.setText("   ");
        tap(form.findViewById(R.id.txt_send));
        assertEquals(form.getString(R.string.message_missing_error), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.feedbackFirstName)).setText("Sam");
        ((EditText) form.findViewById(R.id.feedbackLastName)).setText("Lee");
        ((EditText) form.findViewById(R.id.feedbackEmail)).setText("sam@example.com");
        // nanoTime makes the message unique, so the loop below finds this post even if the server
        // recorded others earlier.
        String message = "Parking signs at lot B " + System.nanoTime();
        details.setText(message);
        ConnectivityManager connectivity = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept here so it can be put back after the offline attempt.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the form treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(form.findViewById(R.id.txt_send));
        assertEquals(form.getString(R.string.no_net_connect), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        tap(form.findViewById(R.id.txt_send));
        assertEquals(form.getString(R.string.thanks_for_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The loop keeps the last post whose body contains the message. If none matches, posted
        // stays null and the first read below fails with a NullPointerException.
        JsonObject posted = null;
        for (JsonElement e : TestApp.server().recorded().getAsJsonArray("feedback")) {
            if (e.getAsJsonObject().get("body").getAsString().contains(message)) {
                posted = e.getAsJsonObject();
            }
        }
        assertEquals("ixu", posted.get("schoolId").getAsString());
        assertEquals("Feedback", posted.get("subject").getAsString());
        assertFalse(posted.get("isPartner").getAsBoolean());
        // The name and email are checked inside the body, because the post carries them there
        // rather than as fields of their own.
        assertTrue(posted.get("body").getAsString().contains("Sam"));
        assertTrue(posted.get("body").getAsString().contains("sam@example.com"));
    }

    @Test
    public void faqShownAndMissingFaqSaysSo() {
        // No FAQ stored and the refresh fails (nothing listens there): the no-data message.
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit()
                .putString(ContentClient.PREF_SERVER_URL, "http://127.0.0.1:9").commit();
        // This start comes before any drawerItem call, so no sample content is loaded yet.
        FaqActivity empty = TestApp.start(new Intent(TestApp.context(), FaqActivity.class));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data_message).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.faqWebView).getVisibility());

        // The first drawerItem call loads the sample content, so this FAQ screen has data to show.
        tap(drawerItem(R.id.faq));
        FaqActivity faq = TestApp.start(next());
        WebView page = faq.findViewById(R.id.faqWebView);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The FAQ is rendered as HTML data in the web view, so the question is looked for in the
        // last loaded data.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("When do gates open?"));
    }

    @Test
    public void sponsorTapOpensItsLink() {
        ImageView logo = (ImageView) drawerItem(R.id.logo_drawer_sponsor);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The test waits until the logo's image has been set before tapping it.
        TestApp.idleUntil(() -> logo.getDrawable() != null);
        tap(logo);
        assertEquals(TestApp.server().getBaseUrl() + "web/sponsor-grocer", next().getStringExtra(UiUtil.EXTRA_URL));
        // This app's footer sponsor link is empty: a tap does nothing.
        tap(drawerItem(R.id.footer));
        assertNull(next());

        // The toolbar has its own sponsor image with a link of its own, separate from the drawer
        // logo.
        ImageView navBar = (ImageView) ((FanxToolbar) home.get().findViewById(R.id.toolbar)).getHomeScreenSponsor();
        assertEquals(View.VISIBLE, navBar.getVisibility());
        TestApp.idleUntil(() -> navBar.getDrawable() != null);
        tap(navBar);
        assertEquals(TestApp.server().getBaseUrl() + "web/sponsor-bank", next().getStringExtra(UiUtil.EXTRA_URL));
    }

    @Test
    public void qaItemsResetRewardsSignUpAndOnboarding() {
        // The first start's tour, seen to its end.
        TestApp.pointAtServer();
        Intent start = new Intent(TestApp.context(), SplashActivity.class);
        SplashActivity first = TestApp.start(start);
        ViewPager pager = first.findViewById(R.id.pager);
        // Jumping to the last page makes the end text available to tap.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        tap(first.findViewById(R.id.viewpager_end_text));
        assertTrue(first.isFinishing());
        // Shown only for the QA app id; this app's id is another.
        for (int id : new int[]{R.id.reset_onboarding, R.id.reset_rewards_signup, R.id.cause_crash}) {
            assertEquals(View.GONE, drawerItem(id).getVisibility());
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TestApp.context());
        // Both keys are seeded so that the reset can be seen removing them.
        prefs.edit().putInt("current_state", 4).putString("token", "t").commit();
        tap(drawerItem(R.id.reset_rewards_signup));
        assertFalse(prefs.contains("current_state") || prefs.contains("token"));
        // After this reset, the next splash start must show the onboarding flow again.
        tap(drawerItem(R.id.reset_onboarding));
        // The next start shows the tour again.
        SplashActivity splash = TestApp.start(start);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.onboarding_workflow).getVisibility());

        View crash = drawerItem(R.id.cause_crash);
        // The crash item's click throws a NullPointerException straight out of performClick.
        assertThrows(NullPointerException.class, crash::performClick);
        // lets the drawer's click debouncing take taps again
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawer item of the home screen (started on the sample content at the first call), drawer open. */
    private View drawerItem(int id) {
        // Built only once per test: this loads the sample content, sets up the home screen, drains
        // its start-up intents and opens the drawer.
        if (home == null) {
            TestApp.load();
            home = Robolectric.buildActivity(HomeActivity.class, new Intent(TestApp.context(), HomeActivity.class)).setup();
            TestApp.settle();
            // Each call takes one started intent off the queue, and the loop stops at null.
            // Without it, a later next() would return an intent from the home screen's start-up.
            while (TestApp.nextStarted() != null) {
                // the location permission request
            }
            // The drawer is opened so that its items are shown, which find needs for its isShown
            // check.
            home.get().getDrawerLayout().openDrawer(GravityCompat.START);
            TestApp.settle();
        }
        // The item is looked up inside the drawer fragment's view, not the whole window, so ids
        // repeated elsewhere on the home screen cannot match.
        DrawerFragment drawer = (DrawerFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        return drawer.getView().findViewById(id);
    }

    /** A tap; the drawer opens its screens 200 ms later. */
    static void tap(View view) {
        view.performClick();
        // The main looper is advanced 300 ms, which is past the drawer's 200 ms delay, so the
        // screen it opens is already started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestApp.settle();
    }

    /**
     * Intents without a component are skipped. Null means no screen was started.
     */
    static Intent next() {
        Intent intent = TestApp.nextStarted();
        while (intent != null && intent.getComponent() == null) {
            intent = TestApp.nextStarted();
        }
        return intent;
    }

    /** Taps the row or button showing the text; returns it. */
    static View click(Activity activity, String text) {
        View view = row(activity, text);
        tap(view);
        return view;
    }

    /**
     * From the first shown view with the exact text, this climbs to the nearest ancestor that has
     * a click listener. If no view has the text, find returns null and the loop's first call
     * throws.
     */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Depth-first, first match wins. Views that are not shown are never matched, and
        // contentEquals compares the characters even when the text is styled.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String toolbarTitle(Activity activity) {
        // String.valueOf turns a missing title into "null", so such a case fails the comparison
        // rather than throwing.
        return String.valueOf(((FanxToolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not shown is skipped with its whole subtree, so hidden texts never appear
        // in the joined string.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Empty texts are skipped above, so the separator is put only between non-empty texts.
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
