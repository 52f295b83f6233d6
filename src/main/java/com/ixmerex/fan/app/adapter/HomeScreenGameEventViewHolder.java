/*
 * Shows one game as a home screen card. The constructor lets the superclass inflate the game
 * layout, binds the annotated view fields and narrows the card to the parent's width minus a
 * spacer. bind resets the recycled views, then fills the card through NeutralGameHolder,
 * HomeScreenRoundiesUtils and inherited setup methods. reset drops listeners and hides the audio
 * button, so nothing from an earlier game survives reuse.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.EventViewModel;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.HomeScreenRoundiesUtils;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;

public class HomeScreenGameEventViewHolder extends GameEventViewHolder {
    /**
     * Kept for the title, roundies and game-info setup in bind.
     */
    private Activity activity;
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
    @BindView(R.id.top)
    RelativeLayout topView;
    @BindView(R.id.third_party_container)
    RelativeLayout thirdPartyContainer;
    @BindView(R.id.check_in_button)
    RelativeLayout checkInButton;
    @BindView(R.id.stats_button)
    RelativeLayout statsButton;


    public HomeScreenGameEventViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        super(activity, parent, inflater, adapter, R.layout.row_cardview_home_screen_game_event);
        this.activity = activity;
        // Must follow super, which inflates itemView; the annotated fields stay null until this
        // call.
        ButterKnife.bind(this, itemView);

        // Width is set once from the parent's measured width at creation: a 1080 px parent and a
        // spacer worth 60 px give a 1020 px card.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.width = parent.getMeasuredWidth() - UiUtil.dpToPx(activity.getResources().getInteger(R.integer.game_card_spacer), activity);
        itemView.setLayoutParams(params);
    }

    @Override
    protected void bind(Event event, Binding binding) {
        // A non-Game event throws ClassCastException here; a null event skips all setup.
        final Game game = (Game) event;

        if (game != null) {
            // Clears what this recycled holder showed for its previous game before the setup
            // below.
            reset();

            itemView.setOnClickListener(getOnClickListener());

            NeutralGameHolder.setupSportLogo(game, sportLogo);

            setupNamesLogosAndLocation(game);

            itemView.setTag(new EventTag(game));

            // One view model serves both the check-in and the third-party setup.
            EventViewModel eventViewModel = new EventViewModel(game);

            NeutralGameHolder.setupTitle(game, eventTitle, eventIcon, activity);
            NeutralGameHolder.setupBackground(background, game);
            HomeScreenRoundiesUtils.setupRoundies(audioButton, videoButton, buttonContainer, socialButton, ticketButton, null, checkInButton, activity, game, this, adapter, statsButton);
            HomeScreenRoundiesUtils.setupCheckInButton(checkInButton, activity, eventViewModel);
            HomeScreenRoundiesUtils.setupThirdParty(eventViewModel, thirdPartyContainer, thirdPartyAudioContainer, thirdPartyAudioText, thirdPartyVideoContainer, thirdPartyVideoText);

            setupGameInfo(activity, game);
        }
    }

    @Override
    public void reset() {
        // After the superclass reset, drops the social and audio listeners and hides audio;
        // setupRoundies in bind decides again what shows.
        super.reset();
        socialButton.setOnClickListener(null);

        audioButton.setOnClickListener(null);
        audioButton.setVisibility(View.GONE);
    }
}
