package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;

/**
 * Client of the web views that show formatted content: links open in the in-app browser, and the
 * surrounding layout is measured again once the content has its height.
 */
public class StyledWebViewClient extends WebViewClient {

    private final ViewGroup container;

    public StyledWebViewClient(ViewGroup container) {
        this.container = container;
    }

    /**
     * Wraps an HTML fragment in a page with the app's text style.
     */
    public static String wrapWithHTML(Context context, String html) {
        String textColor = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(R.color.text_dark));
        String linkColor = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(R.color.primary));
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;padding:0;font-family:sans-serif;color:" + textColor + ";}"
                + "a{color:" + linkColor + ";}img{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html)
                + "</body></html>";
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        UiUtil.openInternalWebview(view.getContext(), url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        container.requestLayout();
    }
}
