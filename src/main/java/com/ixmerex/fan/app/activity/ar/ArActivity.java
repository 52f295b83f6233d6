/*
 * Entry screen for the AR feature. On create it styles the status bar and toolbar and loads the AR
 * configuration from the data service. If onboarding was completed before, it goes straight to
 * startAr. Otherwise it polls ARCore availability and, once that settles, swaps the spinner for
 * the content area and shows an onboarding or unsupported-device fragment there. startAr records
 * onboarding as done, configures ArFNO with the model file, video URL and colours, launches it and
 * finishes this activity. The handler is shared by the polling and by onDestroy, which clears
 * pending retries.
 */
package com.ixmerex.fan.app.activity.ar;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.fanx.augrel.augmentedimage.ArFNO;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.fragment.ar.Onboarding;
import com.ixmerex.fan.app.fragment.ar.UnsupportedDevice;
import com.ixmerex.fan.model.realm.AugmentedRealityConfig;
import com.google.ar.core.ArCoreApk;

public class ArActivity extends BaseActivity {

    /**
     * Key under which startAr stores true; onCreate reads it with a false default, so a first
     * launch always goes through the availability check.
     */
    private static final String COMPLETED_AR_ONBOARDING_PREF_STRING = "ar_onboarding_completed";

    @BindView(R.id.content_area)
    FrameLayout contentArea;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    SharedPreferences sharedPreferences;

    /**
     * Assigned once in onCreate; startAr reads its URL, so startAr depends on onCreate having run
     * first.
     */
    private AugmentedRealityConfig augmentedRealityConfig;

    /**
     * Holds the delayed availability retries so that onDestroy can drop them in one call.
     */
    private final Handler handler = new Handler();

    /**
     * Called only after availability has settled, so the spinner stays up during transient
     * retries.
     */
    private void showContentArea() {
        progressBar.setVisibility(View.GONE);
        contentArea.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a new fragment without a back stack entry; reached once, when the check settles on
     * supported.
     */
    private void showOnboarding() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Onboarding fragment = new Onboarding();
        fragmentManager.beginTransaction()
                .add(R.id.content_area, fragment)
                .commit();
    }

    /**
     * Same as showOnboarding, but reached when the check settles on unsupported.
     */
    private void showUnspported() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        UnsupportedDevice fragment = new UnsupportedDevice();
        fragmentManager.beginTransaction()
                .add(R.id.content_area, fragment)
                .commit();
    }

    void checkAvailiblity() {
        // A transient result means ARCore is still working out support, so the check is retried
        // every 200 ms until it settles on supported or unsupported, or the activity is destroyed.
        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(this);
        // Both settled branches reveal the content area before adding their fragment into it.
        if (availability.isTransient()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAvailiblity();
                }
            }, 200);
        } else if (availability.isSupported()) {
            //ready
            showContentArea();
            showOnboarding();
        } else {
            //not supported
            showContentArea();
            showUnspported();
        }
    }

    /**
     * Returns null until onCreate has fetched the configuration.
     */
    public AugmentedRealityConfig getArConfig() {
        return augmentedRealityConfig;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_ar;
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly; the toolbar's navigation click routes here too.
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.component().inject(this);
        // setStatusBarColor exists only from API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }

        // Toolbar styling is skipped entirely when the layout provides no toolbar.
        if (getToolbar() != null) {
            getToolbar().setBackgroundColor(getResources().getColor(R.color.toolbar_color));
            getToolbar().setNavigationIcon(R.drawable.ic_action_arrow_back);
            getToolbar().setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin_adjusted));
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    onBackPressed();
                }
            });
            getToolbar().setNavigationContentDescription(R.string.nav_drawer_back);
            setTitle(R.string.toolbar_navigation_ar);
        }

        // Fetched before the branch because a returning user reaches startAr at once, and startAr
        // needs the URL.
        augmentedRealityConfig = App.dataService().fetchAugmentedRealityConfiguration();

        if (sharedPreferences.getBoolean(COMPLETED_AR_ONBOARDING_PREF_STRING, false)) {
            startAr();
        } else {
            checkAvailiblity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending retry so checkAvailiblity cannot run and commit fragments after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    public void startAr() {
        // commit writes synchronously, so the flag is stored before the hand-off and finish.
        sharedPreferences.edit().putBoolean(COMPLETED_AR_ONBOARDING_PREF_STRING, true).commit();
        // All ArFNO settings are applied before startArActivity is called.
        ArFNO.setModelFilename(getString(R.string.ar_model_filename));
        ArFNO.setVideoUrl(augmentedRealityConfig.getUrl());
        ArFNO.setToolbarColor(getResources().getColor(R.color.toolbar_color));
        ArFNO.setToolbarText(getString(R.string.toolbar_navigation_ar));
        ArFNO.setToolbarTextColor(getResources().getColor(R.color.white));
        ArFNO.setBackButtonColor(getResources().getColor(R.color.white));
        ArFNO.startArActivity(this);
        // Removes this screen, so leaving the AR activity does not return to the onboarding flow.
        finish();
    }
}
