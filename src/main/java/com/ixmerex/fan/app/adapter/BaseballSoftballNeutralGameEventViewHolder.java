/*
 * Binds a baseball or softball Game to a list card that shows two teams, a sport icon and,
 * depending on the game's stage, a date, a time, notice text, a score or a live block. The live
 * block holds the inning, bases, count, outs and batter and pitcher numbers. bind casts the event
 * and calls reset() to clear the recycled card. It then fills logos, names, labels and the roundie
 * buttons, and hands off to updateFromState, which picks what to show from the game's time notice
 * and its stage at the current time. The fields game, sport, homeTeam and awayTeam are set in bind
 * and read by the later steps, so those steps depend on bind running first. Tapping the card reads
 * the EventTag set in bind and opens the event detail screen.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.ixmerex.fan.app.widget.BaseballDiamondView;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.InningProgress;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.BaseballGameState;
import com.ixmerex.fan.model.realm.BatterOrPitcher;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameState;
import com.ixmerex.fan.model.realm.RealmInteger;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Other layouts can be passed through the second constructor; such a layout must contain every
 * required id bound below.
 */
public class BaseballSoftballNeutralGameEventViewHolder extends NeutralGameHolder {

    /**
     * reset() writes this back into vs, because finished games overwrite that view with FINAL.
     */
    private static final String VS = "vs";
    /**
     * Shown in the vs view for past, stale or complete games that carry a game state.
     */
    private static final String FINAL = "FINAL";

    /**
     * Nullable because the binding looks this id up as optional, so a layout without it leaves the
     * field null.
     */
    @Nullable
    @BindView(R.id.next_event)
    RobotoTextView nextEvent;

    @Nullable
    @BindView(R.id.more_events)
    RobotoTextView moreEvents;

    @BindView(R.id.event_date)
    RobotoTextView eventDate;

    @BindView(R.id.event_today)
    RobotoTextView eventToday;

    @BindView(R.id.event_time)
    RobotoTextView eventTime;

    @BindView(R.id.versus)
    RobotoTextView vs;
    @BindView(R.id.period)
    RobotoTextView period;

    @BindView(R.id.right_team_score)
    RobotoTextView rightTeamScoreView;
    @BindView(R.id.right_team_logo)
    ImageView rightTeamLogo;
    @BindView(R.id.right_team_name)
    RobotoTextView rightTeamName;

    @BindView(R.id.left_team_score)
    RobotoTextView leftTeamScoreView;
    @BindView(R.id.left_team_logo)
    ImageView leftTeamLogo;
    @BindView(R.id.left_team_name)
    RobotoTextView leftTeamName;

    @BindView(R.id.iv_fav_button)
    ImageButton socialButton;

    @BindView(R.id.iv_audio_button)
    ImageButton audioButton;

    @BindView(R.id.iv_video_button)
    ImageButton videoButton;

    @BindView(R.id.roundies_container)
    LinearLayout buttonContainer;

    @BindView(R.id.logo_baseball)
    ImageView logobaseball;

    @BindView(R.id.base_diamond)
    BaseballDiamondView baseDiamond;

    @BindView(R.id.live_game_info)
    RelativeLayout liveGameInfo;

    @BindView(R.id.non_live_game_info)
    LinearLayout nonLiveGameInfo;

    @BindView(R.id.inning_icon)
    ImageView inningIcon;

    @BindView(R.id.inning)
    RobotoTextView inning;

    @BindView(R.id.left_batter_or_pitcher)
    RobotoTextView leftBatterOrPitcher;

    @BindView(R.id.right_batter_or_pitcher)
    RobotoTextView rightBatterOrPitcher;

    @BindView(R.id.tournament_name)
    RobotoTextView tournamentName;

    /**
     * Three out icons; setupOuts fills at most this many, in the order the ids are listed.
     */
    @BindViews({R.id.out_1, R.id.out_2, R.id.out_3})
    List<ImageView> outs;

    @BindViews({R.id.strike_1, R.id.strike_2, R.id.strike_3})
    List<ImageView> strikes;

    /**
     * Four ball icons against three for strikes and outs, matching the caps in setupBalls and
     * setupStrikes.
     */
    @BindViews({R.id.ball_1, R.id.ball_2, R.id.ball_3, R.id.ball_4})
    List<ImageView> balls;

    /**
     * Used for string lookups and passed to the logo and roundie helpers; the click handler uses
     * the adapter's activity instead.
     */
    protected Activity activity;

    protected SportEnum sport;
    /**
     * Set on each bind and read by setupLogo, updateFromState and setupInnings.
     */
    protected Game game;
    protected Team homeTeam;
    protected Team awayTeam;

    public BaseballSoftballNeutralGameEventViewHolder(
        final Activity activity,
        final ViewGroup parent,
        final LayoutInflater inflater,
        final EventAdapter adapter
    ) {
        // Uses the default neutral-game layout.
        this(activity, parent, inflater, adapter, R.layout.event_item_baseball_softball_neutral_game_2017);
    }

    public BaseballSoftballNeutralGameEventViewHolder(
        final Activity activity,
        final ViewGroup parent,
        final LayoutInflater inflater,
        final EventAdapter adapter,
        final int layoutId
    ) {
        // Inflates the layout without attaching it to parent, as RecyclerView items require.
        // ButterKnife.bind then fills the fields from itemView, so it must come after super has
        // stored that view.
        super(inflater.inflate(layoutId, parent, false), adapter);

        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    /**
     * The cast fails if event is not a Game, so the null check only covers a null event. reset()
     * must run before any setter, or a recycled card keeps the previous game's logos, scores and
     * listeners.
     */
    @Override
    protected void bind(
        @NonNull final Event event,
        @NonNull final EventViewHolder.Binding binding
    ) {
        game = (Game) event;
        if (game != null) {
            reset();

            // Set after reset(), because reset() clears the click listener.
            itemView.setOnClickListener(getOnClickListener());
            // The click handler reads the game id, team id and sport back from this tag.
            itemView.setTag(new EventTag(game));

            homeTeam = getTeam(game.getHomeTeamId());
            awayTeam = getTeam(game.getAwayTeamId());
            // The sport drives the logo helper and the period text in updateFromState.
            sport = SportEnum.getSport(game.getSport());

            setupLogo();
            // Computed once from the epoch and passed to updateFromState, which takes its date and
            // time text from it.
            DisplayableDate displayableDate = UiUtil.getDate(game.getEpoch());

            setTeamLogos(
                sport,
                rightTeamLogo,
                leftTeamLogo,
                game,
                activity
            );

            setOtherEventsLabels(
                binding,
                event,
                moreEvents,
                nextEvent,
                tournamentName
            );

            setTeamNames(
                homeTeam,
                awayTeam,
                rightTeamName,
                leftTeamName,
                game
            );

            HomeScreenRoundiesUtils.setupRoundies(
                audioButton,
                videoButton,
                buttonContainer,
                socialButton,
                null,
                moreEvents,
                null,
                activity,
                game,
                this,
                adapter,
                null
            );
            EventViewHolder.setVisibility(tournamentName, event.getTournamentName());

            // Runs last because it reads the game and sport set above and turns on the views that
            // reset() hid.
            updateFromState(displayableDate);
        }
    }

    @Override
    protected View.OnClickListener newOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Ignores a tap that the adapter judges to come too soon after the previous one.
                if (adapter.clickTooSoon()) {
                    return;
                }

                EventTag eventTag = (EventTag) view.getTag();

                // Opens the detail screen for this game's id with the GAME view type; the tag's
                // team id becomes the parent id.
                AppContext appContext = new AppContext(ViewType.GAME, eventTag.getId(), Game.class.getName());
                appContext.setParentId(eventTag.getTeamId());
                appContext.setSport(eventTag.getSport());

                // The search bar and keyboard are hidden before leaving the home screen.
                if (adapter.getActivity() instanceof HomeActivity) {
                    ((HomeActivity) adapter.getActivity()).hideSearchBarAndKeyboard();
                }

                EventDetailActivity.launch(adapter.getActivity(), appContext);

                // Logged after the launch, with the same tag and the adapter's screen.
                RemoteLogger.logEventTappedEvent((EventTag) view.getTag(), adapter.getScreen(), true);
            }
        };
    }

    /**
     * Hides everything that only some game stages show and restores the non-live block, so that
     * updateFromState only has to turn views on. The ball, strike and out icons and the batter and
     * pitcher texts are cleared too; the inning views are not reset here.
     */
    @Override
    protected void reset() {
        eventDate.setVisibility(View.GONE);
        eventToday.setVisibility(View.GONE);
        eventTime.setVisibility(View.GONE);
        vs.setVisibility(View.GONE);
        vs.setText(VS);
        period.setVisibility(View.GONE);

        rightTeamScoreView.setVisibility(View.GONE);
        rightTeamName.setVisibility(View.GONE);
        rightTeamLogo.setImageDrawable(null);

        leftTeamScoreView.setVisibility(View.GONE);
        leftTeamName.setVisibility(View.GONE);
        leftTeamLogo.setImageDrawable(null);

        itemView.setOnClickListener(null);
        socialButton.setOnClickListener(null);
        audioButton.setOnClickListener(null);

        logobaseball.setVisibility(View.GONE);
        audioButton.setVisibility(View.GONE);

        rightTeamLogo.clearColorFilter();
        leftTeamLogo.clearColorFilter();

        liveGameInfo.setVisibility(View.GONE);
        nonLiveGameInfo.setVisibility(View.VISIBLE);
        leftBatterOrPitcher.setVisibility(View.GONE);
        rightBatterOrPitcher.setVisibility(View.GONE);
        leftBatterOrPitcher.setText(null);
        rightBatterOrPitcher.setText(null);
        for (ImageView icon : balls) icon.setImageDrawable(null);
        for (ImageView icon : strikes) icon.setImageDrawable(null);
        for (ImageView icon : outs) icon.setImageDrawable(null);
    }

    /**
     * Shows the home team's sport icon, or the away team's icon when the home team id is null or
     * empty. If no team is fetched, the default drawable is set directly. Otherwise the default
     * drawable serves as a placeholder while the team's icon loads, centered inside the view.
     */
    protected void setupLogo() {
        logobaseball.setVisibility(View.VISIBLE);
        Team team = null;
        if (!Strings.isNullOrEmpty(game.getHomeTeamId())) {
            team = App.dataService().fetchTeam(game.getHomeTeamId());
        } else {
            team = App.dataService().fetchTeam(game.getAwayTeamId());
        }
        if (team != null){
            ImageUriLoaderFactory.configure()
                    .source(team.getSportIconImage())
                    .placeholder(R.drawable.spar_sport_default)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(logobaseball);
        } else {
            logobaseball.setImageResource(R.drawable.spar_sport_default);
        }
    }

    @Override
    protected void updateFromState(final DisplayableDate date) {
        // These are the same four settings as in reset(), so the method starts from the non-live
        // layout even when reset() did not run just before it.
        liveGameInfo.setVisibility(View.GONE);
        nonLiveGameInfo.setVisibility(View.VISIBLE);
        leftBatterOrPitcher.setVisibility(View.GONE);
        rightBatterOrPitcher.setVisibility(View.GONE);

        // The stage is computed against the current device time.
        DateTime today = new DateTime(Calendar.getInstance().getTimeInMillis());

        UiUtil.RelativeDate relativeDate;

        Game.GameStage gameStage = game.gameStage(today);

        String eventTimeNotice = game.getEventTimeNotice();

        // With a notice, the today label or the date is shown, and the notice text goes into the
        // time view, matched without regard to case; for example "Canceled" shows the canceled
        // text. An unrecognised notice writes the TBD text into the date view instead, replacing
        // the date set just above.
        if (eventTimeNotice != null) {
            if (gameStage == Game.GameStage.TODAY) {
                setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
            } else {
                setVisibility(eventDate, date.getDate());
            }

            if (eventTimeNotice.equalsIgnoreCase("tbd")) {
                setVisibility(eventTime, activity.getString(R.string.eventnotice_tbd_btn));
            } else if (eventTimeNotice.equalsIgnoreCase("canceled")) {
                setVisibility(eventTime, activity.getString(R.string.eventnotice_canceled_btn));
            } else if (eventTimeNotice.equalsIgnoreCase("postponed")) {
                setVisibility(eventTime, activity.getString(R.string.eventnotice_postponed_btn));
            } else if (eventTimeNotice.equalsIgnoreCase("delayed")) {
                setVisibility(eventTime, activity.getString(R.string.eventnotice_delayed));
            } else if (eventTimeNotice.equalsIgnoreCase("suspended")) {
                setVisibility(eventTime, activity.getString(R.string.eventnotice_suspended_btn));
            } else {
                setVisibility(eventDate, activity.getString(R.string.eventnotice_tbd));
            }
        }

        // Stage-based content is drawn only when there is no notice or the notice is delayed. A
        // TBD, canceled, postponed, suspended or unrecognised notice leaves just the date and
        // notice text, with no score.
        boolean liveGameTiming = false;

        if (eventTimeNotice != null && eventTimeNotice.equalsIgnoreCase("delayed")) {
            liveGameTiming = true;
        } else if (eventTimeNotice == null) {
            liveGameTiming = true;
        }

        if (liveGameTiming) {
            switch (gameStage) {
                // The relative date is checked separately from gameStage, so a TODAY-stage card
                // shows the date instead of the today label when dateRelativeToToday does not
                // return TODAY.
                case TODAY:
                    relativeDate = UiUtil.dateRelativeToToday(game.getEpoch());

                    if (UiUtil.RelativeDate.TODAY.equals(relativeDate)) {
                        setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
                    } else {
                        setVisibility(eventDate, date.getDate());
                    }

                    // A delayed game keeps the delayed text written into the time view above
                    // instead of its start time, and its date view is hidden.
                    if (eventTimeNotice != null && eventTimeNotice.equalsIgnoreCase("delayed")) {
                        eventDate.setVisibility(View.GONE);
                    } else {
                        setVisibility(eventTime, date.getTime(false));
                    }
                    break;
                // Past and stale games show the score. With a game state, vs reads FINAL; without
                // one, the start time is shown instead.
                case PAST:
                case STALE:
                    setVisibility(eventDate, date.getDate());

                    displayScore(rightTeamScoreView, leftTeamScoreView, game);

                    if (game.getGameState() != null) {
                        setVisibility(vs, FINAL);
                    } else {
                        setVisibility(eventTime, date.getTime(false));
                    }
                    break;
                // Live games replace the date, the time and any delayed notice with the live
                // label, the score and the period text. They also swap the non-live block and team
                // names for the live block and the batter and pitcher rows.
                case LIVE:
                    if (eventTimeNotice != null && eventTimeNotice.equalsIgnoreCase("delayed")) {
                        eventDate.setVisibility(View.GONE);
                    }

                    setVisibility(eventToday, adapter.getActivity().getString(R.string.live));

                    displayScore(rightTeamScoreView, leftTeamScoreView, game);

                    eventTime.setVisibility(View.GONE);
                    eventDate.setVisibility(View.GONE);

                    period.setVisibility(View.VISIBLE);
                    // The inning is followed by the clock when there is one.
                    period.setText(
                        (sport.getPeriodDesc(activity, game.getPeriod()) + " "
                            + ModelUtil.valueOf(game.getClock())).trim()
                    );

                    liveGameInfo.setVisibility(View.VISIBLE);
                    nonLiveGameInfo.setVisibility(View.GONE);
                    leftTeamName.setVisibility(View.GONE);
                    rightTeamName.setVisibility(View.GONE);
                    leftBatterOrPitcher.setVisibility(View.VISIBLE);
                    rightBatterOrPitcher.setVisibility(View.VISIBLE);


                    // The bases and the count come from the sport-specific game state. With no
                    // game state, or none for this sport, those views are not updated.
                    BaseballGameState baseballGameState = null;

                    GameState gameState = game.getGameState();

                    if (gameState != null) {
                        baseballGameState = gameState.getSportGameState(sport);
                    }

                    if (baseballGameState != null) {
                        setupBaseDiamond(baseballGameState.getOccupiedBases());

                        // Maps the raw inning progress to an InningProgress. A null result counts
                        // as play in progress, so the count is filled and the pitcher goes on the
                        // left.
                        InningProgress inningProgress = InningProgress.getValue(baseballGameState.getInningProgress());
                        setupInnings(inningProgress);

                        // At the middle or end of an inning, the count, outs and batter/pitcher
                        // rows stay as reset() cleared them.
                        if (!isInningBreak(inningProgress)) {
                            setupBaseDiamond(baseballGameState.getOccupiedBases());
                            setupOuts(baseballGameState.getOuts());
                            setupStrikes(baseballGameState.getStrikes());
                            setupBalls(baseballGameState.getBalls());

                            // In the top half, the left row shows the batter and the right row the
                            // pitcher; any other progress, including null, swaps the two.
                            if (inningProgress == InningProgress.TOP) {
                                setBatter(leftBatterOrPitcher, baseballGameState.getBatter());
                                setPitcher(rightBatterOrPitcher, baseballGameState.getPitcher());
                            } else {
                                setPitcher(leftBatterOrPitcher, baseballGameState.getPitcher());
                                setBatter(rightBatterOrPitcher, baseballGameState.getBatter());
                            }

                        }
                    }

                    break;
                // Upcoming games show only the date and the start time.
                case UPCOMING:
                    setVisibility(eventDate, date.getDate());
                    setVisibility(eventTime, date.getTime(false));
                    break;
                // Complete games show the today label or the date, plus the score. vs reads FINAL
                // when there is a game state; otherwise it shows the vs text that reset() wrote.
                case COMPLETE_NO_STATS:
                case COMPLETE:
                    relativeDate = UiUtil.dateRelativeToToday(game.getEpoch());

                    if (UiUtil.RelativeDate.TODAY.equals(relativeDate)) {
                        setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
                    } else {
                        setVisibility(eventDate, date.getDate());
                    }

                    displayScore(rightTeamScoreView, leftTeamScoreView, game);

                    if (game.getGameState() != null) {
                        setVisibility(vs, FINAL);
                    } else {
                        setVisibility(vs, true);
                    }
                    break;
            }
        }
    }

    /**
     * A missing pitcher or empty number leaves the text reset() cleared.
     */
    private void setPitcher(final TextView pitcher, final BatterOrPitcher currentPitcher) {
        if (currentPitcher != null && !Strings.isNullOrEmpty(currentPitcher.getNumber())) {
            pitcher.setText(activity.getString(R.string.pitcher_nbr, currentPitcher.getNumber()));
        }
    }

    /**
     * Follows the same rule as setPitcher, using the batter text.
     */
    private void setBatter(final TextView batter, final BatterOrPitcher currentBatter) {
        if (currentBatter != null && !Strings.isNullOrEmpty(currentBatter.getNumber())) {
            batter.setText(activity.getString(R.string.batter_nbr, currentBatter.getNumber()));
        }

    }

    /**
     * Fills the first n ball icons in red, capped at the four views. For example, 2 fills ball_1
     * and ball_2. Null or negative counts change nothing; reset() clears the icons before each bind.
     */
    private void setupBalls(final Integer balls) {
        if (balls != null && balls >= 0) {
            for (int i = 0; i < balls && i < 4; i++) {
                this.balls.get(i).setImageResource(R.drawable.spar_ballcount_ballred);
            }
        }
    }

    /**
     * Capped at the three strike views; for example, 5 fills all three.
     */
    private void setupStrikes(final Integer strikes) {
        if (strikes != null && strikes >= 0) {
            for (int i = 0; i < strikes && i < 3; i++) {
                this.strikes.get(i).setImageResource(R.drawable.spar_ballcount_strikeyellow);
            }
        }
    }

    /**
     * Capped at the three out views; a count of 0 or null fills nothing.
     */
    private void setupOuts(final Integer outs) {
        if (outs != null && outs >= 0) {
            for (int i = 0; i < outs && i < 3; i++) {
                this.outs.get(i).setImageResource(R.drawable.spar_ballcount_out);
            }
        }
    }

    /**
     * TOP and BOTTOM show the progress icon and the period text. MIDDLE and END hide the icon and
     * prefix the period text with the progress value. Any other value leaves the inning text
     * unset. Any non-null value hides vs, while null changes nothing.
     */
    private void setupInnings(final InningProgress inningProgress) {
        if (inningProgress != null) {
            if (!inningProgress.equals(InningProgress.TOP) && !inningProgress.equals(InningProgress.BOTTOM)) {
                if (inningProgress.equals(InningProgress.MIDDLE) || inningProgress.equals(InningProgress.END)) {
                    setVisibility(inning, inningProgress.getValue() + " " + sport.getPeriodDesc(activity, game.getPeriod()));
                    setVisibility(inningIcon, false);
                }
            } else {
                setVisibility(inningIcon, true);
                inningIcon.setImageResource(inningProgress.getIcon());
                setVisibility(inning, sport.getPeriodDesc(activity, game.getPeriod()));
            }

            setVisibility(vs, false);
        }
    }

    /**
     * Converts the Realm list with ModelUtil.toList before handing the occupied bases to the
     * diamond view.
     */
    private void setupBaseDiamond(final List<RealmInteger> basesOccupied) {
        baseDiamond.setActiveBases(ModelUtil.toList(basesOccupied));
    }

    /**
     * Null counts as no break, so the count and the batter and pitcher rows are still drawn.
     */
    private boolean isInningBreak(final InningProgress inningProgress) {
        if (inningProgress == null) {
            return false;
        }

        return inningProgress.equals(InningProgress.MIDDLE) || inningProgress.equals(InningProgress.END);
    }

    /**
     * True when the home-side team bats in the bottom half or the away side in the top half. &&
     * binds tighter than ||, so the two pairs are tested separately. Null progress gives false.
     */
    private boolean isAppTeamAtBat(final InningProgress inningProgress, final boolean isAppTeamHomeTeamScore) {
        if (inningProgress == null) {
            return false;
        }

        return isAppTeamHomeTeamScore && inningProgress.equals(InningProgress.BOTTOM) ||
            !isAppTeamHomeTeamScore && inningProgress.equals(InningProgress.TOP);
    }

}
