/*
 * Drives the app's content screens end to end under Robolectric: each test loads sample content
 * from the loopback content server through TestApp, opens the home screen, then taps cards,
 * toolbar items, list rows and map markers, and checks which activity each tap starts and what the
 * opened screen shows. Helpers create and bind adapter rows directly, so a row can be read or
 * clicked without the list laying it out, and walk the view tree to find the views that are shown.
 * After a tap, TestApp.settle() lets the app's work finish and TestApp.nextStarted() hands back
 * the started intents in order. Some tests repoint the server setting at a closed port partway
 * through to reach the failure paths.
 */
package com.ixmerex.fan.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonParser;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.TestApp;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.MapActivity;
import com.ixmerex.fan.app.activity.MapPlaceDetailActivity;
import com.ixmerex.fan.app.activity.RedeemablesActivity;
import com.ixmerex.fan.app.activity.YouTubeActivity;
import com.ixmerex.fan.app.activity.video.VideoActivity;
import com.ixmerex.fan.app.adapter.CardAdapter;
import com.ixmerex.fan.app.fragment.PromotionRotateFragment;
import com.ixmerex.fan.app.fragment.PromotionVideoFragment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.service.ContentClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** J16-J21: the venue map, promotions, gameday offers, fan guides, news and videos, reached from the home cards. */
@RunWith(RobolectricTestRunner.class)
public class ContentCardJobsTest {

    /**
     * Runs after every test, so whatever location gamedayOffersFollowTeamsRewardsAndVenue feeds
     * the app does not reach the tests that run after it.
     */
    @After
    public void forgetLocation() throws ReflectiveOperationException {
        // The app keeps the last location in a static field, which would outlive this test.
        java.lang.reflect.Field field = MainApplication.class.getDeclaredField("currentLocation");
        // getDeclaredField finds the field whatever its access, and setAccessible lets it be
        // written; set(null, null) takes no instance because the field is static.
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void venueMapShowsMarkersFiltersAndOpensAPlace() {
        // The sections call is not one of the home refresh's calls; appending it gives the map the
        // section data behind the "Your Section" marker checked below.
        TestApp.load(plus(TestApp.HOME_CALLS, "sections"));
        // The current section has to be stored before the map opens for "Your Section: Section
        // 101" to appear once zoomed in.
        UiUtil.setCurrentSection(TestApp.context(), "arena-stadium", "sec-101");
        HomeActivity home = home();
        MapActivity map = TestApp.start(menu(home, R.id.menu_map));
        // shown keeps only markers whose views are shown, so a marker that is in the tree but
        // hidden does not count; the list is the assertion message, so a failure prints what was
        // visible.
        List<String> shown = shown(markers(map));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Eagle Stadium", "Ridge Fieldhouse", "Lot A")));
        assertFalse(shown.contains("Eagle Grill"));
        assertTrue(menuItem(map, R.id.filter_menu).isVisible());

        // Zoomed in, the arenas give way to the places and "your section".
        camera(map).moveCamera(CameraUpdateFactory.zoomTo(19));
        // Lets what the camera move posted run before the markers are read again; without it the
        // list would still be the one for the old zoom.
        TestApp.settle();
        shown = shown(markers(map));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Eagle Grill", "Lot A", "Your Section: Section 101")));
        assertFalse(shown.contains("Eagle Stadium"));

        // The filter sheet hides a type's markers and shows them again; back closes the sheet first.
        menu(map, R.id.filter_menu);
        View sheet = map.findViewById(R.id.activity_map_marker_filters_layout);
        assertTrue(sheet.isShown());
        // The row is a freshly bound holder, so its click goes through the adapter's own click
        // handling just as a laid-out row would.
        View concessions = row(map.findViewById(R.id.marker_filters_list), R.id.filter_name, "Concessions");
        concessions.performClick();
        TestApp.settle();
        assertFalse(shown(markers(map)).contains("Eagle Grill"));
        // The checkbox is read from a newly bound row rather than the clicked one, so it shows the
        // state the adapter now holds.
        assertFalse(((CheckBox) row(map.findViewById(R.id.marker_filters_list), R.id.filter_name, "Concessions")
                .findViewById(R.id.filter_checkbox)).isChecked());
        // Clicking the same row a second time undoes the filter, and Eagle Grill must be back.
        concessions.performClick();
        TestApp.settle();
        assertTrue(shown(markers(map)).contains("Eagle Grill"));
        // With the filter sheet open, back must close the sheet and leave the map running, so the
        // activity is not finishing afterwards.
        map.onBackPressed();
        TestApp.settle();
        assertFalse(map.isFinishing());

        // A marker's info window opens the place; the place's map button brings the map back to it.
        marker(map, "Eagle Grill").performClick();
        // The info window is drawn into the map's view tree, so its title can be found by id on
        // the activity.
        TextView title = map.findViewById(R.id.info_window_title);
        assertEquals("Eagle Grill", title.getText().toString());
        ((View) title.getParent()).performClick();
        Intent placeIntent = TestApp.nextStarted();
        assertEquals(MapPlaceDetailActivity.class.getName(), placeIntent.getComponent().getClassName());
        MapPlaceDetailActivity place = TestApp.start(placeIntent);
        // shownView picks the visible copy when several views share the id.
        shownView(place, R.id.place_map_button).performClick();
        assertTrue(place.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
        // Zooming out to 12 first means the zoom of 18 checked below can only come from handling
        // the place's result, not from the earlier zoom of 19.
        camera(map).moveCamera(CameraUpdateFactory.zoomTo(12));
        // Delivers the place screen's result to the map as if the system returned it for the
        // intent the map started.
        shadowOf(map).receiveResult(placeIntent, Activity.RESULT_OK, shadowOf(place).getResultIntent());
        TestApp.settle();
        assertEquals(18f, camera(map).getCameraPosition().zoom, 0.01f);
        assertEquals("Eagle Grill", ((TextView) map.findViewById(R.id.info_window_title)).getText().toString());
    }

    @Test
    public void venueMapWithoutNetworkOrLocation() {
        // load() with no calls runs every call in HOME_CALLS.
        TestApp.load();
        HomeActivity home = home();
        // The server goes down only after the home content is loaded, so it is the map's own fetch
        // of places that fails and raises the toast.
        serverDown();
        MapActivity map = TestApp.start(menu(home, R.id.menu_map));
        assertTrue(ShadowToast.showedToast("Unable to fetch places at this time"));
        // Location not granted: no my-location dot.
        assertFalse(camera(map).isMyLocationEnabled());
    }

    @Test
    public void promotionShowsPlainRotatingAndVideoAndShares() {
        TestApp.load();
        HomeActivity home = home();
        ContentActivity plain = TestApp.start(tapCard(home, "Welcome back, fans!"));
        assertEquals("Season opener this week.", text(plain, R.id.promotion_description));
        plain.findViewById(R.id.promotion_redeem).performClick();
        Intent web = TestApp.nextStarted();
        assertEquals(InternalWebView.class.getName(), web.getComponent().getClassName());
        // The redeem link opens the in-app web view, with the promotion's URL passed in the
        // EXTRA_URL extra.
        assertTrue(web.getStringExtra(UiUtil.EXTRA_URL).endsWith("/web/welcome"));

        // The first share tap only asks for the storage permission; once granted, it shares.
        menu(plain, R.id.menuAction_share);
        // menu already drained the permission request, an intent with no component, so nothing
        // else has been started.
        assertNull(TestApp.nextStarted());
        shadowOf(plain.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // menu keeps chooser intents, so with the permission granted it returns the chooser, whose
        // EXTRA_INTENT is the share itself.
        Intent chooser = menu(plain, R.id.menuAction_share);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text begins with the title, then the description, each followed by a newline.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Welcome back, fans!\nSeason opener this week.\n"));

        ContentActivity rotating = TestApp.start(tapCard(home, "Spin to win"));
        // The promotion's kind is told by the fragment placed in fragment_container.
        assertTrue(fragment(rotating) instanceof PromotionRotateFragment);
        assertTrue(rotating.findViewById(R.id.promotion_link).isShown());

        ContentActivity video = TestApp.start(tapCard(home, "Season highlights"));
        assertTrue(fragment(video) instanceof PromotionVideoFragment);
        video.findViewById(R.id.promotion_play).performClick();
        Intent play = TestApp.nextStarted();
        assertEquals(YouTubeActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("sampleVid01", play.getStringExtra(YouTubeActivity.VIDEO_ID));
    }

    @Test
    public void promotionGateUnknownIdAndRedeemables() {
        TestApp.load();
        HomeActivity home = home();
        ContentActivity gated = TestApp.start(tapCard(home, "Insider content"));
        EditText code = gated.findViewById(R.id.edittext_content_exclusive_code);
        code.setText("EAGLE");
        gated.findViewById(R.id.button_content_exclusive_submit).performClick();
        assertTrue(gated.findViewById(R.id.textview_content_exclusive_code_error).isShown());
        // A rejected code stays in the field and the error shows; the next lines enter a code the
        // gate accepts and the exclusive container disappears.
        assertEquals("EAGLE", code.getText().toString());
        code.setText("eagles");
        gated.findViewById(R.id.button_content_exclusive_submit).performClick();
        assertFalse(gated.findViewById(R.id.exclusive_container).isShown());

        Intent offers = menu(gated, R.id.menu_redeemables);
        assertEquals(RedeemablesActivity.class.getName(), offers.getComponent().getClassName());

        // A promotion that is no longer there sends the user home.
        MainActivity.launch(home, new AppContext(ViewType.PROMOTION, "promo-gone", null), ContentActivity.class);
        ContentActivity gone = TestApp.start(TestApp.nextStarted());
        assertTrue(gone.isFinishing());
        assertEquals(HomeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void gamedayOffersFollowTeamsRewardsAndVenue() {
        TestApp.load();
        HomeActivity home = home();
        home.findViewById(R.id.my_gameday_offers).performClick();
        // Advances the main looper's clock by 200 ms so anything the click posted with a delay
        // runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = TestApp.nextStarted();
        // Nothing targets this user yet: the empty state.
        RedeemablesActivity none = TestApp.start(intent);
        assertTrue(none.findViewById(R.id.no_offers_msg_title).isShown());
        assertFalse(none.findViewById(R.id.redeemables_list).isShown());

        Context context = TestApp.context();
        // Follows are kept in the app's named preferences as a string set; the other setting goes
        // to the default preferences, and commit() writes both before the next screen reads them.
        context.getSharedPreferences(context.getString(R.string.shared_preferences), 0).edit()
                .putStringSet(context.getString(R.string.followed_teams_key), new HashSet<>(Arrays.asList("TEAM:team-fb"))).commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_myCyclones_key), true).commit();
        // The user grants location inside the fieldhouse.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location there = new Location(LocationManager.GPS_PROVIDER);
        there.setLatitude(40.0101);
        there.setLongitude(-75.0122);
        there.setTime(System.currentTimeMillis());
        // Gives the location service a current fix, so the app has a location to read once it
        // learns permission was granted.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(there);
        // Calls the home screen's permission callback directly, as the system would after the user
        // grants, so it picks up the simulated location; that is the value the @After method
        // clears.
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        RedeemablesActivity offers = TestApp.start(intent);
        RecyclerView list = offers.findViewById(R.id.redeemables_list);
        // Checks the exact offers and their order once follows, the setting and the location
        // apply.
        assertEquals(Arrays.asList("Free hot dog with any drink", "10% off at the Team Store", "Courtside upgrade"),
                texts(list, R.id.promotion_name));
        row(list, R.id.promotion_name, "Courtside upgrade").performClick();
        TestApp.settle();
        // Tapping an offer opens it inside the same activity, in fragment_container, rather than
        // starting a new one.
        TextView opened = offers.findViewById(R.id.fragment_container).findViewById(R.id.promotion_name);
        assertTrue(opened.isShown());
        assertEquals("Courtside upgrade", opened.getText().toString());
    }

    @Test
    public void fanGuidesAndTheirNodes() {
        TestApp.load();
        HomeActivity home = home();
        ContentActivity guides = TestApp.start(tapCard(home, "Fan Guide"));
        ContentActivity gameday = TestApp.start(tapCard(guides, "Gameday Guide"));
        assertEquals("Everything for your visit", text(gameday, R.id.guide_subtitle));
        assertTrue(gameday.findViewById(R.id.formatted_description).isShown());
        assertFalse(gameday.findViewById(R.id.guide_url).isShown());

        ContentActivity parking = TestApp.start(tapCard(guides, "Parking"));
        assertFalse(parking.findViewById(R.id.formatted_description).isShown());
        parking.findViewById(R.id.guide_url).performClick();
        assertTrue(TestApp.nextStarted().getStringExtra(UiUtil.EXTRA_URL).endsWith("/web/parking"));

        MainActivity.launch(home, new AppContext(ViewType.GUIDE_NODE, "guide-clear-bag", null), ContentActivity.class);
        ContentActivity node = TestApp.start(TestApp.nextStarted());
        assertEquals("Clear Bag Policy", text(node, R.id.guide_title));

        // An unknown node sends the user home; a refresh that fails says so.
        MainActivity.launch(home, new AppContext(ViewType.GUIDE_NODE, "guide-gone", null), ContentActivity.class);
        assertTrue(TestApp.start(TestApp.nextStarted()).isFinishing());
        assertEquals(HomeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        serverDown();
        TestApp.start(tapCard(guides, "Parking"));
        assertTrue(ShadowToast.showedToast(context().getString(R.string.fan_guide_failed_to_update)));
    }

    /** The guides screen fetches the guides; a guide gone from the store leaves its page empty, also when it is rebuilt. */
    @Test
    public void fanGuidesFetchedWhenOpenedAndGuidesGone() {
        List<String> calls = new ArrayList<>(Arrays.asList(TestApp.HOME_CALLS));
        // Without the detail guides in the store, the guides only reach the page if the guides
        // screen fetches them when opened.
        calls.remove("detail guides");
        TestApp.load(calls.toArray(new String[0]));
        HomeActivity home = home();
        ContentActivity guides = TestApp.start(tapCard(home, "Fan Guide"));
        // Built with a controller rather than TestApp.start so the same page can be recreated
        // after the store changes.
        ActivityController<ContentActivity> gameday = Robolectric.buildActivity(ContentActivity.class,
                tapCard(guides, "Gameday Guide")).setup();
        TestApp.settle();
        assertEquals("Everything for your visit", text(gameday.get(), R.id.guide_subtitle));

        // Stores an empty guide list in place of the fetched guides; the page is then rebuilt and
        // must still come up.
        App.dataService().store(JsonParser.parseString("{\"detailGuides\": []}").getAsJsonObject(), false);
        gameday.recreate();
        TestApp.settle();
        MainActivity.launch(home, new AppContext(ViewType.DETAIL_GUIDE, "guide-gone", null), ContentActivity.class);
        // Unlike an unknown guide node, which sends the user home, an unknown detail guide leaves
        // its page open.
        assertFalse(TestApp.start(TestApp.nextStarted()).isFinishing());

        // A failed refresh that comes back after the user left the page is dropped.
        Intent parking = tapCard(guides, "Parking");
        // A task waiting on this latch goes onto the app's executor ahead of the page's refresh;
        // the latch is released only after the page is destroyed, so the refresh fails, with the
        // server down, after the user left.
        CountDownLatch hold = new CountDownLatch(1);
        ContentClient.EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        });
        serverDown();
        Robolectric.buildActivity(ContentActivity.class, parking).setup().pause().stop().destroy();
        hold.countDown();
        // Runs the queued failure through; no toast may show for a page that is already gone.
        TestApp.settle();
        assertFalse(ShadowToast.showedToast(context().getString(R.string.fan_guide_failed_to_update)));
    }

    @Test
    public void newsFeedAndAnItem() {
        TestApp.load();
        ContentActivity news = TestApp.start(tapCard(home(), "News"));
        assertEquals("News", text(news, R.id.list_header));
        assertTrue(menuItem(news, R.id.menu_multi_arena).isVisible());
        RecyclerView list = news.findViewById(R.id.list);
        // Each title is read from a freshly bound row, so the order checked is the adapter's.
        assertEquals(Arrays.asList("Eagles open the season at home", "Student tickets on sale"), texts(list, R.id.row_title));

        row(list, R.id.row_title, "Student tickets on sale").performClick();
        // Tapping a news row starts the item screen, and TestApp.start runs it from the recorded
        // intent.
        ContentActivity item = TestApp.start(TestApp.nextStarted());
        assertEquals("Student tickets on sale", text(item, R.id.news_title));
        assertEquals("Student passes for the whole season are on sale at the box office.", text(item, R.id.news_message));
    }

    @Test
    public void onDemandVideosPlayBySource() {
        TestApp.load();
        ContentActivity videos = TestApp.start(tapCard(home(), "Videos"));
        RecyclerView list = videos.findViewById(R.id.list);
        assertEquals(Arrays.asList("Week 1 recap", "Coach's show", "Archive"), texts(list, R.id.row_title));

        row(list, R.id.row_title, "Week 1 recap").performClick();
        Intent youTube = TestApp.nextStarted();
        // A video with a video id goes to the YouTube screen, which gets the id and the
        // description, with its HTML as stored.
        assertEquals("sampleVid01", youTube.getStringExtra(YouTubeActivity.VIDEO_ID));
        assertEquals("<p>All the touchdowns from week 1.</p>", youTube.getStringExtra(YouTubeActivity.VIDEO_DESCRIPTION));
        row(list, R.id.row_title, "Coach's show").performClick();
        Intent stream = TestApp.nextStarted();
        assertEquals(VideoActivity.class.getName(), stream.getComponent().getClassName());
        // A stream URL goes to the video screen in the VIDEO_URL extra; a video with only a web
        // link opens the web view.
        assertTrue(stream.getStringExtra(VideoActivity.VIDEO_URL).endsWith("/media/coach-show.m3u8"));
        row(list, R.id.row_title, "Archive").performClick();
        assertTrue(TestApp.nextStarted().getStringExtra(UiUtil.EXTRA_URL).endsWith("/web/video-archive"));
    }

    @Test
    public void onDemandVideosEmpty() {
        List<String> calls = new ArrayList<>(Arrays.asList(TestApp.HOME_CALLS));
        // The videos are left out of the load and the server is down, so the screen's own fetch
        // fails as well and the empty text shows.
        calls.remove("on-demand videos");
        TestApp.load(calls.toArray(new String[0]));
        HomeActivity home = home();
        serverDown();
        ContentActivity videos = TestApp.start(tapCard(home, "Videos"));
        assertEquals(context().getString(R.string.no_videos), text(videos, R.id.list_empty));
    }

    // --- helpers ---

    private static Context context() {
        return TestApp.context();
    }

    private static HomeActivity home() {
        // Drains every intent the home screen started on its own, so a test's next nextStarted()
        // returns only what its tap starts.
        HomeActivity home = TestApp.start(new Intent(context(), HomeActivity.class));
        while (TestApp.nextStarted() != null) {
            // the home screen's own requests (location permission)
        }
        return home;
    }

    /** Points the app's server setting at a closed loopback port. */
    private static void serverDown() {
        // commit() writes at once, so the app's next call already reads the new address and fails.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString(ContentClient.PREF_SERVER_URL, "http://127.0.0.1:1").commit();
    }

    private static String[] plus(String[] calls, String call) {
        // copyOf adds one empty slot at the end, which then takes the extra call; for the 22 home
        // calls the result holds 23.
        String[] all = Arrays.copyOf(calls, calls.length + 1);
        all[calls.length] = call;
        return all;
    }

    private static android.view.MenuItem menuItem(Activity activity, int id) {
        // Items are looked up on the activity's toolbar menu, so an item on any other menu is not
        // found.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Taps a toolbar item; returns the activity it started, if any. */
    private static Intent menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        TestApp.settle();
        Intent next = TestApp.nextStarted();
        // Skips intents with no component, such as permission requests, but keeps a share chooser;
        // returns null once the started intents run out.
        while (next != null && next.getComponent() == null && !Intent.ACTION_CHOOSER.equals(next.getAction())) {
            next = TestApp.nextStarted();
        }
        return next;
    }

    /** Taps the card of that title on the screen's card list; returns the intent it started. */
    private static Intent tapCard(Activity activity, String title) {
        // Searches every RecyclerView on the screen with a CardAdapter and clicks the first card
        // whose title equals the given one.
        for (RecyclerView list : views(activity.getWindow().getDecorView(), RecyclerView.class)) {
            if (list.getAdapter() instanceof CardAdapter) {
                CardAdapter<?> adapter = (CardAdapter<?>) list.getAdapter();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (title.equals(adapter.getCardAt(i).getTitle())) {
                        // The holder is created for the card's own view type, so the row gets the
                        // layout and click handling the list would give it.
                        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                        bind(adapter, holder, i);
                        holder.itemView.performClick();
                        TestApp.settle();
                        return TestApp.nextStarted();
                    }
                }
            }
        }
        throw new AssertionError("no card " + title);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.bindViewHolder(holder, position);
    }

    /** The texts of a list's rows, as bound by its adapter. */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Every position gets its own freshly bound holder, so rows that would be off screen are
        // read too; an empty list gives an empty result.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) holder(list, i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = holder(list, i).itemView;
            // Matches the whole text exactly and returns the first row that does.
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Creates the holder for the position's view type and binds it, as the list would before
        // showing the row.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        bind(list.getAdapter(), holder, position);
        return holder;
    }

    private static Fragment fragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) shownView(activity, id)).getText().toString();
    }

    private static View shownView(Activity activity, int id) {
        // Walks the whole window, so views inside fragments count too; the failure message names
        // the id by its resource entry name.
        for (View view : views(activity.getWindow().getDecorView(), View.class)) {
            if (view.getId() == id && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
    }

    private static GoogleMap camera(FragmentActivity map) {
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
        TestApp.settle();
        return googleMap[0];
    }

    /** The map's markers: the stand-in map shows each as an image titled by its marker. */
    private static List<View> markers(FragmentActivity map) {
        List<View> markers = new ArrayList<>();
        // Only views inside the map fragment's view are searched, and any view there with a
        // content description counts as a marker.
        for (View view : views(map.getSupportFragmentManager().findFragmentById(R.id.map).getView(), View.class)) {
            if (view.getContentDescription() != null) {
                markers.add(view);
            }
        }
        return markers;
    }

    private static View marker(FragmentActivity map, String title) {
        for (View marker : markers(map)) {
            // contentEquals compares the title with whatever CharSequence the description holds.
            if (title.contentEquals(marker.getContentDescription())) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    private static List<String> shown(List<View> markers) {
        List<String> shown = new ArrayList<>();
        for (View marker : markers) {
            if (marker.isShown()) {
                shown.add(marker.getContentDescription().toString());
            }
        }
        return shown;
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Checks the root first, then each child in order, depth first, so the list follows the
        // tree's drawing order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
