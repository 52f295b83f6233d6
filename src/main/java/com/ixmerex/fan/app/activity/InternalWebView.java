/*
 * Sets up the toolbar with an up button, enables JavaScript and DOM storage, hides the progress
 * view once a page finishes, and loads the url extra. webView is protected and getScreenTitle is
 * overridable, so subclasses can change either.
 */
package com.ixmerex.fan.app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;

/**
 * The in-app browser that UiUtil.openInternalWebview opens: loads the url extra, titled with the
 * title extra when use_title is set. Links open inside it; back goes through the page history.
 */
public class InternalWebView extends AppCompatActivity {

    protected WebView webView;

    protected String getScreenTitle() {
        // Without use_title the title is empty; with use_title but no title extra it is null.
        return getIntent().getBooleanExtra(UiUtil.EXTRA_USE_TITLE, false) ? getIntent().getStringExtra(UiUtil.EXTRA_TITLE) : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_web_view);

        Toolbar toolbar = findViewById(R.id.web_view_toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was set just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getScreenTitle());

        final View progress = findViewById(R.id.web_view_progress);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient makes the WebView load links itself instead of handing them to a
        // browser. The progress view hides on the first page finish.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(UiUtil.EXTRA_URL));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen at once, skipping the page history that back walks.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
