/*
 * Renders one game card in an event list. bind casts the event to a Game and clears what a
 * previous game left on this reused holder through reset. It then fills the team name, logo and
 * venue, and setupGameInfo picks which date, time, notice and score views to show from the game's
 * status. The score strings are kept in fields: setupGameInfo assigns them, and displayScore and
 * hasNoScoreAndResult read them later, so they must be set for the current game before
 * displayScore runs. Tapping the card reads the EventTag stored on the item view and opens the
 * event detail screen.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.service.ImageLoader;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameStats;
import com.ixmerex.fan.model.realm.PeriodStat;
import com.google.common.base.Strings;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

import static com.ixmerex.fan.app.App.dataService;
import static com.ixmerex.fan.app.model.ViewType.GAME;
import static com.ixmerex.fan.model.ModelUtil.formatPenaltyScore;
import static com.ixmerex.fan.model.ModelUtil.getCurrentPeriodStats;
import static com.ixmerex.fan.model.ModelUtil.valueOf;
import static com.ixmerex.fan.model.realm.Game.GameStage.COMPLETE;
import static com.ixmerex.fan.model.realm.Game.GameStage.COMPLETE_NO_STATS;
import static com.ixmerex.fan.model.realm.Game.GameStage.LIVE;
import static com.ixmerex.fan.model.realm.Game.GameStage.PAST;
import static com.ixmerex.fan.model.realm.Game.GameStage.STALE;
import static com.ixmerex.fan.model.realm.Game.GameStage.TODAY;
import static com.ixmerex.fan.service.RemoteLogger.logEventTappedEvent;
import static com.google.common.base.Strings.isNullOrEmpty;

public class GameEventViewHolder extends EventViewHolder {

    /**
     * Main score strings for the bound game, assigned in setupGameInfo for any game that is not in
     * the future. displayScore writes them into the left (away) and right (home) score views.
     */
    private String homeTeamScore;
    private String awayTeamScore;
    /**
     * Match totals for the set-score views. They are assigned only on the live volleyball path
     * that has period stats, and displayScore writes them into views whose container is hidden
     * unless showSetScoreLayout is VISIBLE.
     */
    private String homeTeamSetScore;
    private String awayTeamSetScore;
    /**
     * Holds a View visibility constant, VISIBLE or GONE, which displayScore applies to the
     * volleyball sets container.
     */
    private int showSetScoreLayout;
    /**
     * Context used to look up the notice labels in setupGameInfo.
     */
    private Activity activity;

    /**
     * The next-event and more-events views are optional bindings because the inflated layout may
     * lack them, so bind checks each for null before using it.
     */
    @Nullable
    @BindView(R.id.game_next_event)
    RobotoTextView nextEvent;
    @Nullable
    @BindView(R.id.game_more_events)
    RobotoTextView moreEvents;
    @BindView(R.id.game_event_date)
    RobotoTextView eventDate;
    @BindView(R.id.game_event_today)
    RobotoTextView eventToday;
    @BindView(R.id.game_event_time)
    RobotoTextView eventTime;
    @BindView(R.id.game_event_result)
    RobotoTextView eventResult;
    @BindView(R.id.left_score)
    RobotoTextView leftScore;
    @BindView(R.id.dash)
    RobotoTextView dash;
    @BindView(R.id.right_score)
    RobotoTextView rightScore;
    @BindView(R.id.game_right_name)
    RobotoTextView rightName;
    @BindView(R.id.game_tournament_name)
    RobotoTextView tournamentName;
    @BindView(R.id.game_right_team_logo)
    ImageView rightLogo;
    @BindView(R.id.game_venue_location)
    RobotoTextView venueLocation;
    @BindView(R.id.game_sport_logo)
    ImageView sportLogo;
    @BindView(R.id.game_score_layout)
    View scoreLayout;
    @BindView(R.id.game_volleyball_sets_container)
    RelativeLayout volleyballSetScoreLayout;
    @BindView(R.id.game_right_set_score)
    RobotoTextView rightSetScore;
    @BindView(R.id.game_left_set_score)
    RobotoTextView leftSetScore;
    @BindView(R.id.game_social_button)
    ImageButton socialButton;
    @BindView(R.id.game_audio_button)
    ImageButton audioButton;
    @BindView(R.id.game_video_button)
    ImageButton videoButton;
    @BindView(R.id.game_button_container)
    LinearLayout buttonContainer;
    @BindView(R.id.game_event_score)
    RobotoTextView eventScore;

    /**
     * Inflates the default card_decorated_event layout.
     */
    public GameEventViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        this(activity, parent, inflater, adapter, R.layout.card_decorated_event);
    }

    /**
     * Inflates without attaching to the parent, since the RecyclerView attaches rows itself.
     * Binding runs after super so that itemView already exists.
     */
    public GameEventViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter, int layoutId) {
        super(inflater.inflate(layoutId, parent, false), adapter);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bind(Event event, final Binding binding) {
        final Game game = (Game) event;
        // A null event returns before any view is touched, so the holder keeps whatever it showed
        // before.
        if (game == null) {
            return;
        }

        // reset runs before the new click listener is set because reset clears the item listener.
        // If the order were swapped, the card would not respond to taps.
        reset();
        itemView.setOnClickListener(getOnClickListener());

        NeutralGameHolder.setupSportLogo(game, sportLogo);

        setupNamesLogosAndLocation(game);

        if (nextEvent != null) {
            nextEvent.setVisibility(binding.nextEvent ? View.VISIBLE : View.GONE);
        }

        if (moreEvents != null) {
            // With an eventCount of 3, the text is built from the count 3 and a day label for the
            // game's epoch relative to now. With a count of 0 or 1, the view is hidden.
            if (binding.eventCount > 1) {
                long gameDateTime = ModelUtil.epochToMillis(event.getEpoch());
                String gameDate = adapter.getDateFormatter().getUpcomingDayString(System.currentTimeMillis(), gameDateTime);

                String moreEventsText = itemView.getContext().getString(R.string.social_global_events_count, binding.eventCount, gameDate);
                moreEvents.setText(moreEventsText);
            } else {
                moreEvents.setVisibility(View.GONE);
            }
        }

        // handleGotoDetailClick casts this tag back to EventTag on a tap, so it must be set while
        // binding.
        itemView.setTag(new EventTag(game));
        buttonContainer.setVisibility(View.GONE);
        if (moreEvents != null) {
            moreEvents.setVisibility(View.GONE);
        }
        // Runs last, after reset, so the views it makes visible stay visible.
        setupGameInfo(activity, game);
    }

    /**
     * Hides every date, time, result and score view and drops the click listeners, so a recycled
     * holder shows nothing from its previous game. setupGameInfo then turns on only what the
     * current game needs.
     */
    @Override
    public void reset() {
        eventDate.setVisibility(View.GONE);
        eventToday.setVisibility(View.GONE);
        eventTime.setVisibility(View.GONE);
        eventResult.setVisibility(View.GONE);
        leftScore.setVisibility(View.GONE);
        dash.setVisibility(View.GONE);
        rightScore.setVisibility(View.GONE);
        scoreLayout.setVisibility(View.GONE);
        volleyballSetScoreLayout.setVisibility(View.GONE);
        itemView.setOnClickListener(null);
        eventScore.setVisibility(View.GONE);
        socialButton.setOnClickListener(null);
        audioButton.setOnClickListener(null);
        audioButton.setVisibility(View.GONE);
    }

    @Override
    public View.OnClickListener newOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the tap when the adapter reports it came too soon after an earlier click.
                // Otherwise the detail screen opens with no active sub-tab.
                if (adapter.clickTooSoon()) {
                    return;
                }

                handleGotoDetailClick(view, null);
            }
        };
    }

    /**
     * There are two main paths. A future game shows its date plus either a notice label or its
     * start time. Any other game first sets the score fields to the full game score, then decides
     * by notice and status what to show.
     */
    public void setupGameInfo(Context context, Game game) {
        SportEnum sport = SportEnum.getSport(game.getSport());

        DisplayableDate displayableDate = UiUtil.getDate(game.getEpoch());
        String eventNotice = game.getEventTimeNotice();

        if (game.isGameStatus(UiUtil.RelativeDate.FUTURE)) {
            if (eventNotice != null) {
                setVisibility(eventDate, displayableDate.getDate());
                // Notices are compared ignoring case, and any unrecognised text maps to the
                // unknown label. This future branch has no suspended case, so "suspended" shows
                // the unknown label here.
                if (eventNotice.equalsIgnoreCase("tbd")) {
                    setVisibility(eventTime, activity.getString(R.string.event_notice_tbd));
                } else if (eventNotice.equalsIgnoreCase("canceled")) {
                    setVisibility(eventTime, activity.getString(R.string.event_notice_canceled));
                } else if (eventNotice.equalsIgnoreCase("postponed")) {
                    setVisibility(eventTime, activity.getString(R.string.event_notice_postponed));
                } else if (eventNotice.equalsIgnoreCase("delayed")) {
                    setVisibility(eventTime, activity.getString(R.string.event_notice_delayed));
                } else {
                    setVisibility(eventTime, activity.getString(R.string.event_notice_unknown));
                }
            } else {
                setVisibility(eventDate, displayableDate.getDate());
                // Without a notice, the time text comes from DisplayableDate and depends on
                // whether the game is marked TBD.
                setVisibility(eventTime, displayableDate.getTime(game.isTbd()));
            }
        } else {
            // These defaults are what displayScore shows, unless the live volleyball branch
            // replaces them with the current set's scores.
            homeTeamScore = valueOf(game.getHomeScore(), false);
            awayTeamScore = valueOf(game.getAwayScore(), false);

            // The stage is computed from the current time and is used here only to choose between
            // the today label and the date.
            Game.GameStage gameStage = game.gameStage(new DateTime(Calendar.getInstance().getTimeInMillis()));

            if (eventNotice != null) {

                if (gameStage == TODAY) {
                    setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
                } else {
                    setVisibility(eventDate, displayableDate.getDate());
                }

                if (eventNotice.equalsIgnoreCase("tbd")) {
                    setVisibility(eventTime, context.getString(R.string.event_notice_tbd));
                } else if (eventNotice.equalsIgnoreCase("canceled")) {
                    setVisibility(eventTime, context.getString(R.string.event_notice_canceled));
                } else if (eventNotice.equalsIgnoreCase("postponed")) {
                    setVisibility(eventTime, context.getString(R.string.event_notice_postponed));
                } else if (eventNotice.equalsIgnoreCase("delayed")) {
                    setVisibility(eventTime, activity.getString(R.string.event_notice_delayed));
                } else if (eventNotice.equalsIgnoreCase("suspended")) {
                    setVisibility(eventTime, activity.getString(R.string.event_notice_suspended));
                } else {
                    setVisibility(eventTime, activity.getString(R.string.event_notice_unknown));
                }
            }

            // A delayed game goes through the same status logic as a game with no notice. Any
            // other notice stops after its label is shown, so no score appears.
            if (eventNotice == null || eventNotice.equalsIgnoreCase("delayed")) {
                if (game.isGameStatus(UiUtil.RelativeDate.COMPLETE)) {
                    if (game.isGameStatus(UiUtil.RelativeDate.TODAY)) {
                        setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
                    } else {
                        setVisibility(eventDate, displayableDate.getDate());
                    }

                    showSetScoreLayout = View.GONE;
                    displayScore(game, sport, displayableDate);
                } else if (game.isGameStatus(UiUtil.RelativeDate.LIVE)) {

                    // A delayed live game hides the date shown above, leaving the live label in
                    // that slot.
                    if (eventNotice != null && eventNotice.equalsIgnoreCase("delayed")) {
                        eventDate.setVisibility(View.GONE);
                    }

                    // For a live volleyball game with period data, the main score shows the
                    // current set and the set views show the game totals. For example, a game home
                    // score of 2 and a current period home score of 18 gives 18 in the main score
                    // and 2 in the set view.
                    if (sport.isVolleyball() && gameHasPeriodStats(game)) {
                        showSetScoreLayout = View.VISIBLE;
                        homeTeamSetScore = valueOf(game.getHomeScore(), false);
                        awayTeamSetScore = valueOf(game.getAwayScore(), false);
                        List<PeriodStat> periods = game.getGameStatistics().getPeriods();

                        PeriodStat periodStat = ModelUtil.getCurrentPeriodStats(periods);

                        if (periodStat != null) {
                            homeTeamScore = valueOf(periodStat.getHomeScore(), false);
                            awayTeamScore = valueOf(periodStat.getAwayScore(), false);
                        } else {
                            homeTeamScore = valueOf(game.getHomeScore(), false);
                            awayTeamScore = valueOf(game.getAwayScore(), false);
                        }

                    } else {
                        homeTeamScore = valueOf(game.getHomeScore(), false);
                        awayTeamScore = valueOf(game.getAwayScore(), false);

                        showSetScoreLayout = View.GONE;
                    }
                    setVisibility(eventToday, adapter.getActivity().getString(R.string.event_live));
                    displayScore(game, sport, displayableDate);
                } else if (game.isGameStatus(UiUtil.RelativeDate.COMPLETE) || game.isGameStatus(UiUtil.RelativeDate.PAST_GAME)) {

                    if (game.isGameStatus(UiUtil.RelativeDate.TODAY)) {
                        setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
                    } else {
                        setVisibility(eventDate, displayableDate.getDate());
                    }

                    showSetScoreLayout = View.GONE;
                    displayScore(game, sport, displayableDate);
                } else if (game.isGameStatus(UiUtil.RelativeDate.PAST_GAME)) {
                    setVisibility(eventDate, displayableDate.getDate());
                    showSetScoreLayout = View.GONE;
                    displayScore(game, sport, displayableDate);
                } else {
                    if (game.isGameStatus(UiUtil.RelativeDate.TODAY)) {
                        setVisibility(eventToday, adapter.getActivity().getString(R.string.today));

                        showSetScoreLayout = View.GONE;
                    } else {
                        setVisibility(eventDate, displayableDate.getDate());

                        showSetScoreLayout = View.GONE;
                    }
                    if (eventNotice == null) {
                        setVisibility(eventTime, displayableDate.getTime(false));
                    }
                }
            }
        }
    }

    /**
     * Puts the away score on the left and the home score on the right for every sport. It shows
     * the score layout only when both strings are non-empty, then fills the result line from the
     * win/loss/tie or else from the custom outcome and score.
     */
    private void displayScore(Game game, SportEnum sport, DisplayableDate displayableDate) {
        if (sport.isSoccer()) {
            if (gameHasPeriodStats(game)) {
                if (game.getGameStatistics().getPeriods().size() == 5) { // fifth period holds the penalty scores
                    List<PeriodStat> periods = game.getGameStatistics().getPeriods();

                    // Index 4 is the fifth period. formatPenaltyScore combines each side's game
                    // score with that period's score, which is the penalty value.
                    PeriodStat periodStat = periods.get(4);
                    Spanned homeScore = formatPenaltyScore(valueOf(game.getHomeScore(), false), periodStat.getHomeScore().toString());
                    Spanned awayScore = formatPenaltyScore(valueOf(game.getAwayScore(), false), periodStat.getAwayScore().toString());

                    setVisibility(leftScore, awayScore);
                    setVisibility(rightScore, homeScore);
                } else {
                    setVisibility(leftScore, awayTeamScore);
                    setVisibility(rightScore, homeTeamScore);
                }
            } else {
                setVisibility(leftScore, awayTeamScore);
                setVisibility(rightScore, homeTeamScore);
            }
        } else if (sport.isVolleyball()) {
            // A live volleyball game re-fetches its stats from the data service by game id instead
            // of using the statistics on the game. Stages not listed here leave both score views
            // unset.
            DateTime now = DateTime.now();
            Game.GameStage gameStage = game.gameStage(now);

            if (gameStage == LIVE) {
                GameStats gameStats = dataService().fetchGameStatsByGameId(game.getId());
                List<PeriodStat> periods = (gameStats != null && gameStats.getTeamStatistics() != null)
                        ? gameStats.getTeamStatistics().getPeriods() : null;
                PeriodStat periodStat = (periods != null && !periods.isEmpty())
                    ? getCurrentPeriodStats(periods) : null;

                if (periodStat != null) {
                    setVisibility(leftScore, valueOf(periodStat.getAwayScore(), false));
                    setVisibility(rightScore, valueOf(periodStat.getHomeScore(), false));
                } else {
                    setVisibility(leftScore, awayTeamScore);
                    setVisibility(rightScore, homeTeamScore);
                }
            } else if (gameStage == COMPLETE || gameStage == COMPLETE_NO_STATS || gameStage == PAST || gameStage == STALE) {
                setVisibility(leftScore, awayTeamScore);
                setVisibility(rightScore, homeTeamScore);
            }
        } else {
            setVisibility(leftScore, awayTeamScore);
            setVisibility(rightScore, homeTeamScore);
        }

        volleyballSetScoreLayout.setVisibility(showSetScoreLayout);
        setVisibility(leftSetScore, awayTeamSetScore);
        setVisibility(rightSetScore, homeTeamSetScore);

        // For example, home "3" with away "" hides the whole score layout.
        if (!Strings.isNullOrEmpty(homeTeamScore) && !Strings.isNullOrEmpty(awayTeamScore)) {
            setVisibility(scoreLayout, true);
        } else {
            setVisibility(scoreLayout, false);
        }

        setVisibility(dash, true, View.GONE);

        // When there is no score, no win/loss/tie and no custom result, the start time is shown
        // instead.
        if (hasNoScoreAndResult(game)) {
            setVisibility(eventTime, displayableDate.getTime(game.isTbd()));
        }

        // A win/loss/tie takes precedence. Otherwise, if either a custom outcome or a custom score
        // is present, both are written, and the one that is absent is passed as null or empty.
        if (!Strings.isNullOrEmpty(game.getWinLossTie())) {
            setVisibility(eventResult, game.getWinLossTie());
        } else {
            if (!Strings.isNullOrEmpty(game.getCustomOutcome()) || !Strings.isNullOrEmpty(game.getCustomScore())) {
                setVisibility(eventResult, game.getCustomOutcome());
                setVisibility(eventScore, game.getCustomScore());
            } else {
                setVisibility(eventResult, "");
            }
        }
    }

    /**
     * An explicit location name wins. A home game without one looks up an arena, by the game's
     * team id when App.isMultiVenue and otherwise the first arena. Away games, and home games with
     * no arena found, show empty text.
     */
    public void setupNamesLogosAndLocation(Game game) {
        setVisibility(tournamentName, game.getTournamentName());

        Attachment attachment = game.getOpponentLogoImage();

        // The opponent logo view is shown only when an attachment exists, so a recycled holder
        // never keeps a hidden old logo visible.
        if (attachment != null) {
            rightLogo.setVisibility(View.VISIBLE);
            ImageLoader.load(attachment, rightLogo, ImageLoadingStrategy.CENTER_INSIDE);
        } else {
            rightLogo.setVisibility(View.GONE);
        }

        setTeamNames(game);

        String gameLocationName = game.getLocationName();
        if (gameLocationName != null && !gameLocationName.isEmpty()) {
            venueLocation.setText(ModelUtil.valueOf(game.getLocationName()));
        } else {
            if (game.isAtHome()) {
                Arena arena = null;
                if (App.isMultiVenue()) {
                    arena = dataService().fetchArenaByTeamId(game.getTeamId());
                } else {
                    arena = dataService().fetchFirstArena();
                }
                if (arena != null) {
                    venueLocation.setText(ModelUtil.valueOf(arena.getName()));
                } else {
                    venueLocation.setText("");
                }
            } else {
                venueLocation.setText("");
            }
        }
    }

    /**
     * Needs the view's tag to be the EventTag set in bind. It builds the detail context from that
     * tag and hides the home search bar and keyboard before launching the detail screen, then logs
     * the tap with the adapter's screen.
     */
    private void handleGotoDetailClick(View view, final String activeSubTab) {
        EventTag eventTag = (EventTag) view.getTag();
        AppContext appContext = new AppContext(GAME, eventTag.getId(), Game.class.getName());
        appContext.setParentId(eventTag.getTeamId());
        appContext.setSport(eventTag.getSport());
        appContext.setActiveSubTab(activeSubTab);

        if (adapter.getActivity() instanceof HomeActivity) {
            ((HomeActivity) adapter.getActivity()).hideSearchBarAndKeyboard();
        }

        EventDetailActivity.launch(adapter.getActivity(), appContext);
        logEventTappedEvent((EventTag) view.getTag(), adapter.getScreen(), true);
    }

    private void setTeamNames(Game game) {
        // A home game gives adapter.VS, two spaces, then the opponent name. An away game uses
        // adapter.AT instead.
        String names = ((game.isAtHome()) ? adapter.VS : adapter.AT) + "  " + valueOf(game.getOpponentName());
        rightName.setText(names);
    }

    /**
     * True when both the statistics and their period list are non-null. An empty period list still
     * counts as having period stats.
     */
    private boolean gameHasPeriodStats(Game game) {
        return game.getGameStatistics() != null && game.getGameStatistics().getPeriods() != null;
    }

    /**
     * Reads the score fields, so it is meaningful only after setupGameInfo has assigned them for
     * this game.
     */
    private boolean hasNoScoreAndResult(Game game) {
        return  (isNullOrEmpty(homeTeamScore) &&
                isNullOrEmpty(awayTeamScore) &&
                isNullOrEmpty(game.getWinLossTie()) &&
                isNullOrEmpty(game.getCustomScore()) &&
                isNullOrEmpty(game.getCustomOutcome()));
    }

}
