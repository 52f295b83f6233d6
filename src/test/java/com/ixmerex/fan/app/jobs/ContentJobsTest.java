package com.ixmerex.fan.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.TestApp;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.activity.MapActivity;
import com.ixmerex.fan.app.activity.team.RosterDetailActivity;
import com.ixmerex.fan.app.activity.team.TeamActivity;
import com.ixmerex.fan.app.adapter.CardAdapter;
import com.ixmerex.fan.app.adapter.EventScheduleAdapter;
import com.ixmerex.fan.app.fragment.CategoryLeaderFragment;
import com.ixmerex.fan.app.fragment.team.TeamRoster;
import com.ixmerex.fan.app.fragment.team.TeamStaff;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.DfpEventAdHelper;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs J10-J15: teams, a team's page, a player's or coach's profile, the schedule, an event's detail and places,
 * reached as a user reaches them (home card taps, row taps) on the sample content.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    // J10: the Teams card lists the teams of all venues, a group once in place of its teams; a tap opens a team's page.
    @Test
    public void teamsCardListsTeamsAndGroupsAndOpensThem() {
        Activity teams = tapCard(home(), "Teams");
        List<String> titles = cardTitles(teams);
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Basketball", "Baseball & Softball", "Volleyball", "Football")));
        assertFalse(titles.contains("Men's Basketball"));
        assertEquals("team-mbb", ((TeamActivity) tapCard(teams, "Basketball")).getTeam().getId());
        assertEquals("team-fb", ((TeamActivity) tapCard(teams, "Football")).getTeam().getId());
    }

    // J10 rule: a card whose image is not a bitmap (a plain colour) still opens its screen.
    @Test
    public void cardWithAColourImageOpens() {
        Activity home = home();
        RecyclerView cards = home.findViewById(R.id.cards);
        int position = cardTitles(home).indexOf("Teams");
        cards.scrollToPosition(position);
        TestApp.settle();
        View card = cards.findViewHolderForAdapterPosition(position).itemView;
        ((ImageView) card.findViewById(R.id.card_background_imageview)).setImageDrawable(new ColorDrawable(Color.BLUE));
        card.performClick();
        TestApp.settle();
        assertNotNull(started());
    }

    // J10 rules: a chosen venue narrows the list to its teams; a venue that no longer exists means all venues.
    @Test
    public void teamsListFollowsTheChosenVenue() {
        TestApp.load();
        selectArena("arena-fieldhouse");
        Activity teams = tapCard(TestApp.start(new Intent(TestApp.context(), HomeActivity.class)), "Teams");
        assertEquals(Arrays.asList("Basketball", "Volleyball"), cardTitles(teams));
        selectArena("arena-gone");
        teams = tapCard(TestApp.start(new Intent(TestApp.context(), HomeActivity.class)), "Teams");
        assertTrue(cardTitles(teams).containsAll(Arrays.asList("Basketball", "Football")));
    }

    // J11: a team's page has info, roster and staff tabs; the group spinner switches to the other team of the group.
    @Test
    public void teamPageShowsTabsAndSwitchesBetweenTeamsOfItsGroup() {
        TestApp.load();
        TeamActivity team = TestApp.start(teamIntent("team-mbb"));
        assertEquals("Men's Basketball", String.valueOf(team.getSupportActionBar().getTitle()));
        assertEquals(Arrays.asList("Info", "Roster", "Staff"), tabs(team));
        assertTrue(texts(team).contains("#3  Jordan Reyes"));
        assertTrue(texts(team).contains("Pat Sullivan"));
        Spinner spinner = team.findViewById(R.id.team_spinner);
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        TestApp.settle();
        assertEquals("team-wbb", team.getTeam().getId());
        assertEquals(Arrays.asList("Info", "Roster"), tabs(team));
        assertTrue(texts(team).contains("#11  Alex Morgan"));
    }

    // J11: the team's detail arriving while the page is not in front refreshes it when it comes to the front.
    @Test
    public void teamDetailArrivingInTheBackgroundShowsOnReturn() {
        TestApp.load();
        ActivityController<TeamActivity> team = Robolectric.buildActivity(TeamActivity.class, teamIntent("team-mbb")).create().start();
        TestApp.settle();
        team.resume();
        assertEquals(View.GONE, team.get().findViewById(R.id.progress_bar).getVisibility());
        assertTrue(team.get().findViewById(R.id.team_spinner).isEnabled());
    }

    // J11 rules: a group id opens the group's first team, no team_id falls back to the context's id, a team without
    // players or staff has the info tab only, goto_roster opens on the roster, a search without match says so; an
    // id of no team and no group closes the page.
    @Test
    public void teamPageTakesGroupOrContextIdsAndDropsEmptyTabs() {
        TestApp.load();
        assertEquals("team-base", ((TeamActivity) TestApp.start(teamIntent("group-diamond"))).getTeam().getId());
        assertTrue(TestApp.start(teamIntent("team-none")).isFinishing());
        Intent byContext = new Intent(TestApp.context(), TeamActivity.class)
                .putExtra("appContext", Parcels.wrap(new AppContext(ViewType.TEAM, "team-soc", Team.class.getName())));
        TeamActivity soccer = TestApp.start(byContext);
        assertEquals("team-soc", soccer.getTeam().getId());
        assertEquals(Arrays.asList("Info"), tabs(soccer));
        TeamActivity football = TestApp.start(teamIntent("team-fb").putExtra(TeamActivity.GOTO_ROSTER, true));
        assertEquals(1, ((ViewPager) football.findViewById(R.id.team_detail_view_pager)).getCurrentItem());
        View roster = fragment(football, TeamRoster.class).getView();
        ((TextView) roster.findViewById(R.id.roster_search)).setText("nobody");
        TestApp.settle();
        assertEquals(View.VISIBLE, roster.findViewById(R.id.list_empty).getVisibility());
        assertEquals(0, ((RecyclerView) roster.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    // J12: a roster row opens the player's profile, a staff row the coach's.
    @Test
    public void rosterAndStaffRowsOpenProfiles() {
        TestApp.load();
        TeamActivity team = TestApp.start(teamIntent("team-mbb"));
        String player = texts(tapRow(team, TeamRoster.class));
        assertTrue(player, player.contains("Jordan Reyes") && player.contains("#3") && player.contains("Springfield"));
        assertTrue(player, player.contains("Junior - Guard - 6'2\" 185 lbs") && player.contains("PPG") && player.contains("18.4"));
        String coach = texts(tapRow(team, TeamStaff.class));
        assertTrue(coach, coach.contains("Pat Sullivan") && coach.contains("Head Coach"));
    }

    // J12 rules: a player with no summary and no stats opens nothing; an unknown id shows an empty profile.
    @Test
    public void playerWithoutDetailsOpensNothingAndUnknownIdsShowNothing() {
        TestApp.load();
        TeamActivity team = TestApp.start(teamIntent("team-wbb"));
        fragmentRow(team, TeamRoster.class).performClick();
        TestApp.settle();
        assertNull(started());
        Activity unknown = TestApp.start(new Intent(TestApp.context(), RosterDetailActivity.class)
                .putExtra(RosterDetailActivity.DETAIL_TYPE, "player").putExtra(RosterDetailActivity.DETAIL_ID, "pl-gone"));
        assertFalse(unknown.isFinishing());
        assertEquals("", ((TextView) unknown.findViewById(R.id.roster_detail_name)).getText().toString());
    }

    // J13: the Schedule card lists all events by time with an ad row every 5 events, the next one marked (neutral
    // basketball and volleyball rows too); a row opens the event.
    @Test
    public void scheduleListsEventsByTimeAndOpensOne() throws InterruptedException {
        Activity schedule = tapCard(home(), "Schedule");
        RecyclerView list = schedule.findViewById(R.id.events_list);
        EventScheduleAdapter adapter = (EventScheduleAdapter) list.getAdapter();
        long last = 0;
        int events = 0;
        int run = 0;
        String nextId = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Event event = adapter.getEventAt(i);
            run = event instanceof DfpEventAdHelper ? 0 : run + 1;
            assertTrue("at most 5 events between ads", run <= 5);
            if (!(event instanceof DfpEventAdHelper)) {
                assertTrue(event.getEpoch() >= last);
                last = event.getEpoch();
                events++;
                if (nextId == null && event.getEpoch() > System.currentTimeMillis() / 1000L) {
                    nextId = event.getId();
                }
            }
        }
        assertEquals(15, events);
        assertTrue(adapter.getItemCount() > events);
        View next = eventRow(list, nextId);
        TextView badge = next.findViewById(next.findViewById(R.id.next_event) != null ? R.id.next_event : R.id.game_next_event);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(schedule.getString(R.string.label_next_event), badge.getText().toString());
        Thread.sleep(600);
        View row = eventRow(list, "g-mbb-live");
        row.performClick();
        row.performClick();
        TestApp.settle();
        Intent detail = started();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        AppContext appContext = Parcels.unwrap(detail.getParcelableExtra("appContext"));
        assertEquals(ViewType.GAME, appContext.getViewType());
        assertEquals("g-mbb-live", appContext.getId());
        assertNull("a second tap within 500 ms is ignored", started());

        for (String sport : new String[]{"BASKETBALL", "VOLLEYBALL"}) {
            App.dataService().store(JsonParser.parseString("{\"games\":[{\"id\":\"g-next\",\"sport\":\"" + sport + "\",\"teamId\":\"team-vb\","
                    + "\"neutralVenue\":true,\"epoch\":" + (System.currentTimeMillis() / 1000L + 60) + "}]}").getAsJsonObject(), true);
            View neutral = eventRow(tapCard(TestApp.start(new Intent(TestApp.context(), HomeActivity.class)), "Schedule")
                    .findViewById(R.id.events_list), "g-next");
            badge = neutral.findViewById(sport.equals("BASKETBALL") ? R.id.tv_next_match : R.id.nextEvent);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(schedule.getString(R.string.label_next_event), badge.getText().toString());
        }
    }

    // J13 rule: no events shows the "no events" notice in place of the list.
    @Test
    public void scheduleWithoutEventsSaysSo() {
        List<String> calls = new ArrayList<>(Arrays.asList(TestApp.HOME_CALLS));
        calls.remove("events");
        TestApp.load(calls.toArray(new String[0]));
        Activity schedule = tapCard(TestApp.start(new Intent(TestApp.context(), HomeActivity.class)), "Schedule");
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.no_events).getVisibility());
        assertEquals(View.GONE, schedule.findViewById(R.id.events_list).getVisibility());
    }

    // J13 rule: each schedule row shows its own game: a live baseball inning and count, a football yard line with no
    // territory, a volleyball game with no state, a delayed notice or no score; a reused row keeps nothing of the game
    // it showed before, nor does its late refresh bring that game back; with no recent event every event stays.
    @Test
    public void scheduleRowsShowTheirOwnGame() {
        TestApp.load();
        long now = System.currentTimeMillis() / 1000L;
        String vb = "\"sport\":\"VOLLEYBALL\",\"teamId\":\"team-vb\",\"homeTeamId\":\"team-vb\",\"awayTeamId\":\"team-lake-vb\",";
        String live = "\"epoch\":" + (now - 3600) + ",\"endEpoch\":" + (now + 3600) + ",";
        App.dataService().store(JsonParser.parseString("{\"games\":["
                + "{\"id\":\"g-bb-soon\",\"sport\":\"BASKETBALL\",\"teamId\":\"team-mbb\",\"neutralVenue\":true,\"epoch\":" + (now + 60) + "},"
                + "{\"id\":\"g-vb-home-live\"," + vb + live + "\"homeScore\":1,\"awayScore\":0,"
                + "\"gameStatistics\":{\"periods\":[{\"displayName\":\"1\",\"homeScore\":25,\"awayScore\":20}]}},"
                + "{\"id\":\"g-vb-delayed\"," + vb + live + "\"neutralVenue\":true,\"homeScore\":1,\"awayScore\":1,\"eventTimeNotice\":\"delayed\"},"
                + "{\"id\":\"g-vb-past\"," + vb + "\"neutralVenue\":true,\"epoch\":" + (now - 2 * 86400) + ",\"gameState\":{\"period\":\"5\"}},"
                + "{\"id\":\"g-fb-live\",\"sport\":\"FOOTBALL\",\"teamId\":\"team-fb\",\"neutralVenue\":true," + live
                + "\"homeScore\":7,\"awayScore\":3,\"gameState\":{\"period\":\"2\",\"clock\":\"5:00\",\"down\":2,\"yardsToGo\":\"4\",\"onYardLine\":\"30\"}}"
                + "]}").getAsJsonObject(), true);
        RecyclerView list = tapCard(TestApp.start(new Intent(TestApp.context(), HomeActivity.class)), "Schedule")
                .findViewById(R.id.events_list);
        View baseball = eventRow(list, "g-base-live");
        assertEquals("6th", ((TextView) baseball.findViewById(R.id.period)).getText().toString());
        assertNotNull(((ImageView) baseball.findViewById(R.id.strike_2)).getDrawable());
        assertNull("two strikes of three", ((ImageView) baseball.findViewById(R.id.strike_3)).getDrawable());
        assertTrue(((TextView) eventRow(list, "g-fb-live").findViewById(R.id.clock)).getText().toString().endsWith(" at 30"));
        assertEquals(list.getContext().getString(R.string.event_notice_delayed),
                ((TextView) eventRow(list, "g-vb-delayed").findViewById(R.id.eventTime)).getText().toString());
        assertEquals("FINAL", ((TextView) eventRow(list, "g-vb-past").findViewById(R.id.vs)).getText().toString());

        assertEquals(View.GONE, recycled(list, "g-mbb-live", "g-bb-soon").findViewById(R.id.home_bonus_left).getVisibility());
        assertEquals(View.GONE, recycled(list, "g-vb-home-live", "g-fb-upcoming").findViewById(R.id.game_volleyball_sets_container).getVisibility());
        assertEquals("", ((TextView) recycled(list, "g-vb-live", "g-vb-upcoming").findViewById(R.id.left_team_game_score)).getText().toString());

        EventScheduleAdapter adapter = (EventScheduleAdapter) list.getAdapter();
        RecyclerView.ViewHolder fresh = adapter.createViewHolder(list, adapter.getItemViewType(position(adapter, "g-vb-live")));
        list.getAdapter().bindViewHolder(fresh, position(adapter, "g-vb-live"));
        list.getAdapter().bindViewHolder(fresh, position(adapter, "g-vb-upcoming"));
        TestApp.settle();
        assertEquals("g-vb-upcoming", ((EventTag) fresh.itemView.getTag()).getId());

        adapter.setRecentEventIndex(-1);
        adapter.updateEventAdapter(Arrays.asList(App.dataService().fetchGame("g-base-live"), App.dataService().fetchGame("g-vb-live")), null, true);
        assertEquals("an ad and both events", 3, adapter.getItemCount());
    }

    // J14: a live game's stats button on the carousel opens its STATS: score, clock, score by period and leaders, each
    // once; a leader opens the player; new live stats on the server show up while the page is open. An event's social
    // button opens its SOCIAL: the school's hashtag and the news feed, whose item opens as on the news screen; the
    // user switches back to STATS.
    @Test
    public void gameDetailShowsScoresPeriodsLeadersAndLiveStats() throws IOException {
        Activity home = home();
        ActivityController<EventDetailActivity> controller = Robolectric.buildActivity(EventDetailActivity.class,
                tapCarousel(home, "g-mbb-live", R.id.stats_roundie)).setup();
        String saved = http("GET", "stats/g-mbb-live", null);
        try {
            EventDetailActivity detail = controller.get();
            ViewGroup leaders = detail.findViewById(R.id.leaders_list);
            // The leaders come with the live stats, which their own thread reads at once.
            TestApp.idleUntil(() -> leaders.getChildCount() > 0);
            assertEquals(2, leaders.getChildCount());
            TestApp.settle();
            String texts = texts(detail);
            assertTrue(texts, texts.contains("LIVE") && texts.contains("41") && texts.contains("38") && texts.contains("2 12:31"));
            assertFalse(texts, texts.contains("#GoEagles"));
            RecyclerView boxScore = detail.findViewById(R.id.box_score);
            assertEquals(3, boxScore.getAdapter().getItemCount());
            assertTrue(texts, texts.contains("Points leading weekly 14") && texts.contains("Rebounds leading weekly 7"));
            assertEquals(2, ((ViewGroup) detail.findViewById(R.id.leaders_list)).getChildCount());
            fragment(detail, CategoryLeaderFragment.class).getView().performClick();
            assertEquals("pl-mbb-3", started().getStringExtra(RosterDetailActivity.DETAIL_ID));

            EventDetailActivity social = TestApp.start(tapCarousel(home, "act-fanfest", R.id.social_button));
            texts = texts(social);
            assertTrue(texts, texts.contains("#GoEagles") && texts.contains("Eagles open the season at home")
                    && texts.contains("Student tickets on sale"));
            ((RecyclerView) social.findViewById(R.id.event_social).findViewById(R.id.list))
                    .findViewHolderForAdapterPosition(0).itemView.performClick();
            AppContext news = Parcels.unwrap(started().getParcelableExtra("appContext"));
            assertEquals(ViewType.NEWS_DETAIL, news.getViewType());
            assertEquals("news-opener", news.getId());
            ((TabLayout) social.findViewById(R.id.event_tabs)).getTabAt(0).select();
            assertTrue(texts(social).contains("Fan Fest") && !texts(social).contains("#GoEagles"));

            http("POST", "stats/g-mbb-live", "{\"teamStatistics\":{\"periods\":[{\"displayName\":\"1\",\"homeScore\":35,"
                    + "\"awayScore\":30},{\"displayName\":\"2\",\"homeScore\":20,\"awayScore\":18},{\"displayName\":\"OT\","
                    + "\"homeScore\":4,\"awayScore\":2}]}}");
            TestApp.idleUntil(() -> boxScore.getAdapter().getItemCount() == 4);
        } finally {
            http("POST", "stats/g-mbb-live", saved.substring(saved.indexOf('[') + 1, saved.lastIndexOf(']')));
            controller.pause().stop().destroy();
        }
    }

    // J14 rules: an act shows no score card, its team-less act no subtitle, without social media data its social tab
    // says so, and its tickets menu opens the web page; a removed event's page still opens.
    @Test
    public void actDetailHasNoScoreCardAndOpensItsTickets() {
        List<String> calls = new ArrayList<>(Arrays.asList(TestApp.HOME_CALLS));
        calls.remove("social media configuration");
        TestApp.load(calls.toArray(new String[0]));
        EventDetailActivity act = TestApp.start(eventIntent(ViewType.ACT, "act-concert", Act.class));
        assertTrue(texts(act).contains("Spring Concert"));
        assertEquals(View.GONE, act.findViewById(R.id.score_card).getVisibility());
        ((TabLayout) act.findViewById(R.id.event_tabs)).getTabAt(1).select();
        assertTrue(texts(act).contains(act.getString(R.string.no_news)));
        assertTrue(TextUtils.isEmpty(act.getToolbar().getSubtitle()));
        shadowOf(act).clickMenuItem(R.id.menu_tickets);
        Intent web = started();
        assertEquals(InternalWebView.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/web/concert-tickets"));
        assertFalse(TestApp.start(eventIntent(ViewType.ACT, "act-gone", Act.class)).isFinishing());
    }

    // J15: a kind of place lists its places; a place opens as a page among the others and shows itself on the map.
    @Test
    public void placesCardListsPlacesAndOpensOneAmongTheOthers() {
        Activity concessions = tapCard(home(), "Concessions");
        assertEquals(Arrays.asList("Eagle Grill", "Courtside Snacks"), cardTitles(concessions));
        Activity place = tapCard(concessions, "Courtside Snacks");
        ViewPager pager = place.findViewById(R.id.pageable_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertEquals("Popcorn, pretzels and drinks", ((TextView) page.findViewById(R.id.place_description)).getText().toString());
        page.findViewById(R.id.place_map_button).performClick();
        Intent map = started();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getExtras().toString().contains("pl-snacks"));
    }

    // J15 rule: a kind with a single place skips the list and opens the place.
    @Test
    public void aSinglePlaceOpensDirectly() {
        Activity restrooms = tapCard(home(), "Restrooms");
        ViewPager pager = restrooms.findViewById(R.id.pageable_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(texts(restrooms).contains("North Restrooms"));
    }

    private static Activity home() {
        TestApp.load();
        return TestApp.start(new Intent(TestApp.context(), HomeActivity.class));
    }

    /** Taps a button of the event's card in the home carousel and returns the screen it opens. */
    private static Intent tapCarousel(Activity home, String id, int button) {
        RecyclerView list = home.findViewById(R.id.events_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Laid out at once, with no looper run in which a live-stats refresh scrolls back to the home card.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            if (card.getTag() instanceof EventTag && id.equals(((EventTag) card.getTag()).getId())) {
                card.findViewById(button).performClick();
                TestApp.settle();
                return started();
            }
        }
        throw new AssertionError(id);
    }

    private static void selectArena(String id) {
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().putString("selectedArena", id).commit();
    }

    private static Intent teamIntent(String id) {
        return new Intent(TestApp.context(), TeamActivity.class).putExtra(TeamActivity.TEAM_ID, id);
    }

    /** As EventDetailActivity.launch builds it. */
    private static Intent eventIntent(ViewType type, String id, Class<?> model) {
        return new Intent(TestApp.context(), EventDetailActivity.class)
                .putExtra("appContext", Parcels.wrap(new AppContext(type, id, model.getName())));
    }

    /** The next activity of this app that was started (requests to the system skipped), or null. */
    private static Intent started() {
        Intent intent = TestApp.nextStarted();
        while (intent != null && intent.getComponent() == null) {
            intent = TestApp.nextStarted();
        }
        return intent;
    }

    /** Taps the card with this title and follows the activities the tap starts (a screen may hand on to another). */
    private static Activity tapCard(Activity activity, String title) {
        RecyclerView cards = activity.findViewById(R.id.cards);
        CardAdapter<?> adapter = (CardAdapter<?>) cards.getAdapter();
        int position = cardTitles(activity).indexOf(title);
        assertTrue(title, position >= 0);
        cards.scrollToPosition(position);
        TestApp.settle();
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestApp.settle();
        Activity next = null;
        for (Intent intent = started(); intent != null; intent = started()) {
            next = TestApp.start(intent);
        }
        assertNotNull(next);
        return next;
    }

    private static List<String> cardTitles(Activity activity) {
        CardAdapter<?> adapter = (CardAdapter<?>) ((RecyclerView) activity.findViewById(R.id.cards)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getCardAt(i).getTitle());
        }
        return titles;
    }

    private static View eventRow(RecyclerView list, String id) {
        EventScheduleAdapter adapter = (EventScheduleAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (id.equals(adapter.getEventAt(i).getId())) {
                list.scrollToPosition(i);
                TestApp.settle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(id);
    }

    private static int position(EventScheduleAdapter adapter, String id) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (id.equals(adapter.getEventAt(i).getId())) {
                return i;
            }
        }
        throw new AssertionError(id);
    }

    /** The row of the first event, reused for the second as the list does when it scrolls. */
    private static View recycled(RecyclerView list, String first, String second) {
        RecyclerView.ViewHolder holder = list.getChildViewHolder(eventRow(list, first));
        list.getAdapter().bindViewHolder(holder, position((EventScheduleAdapter) list.getAdapter(), second));
        return holder.itemView;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i)) && all.get(i).getView() != null) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static View fragmentRow(FragmentActivity activity, Class<? extends Fragment> type) {
        RecyclerView list = fragment(activity, type).getView().findViewById(R.id.list);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the first row of a tab's list and starts the activity it opens. */
    private static Activity tapRow(FragmentActivity activity, Class<? extends Fragment> type) {
        fragmentRow(activity, type).performClick();
        TestApp.settle();
        return TestApp.start(started());
    }

    private static List<String> tabs(TeamActivity team) {
        TabLayout tabLayout = team.findViewById(R.id.team_detail_tabs);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabs.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return tabs;
    }

    /** The texts of the screen's shown views, " | " between them. */
    private static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A call to the content server's replacement (its live stats). */
    private static String http(String method, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestApp.server().getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(answer);
        }
        return answer.toString(StandardCharsets.UTF_8);
    }
}
