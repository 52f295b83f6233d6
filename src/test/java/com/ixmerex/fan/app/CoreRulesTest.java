/*
 * Robolectric tests that run the app core against TestApp's sample server and stored content.
 * changeSchool reloads the school configuration answer, edits its first school and stores it
 * again, so a test can switch features off partway through. home loads the data, starts the home
 * screen and drains the screens that the start itself asked for. The tests then check the order of
 * the home cards, relative dates, schema links and deep links, YouTube id parsing and feature
 * flags.
 */
package com.ixmerex.fan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.activity.SchemaHandlingActivity;
import com.ixmerex.fan.app.activity.TicketsAndPassesActivity;
import com.ixmerex.fan.app.model.Card;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.service.ContextEngine;
import com.ixmerex.fan.app.service.RelativeDateFormatter;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.DeepLinkUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.YouTubeUtil;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.rewards.fragments.Relationship;
import com.ixmerex.fan.service.ContentClient;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

/** The app core's rules: home cards from the school's content, dates, deep links and schema links, video ids, flags. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private static final Gson GSON = new Gson();

    /** Stores the sample school as changed by edit, as a new school configuration answer would. */
    private static void changeSchool(Consumer<JsonObject> edit) throws IOException {
        // The answer is fetched afresh from the test server and then edited.
        JsonObject answer = ContentClient.get(TestApp.context(), "call/school%20configuration");
        edit.accept(answer.getAsJsonArray("school").get(0).getAsJsonObject());
        // The answer is stored whole, not flagged as by-id, as a full configuration answer is.
        App.dataService().store(answer, false);
    }

    private static HomeActivity home() {
        // Loading must succeed before the home screen can build its cards.
        assertTrue(TestApp.load());
        HomeActivity home = TestApp.start(new Intent(TestApp.context(), HomeActivity.class));
        // Drains every started screen, so a later nextStarted returns only what the test itself
        // triggered.
        while (TestApp.nextStarted() != null) {
            // what the start itself asked for
        }
        return home;
    }

    /** Each card as position, view type and title. */
    private static String describe(List<Card> cards) {
        StringBuilder out = new StringBuilder();
        for (Card card : cards) {
            // Position and view type are joined with no separator, as in "1TEAMS:Teams, ".
            out.append(card.getPosition()).append(card.getViewType()).append(':').append(card.getTitle()).append(", ");
        }
        return out.toString();
    }

    @Test
    public void homeCardsFollowTheSchoolsContent() throws IOException {
        HomeActivity home = home();
        List<Card> all = ContextEngine.getAllHomeCards(home);
        String cards = describe(all);
        // Only the start of the list is pinned here; the cards between the promotions and the end
        // are not checked.
        assertTrue(cards, cards.startsWith("1TEAMS:Teams, 2EVENTS:Schedule, 3MAP:Map, 4DETAIL_GUIDES:Fan Guide, 5NEWS:News, "
                + "6ON_DEMAND_VIDEO:Videos, 7AR:Eagle Cam, 8CUE:Light Show, 9TOURNAMENT:Bracket, 10PLACES:Concessions, "
                + "11PLACES:Merchandise, 12PLACES:Restrooms, 13PLACES:First Aid, 14PLACES:Information, 15PLACES:Tickets, "
                + "16PLACES:Entrances, 17PLACES:Parking, 18PROMOTION:Welcome back, fans!, 19PROMOTION:Season highlights, "));
        // Positions count from 1, so the last two positions equal size minus one and size. With 22
        // cards, the list ends "21TRIVIA_GAME:Eagle Legends, 22TRIVIA_GAME:Quick Quiz, ".
        assertTrue(cards, cards.endsWith(all.size() - 1 + "TRIVIA_GAME:Eagle Legends, " + all.size() + "TRIVIA_GAME:Quick Quiz, "));

        // Features switched off (or never set) drop their cards, an untitled item takes the default title, the light
        // show needs its configuration, and a chosen venue keeps only the kinds of places it has.
        changeSchool(school -> {
            JsonObject features = school.getAsJsonObject("featuresEnabledInApp");
            features.addProperty("map", false);
            features.remove("news");
            features.remove("triviaGame");
            school.getAsJsonObject("homeScreenItems").getAsJsonObject("teams").addProperty("title", "");
            school.getAsJsonObject("homeScreenItems").remove("tournamentBracket");
        });
        // An empty cue list stands in for the light show's configuration, so the Light Show card
        // disappears.
        App.dataService().store(GSON.fromJson("{\"cue\":[]}", JsonObject.class), false);
        // commit writes the venue synchronously, so it is in place before the cards are rebuilt.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("selectedArena", "arena-fieldhouse").commit();
        all = ContextEngine.getAllHomeCards(home);
        // The untitled teams item takes the string resource, and the map, news, bracket and light
        // show cards are gone. The chosen venue leaves only Concessions, Merchandise and
        // Information among the places.
        assertTrue(describe(all).startsWith("1TEAMS:" + home.getString(R.string.home_card_teams) + ", 2EVENTS:Schedule, "
                + "3DETAIL_GUIDES:Fan Guide, 4ON_DEMAND_VIDEO:Videos, 5AR:Eagle Cam, 6PLACES:Concessions, 7PLACES:Merchandise, "
                + "8PLACES:Information, 9PROMOTION:"));
        // Index 7 is the card at position 8, the Information card.
        assertEquals(PlaceSubTypeEnum.INFORMATION, all.get(7).getPlaceSubTypeEnum());
        assertFalse(describe(all).contains("TRIVIA_GAME"));
    }

    @Test
    public void datesRelativeToToday() {
        // Both values are in seconds at the local start of their day.
        long today = DateTime.now().withTimeAtStartOfDay().getMillis() / 1000L;
        long tomorrow = DateTime.now().plusDays(1).withTimeAtStartOfDay().getMillis() / 1000L;
        assertEquals(UiUtil.RelativeDate.TODAY, UiUtil.dateRelativeToToday(today));
        // tomorrow - 1 is the last second of today, so the day's boundary is exclusive at
        // midnight.
        assertEquals(UiUtil.RelativeDate.TODAY, UiUtil.dateRelativeToToday(tomorrow - 1));
        assertEquals(UiUtil.RelativeDate.FUTURE, UiUtil.dateRelativeToToday(tomorrow));
        // One second before today's start already counts as past.
        assertEquals(UiUtil.RelativeDate.PAST_GAME, UiUtil.dateRelativeToToday(today - 1));

        RelativeDateFormatter formatter = new RelativeDateFormatter(TestApp.context().getResources());
        // One minute before midnight, in milliseconds.
        long lateTonight = (tomorrow - 60) * 1000L;
        assertEquals("today", formatter.getUpcomingDayString(today * 1000L, lateTonight));
        // The second time is two minutes later, past midnight, so it reads as tomorrow.
        assertEquals("tomorrow", formatter.getUpcomingDayString(lateTonight, (tomorrow + 60) * 1000L));
        // Within the coming week the weekday, from a week on the date.
        DateTime inSixDays = new DateTime(lateTonight).plusDays(6);
        // Six days ahead still shows the weekday name, while seven days ahead switches to a month
        // and day such as "Mar 4".
        assertEquals(inSixDays.toString("EEEE"), formatter.getUpcomingDayString(lateTonight, inSixDays.getMillis()));
        assertEquals(inSixDays.plusDays(1).toString("MMM d"),
                formatter.getUpcomingDayString(lateTonight, inSixDays.plusDays(1).getMillis()));

        // A timestamp exactly at midnight, with true passed, shows "TBD" instead of a clock time.
        assertEquals("TBD", new DisplayableDate(today).getTime(true));
    }

    /** Opens a link as Android would hand it to the app; the next screen it starts. */
    private static Intent openLink(String link) {
        TestApp.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(TestApp.context(), SchemaHandlingActivity.class));
        // Runs the main looper for 300 ms, so work posted by the schema screen finishes before the
        // started screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return TestApp.nextStarted();
    }

    @Test
    public void schemaLinksAndDeepLinksOpenTheirScreens() throws IOException {
        HomeActivity home = home();
        // The rewards link's path segment becomes the "active_tab" extra.
        assertEquals("prizes", openLink("fanapp://rewards/prizes").getStringExtra("active_tab"));
        // Ticket wallets and the school's ticketing page: more than one choice opens the list of them.
        assertEquals(TicketsAndPassesActivity.class.getName(), openLink("fanapp://Tickets").getComponent().getClassName());
        // An unknown destination opens nothing.
        assertNull(openLink("fanapp://Scoreboard/1"));

        // From a content link (a place's or promotion's), with the school's ticketing page as the only choice.
        changeSchool(school -> {
            // With Ticketmaster off and Flash Seats unset, the school's ticketing page is the only
            // choice, so the deep link opens it directly in the web view.
            school.getAsJsonObject("featuresEnabledInApp").addProperty("ticketmaster", false);
            school.getAsJsonObject("featuresEnabledInApp").remove("flashSeats");
        });
        DeepLinkUtil.handleDeepLink(home, null, GSON.fromJson("{\"type\":\"tickets\",\"id\":\"box-office\"}", Relationship.class));
        Intent web = TestApp.nextStarted();
        assertEquals(InternalWebView.class.getName(), web.getComponent().getClassName());
        // The page URL is the test server's base URL followed by "web/all-tickets".
        assertEquals(TestApp.server().getBaseUrl() + "web/all-tickets", web.getStringExtra(UiUtil.EXTRA_URL));
        assertEquals("Buy Tickets", web.getStringExtra(UiUtil.EXTRA_TITLE));
    }

    @Test
    public void youTubeIdsFromTheirLinks() {
        String id = "sampleVid01";
        // The accepted forms are a watch link, a short link with a time, a mobile link with v
        // after other parameters, and an embed link with surrounding spaces.
        for (String link : new String[]{"https://www.youtube.com/watch?v=" + id, "http://youtu.be/" + id + "?t=42",
                "https://m.youtube.com/watch?feature=share&v=" + id + "&t=10s", " youtube.com/embed/" + id + " "}) {
            assertEquals(link, id, YouTubeUtil.getVideoId(link));
        }
        // Each of these gives null: no link, the 5-character value "short" in place of the
        // 11-character id, a non-YouTube host, and a channel path.
        for (String link : new String[]{null, "https://www.youtube.com/watch?v=short", "https://vimeo.com/watch?v=" + id,
                "https://www.youtube.com/channel/" + id}) {
            assertNull(link, YouTubeUtil.getVideoId(link));
        }
    }

    @Test
    public void featureFlagsAreOffUnlessSetOn() {
        // Features are set in the JSON. "cue" is absent from it, and ticketmaster is true but has
        // no configurations.
        School school = GSON.fromJson("{\"featuresEnabledInApp\":{\"map\":true,\"news\":false,\"rewardsConfiguration\":true,"
                + "\"ticketmaster\":true}}", School.class);
        assertTrue(EnabledFeaturesUtil.isMapEnabled(school));
        assertFalse(EnabledFeaturesUtil.isNewsEnabled(school));
        assertFalse(EnabledFeaturesUtil.isCueEnabled(school));
        assertTrue(EnabledFeaturesUtil.isRewardsEnabled(school));
        // Ticketmaster also needs the school's Ticketmaster configurations.
        assertFalse(EnabledFeaturesUtil.isTicketmasterEnabled(school));
        // A school with no features, and a null school, both read as off without throwing.
        assertFalse(EnabledFeaturesUtil.isMapEnabled(new School()));
        assertFalse(EnabledFeaturesUtil.isTriviaGameEnabled(null));
    }
}
