/*
 * Draws one home-screen card for a basketball game played at a neutral site, using a home-screen
 * layout on top of the shared basketball neutral-game holder. The constructor narrows the card to
 * the parent width minus a margin. The @BindView fields hold the card's extra views and are filled
 * by the matching _ViewBinding class. bind casts the event to Game, resets the card, then sets the
 * teams, sport logo, team logos and names, roundie buttons, background, title, third-party
 * audio/video links and tournament name. It calls updateFromState last.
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

public class HomeScreenBasketballNeutralGameEventViewHolder extends BasketballNeutralGameEventViewHolder {

  @BindView(R.id.ticket_roundie)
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

  @BindView(R.id.third_party_roundies_container)
  RelativeLayout thirdPartyContainer;

  @BindView(R.id.check_in_roundie)
  RelativeLayout checkInButton;

  @BindView(R.id.tournament_name)
  RobotoTextView tournamentName;

  @BindView(R.id.stats_roundie)
  RelativeLayout statsButton;

  public HomeScreenBasketballNeutralGameEventViewHolder(Activity activity, final ViewGroup parent,
                                                        LayoutInflater inflater, EventAdapter adapter) {
    // Passes the home-screen card layout id to the shared basketball holder in place of its
    // default card.
    super(activity, parent, inflater, adapter, R.layout.home_screen_basketball_neutral_event_card);
    // The cast needs the item view to be laid out by a RecyclerView. For example, a parent
    // measured at 1080 px and a margin that converts to 48 px give a card 1032 px wide.
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    params.width = parent.getMeasuredWidth() - (UiUtil.dpToPx(activity.getResources().getInteger(R.integer.home_page_card_margin), activity));
    itemView.setLayoutParams(params);
  }

  /**
   * A non-Game event fails at the cast. A null event returns before reset, so the card keeps
   * whatever it showed before.
   */
  protected void bind(Event event, EventViewHolder.Binding binding) {
    game = (Game) event;
    if(game == null) {
      return;
    }

    reset();

    itemView.setOnClickListener(getOnClickListener());
    itemView.setTag(new EventTag(game));

    // Team lookups and sport must be set before the logo and name helpers below. The home team is
    // passed with the right-hand name view and the away team with the left.
    homeTeam = getTeam(game.getHomeTeamId());
    awayTeam = getTeam(game.getAwayTeamId());
    teamIsAtHome = determineHomeTeam(game);

    sport = SportEnum.getSport(game.getSport());

    setupBasketballLogo();

    DisplayableDate date = UiUtil.getDate(game.getEpoch());

    setTeamLogos(sport, rightTeamLogo, leftTeamLogo, game, activity);
    setTeamNames(homeTeam, awayTeam, rightTeamName, leftTeamName, game);

    // This card has no view for the sixth roundie slot, so null is passed there.
    HomeScreenRoundiesUtils.setupRoundies(audioButton, videoButton, buttonContainer, socialButton, ticketButton, null, checkInButton, activity, game, this, adapter, statsButton);

    NeutralGameHolder.setupBackground(background, game);
    NeutralGameHolder.setupTitle(game, eventTitle, eventIcon, activity);
    HomeScreenRoundiesUtils.setupThirdParty(new EventViewModel(game), thirdPartyContainer, thirdPartyAudioContainer, thirdPartyAudioText, thirdPartyVideoContainer, thirdPartyVideoText);

    // The tournament name view's visibility follows the event's tournament name value.
    setVisibility(tournamentName, event.getTournamentName());

    // Runs last, using the date derived from the game's epoch, after every view has been filled.
    updateFromState(date);
  }

}
