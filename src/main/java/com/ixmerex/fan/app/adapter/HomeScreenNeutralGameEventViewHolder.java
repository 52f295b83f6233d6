/*
 * Shows one game as a home screen card in the neutral-game layout, which adds a tournament name.
 * The constructor lets the superclass inflate that layout and narrows the card the same way as the
 * standard game card. bind stores the game, its teams, sport and date in inherited fields and
 * fills logos, names, title, background, roundies and third-party links. It then calls
 * updateFromState to finish the card from that state.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.EventViewModel;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.HomeScreenRoundiesUtils;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;

public class HomeScreenNeutralGameEventViewHolder extends NeutralGameEventViewHolder {

    @BindView(R.id.ticket_button)
    ImageButton ticketButton;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.event_icon)
    ImageView eventIcon;
    @BindView(R.id.event_title)
    RobotoTextView eventTitle;
    @BindView(R.id.third_party_audio_container)
    RelativeLayout thirdPartyAudioContainer;
    @BindView(R.id.third_party_video_container)
    RelativeLayout thirdPartyVideoContainer;
    @BindView(R.id.third_party_audio_text)
    RobotoTextView thirdPartyAudioText;
    @BindView(R.id.third_party_video_text)
    RobotoTextView thirdPartyVideoText;
    @BindView(R.id.third_party_container)
    RelativeLayout thirdPartyContainer;
    @BindView(R.id.check_in_button)
    RelativeLayout checkInButton;
    @BindView(R.id.tournament_name)
    RobotoTextView tournamentName;
    @BindView(R.id.stats_button)
    RelativeLayout statsButton;

    
    /**
     * Width is the parent's measured width minus the game_card_spacer value converted from dp,
     * fixed once at creation.
     */
    public HomeScreenNeutralGameEventViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        super(activity, parent, inflater, adapter, R.layout.row_cardview_home_screen_neutral_game_event);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.width = parent.getMeasuredWidth() - UiUtil.dpToPx(activity.getResources().getInteger(R.integer.game_card_spacer), activity);
        itemView.setLayoutParams(params);
    }

    @Override
    protected void bind(Event event, EventViewHolder.Binding binding) {
        // Kept in the inherited game field rather than a local, so inherited methods can read it;
        // a non-Game throws ClassCastException and a null event skips setup.
        game = (Game) event;

        if (game != null) {
            // Clears the previous game's views before this recycled holder is refilled.
            reset();
            itemView.setOnClickListener(getOnClickListener());
            itemView.setTag(new EventTag(game));

            // Teams and the home side are resolved before setTeamLogos and setTeamNames, which
            // take the teams, sport and game.
            homeTeam = getTeam(game.getHomeTeamId());
            awayTeam = getTeam(game.getAwayTeamId());
            teamIsAtHome = determineHomeTeam(game);

            sport = SportEnum.getSport(game.getSport());

            // The date built from the game's epoch is handed to updateFromState at the end.
            DisplayableDate date = UiUtil.getDate(game.getEpoch());

            NeutralGameHolder.setupSportLogo(game, logoSport);
            setTeamLogos(sport, rightTeamLogo, leftTeamLogo, game, activity);
            setTeamNames(homeTeam, awayTeam, rightTeamName, leftTeamName, game);

            NeutralGameHolder.setupBackground(background, game);
            NeutralGameHolder.setupTitle(game, eventTitle, eventIcon, activity);
            HomeScreenRoundiesUtils.setupRoundies(audioButton, videoButton, buttonContainer, socialButton, ticketButton, null, checkInButton, activity, game, this, adapter, statsButton);
            // Check-in and third-party setup each get their own EventViewModel built from the same
            // game.
            HomeScreenRoundiesUtils.setupCheckInButton(checkInButton, activity, new EventViewModel(game));
            HomeScreenRoundiesUtils.setupThirdParty(new EventViewModel(game), thirdPartyContainer, thirdPartyAudioContainer, thirdPartyAudioText, thirdPartyVideoContainer, thirdPartyVideoText);
            // The tournament label's visibility is set from the game's tournament name.
            EventViewHolder.setVisibility(tournamentName, game.getTournamentName());
            // Runs last, after game, teams, sport and date are all set on the holder.
            updateFromState(date);
        }
    }
}
