package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.view.View;

import com.ixmerex.fan.app.service.UiUtil;

/**
 * Opens its url in the in-app browser when the view is tapped.
 */
public class UrlOnClickListener implements View.OnClickListener {

    protected Context context;
    protected String url;

    public UrlOnClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        UiUtil.openInternalWebview(context, url);
    }
}
