package com.ixmerex.fan.app.activity.sports_bingo;

import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.service.UiUtil;

/**
 * The sports bingo web game: the promotion's "url" in the in-app browser, always titled with the
 * promotion's "title".
 */
public class SportsBingoActivity extends InternalWebView {

    @Override
    protected String getScreenTitle() {
        return getIntent().getStringExtra(UiUtil.EXTRA_TITLE);
    }
}
