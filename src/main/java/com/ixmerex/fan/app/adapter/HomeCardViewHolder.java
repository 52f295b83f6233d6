package com.ixmerex.fan.app.adapter;

import android.view.View;

import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.model.Card;

/**
 * A card of the home screen: a section of the app or a promotion.
 */
public class HomeCardViewHolder extends BaseCardViewHolder {

    public HomeCardViewHolder(View itemView, boolean isHomeScreen) {
        super(itemView, isHomeScreen);
    }

    @Override
    public void bind(BaseActivity activity, Card card, int position, boolean allLocations) {
        bindCard(activity, card);
    }
}
