package com.ixmerex.fan.model.realm;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.service.UiUtil;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.joda.time.DateTime;

public class Game extends RealmObject implements Event, Sport {

    /** How long a game without an end epoch counts as running: 5 hours, in seconds. */
    static final long DEFAULT_DURATION = 18000L;

    public enum GameStage {
        /** Starts later today. */
        TODAY,
        /** Ended on an earlier day, with a result. */
        PAST,
        /** Ended on an earlier day, with no result. */
        STALE,
        /** Running now. */
        LIVE,
        /** Starts on a later day. */
        UPCOMING,
        /** Ended today, with a result. */
        COMPLETE,
        /** Ended today, with no result. */
        COMPLETE_NO_STATS
    }

    private String id;
    private String name;
    private String sport;
    private String teamId;
    private String homeTeamId;
    private String awayTeamId;
    private long epoch;
    private long endEpoch;
    private String eventTimeNotice;
    private boolean tbd;
    private boolean atHome;
    private Boolean neutralVenue;
    private String opponentName;
    private Attachment opponentLogoImage;
    private String locationName;
    private String tournamentName;
    private Integer homeScore;
    private Integer awayScore;
    private String period;
    private String clock;
    private String winLossTie;
    private String customOutcome;
    private String customScore;
    private GameState gameState;
    private TeamStatistics gameStatistics;
    private RealmList<Audio> audio;
    private RealmList<Video> video;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSport() {
        return sport;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public long getEpoch() {
        return epoch;
    }

    public long getEndEpoch() {
        return endEpoch;
    }

    public String getEventTimeNotice() {
        return eventTimeNotice;
    }

    public boolean isTbd() {
        return tbd;
    }

    public boolean isAtHome() {
        return atHome;
    }

    public Boolean getNeutralVenue() {
        return neutralVenue;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public Attachment getOpponentLogoImage() {
        return opponentLogoImage;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public Integer getHomeScore() {
        return homeScore;
    }

    public Integer getAwayScore() {
        return awayScore;
    }

    public String getPeriod() {
        return period;
    }

    public String getClock() {
        return clock;
    }

    public String getWinLossTie() {
        return winLossTie;
    }

    public String getCustomOutcome() {
        return customOutcome;
    }

    public String getCustomScore() {
        return customScore;
    }

    public GameState getGameState() {
        return gameState;
    }

    public TeamStatistics getGameStatistics() {
        return gameStatistics;
    }

    public RealmList<Audio> getAudio() {
        return audio;
    }

    public RealmList<Video> getVideo() {
        return video;
    }

    @Override
    public GameStage gameStage(DateTime now) {
        boolean finished = !Strings.isNullOrEmpty(winLossTie) || !Strings.isNullOrEmpty(customOutcome);
        boolean hasResult = finished || homeScore != null || awayScore != null || gameState != null
                || !Strings.isNullOrEmpty(customScore);
        return stage(epoch, endEpoch, finished, hasResult, now);
    }

    /**
     * Before the start: TODAY or UPCOMING by the calendar day of now. Between the start and the end
     * (the end epoch, or the start plus 5 hours) and not finished: LIVE. Afterwards: COMPLETE or
     * COMPLETE_NO_STATS when the start was today, PAST or STALE when it was on an earlier day.
     */
    static GameStage stage(long epoch, long endEpoch, boolean finished, boolean hasResult, DateTime now) {
        long nowSeconds = now.getMillis() / 1000L;
        long startOfToday = now.withTimeAtStartOfDay().getMillis() / 1000L;
        long startOfTomorrow = now.plusDays(1).withTimeAtStartOfDay().getMillis() / 1000L;
        long end = endEpoch != 0 ? endEpoch : epoch + DEFAULT_DURATION;

        if (nowSeconds < epoch) {
            return epoch < startOfTomorrow ? GameStage.TODAY : GameStage.UPCOMING;
        }
        if (nowSeconds < end && !finished) {
            return GameStage.LIVE;
        }
        if (epoch >= startOfToday) {
            return hasResult ? GameStage.COMPLETE : GameStage.COMPLETE_NO_STATS;
        }
        return hasResult ? GameStage.PAST : GameStage.STALE;
    }

    /**
     * Checks one status at the current time. TODAY holds for any game starting today, so it can be
     * true together with LIVE or COMPLETE; FUTURE means a later day.
     */
    public boolean isGameStatus(UiUtil.RelativeDate status) {
        DateTime now = DateTime.now();
        GameStage stage = gameStage(now);
        switch (status) {
            case TODAY:
                return epoch >= now.withTimeAtStartOfDay().getMillis() / 1000L
                        && epoch < now.plusDays(1).withTimeAtStartOfDay().getMillis() / 1000L;
            case FUTURE:
                return stage == GameStage.UPCOMING;
            case LIVE:
                return stage == GameStage.LIVE;
            case COMPLETE:
                return stage == GameStage.COMPLETE || stage == GameStage.COMPLETE_NO_STATS;
            case PAST_GAME:
                return stage == GameStage.PAST;
            case STALE:
                return stage == GameStage.STALE;
            default:
                return false;
        }
    }
}
