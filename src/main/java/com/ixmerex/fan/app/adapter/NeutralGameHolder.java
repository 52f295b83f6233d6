package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Team;
import com.google.common.base.Strings;

import org.joda.time.DateTime;

/**
 * Base of the rows of a game between two teams at a neutral venue: the home team on the right,
 * the away team on the left. It holds no state; the rows keep their own game, teams and sport.
 */
public abstract class NeutralGameHolder extends EventViewHolder {

    public NeutralGameHolder(View itemView, EventAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * The team the game is about: the app's own team, else the home team, else the away team.
     */
    private static Team findTeam(String... teamIds) {
        for (String teamId : teamIds) {
            if (!Strings.isNullOrEmpty(teamId)) {
                Team team = App.dataService().fetchTeam(teamId);
                if (team != null) {
                    return team;
                }
            }
        }
        return null;
    }

    static void setupSportLogo(Game game, ImageView sportLogo) {
        Team team = findTeam(game.getTeamId(), game.getHomeTeamId(), game.getAwayTeamId());
        sportLogo.setVisibility(View.VISIBLE);
        if (team != null && team.getSportIconImage() != null) {
            ImageUriLoaderFactory.configure()
                    .source(team.getSportIconImage())
                    .placeholder(R.drawable.ic_sport_default)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(sportLogo);
        } else {
            sportLogo.setImageResource(R.drawable.ic_sport_default);
        }
    }

    /**
     * Card background of a home screen row: the team's card image, else the sport's placeholder.
     */
    static void setupBackground(ImageView background, Event event) {
        Team team;
        String sport = null;
        if (event instanceof Game) {
            Game game = (Game) event;
            team = findTeam(game.getTeamId(), game.getHomeTeamId(), game.getAwayTeamId());
            sport = game.getSport();
        } else {
            team = findTeam(((Act) event).getTeamId());
        }
        if (team != null) {
            sport = team.getSport();
        }
        ImageUriLoaderFactory.configure()
                .source(team == null ? null : team.getCardImage())
                .placeholder(SportEnum.getSport(sport).getSportCardPlaceholder())
                .load(background);
    }

    /**
     * Title line of a home screen row: the team's name and sport icon, or the local event title
     * when the game has no team.
     */
    static void setupTitle(Game game, TextView title, ImageView icon, Activity activity) {
        Team team = findTeam(game.getTeamId(), game.getHomeTeamId(), game.getAwayTeamId());
        if (team == null || team.getName() == null) {
            title.setText(activity.getText(R.string.local_event_title).toString().toUpperCase());
            return;
        }
        title.setText(team.getName());
        if (team.getSportIconImage() != null) {
            icon.setColorFilter(null);
            ImageUriLoaderFactory.configure()
                    .source(team.getSportIconImage())
                    .placeholder(R.drawable.svg_sport_placeholder)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(icon);
        }
    }

    protected Team getTeam(String teamId) {
        return Strings.isNullOrEmpty(teamId) ? null : App.dataService().fetchTeam(teamId);
    }

    /**
     * True when the app's own team is the home team.
     */
    protected boolean determineHomeTeam(Game game) {
        if (Strings.isNullOrEmpty(game.getTeamId())) {
            return game.isAtHome();
        }
        return game.getTeamId().equals(game.getHomeTeamId());
    }

    protected void setTeamLogos(SportEnum sport, ImageView rightLogo, ImageView leftLogo, Game game, Activity activity) {
        loadTeamLogo(getTeam(game.getHomeTeamId()), rightLogo);
        loadTeamLogo(getTeam(game.getAwayTeamId()), leftLogo);
    }

    private void loadTeamLogo(Team team, ImageView logo) {
        ImageUriLoaderFactory.configure()
                .source(team == null ? null : team.getImage())
                .placeholder(R.drawable.ic_default_team_logo)
                .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                .load(logo);
    }

    /**
     * The next-event marker, the count of the day's events and the tournament; any view may be
     * absent from the row's layout.
     */
    protected void setOtherEventsLabels(EventViewHolder.Binding binding, Event event, TextView moreEvents,
                                        TextView nextEvent, TextView tournamentName) {
        if (nextEvent != null) {
            setVisibility(nextEvent, binding != null && binding.nextEvent);
        }
        if (moreEvents != null) {
            if (binding != null && binding.eventCount > 1) {
                String day = adapter.getDateFormatter().getUpcomingDayString(System.currentTimeMillis(),
                        ModelUtil.epochToMillis(event.getEpoch()));
                setVisibility(moreEvents, itemView.getContext().getString(R.string.more_bullet, binding.eventCount, day));
            } else {
                moreEvents.setVisibility(View.GONE);
            }
        }
        if (tournamentName != null) {
            setVisibility(tournamentName, event.getTournamentName());
        }
    }

    protected void setTeamNames(Team home, Team away, TextView rightName, TextView leftName, Game game) {
        setTeamName(rightName, home);
        setTeamName(leftName, away);
    }

    private static void setTeamName(TextView view, Team team) {
        view.setText(team == null ? "" : ModelUtil.valueOf(team.getName()));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Game stage now, in the terms the rows switch over.
     */
    protected UiUtil.RelativeDate getCurrentGameStatus(Game game) {
        Game.GameStage stage = game.gameStage(DateTime.now());
        if (stage == null) {
            return UiUtil.RelativeDate.FUTURE;
        }
        switch (stage) {
            case TODAY:
                return UiUtil.RelativeDate.TODAY;
            case LIVE:
                return UiUtil.RelativeDate.LIVE;
            case COMPLETE:
            case COMPLETE_NO_STATS:
                return UiUtil.RelativeDate.COMPLETE;
            case PAST:
                return UiUtil.RelativeDate.PAST_GAME;
            case STALE:
                return UiUtil.RelativeDate.STALE;
            default:
                return UiUtil.RelativeDate.FUTURE;
        }
    }

    /**
     * Home score on the right, away score on the left; a missing score hides its view.
     */
    protected void displayScore(TextView right, TextView left, Game game) {
        setVisibility(right, ModelUtil.valueOf(game.getHomeScore(), false));
        setVisibility(left, ModelUtil.valueOf(game.getAwayScore(), false));
    }

    protected abstract void updateFromState(DisplayableDate date);
}
