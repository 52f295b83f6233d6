package com.ixmerex.fan.app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cueaudio.live.CUEActivity;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.BracketActivity;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.team.RosterDetailActivity;
import com.ixmerex.fan.app.activity.team.TeamActivity;
import com.ixmerex.fan.app.activity.trivia.TriviaActivity;
import com.ixmerex.fan.app.model.Card;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Cue;

/**
 * A card of a CardAdapter (layout layout_card_normal_image_up): its image, title and, per kind,
 * subtitle or arena icon. A tap opens the card's screen. Subclasses need the public
 * (View, boolean isHomeScreen) constructor the adapter builds them with.
 */
public abstract class BaseCardViewHolder extends RecyclerView.ViewHolder {

    protected final ImageView image;
    protected final TextView title;
    protected final TextView subtitle;
    protected final ImageView arenaIcon;

    public BaseCardViewHolder(View itemView, boolean isHomeScreen) {
        super(itemView);
        image = itemView.findViewById(R.id.card_background_imageview);
        title = itemView.findViewById(R.id.card_title);
        subtitle = itemView.findViewById(R.id.card_subtitle);
        arenaIcon = itemView.findViewById(R.id.card_arena_icon);
    }

    public abstract void bind(BaseActivity activity, Card card, int position, boolean allLocations);

    /**
     * Title, image and tap; the image is the card's own drawable, else the one its view type
     * loads for the card's model.
     */
    protected void bindCard(final BaseActivity activity, final Card card) {
        title.setText(card.getTitle());
        subtitle.setVisibility(View.GONE);
        arenaIcon.setVisibility(View.GONE);
        image.setAdjustViewBounds(false);
        if (card.getImageRes() != 0) {
            image.setImageResource(card.getImageRes());
        } else {
            card.getViewType().setCardImage(activity, appContextFor(card), image);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(activity, card, itemView);
            }
        });
    }

    static AppContext appContextFor(Card card) {
        AppContext appContext = new AppContext(card.getViewType());
        appContext.setId(card.getId());
        appContext.setTitle(card.getTitle());
        appContext.setPlaceSubTypeEnum(card.getPlaceSubTypeEnum());
        // The view type reads the card (its title) while launching.
        appContext.setCurrentCard(card);
        return appContext;
    }

    /**
     * Opens the screen of a tapped card. The kinds MainActivity cannot show open their own
     * activities: light show (CUE), tournament bracket, trivia game, team group, player and coach.
     */
    static void open(BaseActivity activity, Card card, View cardView) {
        Intent intent;
        switch (card.getViewType()) {
            case CUE:
                Cue cue = App.dataService().fetchCueConfig();
                if (cue == null) {
                    return;
                }
                intent = new Intent(activity, CUEActivity.class);
                intent.putExtra("arg:api_key", cue.getApiKey());
                break;
            case TOURNAMENT:
                intent = new Intent(activity, BracketActivity.class);
                break;
            case TRIVIA_GAME:
                intent = new Intent(activity, TriviaActivity.class);
                intent.putExtra(TriviaActivity.TRIVIA_QUIZ_ID, card.getId());
                break;
            case TEAM_GROUP:
                // TeamActivity takes a group id in place of a team id and opens the group's first team.
                intent = new Intent(activity, TeamActivity.class);
                intent.putExtra(TeamActivity.TEAM_ID, card.getId());
                break;
            case PLAYER:
            case COACH:
                intent = new Intent(activity, RosterDetailActivity.class);
                intent.putExtra(RosterDetailActivity.DETAIL_TYPE,
                        card.getViewType() == ViewType.COACH ? RosterDetailActivity.TYPE_COACH : "player");
                intent.putExtra(RosterDetailActivity.DETAIL_ID, card.getId());
                break;
            default:
                card.getViewType().launchActivity(activity, appContextFor(card), cardView, ContentActivity.class);
                return;
        }
        activity.startActivity(intent);
    }
}
