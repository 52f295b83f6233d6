/*
 * onCreate binds the views, counts launches on an unsupported Android version, then either loads
 * content or goes straight to onContentReady, judged by the last fetch time. The load runs three
 * batches through one AwsCallManager. Each batch clears the previous calls and re-reads the
 * school, so feature flags stored by an earlier batch decide the later calls. onContentReady loads
 * the splash images and checks mustUpgrade; the upgrade screen's result is checked again. The
 * onboarding pager plays video only on the current page, and tapping the end text saves the viewed
 * flag.
 */
package com.ixmerex.fan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.ImageFragment;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.NoLongerSupportedUtils;
import com.ixmerex.fan.app.utils.PicassoUtil;
import com.ixmerex.fan.app.widget.CustomCirclePageIndicator;
import com.ixmerex.fan.app.widget.CustomViewPager;
import com.ixmerex.fan.model.realm.AppConfiguration;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. On a first start (nothing fetched yet) it loads the content with the same calls as
 * HomeActivity's refresh, showing progress, or the no-data image (tap to retry) when the load
 * fails. A too-old app or an unsupported Android version goes to UpgradeActivity first; the
 * onboarding pages are shown once; then home opens.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult to recognise the upgrade screen's return.
     */
    private static final int REQUEST_UPGRADE = 1;
    /**
     * Page order of the onboarding pager; the end text appears on the last page.
     */
    private static final int[] ONBOARDING_PAGES = {R.drawable.onboarding_page_1, R.drawable.onboarding_page_2, R.drawable.onboarding_page_3};

    ImageView imgFooter;
    View splashBackground;
    ImageView noData;
    View onboardingWorkflow;
    CustomViewPager pager;
    CustomCirclePageIndicator indicator;
    RobotoTextView viewPagerEndText;
    RelativeLayout rootLayout;
    TextView progressMessage;
    LinearLayout viewPagerEndTextWrapper;
    ImageView mainLogo;
    ImageView backgroundImage;

    private SharedPreferences prefs;
    private AwsCallManager callManager;
    /**
     * Filled in showOnboardingOrHome; the adapter and page listener index into it by position.
     */
    private final List<ImageFragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        callManager = new AwsCallManager(MainApplication.getAppContext());

        // Counted on every launch; the home screen reminds the user at every 20th.
        if (NoLongerSupportedUtils.isNoLongerSupported(this)) {
            NoLongerSupportedUtils.setNotSupportedLaunchCount(this, NoLongerSupportedUtils.getNotSupportedLaunchCount(this) + 1);
        }

        // A tap retries the whole load from the first batch.
        noData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContent();
            }
        });

        // Zero means nothing was ever fetched; any other value skips loading, however old the data
        // is.
        if (App.dataService().getLastFetchedTimestamp() == 0) {
            loadContent();
        } else {
            onContentReady();
        }
    }

    private void loadContent() {
        // Hidden during a retry; being offline shows it again at once.
        noData.setVisibility(View.GONE);
        if (!App.isConnected(this)) {
            showNoData(R.string.no_internet_connection);
            return;
        }
        progressMessage.setText(R.string.loading_app);
        progressMessage.setVisibility(View.VISIBLE);

        // Clearing drops calls left from an earlier attempt so they do not run twice.
        callManager.clear();
        callManager.addCall("school configuration");
        // A failed school configuration still goes on, as in HomeActivity's refresh.
        callManager.doCalls(new LoadCallback() {
            @Override
            public void onSuccess() {
                doSecondSetOfCalls();
            }

            @Override
            public void onFailure(String errorCode) {
                doSecondSetOfCalls();
            }
        });
    }

    private void doSecondSetOfCalls() {
        // Read after the first batch, so the flags come from the new configuration, or the older
        // stored one when that call failed.
        School school = App.dataService().fetchSchool();
        callManager.clear();
        callManager.addCall("events");
        if (EnabledFeaturesUtil.isGuidesEnabled(school)) {
            callManager.addCall("detail guides");
        }
        callManager.addCall("places");
        callManager.addCall("inventories");
        if (EnabledFeaturesUtil.isTeamGroupsEnabled(school)) {
            callManager.addCall("team groups");
        }
        callManager.addCall("teams");
        callManager.addCall("promotions");
        // Only onSuccess is given, so a failure uses LoadCallback's handler and ends the chain.
        callManager.doCalls(new LoadCallback() {
            @Override
            public void onSuccess() {
                doThirdSetOfCalls();
            }
        });
    }

    private void doThirdSetOfCalls() {
        School school = App.dataService().fetchSchool();
        callManager.clear();
        callManager.addCall("app configuration");
        callManager.addCall("sponsors");
        callManager.addCall("arenas");
        if (EnabledFeaturesUtil.isSocialMediaEnabled(school)) {
            callManager.addCall("social media configuration");
        }
        if (EnabledFeaturesUtil.isAugmentedRealityEnabled(school)) {
            callManager.addCall("alternate reality configuration");
        }
        if (EnabledFeaturesUtil.isDfpEnabled(school)) {
            callManager.addCall("dfp configuration");
        }
        if (EnabledFeaturesUtil.isRewardsEnabled(school)) {
            callManager.addCall("rewards configuration");
        }
        if (EnabledFeaturesUtil.isCueEnabled(school)) {
            callManager.addCall("light show configuration");
        }
        if (EnabledFeaturesUtil.isAffiliationsEnabled(school)) {
            callManager.addCall("affiliations configuration");
        }
        if (EnabledFeaturesUtil.isTriviaGameEnabled(school)) {
            callManager.addCall("trivia games");
        }
        // Added whatever the flags say, like app configuration and FAQ.
        callManager.addCall("api configuration");
        callManager.addCall("FAQ");
        if (EnabledFeaturesUtil.isOnDemandVideoEnabled(school)) {
            callManager.addCall("on-demand videos");
        }
        if (EnabledFeaturesUtil.isTicketingEnabled(school)) {
            callManager.addCall("ticketing info");
        }
        callManager.doCalls(new LoadCallback() {
            @Override
            public void onSuccess() {
                // Keys may only now be stored, so services start here. MainApplication skips
                // analytics and push when the key is unchanged.
                progressMessage.setVisibility(View.GONE);
                ((MainApplication) getApplication()).initServices();
                onContentReady();
            }
        });
    }

    private void showNoData(int message) {
        progressMessage.setText(message);
        progressMessage.setVisibility(View.VISIBLE);
        noData.setVisibility(View.VISIBLE);
    }

    private void onContentReady() {
        setupImages();
        String requiredVersion = requiredAppVersion();
        if (mustUpgrade()) {
            Intent intent = new Intent(this, UpgradeActivity.class);
            // Only the too-old route names the versions; without the extra the notice shows instead.
            if (isOlder(App.version(), requiredVersion)) {
                intent.putExtra("appVersion", requiredVersion);
            }
            // Started for a result so the upgrade condition is checked again on return.
            startActivityForResult(intent, REQUEST_UPGRADE);
        } else {
            showOnboardingOrHome();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPGRADE) {
            // Back without upgrading closes the app; only an accepted unsupported-Android notice goes on.
            if (mustUpgrade()) {
                finish();
            } else {
                showOnboardingOrHome();
            }
        }
    }

    private boolean mustUpgrade() {
        // True when the installed version is older, or Android is unsupported and the notice was
        // not accepted. Example: installed 2.3 with 2.10 required must upgrade.
        return isOlder(App.version(), requiredAppVersion())
                || (NoLongerSupportedUtils.isNoLongerSupported(this) && !NoLongerSupportedUtils.isNotSupportedAccepted(this));
    }

    private void setupImages() {
        School school = App.dataService().fetchSchool();
        // Each image loads only when the school sets it; otherwise the layout's default stays.
        if (school != null && school.getSplashScreenBackgroundImage() != null) {
            PicassoUtil.LoadWithImageLoader(school.getSplashScreenBackgroundImage(), ImageLoadingStrategy.DEFAULT_STRATEGY, 0, null, backgroundImage);
        }
        if (school != null && school.getSplashScreenLogo() != null) {
            PicassoUtil.LoadWithImageLoader(school.getSplashScreenLogo(), ImageLoadingStrategy.CENTER_INSIDE, 0, null, mainLogo);
        }
    }

    private void showOnboardingOrHome() {
        // Only a tap on the end text sets this flag.
        if (prefs.getBoolean(getString(R.string.rewards_onboarding_viewed), false)) {
            // Not a first start: home opens without registering the notification tags again.
            HomeActivity.launch((Activity) this);
            finish();
            return;
        }

        for (int drawable : ONBOARDING_PAGES) {
            pages.add(ImageFragment.newInstance(drawable, getPackageName()));
        }
        // Only the current page's fragment is resumed, and getItem hands back the pre-built
        // fragments.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        indicator.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stopping all pages before starting the selected one keeps at most one video
                // playing.
                for (ImageFragment page : pages) {
                    page.stopVideo();
                }
                pages.get(position).startVideo();
                // Example: with 3 pages the end text shows only at position 2.
                viewPagerEndTextWrapper.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        viewPagerEndText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean(getString(R.string.rewards_onboarding_viewed), true).apply();
                HomeActivity.launch(SplashActivity.this);
                finish();
            }
        });
        // onPageSelected does not fire for the initial page, so a single-page set shows the end
        // text here.
        viewPagerEndTextWrapper.setVisibility(pages.size() == 1 ? View.VISIBLE : View.GONE);
        onboardingWorkflow.setVisibility(View.VISIBLE);
        // Posted to run after the pager lays out its fragments, since the first page gets no
        // onPageSelected to start its video.
        pager.post(new Runnable() {
            @Override
            public void run() {
                pages.get(pager.getCurrentItem()).startVideo();
            }
        });
    }

    private String requiredAppVersion() {
        AppConfiguration config = App.dataService().fetchAppConfig();
        return config == null ? null : config.getMinimumAppVersion();
    }

    /**
     * Compares dotted version names number by number, e.g. "2.3" is older than "2.10".
     */
    private static boolean isOlder(String installed, String required) {
        // With no installed or no required version, nothing counts as older.
        if (installed == null || Strings.isNullOrEmpty(required)) {
            return false;
        }
        String[] a = installed.split("\\.");
        String[] b = required.split("\\.");
        // The shorter list is padded with zeros: "2.1" against "2.1.0" is equal, so false; "2.3"
        // against "2.10" compares 3 with 10, so true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = versionPart(a, i);
            int y = versionPart(b, i);
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int versionPart(String[] parts, int i) {
        // Keeps each part's leading digits: "3-beta" gives 3, "rc1" gives an empty string, and so
        // 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*$", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Any failure after the school configuration ends the load with the no-data image.
     */
    private abstract class LoadCallback implements AwsCallManager.CallManagerCallback {
        /**
         * The shared failure handler; the first batch overrides it so the load continues.
         */
        @Override
        public void onFailure(String errorCode) {
            showNoData(R.string.load_data_error_message);
        }

        /**
         * Per-call progress is not shown.
         */
        @Override
        public void onUpdate(String callInProgress) {
        }
    }
}
