package com.ixmerex.fan.app.adapter;

import android.view.View;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.model.Card;

/**
 * A card of a team, team group or place. Listing all venues, it shows the icon of the model's
 * venue (the drawable R.string.arena_icon_name names).
 */
public class ModelCardViewHolder extends BaseCardViewHolder {

    public ModelCardViewHolder(View itemView, boolean isHomeScreen) {
        super(itemView, isHomeScreen);
    }

    @Override
    public void bind(BaseActivity activity, Card card, int position, boolean allLocations) {
        bindCard(activity, card);
        if (allLocations && card.getArenaIcon() != 0) {
            String iconName = activity.getString(R.string.arena_icon_name, String.valueOf(card.getArenaIcon()));
            int iconRes = activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName());
            if (iconRes != 0) {
                arenaIcon.setImageResource(iconRes);
                arenaIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
