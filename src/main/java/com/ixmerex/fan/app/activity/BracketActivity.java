/*
 * Shows the flavor's tournament bracket page in a WebView under a styled toolbar. onCreate builds
 * the page address from the flavor string, styles the toolbar and status bar, and installs clients
 * that drive the progress bar and pass app-scheme links to other activities. It then loads the
 * page. Location updates and geofencing start in onResume and stop in onPause, and the header is
 * announced for accessibility after each resume.
 */
package com.ixmerex.fan.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.utils.AccessibilityUtils;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class BracketActivity extends AppCompatActivity {

    public static final String URL = "url";
    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.toolbar) @Nullable FanxToolbar toolbar;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bracket);

        ButterKnife.bind(this);

        //Determine build type based on the flavor
        url = "https://portal-assets-%s.example/tournament/%s/index.html";
        // Any flavor other than the two listed names, compared ignoring case, gets "prod"; those
        // two get "dev".
        String buildType = (!getString(R.string.flavor).equalsIgnoreCase("AKTECH") &&
                !getString(R.string.flavor).equalsIgnoreCase("PANDAPARTNERS")) ? "prod" : "dev";
        // The first placeholder takes the build type and the second takes the flavor name itself.
        url = String.format(url, buildType, getString(R.string.flavor));

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.primary));

            Drawable navIcon = getDrawable(R.drawable.ic_nav_arrow);
            navIcon.setTint(getResources().getColor(R.color.accent));
            toolbar.setNavigationIcon(navIcon);

            // The title is pushed in from the navigation icon by the larger spacing dimension.
            toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.largerSpace));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            toolbar.setNavigationContentDescription(R.string.menu_body_back);

            getSupportActionBar().setTitle(getString(R.string.tournament_bracket_header));

            toolbar.init();
        }

        if (getSupportActionBar() != null) {
            // Elevation 0 removes the action bar's shadow.
            getSupportActionBar().setElevation(0);
        }

        // Status bar colouring needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.panda_dark));
        }

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            // The progress bar shows while a page loads and hides when it finishes, including for
            // each navigation inside the WebView.
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //Opens up link specified in the custom protocol
                if (url != null && url.startsWith(getString(R.string.fannation_app))) {
                    // Links that start with the app-scheme string go to an ACTION_VIEW intent, and
                    // returning true keeps the WebView from loading them; any other link returns
                    // false and loads in place.
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }
        });

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Compatibility mode lets an https page load some http subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MainApplication) getApplication()).stopLocationUpdates();
        ((MainApplication) getApplication()).stopGeofencing();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Announced in onPostResume, after the activity is fully resumed, so the screen title is
        // read out on each return.
        AccessibilityUtils.doAnnoucement(this, getString(R.string.tournament_bracket_header));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MainApplication) getApplication()).startLocationUpdates();
        ((MainApplication) getApplication()).startGeofencing();

        if (toolbar != null) {
            // Refreshes the toolbar's media button each time the screen resumes.
            toolbar.setMediaPlayerButtonState();
        }
    }
}
