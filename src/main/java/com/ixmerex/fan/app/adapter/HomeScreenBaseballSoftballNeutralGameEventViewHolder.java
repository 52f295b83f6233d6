/*
 * Shows a neutral-site baseball or softball game as a home-screen carousel card, building on
 * BaseballSoftballNeutralGameEventViewHolder. The constructor passes the home-screen layout to the
 * superclass, binds this class's extra views and sizes the card to the parent width minus the
 * carousel padding. bind() stores the game, both teams and the sport on inherited fields before
 * calling the helpers that read them. It then sets up logos, team names, roundies, background,
 * title, third-party links and the tournament name. It ends with updateFromState using the game's
 * date.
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
import butterknife.ButterKnife;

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

public class HomeScreenBaseballSoftballNeutralGameEventViewHolder extends BaseballSoftballNeutralGameEventViewHolder {

    private static final String VS = "vs";
    private static final String FINAL = "FINAL";

    @BindView(R.id.event_title)
    RobotoTextView eventTitle;

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.event_icon)
    ImageView eventIcon;

    @BindView(R.id.check_in_roundie)
    RelativeLayout checkInButton;

    @BindView(R.id.third_party_audio_container)
    RelativeLayout thirdPartyAudioContainer;

    @BindView(R.id.third_party_video_container)
    RelativeLayout thirdPartyVideoContainer;

    @BindView(R.id.third_party_audio_text)
    RobotoTextView thirdPartyAudioText;

    @BindView(R.id.third_party_video_text)
    RobotoTextView thirdPartyVideoText;

    @BindView(R.id.third_party_roundies_container)
    RelativeLayout thirdPartyContainer;

    @BindView(R.id.tournament_name)
    RobotoTextView tournamentName;

    //Tickets button
    @BindView(R.id.ticket_roundie)
    ImageButton ticketButton;

    @BindView(R.id.stats_roundie)
    RelativeLayout statsButton;

    public HomeScreenBaseballSoftballNeutralGameEventViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        // Passing the layout id makes the superclass inflate this home-screen row instead of its
        // own layout.
        super(activity, parent, inflater, adapter, R.layout.event_baseball_softball_neutral_home_screen_item_row);

        this.activity = activity;
        // Binds this class's @BindView fields to itemView, which is available only after super()
        // has returned.
        ButterKnife.bind(this, itemView);

        //item width is the parent width minus the carousel padding
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Example: a 1080 px parent and a padding that converts to 48 px give a card 1032 px wide.
        params.width = parent.getMeasuredWidth() - UiUtil.dpToPx(activity.getResources().getInteger(R.integer.home_screen_carousel_padding), activity);
        itemView.setLayoutParams(params);
    }

    @Override
    protected void bind(Event event, Binding binding) {
        // The game is stored on the inherited field before use, because later helpers such as
        // setupLogo() take no arguments. A null game skips the whole bind.
        game = (Game) event;
        if (game != null) {
            reset();
            itemView.setOnClickListener(getOnClickListener());
            itemView.setTag(new EventTag(game));

            homeTeam = getTeam(game.getHomeTeamId());
            awayTeam = getTeam(game.getAwayTeamId());

            // sport must be set before setupLogo() and setTeamLogos(), which come next.
            sport = SportEnum.getSport(game.getSport());
            setupLogo();

            DisplayableDate date = UiUtil.getDate(game.getEpoch());
            setTeamLogos(sport, rightTeamLogo, leftTeamLogo, game, activity);

            setTeamNames(homeTeam, awayTeam, rightTeamName, leftTeamName, game);

            // Audio, video, social, tickets, check-in and stats are set up by the shared helper in
            // one call, with this holder and the adapter passed in.
            HomeScreenRoundiesUtils.setupRoundies(audioButton, videoButton, buttonContainer, socialButton,
                    ticketButton,null,
                    checkInButton, activity, game, this, adapter, statsButton);

            NeutralGameHolder.setupBackground(background, game);

            NeutralGameHolder.setupTitle(game, eventTitle, eventIcon, activity);

            HomeScreenRoundiesUtils.setupThirdParty(new EventViewModel(game), thirdPartyContainer, thirdPartyAudioContainer, thirdPartyAudioText, thirdPartyVideoContainer, thirdPartyVideoText);

            // The tournament name comes from the event and is passed to the inherited
            // setVisibility helper.
            setVisibility(tournamentName, event.getTournamentName());

            // Runs last, using the date computed from the game's epoch earlier in bind().
            updateFromState(date);
        }
    }
}
