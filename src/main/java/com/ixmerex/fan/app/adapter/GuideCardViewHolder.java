/*
 * Binds a fan guide card through the shared bindCard, then shows the card's subtitle.
 */
package com.ixmerex.fan.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.model.Card;

/**
 * A card of a fan guide, with the guide's subtitle.
 */
public class GuideCardViewHolder extends BaseCardViewHolder {

    public GuideCardViewHolder(View itemView, boolean isHomeScreen) {
        super(itemView, isHomeScreen);
    }

    @Override
    public void bind(BaseActivity activity, Card card, int position, boolean allLocations) {
        // bindCard hides the subtitle first, so a recycled row shows one only when this card's
        // subtitle is non-empty.
        bindCard(activity, card);
        if (!TextUtils.isEmpty(card.getSubtitle())) {
            subtitle.setText(card.getSubtitle());
            subtitle.setVisibility(View.VISIBLE);
        }
    }
}
