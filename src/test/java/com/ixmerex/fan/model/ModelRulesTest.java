/*
 * Checks model rules under Robolectric, mostly on objects that Gson builds from JSON shaped like
 * the content server's. Game stages are judged against the fixed clock NOW and not the device
 * clock, with each game's epochs written as hour offsets from it. The other tests cover ModelEnum
 * name parsing, the ModelUtil score and venue helpers, and an AppContext sent through an Intent's
 * parcel.
 */
package com.ixmerex.fan.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.model.Card;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Game.GameStage;
import com.ixmerex.fan.model.realm.ModelEnum;
import com.ixmerex.fan.model.realm.PeriodStat;
import com.ixmerex.fan.model.realm.TeamStatistics;
import com.ixmerex.fan.model.trivia.TriviaGame;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The model rules the event rows, push and search rest on. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    private static final Gson GSON = new Gson();
    /**
     * Built without a zone, so NOW is 14:00 in the JVM's default time zone.
     */
    private static final DateTime NOW = new DateTime(2024, 6, 15, 14, 0);

    /** A game as the content server sends it, its times given as offsets in hours from NOW. */
    private static Game game(double startHours, Double endHours, String extra) {
        // Epochs are in seconds, so a startHours of -4.5 adds (long) -16200 to now.
        long now = NOW.getMillis() / 1000L;
        // For game(-1, 1.0, "\"homeScore\":3") this builds
        // {"epoch":now-3600,"endEpoch":now+3600,"homeScore":3}. A null end leaves endEpoch out,
        // and an empty extra adds nothing.
        String json = "{\"epoch\":" + (now + (long) (startHours * 3600))
                + (endHours == null ? "" : ",\"endEpoch\":" + (now + (long) (endHours * 3600)))
                + (extra.isEmpty() ? "" : "," + extra) + "}";
        return GSON.fromJson(json, Game.class);
    }

    @Test
    public void gameStageFollowsTheEpochsAndTheResult() {
        assertEquals(GameStage.TODAY, game(2, 4.0, "").gameStage(NOW));
        // Eleven hours after 14:00 is 01:00 tomorrow, so this game is UPCOMING rather than TODAY
        // like the one two hours off.
        assertEquals(GameStage.UPCOMING, game(11, null, "").gameStage(NOW));
        assertEquals(GameStage.LIVE, game(-1, 1.0, "\"homeScore\":3").gameStage(NOW));
        // No end epoch: a game counts as running for five hours from its start.
        assertEquals(GameStage.LIVE, game(-4.5, null, "").gameStage(NOW));
        // Started 5.5 hours ago with no end epoch, this game is past the five-hour window, and
        // with no result it is COMPLETE_NO_STATS.
        assertEquals(GameStage.COMPLETE_NO_STATS, game(-5.5, null, "").gameStage(NOW));
        // A result ends the game before its end epoch.
        assertEquals(GameStage.COMPLETE, game(-1, 1.0, "\"winLossTie\":\"W\"").gameStage(NOW));
        // Both of these ended more than a day ago: the one with a custom outcome is PAST, and the
        // one with no result is STALE.
        assertEquals(GameStage.PAST, game(-24, -22.0, "\"customOutcome\":\"Cancelled\"").gameStage(NOW));
        assertEquals(GameStage.STALE, game(-48, -46.0, "").gameStage(NOW));
        // Started at 22:00 yesterday: still running at 01:00, stale by 14:00.
        assertEquals(GameStage.LIVE, game(-16, null, "").gameStage(NOW.withTime(1, 0, 0, 0)));
        assertEquals(GameStage.STALE, game(-16, null, "").gameStage(NOW));
    }

    @Test
    public void modelEnumNamesFromPushAndSearch() {
        assertEquals(ModelEnum.EVENT, ModelEnum.fromString("event"));
        assertEquals(Game.class, ModelEnum.fromString("Event").getClazz());
        assertEquals(TriviaGame.class, ModelEnum.fromString(" TRIVIA_GAME ").getClazz());
        // TOURNAMENT is a known name whose constant has no class, while an unknown name or null
        // gives null rather than throwing.
        assertNull(ModelEnum.fromString("TOURNAMENT").getClazz());
        assertNull(ModelEnum.fromString("scoreboard"));
        assertNull(ModelEnum.fromString(null));
    }

    @Test
    public void modelUtilScoresAndPeriods() {
        // The third period has no scores, like a period that has not yet started.
        TeamStatistics stats = GSON.fromJson("{\"periods\":[{\"displayName\":\"1\",\"homeScore\":25,\"awayScore\":21},"
                + "{\"displayName\":\"2\",\"homeScore\":12,\"awayScore\":10},{\"displayName\":\"3\"}]}", TeamStatistics.class);
        List<PeriodStat> periods = stats.getPeriods();
        // The period in progress is the last one with a score; a period not yet started is skipped.
        assertEquals("2", ModelUtil.getCurrentPeriodStats(periods).getDisplayName());
        // A list holding only that unscored period has no current period, and a null list gives
        // null too.
        assertNull(ModelUtil.getCurrentPeriodStats(periods.subList(2, 3)));
        assertNull(ModelUtil.getCurrentPeriodStats(null));

        // A null value becomes "0" with the flag set and an empty string without it.
        assertEquals("0", ModelUtil.valueOf(null, true));
        assertEquals("", ModelUtil.valueOf(null, false));
        assertEquals("2 (4)", ModelUtil.formatPenaltyScore("2", "4").toString());

        assertTrue(ModelUtil.isNeutralVenue(GSON.fromJson("{\"neutralVenue\":true}", Game.class)));
        assertFalse(ModelUtil.isNeutralVenue(new Game()));
    }

    @Test
    public void appContextSurvivesTheIntentParcel() {
        AppContext sent = new AppContext(ViewType.PLACE, "pl-grill", "com.ixmerex.fan.model.realm.Place");
        sent.setTitle("Eagle Grill");
        sent.setPlaceSubTypeEnum(PlaceSubTypeEnum.CONCESSIONS);
        sent.setParentId("team-fb");
        sent.setArenaId("arena-stadium");
        sent.setTransitionBackground(true);
        sent.setCurrentCard(new Card(ViewType.PLACE, 0, "Eagle Grill", null, "pl-grill"));

        Intent intent = new Intent().putExtra(MainActivity.APP_CONTEXT, Parcels.wrap(sent));
        Parcel parcel = Parcel.obtain();
        intent.getExtras().writeToParcel(parcel, 0);
        // Reading starts where the write left off, so the position must go back to 0 before the
        // bundle can be read.
        parcel.setDataPosition(0);
        Bundle received = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        AppContext got = Parcels.unwrap(received.getParcelable(MainActivity.APP_CONTEXT));

        assertEquals(ViewType.PLACE, got.getViewType());
        assertEquals("com.ixmerex.fan.model.realm.Place", got.getClassForId());
        assertEquals("Eagle Grill", got.getTitle());
        assertEquals(PlaceSubTypeEnum.CONCESSIONS, got.getPlaceSubTypeEnum());
        assertEquals("team-fb", got.getParentId());
        assertEquals("arena-stadium", got.getArenaId());
        assertTrue(got.isTransitionBackground());
        // The current card does not make the trip and comes back null, while the other fields
        // checked here survive.
        assertNull(got.getCurrentCard());
    }
}
