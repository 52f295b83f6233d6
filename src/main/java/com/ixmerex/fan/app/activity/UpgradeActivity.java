/*
 * Shows an upgrade prompt whose upgrade button opens the app's store page. When
 * NoLongerSupportedUtils reports the device is no longer supported, that button instead acts as
 * OK: it records acceptance and closes the screen. onCreate fills the version line from an
 * appVersion extra, then rewrites the buttons and text for the unsupported case. noLongerSupported
 * carries that decision to the click handler.
 */
package com.ixmerex.fan.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AppUtils;
import com.ixmerex.fan.app.utils.NoLongerSupportedUtils;

public class UpgradeActivity extends BaseActivity {

    /**
     * Intent extra holding the version string shown next to App.version() in the versions line.
     */
    private static final String STR_APP_VERSION = "appVersion";

    @BindView(R.id.app_name)
    RobotoTextView appName;

    @BindView(R.id.text_app_versions)
    RobotoTextView versionsInfo;

    /**
     * Set in onCreate and read by onUpgradeNowClick to choose between continuing and upgrading.
     */
    private boolean noLongerSupported = false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_upgrade;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(STR_APP_VERSION)) {
                String version = getIntent().getExtras().getString(STR_APP_VERSION);
                // The format receives the running version first and the extra's version second.
                String versions = String.format(getString(R.string.upgrade_versions_info), App.version(), version);
                // An empty extra hides the versions line; the formatted text is used only when it
                // is non-empty.
                if (!version.isEmpty()) {
                    versionsInfo.setText(versions);
                } else {
                    versionsInfo.setVisibility(View.GONE);
                }
            }

            // Checked even without the extra; when true, its message replaces whatever the
            // versions line received above.
            if (NoLongerSupportedUtils.isNoLongerSupported(this)) {
                noLongerSupported = true;
                // The upgrade button now reads OK, and onUpgradeNowClick routes it to
                // continueToApp.
                RobotoTextView txtUpgrade = findViewById(R.id.text_upgrade_now);
                txtUpgrade.setText(getString(android.R.string.ok));

                RobotoTextView txtSkip = findViewById(R.id.text_skip_upgrade);
                txtSkip.setText(R.string.upgrade_continue);

                findViewById(R.id.image_view).setVisibility(View.GONE);
                findViewById(R.id.text_upgrade_app).setVisibility(View.GONE);

                String versions = String.format(getString(R.string.android_no_longer_supported), AppUtils.getAppName(this), Build.VERSION.RELEASE);
                versionsInfo.setText(versions);
            }
        }

        appName.setText(AppUtils.getAppName(this));
    }

    @OnClick(R.id.text_upgrade_now)
    protected void onUpgradeNowClick() {
        if (noLongerSupported) {
            continueToApp();
        } else {
            upgradeApp();
        }
    }

    private void continueToApp() {
        // Records the acceptance through NoLongerSupportedUtils, then leaves through
        // onBackPressed, which finishes the activity.
        NoLongerSupportedUtils.setNotSupportedAccepted(this, true);
        onBackPressed();
    }

    private void upgradeApp() {
        final String appPackageName = getPackageName();
        // Tries the store app's market URL for this package first; if no activity can handle it,
        // the catch retries with the web store URL.
        Uri uri = Uri.parse(getString(R.string.app_playstore_market_url) + appPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        UiUtil.addPlayStoreIntentFlags(intent);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            uri = Uri.parse(getString(R.string.app_playstore_user_url) + appPackageName);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            UiUtil.addPlayStoreIntentFlags(intent);
            startActivity(intent);
        }
    }
}
