/*
 * Renders one volleyball game as a card in a RecyclerView list, with the away team on the left and
 * the home team on the right, set and game scores, date, time or live status, third-party audio
 * and video labels, and action buttons. The constructor inflates a wide or standard layout and
 * binds the view fields. bind() resets the views, stores the game, teams and sport in fields, sets
 * up logos, buttons, title and sport icon, then calls updateFromState, which chooses date, notice
 * or score rendering from the game's relative status. displayScore and displayClockAndPeriodStats
 * read those fields, so bind must run before them. Tapping the card opens the event detail screen
 * using the EventTag stored on the item view.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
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
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameState;
import com.ixmerex.fan.model.realm.GameStats;
import com.ixmerex.fan.model.realm.PeriodStat;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.realm.Video;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.common.base.Strings;

import java.util.LinkedHashMap;
import java.util.List;

public class NeutralVolleyballEventViewHolder extends NeutralGameHolder {

    /**
     * Text put in the vs view for a completed or past game, but only when the game has a game
     * state.
     */
    private static final String FINAL = "FINAL";

    private Activity activity;
    /**
     * Game from the most recent bind; the refresh callback compares it by reference with the event
     * it captured, so a holder rebound to another event skips the stale re-bind.
     */
    private Game game;
    private Team homeTeam;
    private Team awayTeam;
    private boolean teamIsAtHome;
    /**
     * Resolved from the game's sport in bind; displayClockAndPeriodStats uses it to describe the
     * current set, so it must be set before updateFromState runs.
     */
    private SportEnum sport;
    /**
     * Set only by the refresh callbacks; while it stays false, each bind starts another
     * game-detail refresh.
     */
    private boolean refreshed = false;

    /**
     * Sport name to short name, filled in the constructor by pairing the two resource arrays index
     * by index.
     */
    private LinkedHashMap<String, String> sportToShortNameMap;

    @BindView(R.id.left_team_logo) ImageView leftTeamLogo;
    @BindView(R.id.right_team_logo) ImageView rightTeamLogo;
    /**
     * Whole-game scores, wrapped in parentheses by displayGameScore: the left view holds the away
     * score and the right view the home score.
     */
    @BindView(R.id.left_team_game_score) RobotoTextView leftTeamGameScoreView;
    @BindView(R.id.right_team_game_score) RobotoTextView rightTeamGameScoreView;
    /**
     * During a live game with period stats these hold the current set's scores; in every other
     * case they hold the game's totals.
     */
    @BindView(R.id.left_team_set_score) RobotoTextView leftTeamSetScoreView;
    @BindView(R.id.right_team_set_score) RobotoTextView rightTeamSetScoreView;

    @BindView(R.id.period) RobotoTextView period;

    @BindView(R.id.eventResult) RobotoTextView eventResult;
    @BindView(R.id.eventTime) RobotoTextView eventTime;
    @BindView(R.id.eventToday) RobotoTextView eventToday;
    @BindView(R.id.eventDate) RobotoTextView eventDate;

    @BindView(R.id.audioButton) ImageButton audioButton;
    @BindView(R.id.videoButton) ImageButton videoButton;
    @BindView(R.id.ticketButton) ImageButton ticketButton;
    @BindView(R.id.linearlyout_buttons) LinearLayout buttonContainer;
    @BindView(R.id.share_button) ImageButton socialButton;
    @BindView(R.id.checkInButton) RelativeLayout checkInButton;
    @BindView(R.id.set_scores) RelativeLayout statsButton;

    @BindView(R.id.vs) RobotoTextView vs;

    @BindView(R.id.nextEvent) RobotoTextView nextEvent;
    @BindView(R.id.eventIcon) ImageView eventIcon;
    @BindView(R.id.eventTitle) RobotoTextView eventTitle;
    @BindView(R.id.titleContainer) RelativeLayout titleContainer;
    @BindView(R.id.background) ImageView background;

    @BindView(R.id.thirdPartyContainer) RelativeLayout thirdPartyContainer;
    @BindView(R.id.thirdPartyAudioContainer) RelativeLayout thirdPartyAudioContainer;
    @BindView(R.id.thirdPartyVideoContainer) RelativeLayout thirdPartyVideoContainer;
    @BindView(R.id.thirdPartyAudioText) RobotoTextView thirdPartyAudioText;
    @BindView(R.id.thirdPartyVideoText) RobotoTextView thirdPartyVideoText;

    @BindView(R.id.bottomContainer) RelativeLayout bottomContainer;
    @BindView(R.id.overall_parent) RelativeLayout overallParent;

    @BindView(R.id.sport_icon) ImageView sportIcon;
    @BindView(R.id.tournament_name) RobotoTextView tournamentName;

    private static final long EVENT_GENERAL_TIME_DURATION = 18000L;

    /**
     * Inflates the layout chosen by isWide, binds the annotated fields through ButterKnife, and
     * for wide cards narrows the item width.
     */
    public NeutralVolleyballEventViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter, boolean isWide) {
        super(getView(parent, inflater, isWide), adapter);
        this.activity = activity;
        ButterKnife.bind(this, itemView);

        if (isWide) {
            // The cast relies on the item view carrying RecyclerView layout params. The width is
            // the parent's measured width minus a dp margin from a resource integer, converted to
            // pixels: a 1080 px parent and a margin that converts to 48 px give a 1032 px card.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.width = parent.getMeasuredWidth() - UiUtil.dpToPx(activity.getResources().getInteger(R.integer.wide_event_card_margin_difference), activity);
            itemView.setLayoutParams(params);
        }

        String[] sportsArray = activity.getResources().getStringArray(R.array.sports);
        String[] sportsShortNameArray = activity.getResources().getStringArray(R.array.sports_short_name);
        sportToShortNameMap = new LinkedHashMap<>();
        // Stops at the shorter array, so extra entries in the longer one get no mapping.
        for(int i=0; i<Math.min(sportsArray.length, sportsShortNameArray.length); i++) {
            sportToShortNameMap.put(sportsArray[i], sportsShortNameArray[i]);
        }
    }

    /**
     * Shows the set label for a live game; it reads the sport field only when a period is present.
     */
    private void displayClockAndPeriodStats(Game game) {
        GameState gameState = game.getGameState();

        // No game state or an empty or null period hides the period view, because setVisibility
        // gets an empty string.
        String periodDescription = gameState == null || Strings.isNullOrEmpty(gameState.getPeriod()) ? "" : String.format(activity.getString(R.string.event_period_set), sport.getPeriodDescVolleyball(activity, gameState.getPeriod()));

        EventViewHolder.setVisibility(period, periodDescription);
    }

    /**
     * Fills the parenthesised whole-game scores, away on the left and home on the right. It is
     * called only when live period stats exist, so the set views then show the current set beside
     * these totals.
     */
    private void displayGameScore() {
        leftTeamGameScoreView.setText("(" + ModelUtil.valueOf(game.getAwayScore(), true) + ")");
        rightTeamGameScoreView.setText("(" + ModelUtil.valueOf(game.getHomeScore(), true) + ")");
    }

    /**
     * Static so it can run inside the super constructor call. Wide cards use the neutral game
     * layout and others the home event layout. Inflating with attachToRoot false leaves adding the
     * view to RecyclerView.
     */
    private static View getView(ViewGroup parent, LayoutInflater inflater, boolean isWide) {
        if (isWide) {
            return inflater.inflate(R.layout.neutral_game_card_view, parent, false);
        }
        return inflater.inflate(R.layout.event_card_view_home, parent, false);
    }

    /**
     * Looks up a team for the sport icon, trying the game's team id, then the home id, then the
     * away id. The first team found is used even if it has no icon image, and in that case the
     * globe drawable is shown.
     */
    private void setupSportLogo() {
        Team myTeam = App.dataService().fetchTeam(game.getTeamId());

        if (myTeam == null) {
            myTeam = App.dataService().fetchTeam(game.getHomeTeamId());
            if (myTeam == null) {
                myTeam = App.dataService().fetchTeam(game.getAwayTeamId());
            }
        }

        if (myTeam != null && myTeam.getSportIconImage() != null) {
            ImageUriLoaderFactory.configure()
                    .source(myTeam.getSportIconImage())
                    .placeholder(R.drawable.ic_globe_v2)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(sportIcon);
        } else {
            sportIcon.setImageResource(R.drawable.ic_globe_v2);
        }
    }

    private void setupThirdParty(Game game, RelativeLayout checkInButton) {
        long todayAtMidnightEpoch = ModelUtil.todayAtMidnightEpoch();
        // A game whose epoch is before today's midnight hides the passed-in view with INVISIBLE,
        // so it keeps its space in the layout; later games show it.
        if (game.getEpoch() < todayAtMidnightEpoch) {
            checkInButton.setVisibility(View.INVISIBLE);
        } else {
            checkInButton.setVisibility(View.VISIBLE);
        }

        // Only the first audio entry is checked. A LABEL_ONLY source type, compared without case,
        // shows its title. A null type, another type, or a null or empty list hides the container
        // with GONE.
        if(game.getAudio() != null && game.getAudio().size() > 0) {
            String sourceType = game.getAudio().get(0).getSourceType();
            if (sourceType != null && sourceType.equalsIgnoreCase("LABEL_ONLY")) {
                thirdPartyAudioContainer.setVisibility(View.VISIBLE);

                Audio audio = game.getAudio().get(0);
                thirdPartyAudioText.setText(audio.getTitle());
            } else {
                thirdPartyAudioContainer.setVisibility(View.GONE);
            }
        } else {
            thirdPartyAudioContainer.setVisibility(View.GONE);
        }

        // The same rule applies to the first video entry and the video container.
        if(game.getVideo() != null && game.getVideo().size() > 0) {
            String sourceType = game.getVideo().get(0).getSourceType();
            if (sourceType != null && sourceType.equalsIgnoreCase("LABEL_ONLY")) {
                thirdPartyVideoContainer.setVisibility(View.VISIBLE);

                Video video = game.getVideo().get(0);
                thirdPartyVideoText.setText(video.getTitle());
            } else {
                thirdPartyVideoContainer.setVisibility(View.GONE);
            }
        } else {
            thirdPartyVideoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bind(Event event, EventViewHolder.Binding binding) {
        this.game = (Game) event;
        if(this.game != null) {
            // Reset runs first, so views left visible by a previously bound game are hidden or
            // cleared before this game's data is applied.
            reset();

            // The shared click listener reads the EventTag set on the next line, so both are
            // refreshed on each bind.
            itemView.setOnClickListener(getOnClickListener());
            itemView.setTag(new EventTag(game));

            homeTeam = getTeam(game.getHomeTeamId());
            awayTeam = getTeam(game.getAwayTeamId());
            teamIsAtHome = determineHomeTeam(game);

            sport = SportEnum.getSport(game.getSport());

            DisplayableDate date = UiUtil.getDate(game.getEpoch());

            setTeamLogos(sport, rightTeamLogo, leftTeamLogo, game, activity);

            HomeScreenRoundiesUtils.setupRoundies(audioButton,
                    videoButton,
                    buttonContainer,
                    socialButton,
                    ticketButton,
                    null,
                    checkInButton,
                    activity,
                    game,
                    this,
                    adapter,
                    statsButton);

            // These views are optional bindings that exist only in some layouts, so each is
            // null-checked before use.
            if(background != null) {
                setupBackground(background, game);
            }
            if(titleContainer != null) {
                setupTitle(game, eventTitle, eventIcon, activity);
            }
            if(thirdPartyContainer != null) {
                setupThirdParty(game, thirdPartyContainer);
            }
            if(nextEvent != null) {
                nextEvent.setVisibility(binding.nextEvent ? View.VISIBLE : View.GONE);
            }

            setupSportLogo();

            EventViewHolder.setVisibility(tournamentName, event.getTournamentName());

            // Runs last, after sport is set and the views have been reset and set up, because it
            // only reveals views and fills text.
            updateFromState(date);
        }

        // The first bind of this holder asks for a "game detail" refresh. On success it binds the
        // same event again, which re-renders from fresh data, unless the holder shows another
        // event by then. The flag is set after that nested
        // bind, so the nested call sees it false and starts one more refresh. A failure also sets
        // the flag, so a failed fetch is not retried on later binds.
        if(refreshed == false) {
            AwsCallManager callManager = new AwsCallManager(MainApplication.getAppContext());
            callManager.addCall("game detail", game.getId());
            callManager.doCalls(new AwsCallManager.CallManagerCallback() {
                @Override
                public void onUpdate(String message) {

                }

                @Override
                public void onSuccess() {
                    if (game == event) {
                        bind(event, binding);
                    }
                    refreshed = true;
                }

                @Override
                public void onFailure(String message) {
                    refreshed = true;
                }
            });
        }
    }

    /**
     * Shows the passed right and left views with the home and away scores, hiding each one whose
     * score text is empty. It then fills the set score fields from the current period when the
     * game is live, and otherwise from the game totals.
     */
    @Override
    protected void displayScore(TextView rightSetTextView, TextView leftSetTextView, Game game) {
        // A null score gives an empty text, which hides its view.
        String homeScore = ModelUtil.valueOf(game.getHomeScore(), false);
        String awayScore = ModelUtil.valueOf(game.getAwayScore(), false);

        EventViewHolder.setVisibility(rightSetTextView, ModelUtil.valueOf(homeScore));
        EventViewHolder.setVisibility(leftSetTextView, ModelUtil.valueOf(awayScore));

        boolean isLive;

        UiUtil.RelativeDate currentGameStatus = getCurrentGameStatus(game);

        if (currentGameStatus == UiUtil.RelativeDate.LIVE) {
            isLive = true;
        } else {
            isLive = false;
        }

        if (isLive) {
            // Live stats come from the local data service by game id. A missing stats object, team
            // statistics object or period list falls through to the game totals.
            GameStats gameStats = App.dataService().fetchGameStatsByGameId(game.getId());
            List<PeriodStat> periodStats = null;

            if (gameStats != null && gameStats.getTeamStatistics() != null) {
                periodStats = gameStats.getTeamStatistics().getPeriods();
            }

            PeriodStat currentPeriod = null;

            if (periodStats != null && !periodStats.isEmpty()) {
                currentPeriod = ModelUtil.getCurrentPeriodStats(periodStats);
            }

            // The current period's scores are used only when live period stats exist, and the
            // full-game total is shown only in that case.
            if(currentPeriod != null){
                rightTeamSetScoreView.setText(ModelUtil.valueOf(currentPeriod.getHomeScore(), false));
                leftTeamSetScoreView.setText(ModelUtil.valueOf(currentPeriod.getAwayScore(), false));
                displayGameScore();

            } else {
                rightTeamSetScoreView.setText(ModelUtil.valueOf(game.getHomeScore(), false));
                leftTeamSetScoreView.setText(ModelUtil.valueOf(game.getAwayScore(), false));
            }
        } else {
            rightTeamSetScoreView.setText(ModelUtil.valueOf(game.getHomeScore(), false));
            leftTeamSetScoreView.setText(ModelUtil.valueOf(game.getAwayScore(), false));
        }
    }

    @Override
    protected View.OnClickListener newOnClickListener() {
        // Ignores taps the adapter reports as too soon after the last one. Otherwise it builds a
        // game context from the tag, with the game's team as parent and the game's sport, hides
        // the home search bar when the adapter's activity is HomeActivity, opens the detail screen
        // and logs the tap.
        return new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (adapter.clickTooSoon()) {
                    return;
                }
                // Relies on bind having stored an EventTag on the tapped item view.
                EventTag eventTag = (EventTag) v.getTag();

                AppContext appContext = new AppContext(ViewType.GAME, eventTag.getId(), Game.class.getName());
                appContext.setParentId(eventTag.getTeamId());
                appContext.setSport(eventTag.getSport());

                if(adapter.getActivity() instanceof HomeActivity) {
                    ((HomeActivity) adapter.getActivity()).hideSearchBarAndKeyboard();
                }
                EventDetailActivity.launch(adapter.getActivity(), appContext);

                RemoteLogger.logEventTappedEvent((EventTag) v.getTag(), adapter.getScreen(), true);
            }
        };
    }

    /**
     * Returns the card to a blank state: date, time, result, period, set score and vs views are
     * set to GONE, logos and their color filters are cleared, game score texts are emptied and
     * click listeners are removed, so a recycled holder shows nothing from its last game.
     */
    @Override
    protected void reset() {
        eventDate.setVisibility(View.GONE);
        eventToday.setVisibility(View.GONE);
        eventTime.setVisibility(View.GONE);
        eventResult.setVisibility(View.GONE);

        // volleyball
        period.setVisibility(View.GONE);
        rightTeamSetScoreView.setVisibility(View.GONE);
        rightTeamLogo.setImageDrawable(null);
        leftTeamSetScoreView.setVisibility(View.GONE);
        leftTeamLogo.setImageDrawable(null);
        leftTeamGameScoreView.setText("");
        rightTeamGameScoreView.setText("");

        itemView.setOnClickListener(null);

        socialButton.setOnClickListener(null);

        audioButton.setOnClickListener(null);
        audioButton.setVisibility(View.GONE);

        rightTeamLogo.clearColorFilter();
        leftTeamLogo.clearColorFilter();

        vs.setVisibility(View.GONE);
        vs.setText("");
    }

    @Override
    protected void updateFromState(DisplayableDate date) {

        // The status comes from the game itself. The date argument supplies only the formatted
        // date and time text.
        UiUtil.RelativeDate currentGameStatus = getCurrentGameStatus(game);
        String eventTimeNotice = game.getEventTimeNotice();

        // The first pass runs only when there is a notice. It shows the today label or the date,
        // then the matching notice text in eventTime.
        if (eventTimeNotice != null) {
            if (currentGameStatus == UiUtil.RelativeDate.TODAY) {
                EventViewHolder.setVisibility(eventToday, adapter.getActivity().getString(R.string.event_today));
            } else {
                EventViewHolder.setVisibility(eventDate, date.getDate());
            }

            if (eventTimeNotice.equalsIgnoreCase("tbd")) {
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.event_tbd));
            } else if (eventTimeNotice.equalsIgnoreCase("canceled")) {
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.event_canceled));
            } else if (eventTimeNotice.equalsIgnoreCase("postponed")) {
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.event_postponed));
            } else if (eventTimeNotice.equalsIgnoreCase("all_day")) {
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.event_all_day));
            } else if (eventTimeNotice.equalsIgnoreCase("suspended")) {
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.event_suspended));
            } else if (eventTimeNotice.equalsIgnoreCase("delayed")) {
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.event_notice_delayed));
            } else {
                // Any notice not matched above shows the invalid text here. A "delayed" notice
                // also gets the status rendering below.
                EventViewHolder.setVisibility(eventTime, activity.getString(R.string.event_invalid));
            }
        }

        // The second pass renders by status for games with no notice or a delayed one. Example: a
        // delayed live game first shows the date and the delayed text, then this pass hides the
        // date, shows the live label, the set and the scores.
        if ((eventTimeNotice == null) || (eventTimeNotice.equalsIgnoreCase("delayed"))) {
            switch (currentGameStatus) {
                case TODAY:
                    // Within TODAY, the game's own status check chooses between the today label
                    // and a plain date.
                    boolean eventIsTodayOrLive = game.isGameStatus(UiUtil.RelativeDate.TODAY);
                    if (eventIsTodayOrLive) {
                        EventViewHolder.setVisibility(eventToday, adapter.getActivity().getString(R.string.event_today));
                    } else {
                        EventViewHolder.setVisibility(eventDate, date.getDate());
                    }

                    EventViewHolder.setVisibility(eventTime, date.getTime(false));

                    break;
                case FUTURE:
                    EventViewHolder.setVisibility(eventDate, date.getDate());
                    EventViewHolder.setVisibility(eventTime, date.getTime(false));
                    break;
                case COMPLETE:
                    // A completed game shows the today label, whereas PAST_GAME shows its date.
                    EventViewHolder.setVisibility(eventToday, adapter.getActivity().getString(R.string.event_today));
                    // Views are passed right-then-left, so the right view gets the home score. This
                    // matches the right=home convention used everywhere else.
                    displayScore(rightTeamSetScoreView, leftTeamSetScoreView, game);

                    // Without a game state the vs view stays hidden, as reset left it.
                    if (game.getGameState() != null) {
                        EventViewHolder.setVisibility(vs, FINAL);
                    }
                    break;
                case LIVE:
                    if(eventTimeNotice != null && eventTimeNotice.equalsIgnoreCase("delayed")) {
                        eventDate.setVisibility(View.GONE);
                    }
                    EventViewHolder.setVisibility(eventToday, adapter.getActivity().getString(R.string.event_live));
                    displayClockAndPeriodStats(game);
                    displayScore(rightTeamSetScoreView, leftTeamSetScoreView, game);
                    break;
                case PAST_GAME:
                    EventViewHolder.setVisibility(eventDate, date.getDate());
                    displayScore(rightTeamSetScoreView, leftTeamSetScoreView, game);

                    if (game.getGameState() != null) {
                        EventViewHolder.setVisibility(vs, FINAL);
                    }
                    break;
                // Any other status leaves the views as reset and the notice pass left them.
                default:
                    break;
            }
        }
    }

}
