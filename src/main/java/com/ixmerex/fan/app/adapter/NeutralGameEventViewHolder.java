/*
 * Renders one game row in an event list. `bind` casts the event to a `Game`, clears the reused row
 * with `reset`, and looks up both teams and the sport. It then sets logos, names, labels and
 * action buttons, and finally calls `updateFromState`, which picks the date, time, score, clock
 * and possession views to show from the game's time notice and relative status. Live football
 * games also get period and clock text, a down-and-distance line, a possession highlight and
 * timeout indicators, with the away team on the left and the home team on the right. The private
 * helpers read the `game`, `sport` and team fields that `bind` fills, so they are only meaningful
 * after `bind` has run.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.HomeScreenRoundiesUtils;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameState;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import java.util.List;

public class NeutralGameEventViewHolder extends NeutralGameHolder {

    private static final long EVENT_GENERAL_TIME_DURATION = 18000L;
    /**
     * Yard-line value treated as midfield: when the ball is on it, `getYardLinePossessionMarker`
     * returns an empty marker.
     */
    private static final String MID_YARD_LINE = "50";
    /**
     * Text put back into the `vs` view by `reset`, because completed and past games overwrite it
     * with `FINAL`.
     */
    private static final String VS = "vs";
    /**
     * Shown in the `vs` slot for completed or past games that carry a game state.
     */
    private static final String FINAL = "FINAL";

    @BindView(R.id.event_today)
    RobotoTextView eventToday;

    @BindView(R.id.event_time)
    RobotoTextView eventTime;

    @BindView(R.id.event_date)
    RobotoTextView eventDate;

    @BindView(R.id.period)
    RobotoTextView period;

    @BindView(R.id.clock)
    RobotoTextView clock;

    @BindView(R.id.more_events)
    RobotoTextView moreEvents;

    @BindView(R.id.location)
    RobotoTextView eventResult;

    @BindView(R.id.next_event)
    RobotoTextView nextEvent;

    @BindView(R.id.league_name)
    RobotoTextView tournamentName;

    @BindView(R.id.vs)
    RobotoTextView vs;

    @BindView(R.id.left_team_score)
    RobotoTextView leftTeamScoreView;

    @BindView(R.id.left_team_logo_possession)
    ImageView leftTeamPossession;

    @BindView(R.id.left_team_logo)
    ImageView leftTeamLogo;

    @BindView(R.id.left_team_name)
    RobotoTextView leftTeamName;

    @BindView(R.id.right_team_score)
    RobotoTextView rightTeamScoreView;

    @BindView(R.id.right_team_logo_possession)
    ImageView rightTeamPossession;

    @BindView(R.id.right_team_logo)
    ImageView rightTeamLogo;

    @BindView(R.id.right_team_name)
    RobotoTextView rightTeamName;

    @BindView(R.id.social_button)
    ImageButton socialButton;

    @BindView(R.id.audio_stream)
    ImageButton audioButton;

    @BindView(R.id.video_stream)
    ImageButton videoButton;

    @BindView(R.id.button_container)
    LinearLayout buttonContainer;

    @BindView(R.id.logo_sport)
    ImageView logoSport;

    /**
     * Three timeout indicators per side. `setTimeouts` lights them in list order, so list order
     * decides which ones dim first.
     */
    @BindViews({R.id.left_team_timeout_1, R.id.left_team_timeout_2, R.id.left_team_timeout_3})
    protected List<ImageView> leftTeamTimeouts;

    @BindView(R.id.left_team_timeout_wrapper)
    LinearLayout leftTeamTimeoutWrapper;

    @BindViews({R.id.right_team_timeout_1, R.id.right_team_timeout_2, R.id.right_team_timeout_3})
    protected List<ImageView> rightTeamTimeouts;

    @BindView(R.id.right_team_timeout_wrapper)
    LinearLayout rightTeamTimeoutWrapper;

    /**
     * Per-row state overwritten on each `bind` with a non-null game. A recycled holder keeps the
     * previous game's values until then.
     */
    protected Team awayTeam;
    protected Game game;
    protected Team homeTeam;
    protected boolean teamIsAtHome;
    protected SportEnum sport;
    protected Activity activity;

    public NeutralGameEventViewHolder(final Activity activity, final ViewGroup parent,
                                      final LayoutInflater inflater, final EventAdapter adapter) {
        // Uses `R.layout.game_table` as the default row layout; the other constructor accepts any
        // layout that has all the required ids.
        this(activity, parent, inflater, adapter, R.layout.game_table);
    }

    public NeutralGameEventViewHolder(final Activity activity, final ViewGroup parent,
                                      final LayoutInflater inflater, final EventAdapter adapter, final int viewId) {
        // Inflates against `parent` for layout params but does not attach, leaving attachment to
        // the list that owns `parent`.
        super(inflater.inflate(viewId, parent, false), adapter);
        this.activity = activity;
        // Fills the annotated fields through the matching view binding. It must come after `super`
        // so that `itemView` exists.
        ButterKnife.bind(this, this.itemView);
    }

    /**
     * Does nothing unless the sport is football and a game state exists. The period line joins the
     * sport's period name with the clock. The down line uses the condensed format only when
     * `yardsToGo` parses to a number above zero. For example, down 3 with yards "7" prints the
     * ordinal of 3, the raw string "7", the marker and the yard line. Empty, zero, negative or
     * unparsable yards (a `NumberFormatException` is caught and leaves 0) fall back to the
     * extended format with just the yard line and marker.
     */
    private void displayClockAndPeriodStats(final Game game) {
        final GameState gameState = game.getGameState();

        if (gameState != null && sport.isFootball()) {
            final String periodText = String.format(activity.getString(R.string.period_clock), sport.getPeriodDesc(activity, gameState.getPeriod()),
                    gameState.getClock());

            String downText;
            int yardsToGo = 0;

            try {
                if (!Strings.isNullOrEmpty(gameState.getYardsToGo())) {
                    yardsToGo = Integer.parseInt(gameState.getYardsToGo());
                }
            } catch (final NumberFormatException e) {
                e.printStackTrace();
            }

            if (yardsToGo > 0) {
                downText = String.format(activity.getString(R.string.condensed_status),
                        UiUtil.getNumericSuffix(activity, gameState.getDown()),
                        gameState.getYardsToGo(), getYardLinePossessionMarker(game, activity), gameState.getOnYardLine());
            } else {
                downText = String.format(activity.getString(R.string.extended_status),
                        gameState.getOnYardLine(), getYardLinePossessionMarker(game, activity));
            }


            // Timeouts are drawn only when the football sub-state carries a `timeoutsRemaining`
            // object. The wrappers then replace the team names, and a null count for either side
            // is treated as 0, which dims all three indicators.
            if (gameState.getFootball() != null && gameState.getFootball().getTimeoutsRemaining() != null) {
                // Football game
                EventViewHolder.setVisibility(leftTeamTimeoutWrapper, true);
                EventViewHolder.setVisibility(rightTeamTimeoutWrapper, true);
                EventViewHolder.setVisibility(leftTeamName, false);
                EventViewHolder.setVisibility(rightTeamName, false);

                setTimeouts(leftTeamTimeouts, gameState.getFootball().getTimeoutsRemaining().getAwayTeamTimeoutsRemaining() != null
                        ? gameState.getFootball().getTimeoutsRemaining().getAwayTeamTimeoutsRemaining() : 0);
                setTimeouts(rightTeamTimeouts, gameState.getFootball().getTimeoutsRemaining().getHomeTeamTimeoutsRemaining() != null
                        ? gameState.getFootball().getTimeoutsRemaining().getHomeTeamTimeoutsRemaining() : 0);
            }

            // The period and down texts are written even when the timeout block above was skipped.
            EventViewHolder.setVisibility(period, periodText);
            EventViewHolder.setVisibility(clock, downText);
        }
    }

    /**
     * Chooses a sign-like prefix for the yard line. "V" territory gives `minus_opp_yard`, "H"
     * gives `plus_opp_yard`, both matched case-insensitively. Any other value, a null state or a
     * null game gives an empty string. The literal is the receiver of `equalsIgnoreCase`, so a
     * null territory simply falls through.
     */
    private String getYardLinePossessionMarker(final Game game, final Activity activity) {
        if (game != null && game.getGameState() != null) {
            // At midfield there is no side to mark, so the marker is empty, as it is for a missing
            // territory value.
            if (ModelUtil.valueOf(game.getGameState().getOnYardLine()).equalsIgnoreCase(MID_YARD_LINE)) {
                return "";
            } else if ("V".equalsIgnoreCase(game.getGameState().getHomeVisitorTerritory())) {
                return activity.getString(R.string.minus_opp_yard);
            } else if ("H".equalsIgnoreCase(game.getGameState().getHomeVisitorTerritory())) {
                return activity.getString(R.string.plus_opp_yard);
            }
        }

        return "";
    }

    /**
     * Reads the `game` field, not a parameter. `togglePossession` is called with that same field
     * from `updateFromState`, so the two checks agree.
     */
    private boolean hasPossessionStats() {
        return (game != null
                && game.getGameState() != null
                && game.getGameState().getStatTypePossession() != null);
    }

    /**
     * Walks the views in order, giving full opacity while the local count is above zero and 0.3
     * after it is used up. For example, 2 timeouts over three views gives 1.0, 1.0 and 0.3. A
     * count of 3 or more lights all of them, and 0 or below dims all of them. It is a no-op for
     * non-football sports.
     */
    private void setTimeouts(final List<ImageView> timeoutViews, int timeouts) {
        if (timeoutViews != null && sport.isFootball()) {
            for (final ImageView imageView : timeoutViews) {
                imageView.setAlpha(timeouts > 0 ? 1.0f : 0.3f);
                timeouts--;
            }
        }
    }

    /**
     * Looks up the home team, or the away team when the home id is null or empty, and loads that
     * team's sport icon into `logoSport`. If no team is found, it shows the default team logo
     * directly. `reset` hides this view, and this method makes it visible again.
     */
    private void setupSportLogo() {
        logoSport.setVisibility(View.VISIBLE);

        Team team;
        if (!Strings.isNullOrEmpty(game.getHomeTeamId())) {
            team = App.dataService().fetchTeam(game.getHomeTeamId());
        } else {
            team = App.dataService().fetchTeam(game.getAwayTeamId());
        }
        if (team != null) {
            ImageUriLoaderFactory.configure()
                    .source(team.getSportIconImage())
                    .placeholder(R.drawable.ic_default_team_logo)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(logoSport);
        } else {
            // Fall back onto the default logo
            logoSport.setImageResource(R.drawable.ic_default_team_logo);
        }
    }

    /**
     * Football only. It shows both possession markers, then highlights the left one when
     * possession is exactly "V" (case-sensitive here). Any other non-empty value highlights the
     * right one. When there are no possession stats or no possession value, both markers are
     * dimmed to 0.3.
     */
    private void togglePossession(final Game game) {
        if (sport.isFootball()) {
            EventViewHolder.setVisibility(leftTeamPossession, true);
            EventViewHolder.setVisibility(rightTeamPossession, true);

            if (hasPossessionStats() && game.getGameState() != null && !Strings.isNullOrEmpty(game.getGameState().getHomeVisitorPossession())) {
                if (game.getGameState().getHomeVisitorPossession().equals("V")) {
                    leftTeamPossession.setAlpha(1.0f);
                    rightTeamPossession.setAlpha(0.3f);
                } else {
                    leftTeamPossession.setAlpha(0.3f);
                    rightTeamPossession.setAlpha(1.0f);
                }
            } else {
                leftTeamPossession.setAlpha(0.3f);
                rightTeamPossession.setAlpha(0.3f);
            }
        }
    }

    /**
     * A non-`Game` event fails at the cast. A null event leaves the row untouched, without even a
     * `reset`. The order matters: `reset` clears the previous row first, and `sport` and the team
     * fields must be set before the helpers and `updateFromState` read them.
     */
    @Override
    protected void bind(final Event event, final EventViewHolder.Binding binding) {
        this.game = (Game) event;

        if (this.game != null) {
            reset();

            itemView.setOnClickListener(getOnClickListener());
            // The click listener reads this `EventTag` back from the clicked view, so the tag must
            // be set whenever the listener is.
            itemView.setTag(new EventTag(this.game));

            homeTeam = getTeam(this.game.getHomeTeamId());
            awayTeam = getTeam(this.game.getAwayTeamId());

            teamIsAtHome = determineHomeTeam(this.game);

            sport = SportEnum.getSport(this.game.getSport());

            final DisplayableDate date = UiUtil.getDate(this.game.getEpoch());


            setupSportLogo();
            setTeamLogos(sport, rightTeamLogo, leftTeamLogo, game, activity);
            setOtherEventsLabels(binding, event, moreEvents, nextEvent, tournamentName);
            setTeamNames(homeTeam, awayTeam, rightTeamName, leftTeamName, game);
            HomeScreenRoundiesUtils.setupRoundies(audioButton, videoButton, buttonContainer,
                    socialButton, null, moreEvents, null, activity, this.game,
                    this, adapter, null);

            EventViewHolder.setVisibility(tournamentName, this.game.getTournamentName());

            // Runs last because it depends on the `game` and `sport` fields assigned above.
            updateFromState(date);
        }

    }

    @Override
    protected View.OnClickListener newOnClickListener() {
        // Drops taps that the adapter reports as too soon after the previous one. It builds a
        // `GAME` `AppContext` from the row's tag, using the game id, the team id as parent and the
        // sport, hides the home search bar if present, opens the detail screen and logs the tap.
        // The cast assumes the view's tag is the `EventTag` that `bind` sets.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter.clickTooSoon()) {
                    return;
                }

                EventTag eventTag = (EventTag) v.getTag();
                AppContext appContext = new AppContext(ViewType.GAME, eventTag.getId(), Game.class.getName());
                appContext.setParentId(eventTag.getTeamId());
                appContext.setSport(eventTag.getSport());
                if (adapter.getActivity() instanceof HomeActivity) {
                   ((HomeActivity) adapter.getActivity()).hideSearchBarAndKeyboard();
                }
                EventDetailActivity.launch(adapter.getActivity(), appContext);
                RemoteLogger.logEventTappedEvent((EventTag) v.getTag(), adapter.getScreen(), true);
            }
        };
    }

    /**
     * Returns every view that `bind` or `updateFromState` may show to a hidden baseline, so a
     * recycled row shows nothing from its previous game. Team names use `INVISIBLE` rather than
     * `GONE`, so they keep their layout space while empty. Listeners are cleared until `bind` sets
     * them again.
     */
    @Override
    protected void reset() {
        eventDate.setVisibility(View.GONE);
        eventToday.setVisibility(View.GONE);
        eventTime.setVisibility(View.GONE);
        eventResult.setVisibility(View.GONE);
        vs.setVisibility(View.GONE);
        vs.setText(VS);
        period.setVisibility(View.GONE);
        clock.setVisibility(View.GONE);

        leftTeamScoreView.setVisibility(View.GONE);
        leftTeamPossession.setVisibility(View.GONE);
        leftTeamTimeoutWrapper.setVisibility(View.GONE);
        leftTeamName.setVisibility(View.INVISIBLE);
        leftTeamName.setText(null);
        leftTeamLogo.setImageDrawable(null);

        rightTeamScoreView.setVisibility(View.GONE);
        rightTeamPossession.setVisibility(View.GONE);
        rightTeamTimeoutWrapper.setVisibility(View.GONE);
        rightTeamName.setVisibility(View.INVISIBLE);
        rightTeamName.setText(null);
        rightTeamLogo.setImageDrawable(null);

        this.itemView.setOnClickListener(null);
        this.socialButton.setOnClickListener(null);
        this.audioButton.setOnClickListener(null);
        audioButton.setVisibility(View.GONE);
        this.leftTeamLogo.clearColorFilter();
        this.rightTeamLogo.clearColorFilter();
        logoSport.setVisibility(View.GONE);

    }

    /**
     * Works in two stages. When a time notice exists, it first shows "today" or the date, then
     * maps a known notice (matched case-insensitively) into `eventTime`; an unknown notice writes
     * the empty string into `eventDate` instead. The switch below then runs only for a null or
     * "delayed" notice, so canceled, postponed, suspended and TBD games never show scores. For
     * example, a delayed live game not dated today first shows its date and "delayed", then the
     * `LIVE` case hides the date and adds the live label, score and football stats.
     */
    @Override
    protected void updateFromState(final DisplayableDate date) {
        final UiUtil.RelativeDate currentGameStatus = getCurrentGameStatus(game);
        final String status = game.getEventTimeNotice();

        if (status != null) {
            if (currentGameStatus == UiUtil.RelativeDate.TODAY) {
                EventViewHolder.setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
            } else {
                EventViewHolder.setVisibility(eventDate, date.getDate());
            }
            if (status.equalsIgnoreCase("tbd")) {
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.tbd));
            } else if (status.equalsIgnoreCase("canceled")) {
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.canceled));
            } else if (status.equalsIgnoreCase("postponed")) {
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.postponed));
            } else if (status.equalsIgnoreCase("delayed")) {
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.delayed));
            } else if (status.equalsIgnoreCase("suspended")) {
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.suspended));
            } else {
                // Empty fallback
                EventViewHolder.setVisibility(eventDate, activity.getString(R.string.empty));
            }
        }

        if (status == null || status.equalsIgnoreCase("delayed")) {
            // `getCurrentGameStatus` must return a non-null value here, since switching on a null
            // enum throws `NullPointerException`.
            switch (currentGameStatus) {
                case FUTURE:
                    EventViewHolder.setVisibility(eventDate, date.getDate());
                    EventViewHolder.setVisibility(eventTime, date.getTime(false));
                    break;
                case LIVE:
                    // Don't show date for delayed games
                    if (status != null) {
                        if (status.equalsIgnoreCase("delayed")) {
                            eventDate.setVisibility(View.GONE);
                        }
                    }

                    EventViewHolder.setVisibility(eventToday, adapter.getActivity().getString(R.string.live_game));
                    togglePossession(game);
                    displayClockAndPeriodStats(game);
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    break;
                // With a game state, the `vs` slot reads `FINAL`. Without one, it shows the "vs"
                // text that `reset` put back.
                case COMPLETE:
                    EventViewHolder.setVisibility(eventToday, adapter.getActivity().getString(R.string.today));

                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    if (game.getGameState() != null) {
                        EventViewHolder.setVisibility(vs, FINAL);
                    } else {
                        EventViewHolder.setVisibility(vs, true);
                    }
                    break;
                // Same as `COMPLETE`, except the date replaces the "today" label.
                case PAST_GAME:
                    EventViewHolder.setVisibility(eventDate, date.getDate());

                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    if (game.getGameState() != null) {
                        EventViewHolder.setVisibility(vs, FINAL);
                    } else {
                        EventViewHolder.setVisibility(vs, true);
                    }
                    break;
                // Checks the game's own status again: only a game that also reports `TODAY` gets
                // the "today" label, otherwise the date is shown. The start time is added either
                // way.
                case TODAY:
                    if(game.isGameStatus(UiUtil.RelativeDate.TODAY)) {
                        EventViewHolder.setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
                    } else {
                        EventViewHolder.setVisibility(eventDate, date.getDate());
                    }
                    EventViewHolder.setVisibility(eventTime, date.getTime(false));
                    break;
            }
        }
    }
}
