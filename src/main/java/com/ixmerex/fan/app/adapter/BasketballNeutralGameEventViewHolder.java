/*
 * Renders one basketball game as a list row for a neutral viewer. bind casts the event to a Game,
 * clears the row with reset, stores the game, teams and sport in fields, fills logos, names and
 * labels, then hands off to updateFromState. updateFromState chooses what to show from the game's
 * time notice and current status. Only for a live game does it call setupFouls, which reads the
 * game state's bonus values and foul counts and sets each side's markers through
 * setupFoulBonusIcons. Taps open the game's detail screen using the EventTag that bind stored on
 * the row, and the foul, logo and state helpers read the game field, so they only work after bind
 * has set it.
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

import java.util.Calendar;

import org.joda.time.DateTime;

public class BasketballNeutralGameEventViewHolder extends NeutralGameHolder {
    /**
     * The binding class looks up this view and moreEvents as optional, so both can be null when
     * the layout lacks their ids; every other view here is required.
     */
    @BindView(R.id.tv_next_match) RobotoTextView nextEvent;
    @BindView(R.id.tv_more_matches) RobotoTextView moreEvents;
    @BindView(R.id.tv_match_date) RobotoTextView eventDate;
    @BindView(R.id.tv_game_today) RobotoTextView eventToday;
    @BindView(R.id.tv_live_time) RobotoTextView eventTime;
    @BindView(R.id.tv_vs) RobotoTextView vs;
    @BindView(R.id.tv_period) RobotoTextView period;
    /**
     * The right-hand score, logo and name views use the team_a ids, and setupFouls puts the home
     * team's bonus and foul count on this right side.
     */
    @BindView(R.id.tv_team_a_score) RobotoTextView rightTeamScoreView;
    @BindView(R.id.iv_team_a_logo) ImageView rightTeamLogo;
    @BindView(R.id.tv_team_a_name) RobotoTextView rightTeamName;
    @BindView(R.id.tv_team_b_score) RobotoTextView leftTeamScoreView;
    @BindView(R.id.iv_team_b_logo) ImageView leftTeamLogo;
    @BindView(R.id.tv_team_b_name) RobotoTextView leftTeamName;
    @BindView(R.id.i_button_social) ImageButton socialButton;
    @BindView(R.id.i_button_audio) ImageButton audioButton;
    @BindView(R.id.i_button_video) ImageButton videoButton;
    @BindView(R.id.button_container) LinearLayout buttonContainer;
    /**
     * Bound to the home-score id, but setupFouls writes the away team's foul count here and the
     * home team's into rightTotalFouls, matching the left/right split of the bonus markers.
     */
    @BindView(R.id.tv_home_score) RobotoTextView leftTotalFouls;
    @BindView(R.id.tv_away_score) RobotoTextView rightTotalFouls;
    @BindView(R.id.home_bonus_left) LinearLayout leftFoulBonusContainer;
    @BindView(R.id.away_bonus_right) LinearLayout rightFoulBonusContainer;
    @BindView(R.id.home_bonus_single_checked) ImageView leftFoulBonusSingleActive;
    @BindView(R.id.home_bonus_single_unchecked) ImageView leftFoulBonusSingleInactive;
    @BindView(R.id.home_bonus_double_checked) ImageView leftFoulBonusDoubleActive;
    @BindView(R.id.home_bonus_double_unchecked) ImageView leftFoulBonusDoubleInactive;
    @BindView(R.id.away_bonus_single_checked) ImageView rightFoulBonusSingleActive;
    @BindView(R.id.away_bonus_single_unchecked) ImageView rightFoulBonusSingleInactive;
    @BindView(R.id.away_bonus_double_checked) ImageView rightFoulBonusDoubleActive;
    @BindView(R.id.away_bonus_double_unchecked) ImageView rightFoulBonusDoubleInactive;
    @BindView(R.id.iv_logo_basketball) ImageView logoBasketball;
    @BindView(R.id.tv_home_foul_bonus) RobotoTextView leftFoulBonusText;
    @BindView(R.id.tv_away_foul_bonus) RobotoTextView rightFoulBonusText;
    @BindView(R.id.tv_tournament) RobotoTextView tournamentName;
    protected Activity activity;
    /**
     * Set by bind on every call and read by the foul, logo and state methods, so calling them
     * before bind would dereference null.
     */
    protected Game game;
    protected Team homeTeam;
    protected Team awayTeam;
    /**
     * Resolved from the game's sport in bind; updateFromState uses it to build the live period
     * label.
     */
    protected SportEnum sport;
    protected boolean teamIsAtHome;

    /**
     * Uses the default basketball row layout.
     */
    public BasketballNeutralGameEventViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        this(activity, parent, inflater, adapter, R.layout.item_basketball_neutral_game);
    }

    /**
     * resourceId lets a caller use another layout, which must still contain every id the binding
     * class requires or binding fails.
     */
    public BasketballNeutralGameEventViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter, int resourceId) {
        // inflate with attachToRoot false returns the row unattached while still using the
        // parent's layout params; itemView must exist before ButterKnife.bind below fills the view
        // fields.
        super(inflater.inflate(resourceId, parent, false), adapter);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Dereferences getGameState without a null check, so it is only called from setupFouls after
     * that check; it is true when either side has any bonus value, even one whose type is NONE.
     */
    private boolean bonusExist() {
        return game.getGameState().getHomeBonus() != null || game.getGameState().getAwayBonus() != null;
    }

    /**
     * Both counts must be present because getQuantityString takes an int, and unboxing a null
     * Integer would throw.
     */
    private boolean foulsExist(Integer homeTotalFouls, Integer awayTotalFouls) {
        return homeTotalFouls != null && awayTotalFouls != null;
    }

    /**
     * Chooses which of the two single and two double markers show for one side. Null or NONE shows
     * both unchecked and dims the label to 0.3 without touching the layout's alpha; BONUS_REG
     * checks only the single marker; BONUS_PLUS checks both. Those two restore full alpha on
     * layout and label, and a type outside all three branches leaves the views as they were.
     */
    private void setupFoulBonusIcons(Integer bonus, LinearLayout bonusLayout, ImageView singleActive,
                                     ImageView singleUnchecked, ImageView doubleActive, ImageView doubleUnchecked,
                                     RobotoTextView bonusText) {
        if (bonus == null || GameState.getBonusType(bonus) == GameState.BonusType.NONE) {
            singleUnchecked.setVisibility(View.VISIBLE);
            doubleUnchecked.setVisibility(View.VISIBLE);
            bonusText.setAlpha(0.3f);
            singleActive.setVisibility(View.GONE);
            doubleActive.setVisibility(View.GONE);
        } else if (GameState.getBonusType(bonus) == GameState.BonusType.BONUS_REG) {
            bonusLayout.setAlpha(1f);
            bonusText.setAlpha(1f);
            singleActive.setVisibility(View.VISIBLE);
            doubleUnchecked.setVisibility(View.VISIBLE);
            singleUnchecked.setVisibility(View.GONE);
            doubleActive.setVisibility(View.GONE);
        } else if (GameState.getBonusType(bonus) == GameState.BonusType.BONUS_PLUS) {
            bonusLayout.setAlpha(1f);
            bonusText.setAlpha(1f);
            singleActive.setVisibility(View.VISIBLE);
            doubleActive.setVisibility(View.VISIBLE);
            singleUnchecked.setVisibility(View.GONE);
            doubleUnchecked.setVisibility(View.GONE);
        }
    }

    /**
     * Called only for a live game, after the bonus containers were made visible; if neither side
     * has a bonus value they are hidden again, and foul counts replace team names only when both
     * sides have one.
     */
    private void setupFouls() {
        if (game.getGameState() != null) {
            Integer homeBonus = game.getGameState().getHomeBonus();
            Integer awayBonus = game.getGameState().getAwayBonus();
            Integer homeTotalFouls = game.getGameState().getHomeFouls();
            Integer awayTotalFouls = game.getGameState().getAwayFouls();
            if (bonusExist()) {
                // The away team's bonus goes on the left and the home team's on the right, the
                // same split as the foul counts below.
                setupFoulBonusIcons(awayBonus, leftFoulBonusContainer, leftFoulBonusSingleActive, leftFoulBonusSingleInactive,
                        leftFoulBonusDoubleActive, leftFoulBonusDoubleInactive, leftFoulBonusText);
                setupFoulBonusIcons(homeBonus, rightFoulBonusContainer, rightFoulBonusSingleActive, rightFoulBonusSingleInactive,
                        rightFoulBonusDoubleActive, rightFoulBonusDoubleInactive, rightFoulBonusText);
            } else {
                leftFoulBonusContainer.setVisibility(View.GONE);
                rightFoulBonusContainer.setVisibility(View.GONE);
            }
            if (foulsExist(homeTotalFouls, awayTotalFouls)) {
                leftTotalFouls.setVisibility(View.VISIBLE);
                rightTotalFouls.setVisibility(View.VISIBLE);
                rightTeamName.setVisibility(View.GONE);
                leftTeamName.setVisibility(View.GONE);
                // The count both selects the plural quantity and is passed as the format argument,
                // so a count of 1 and a count of 4 can use different wording.
                leftTotalFouls.setText(activity.getResources().getQuantityString(R.plurals.fouls, awayTotalFouls, awayTotalFouls) );
                rightTotalFouls.setText(activity.getResources().getQuantityString(R.plurals.fouls, homeTotalFouls, homeTotalFouls));
            } else {
                leftTotalFouls.setVisibility(View.GONE);
                rightTotalFouls.setVisibility(View.GONE);
            }
        } else {
            // With no game state, both sides get dimmed bonus text and unchecked markers, and no
            // foul counts.
            leftFoulBonusText.setVisibility(View.VISIBLE);
            rightFoulBonusText.setVisibility(View.VISIBLE);
            setupFoulBonusIcons(null, leftFoulBonusContainer, leftFoulBonusSingleActive, leftFoulBonusSingleInactive,
                    leftFoulBonusDoubleActive, leftFoulBonusDoubleInactive, leftFoulBonusText);
            setupFoulBonusIcons(null, rightFoulBonusContainer, rightFoulBonusSingleActive, rightFoulBonusSingleInactive,
                    rightFoulBonusDoubleActive, rightFoulBonusDoubleInactive, rightFoulBonusText);
            leftTotalFouls.setVisibility(View.GONE);
            rightTotalFouls.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bind(Event event, EventViewHolder.Binding binding) {
        // The cast runs before the null check: a null event passes it and skips the whole bind,
        // leaving the row as it was, while a non-Game event throws ClassCastException.
        this.game = (Game) event;
        if (game != null) {
            // reset hides and clears everything first, so the steps below only need to show what
            // applies to this game.
            reset();
            itemView.setOnClickListener(getOnClickListener());
            // The click listener reads this tag back to build the detail screen's context.
            itemView.setTag(new EventTag(game));
            homeTeam = getTeam(game.getHomeTeamId());
            awayTeam = getTeam(game.getAwayTeamId());
            teamIsAtHome = determineHomeTeam(game);
            sport = SportEnum.getSport(game.getSport());
            // Reads the game field, so it must follow the assignment above.
            setupBasketballLogo();

            DisplayableDate date = UiUtil.getDate(game.getEpoch());
            setTeamLogos(sport, rightTeamLogo, leftTeamLogo, game, activity);
            setOtherEventsLabels(binding, event, this.moreEvents, this.nextEvent, this.tournamentName);
            setTeamNames(homeTeam, awayTeam, rightTeamName, leftTeamName, game);
            HomeScreenRoundiesUtils.setupRoundies(this.audioButton, this.videoButton, this.buttonContainer, this.socialButton,
                    null, this.moreEvents, null, activity, game, this, this.adapter, null);
            // Runs last, so its visibility choices, such as hiding team names behind foul counts,
            // take effect over the earlier steps.
            updateFromState(date);
        }
    }

    @Override
    protected View.OnClickListener newOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a tap the adapter judges to follow an earlier one too closely.
                if (adapter.clickTooSoon()) {
                    return;
                }

                // The tag set in bind carries the game id, team id and sport the detail screen
                // needs.
                EventTag tag = (EventTag) view.getTag();
                AppContext appContext = new AppContext(ViewType.GAME, tag.getId(), Game.class.getName());
                appContext.setParentId(tag.getTeamId());
                appContext.setSport(tag.getSport());

                // Only on the home screen are the search bar and keyboard hidden before leaving.
                if (adapter.getActivity() instanceof HomeActivity) {
                    ((HomeActivity) adapter.getActivity()).hideSearchBarAndKeyboard();
                }

                EventDetailActivity.launch(adapter.getActivity(), appContext);
                // Logged after the launch, reading the tag from the view again.
                RemoteLogger.logEventTappedEvent((EventTag) view.getTag(), adapter.getScreen(), true);
            }
        };
    }

    /**
     * Returns every conditional view to hidden, clears logos, color filters and click listeners,
     * and puts the unknown-score text back in vs, so content from a previous bind does not carry
     * over.
     */
    @Override
    protected void reset() {
        eventDate.setVisibility(View.GONE);
        eventToday.setVisibility(View.GONE);
        eventTime.setVisibility(View.GONE);
        vs.setVisibility(View.GONE);
        vs.setText(activity.getString(R.string.unknown_score));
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
        logoBasketball.setVisibility(View.GONE);
        audioButton.setVisibility(View.GONE);
        rightTeamLogo.clearColorFilter();
        leftTeamLogo.clearColorFilter();
        leftTotalFouls.setVisibility(View.GONE);
        rightTotalFouls.setVisibility(View.GONE);
        leftFoulBonusContainer.setVisibility(View.GONE);
        rightFoulBonusContainer.setVisibility(View.GONE);
    }

    /**
     * Picks the home team when its id is non-empty, otherwise the away team, and loads that team's
     * sport icon centred inside the view with the basketball drawable as placeholder; with no team
     * found it shows that drawable directly.
     */
    protected void setupBasketballLogo() {
        logoBasketball.setVisibility(View.VISIBLE);
        Team team;
        if (!Strings.isNullOrEmpty(game.getHomeTeamId())) {
            team = App.dataService().fetchTeam(game.getHomeTeamId());
        } else {
            team = App.dataService().fetchTeam(game.getAwayTeamId());
        }
        if (team != null) {
            ImageUriLoaderFactory.configure()
                    .source(team.getSportIconImage())
                    .placeholder(R.drawable.basketball)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(logoBasketball);
        } else {
            logoBasketball.setImageResource(R.drawable.basketball);
        }
    }

    /**
     * Works in two passes over the same views: first any time notice shows a date or today's label
     * plus a status word, then with no notice or a delayed one the game status decides again, and
     * a later setVisibility call on the same view replaces earlier text.
     */
    @Override
    protected void updateFromState(DisplayableDate epochDate) {
        String timeNotice = game.getEventTimeNotice();
        // stage only picks today's label versus the date in the notice pass; the switch below uses
        // getCurrentGameStatus instead.
        DateTime now = new DateTime(Calendar.getInstance().getTimeInMillis());
        Game.GameStage stage = game.gameStage(now);
        if (timeNotice != null) {
            if (stage == Game.GameStage.TODAY) {
                setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
            } else {
                setVisibility(eventDate, epochDate.getDate());
            }

            // Notices are matched ignoring case, so Canceled and CANCELED both select the canceled
            // label.
            if (timeNotice.equalsIgnoreCase("tbd")) {
                setVisibility(eventTime, activity.getString(R.string.tbd));
            } else if (timeNotice.equalsIgnoreCase("canceled")) {
                setVisibility(eventTime, activity.getString(R.string.canceled));
            } else if (timeNotice.equalsIgnoreCase("postponed")) {
                setVisibility(eventTime, activity.getString(R.string.postponed));
            } else if (timeNotice.equalsIgnoreCase("delayed")) {
                setVisibility(eventTime, activity.getString(R.string.delayed));
            } else if (timeNotice.equalsIgnoreCase("suspended")) {
                setVisibility(eventTime, activity.getString(R.string.suspended));
            } else {
                // Any other notice writes the tape-delay text into eventDate, replacing the date
                // set just above; an unlisted notice on a game not staged today leaves eventTime
                // hidden and eventDate showing only that text.
                setVisibility(eventDate, activity.getString(R.string.event_tape_delay));
            }
        }

        // Without a notice, or when the game is only delayed, the display follows the game status
        if (timeNotice == null || timeNotice.equalsIgnoreCase("delayed")) {
            // For a delayed notice the first pass already put the delayed word in eventTime:
            // FUTURE, STALE and PAST_GAME without state overwrite it with the scheduled time, LIVE
            // hides it, and COMPLETE and TODAY keep it.
            switch (getCurrentGameStatus(game)) {
                case COMPLETE:
                    setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    if (game.getGameState() != null) {
                        // With game state the vs slot shows the final-score text; without it, vs
                        // is made visible through the boolean overload instead.
                        setVisibility(vs, activity.getString(R.string.final_score));
                    } else {
                        setVisibility(vs, true);
                    }
                    break;
                case FUTURE:
                    setVisibility(eventDate, epochDate.getDate());
                    setVisibility(eventTime, epochDate.getTime(false));
                    break;
                case LIVE:
                    if (timeNotice != null && timeNotice.equalsIgnoreCase("delayed")) {
                        eventDate.setVisibility(View.GONE);
                    }
                    setVisibility(eventToday, adapter.getActivity().getString(R.string.live));
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    eventTime.setVisibility(View.GONE);
                    eventDate.setVisibility(View.GONE);
                    period.setVisibility(View.VISIBLE);
                    // Period label and clock are joined with a space and trimmed, so a blank part
                    // leaves no stray space at either end.
                    String periodDescStr = sport.getPeriodDescBasketball(activity, game.getPeriod());
                    period.setText((periodDescStr + " " + ModelUtil.valueOf(game.getClock())).trim());
                    // Shown before setupFouls, which hides them again if neither side has a bonus
                    // value.
                    leftFoulBonusContainer.setVisibility(View.VISIBLE);
                    rightFoulBonusContainer.setVisibility(View.VISIBLE);
                    setupFouls();
                    break;
                case PAST_GAME:
                    setVisibility(eventDate, epochDate.getDate());
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    if (game.getGameState() != null) {
                        setVisibility(vs, activity.getString(R.string.final_score));
                    } else {
                        setVisibility(eventTime, epochDate.getTime(false));
                    }
                    break;
                case STALE:
                    setVisibility(eventDate, epochDate.getDate());
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    setVisibility(eventTime, epochDate.getTime(false));
                    break;
                case TODAY:
                    // The game's own relative date can differ from its status, so today's label or
                    // the date is chosen here.
                    if (game.isGameStatus(UiUtil.RelativeDate.TODAY)) {
                        setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
                    } else {
                        setVisibility(eventDate, epochDate.getDate());
                    }
                    // A delayed game today hides the date and keeps the delayed word in eventTime
                    // instead of the scheduled time.
                    if (timeNotice != null && timeNotice.equalsIgnoreCase("delayed")) {
                        eventDate.setVisibility(View.GONE);
                    } else {
                        setVisibility(eventTime, epochDate.getTime(false));
                    }
                    break;
            }
        }
    }
}
