package com.ixmerex.fan.app.service;

import android.content.Intent;
import android.view.MenuItem;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.model.realm.Promotion;

/**
 * The share item of a promotion's menu.
 */
public final class PromotionShareProcessor {

    private PromotionShareProcessor() {
    }

    /**
     * Shares the promotion (its name, description and link) through the system chooser; true when
     * the item was the share item and there was a promotion to share.
     */
    public static boolean onMenuItemClick(MenuItem item, BaseActivity activity, Promotion promotion) {
        if (item.getItemId() != R.id.menuAction_share || promotion == null) {
            return false;
        }
        StringBuilder text = new StringBuilder(Strings.nullToEmpty(promotion.getName()));
        for (String part : new String[]{promotion.getUnformattedDescription(), promotion.getUrl()}) {
            if (!Strings.isNullOrEmpty(part)) {
                text.append('\n').append(part);
            }
        }
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, promotion.getName())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.menu_share)));
        return true;
    }
}
