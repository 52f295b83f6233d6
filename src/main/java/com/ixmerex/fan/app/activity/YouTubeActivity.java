/*
 * Shows a YouTube player above a title, subtitle, optional promo image and HTML description.
 * Callers start it through launch, which packs the values into intent extras via fillLaunchIntent.
 * onCreate reads the extras back, fills or hides each view, then creates the player fragment and
 * starts its initialization with the API key. The player arrives asynchronously in
 * onInitializationSuccess, which cues the video and swaps the toolbar, scroll view and status bar
 * colour on fullscreen changes. A recoverable failure shows an error dialog, and its result in
 * onActivityResult retries initialization.
 */
package com.ixmerex.fan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.FinishableScrollView;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.common.base.Strings;

import timber.log.Timber;

import org.parceler.Parcels;

public class YouTubeActivity extends BaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code passed to the error dialog in onInitializationFailure and checked in
     * onActivityResult; the two must match for the retry to happen.
     */
    private final static int USER_RECOVERABLE_ERROR_REQUEST = 0xbeef;

    /**
     * Keys are prefixed with the fully qualified class name, e.g.
     * com.ixmerex.fan.app.activity.YouTubeActivity.intent.VIDEO_ID.
     */
    public final static String VIDEO_ID = YouTubeActivity.class.getName() + ".intent.VIDEO_ID";
    public final static String VIDEO_TITLE = YouTubeActivity.class.getName() + ".intent.VIDEO_TITLE";
    public final static String VIDEO_SUBTITLE = YouTubeActivity.class.getName() + ".intent.VIDEO_SUBTITLE";
    public final static String VIDEO_PROMOIMAGE = YouTubeActivity.class.getName() + ".intent.VIDEO_PROMOIMAGE";
    public final static String VIDEO_PROMO_URL = YouTubeActivity.class.getName() + ".intent.VIDEO_PROMO_URL";
    public final static String VIDEO_DESCRIPTION = YouTubeActivity.class.getName() + ".intent.VIDEO_DESCRIPTION";

    /**
     * Set only in onInitializationSuccess and reset to null on failure, so it is null until the
     * player is ready; onPause checks for that.
     */
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerSupportFragment youTubeFragment;
    private String videoId;
    private String videoTitle;
    private String videoSubtitle;
    private Attachment promoImage;
    private String promoUrl;
    private String videoDescription;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.toolbar)
    FanxToolbar toolbar;

    @BindView(R.id.vDetailSubtitle)
    RobotoTextView detailSubtitle;

    @BindView(R.id.vDetailCaption)
    RobotoTextView detailCaption;

    @BindView(R.id.finishable_scroll_view)
    FinishableScrollView scrollView;

    @BindView(R.id.description_margin)
    LinearLayout infoParent;

    @BindView(R.id.detail_promo_image)
    ImageView promoImageView;

    @BindView(R.id.description)
    WebView description;

    /**
     * Adds only the values that are present: id, title, subtitle and image are skipped when null,
     * and promo URL and description are also skipped when empty. onCreate then leaves the matching
     * fields null. It returns the same intent it was given.
     */
    public static Intent fillLaunchIntent(Intent launchIntent,
                                          String videoId,
                                          String videoTitle,
                                          String videoSubtitle,
                                          Attachment promoImage,
                                          String promoUrl,
                                          String videoDescription) {

        if (videoId != null) {
            launchIntent.putExtra(VIDEO_ID, videoId);
        }

        if (videoTitle != null) {
            launchIntent.putExtra(VIDEO_TITLE, videoTitle);
        }

        if (videoSubtitle != null) {
            launchIntent.putExtra(VIDEO_SUBTITLE, videoSubtitle);
        }

        if (promoImage != null) {
            // The attachment is wrapped by Parcels.wrap before being put in the intent; onCreate unwraps
            // it with Parcels.unwrap.
            launchIntent.putExtra(VIDEO_PROMOIMAGE, Parcels.wrap(promoImage));
        }

        if (!Strings.isNullOrEmpty(promoUrl)) {
            launchIntent.putExtra(VIDEO_PROMO_URL, promoUrl);
        }

        // Dropping an empty description here makes onCreate hide the WebView, since onCreate tests
        // only for null.
        if (!Strings.isNullOrEmpty(videoDescription)) {
            launchIntent.putExtra(VIDEO_DESCRIPTION, videoDescription);
        }

        return launchIntent;
    }

    private static Intent getLaunchIntent(final Activity startingActivity) {
        return new Intent(startingActivity, YouTubeActivity.class);
    }

    /**
     * Overload without a description, so the description WebView ends up hidden.
     */
    public static void launch(final Activity startingActivity,
                              String videoId,
                              String videoTitle,
                              String videoSubtitle,
                              Attachment promoImage,
                              String promoUrl) {

        launch(startingActivity, videoId, videoTitle, videoSubtitle, promoImage, promoUrl, null);
    }

    public static void launch(final Activity startingActivity,
                              String videoId,
                              String videoTitle,
                              String videoSubtitle,
                              Attachment promoImage,
                              String promoUrl,
                              String videoDescription) {

        final Intent launchIntent = getLaunchIntent(startingActivity);
        fillLaunchIntent(launchIntent, videoId, videoTitle, videoSubtitle, promoImage, promoUrl, videoDescription);
        ContextCompat.startActivity(startingActivity, launchIntent, null);
        // Called on the starting activity right after startActivity; the 0 means the caller gets
        // no exit animation.
        startingActivity.overridePendingTransition(R.anim.enter_from_left, 0);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_youtube;
    }

    /**
     * Turns the toolbar into an up-navigation bar with a black arrow and the videos title, locks
     * the drawer closed, and forwards toolbar menu clicks to onOptionsItemSelected. The white
     * toolbar background, status bar colour and toolbar.init run whether or not an action bar
     * exists.
     */
    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getDrawable(R.drawable.ic_arrow_left);
            upArrow.setTint(getResources().getColor(R.color.black));
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setTitle(getResources().getString(R.string.videos));

            // Locking the drawer closed stops it from being swiped open on this screen.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            if (toolbar != null) {
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return onOptionsItemSelected(item);
                    }
                });

                toolbar.setNavigationContentDescription(R.string.navigate_up);
            }
        } else {
            setTitle(null);
        }

        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // setStatusBarColor exists only from Lollipop onward; the same check guards the colour
        // changes in the fullscreen listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white_status_bar));
        }
        toolbar.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached after the user acts on the recoverable-error dialog, and initialization is
        // retried on the same fragment whatever the result code.
        if (requestCode == USER_RECOVERABLE_ERROR_REQUEST) {
            if (youTubeFragment != null)
                youTubeFragment.initialize(getResources().getString(R.string.youtube_api_key), this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Absent extras leave the fields null: getStringExtra returns null for a missing key, and
        // the promo and description fields are read only when their key exists.
        if (intent != null) {
            videoId = intent.getStringExtra(VIDEO_ID);
            videoTitle = intent.getStringExtra(VIDEO_TITLE);
            videoSubtitle = intent.getStringExtra(VIDEO_SUBTITLE);

            if (intent.hasExtra(VIDEO_PROMOIMAGE)) {
                promoImage = Parcels.unwrap(intent.getParcelableExtra(VIDEO_PROMOIMAGE));
            }

            if (intent.hasExtra(VIDEO_PROMO_URL)) {
                promoUrl = intent.getStringExtra(VIDEO_PROMO_URL);
            }

            if (intent.hasExtra(VIDEO_DESCRIPTION)) {
                videoDescription = intent.getStringExtra(VIDEO_DESCRIPTION);
            }
        }

        setupActionBar();

        // The title goes into the subtitle view and the subtitle into the caption view; each view
        // is hidden when its text is null or empty.
        if (!Strings.isNullOrEmpty(videoTitle)) {
            detailSubtitle.setText(videoTitle);
        } else {
            detailSubtitle.setVisibility(View.GONE);
        }

        if (!Strings.isNullOrEmpty(videoSubtitle)) {
            detailCaption.setText(videoSubtitle);
        } else {
            detailCaption.setVisibility(View.GONE);
        }

        // Only null hides the description here. The text is wrapped into an HTML page and loaded
        // with no base URL.
        if (videoDescription != null) {
            description.setWebViewClient(new StyledWebViewClient(infoParent));
            String summary = StyledWebViewClient.wrapWithHTML(this, videoDescription);
            description.loadDataWithBaseURL(null, summary, "text/html; charset=UTF-8", "UTF-8", null);
        } else {
            description.setVisibility(View.GONE);
        }

        // The image view is made visible only here, and it opens the promo URL in the in-app web
        // view only when that URL is non-empty.
        if (promoImage != null) {
            promoImageView.setVisibility(View.VISIBLE);
            ImageUriLoaderFactory.configure()
                    .source(promoImage).placeholder(R.drawable.loading_view_background)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE).load(promoImageView);
            if (!Strings.isNullOrEmpty(promoUrl)) {
                promoImageView.setOnClickListener(null);
                promoImageView.setOnClickListener((view) ->
                        UiUtil.openInternalWebview(YouTubeActivity.this, promoUrl));
            }
        }

        // The fragment is initialized before it is added, and the result comes back through this
        // activity's listener callbacks. Because the transaction is added to the back stack, the
        // first back press pops the player fragment.
        youTubeFragment = YouTubePlayerSupportFragment.newInstance();
        youTubeFragment.initialize(getResources().getString(R.string.youtube_api_key), this);
        getSupportFragmentManager().beginTransaction().replace(R.id.YouTubeLayout, youTubeFragment).addToBackStack(null).commit();

        // Both a video detail page view and a general page view are logged on every onCreate,
        // including recreation.
        RemoteLogger.logPageView(RemoteLogger.Page.video_detail_page);
        RemoteLogger.logGeneralPageView();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // The player is released on failure, so the reference is dropped here.
        youTubePlayer = null;
        // Recoverable errors show the library's dialog, which reports back to onActivityResult
        // with USER_RECOVERABLE_ERROR_REQUEST; other errors are logged and shown as a toast.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, USER_RECOVERABLE_ERROR_REQUEST).show();
        } else {
            Timber.w(String.format("YouTube player failed to initialize: %s", result.toString()));
            Toast.makeText(this, result.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        youTubePlayer = player;
        // The player takes over orientation and system UI in fullscreen and switches to fullscreen
        // whenever the device is in landscape.
        youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION |
                YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI |
                YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
        youTubePlayer.setShowFullscreenButton(true);
        youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean isFullscreen) {
                // Entering fullscreen hides the toolbar and details and uses the black status bar.
                // Leaving it restores them and the white bar set in setupActionBar.
                if (isFullscreen) {
                    toolbar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(getResources().getColor(R.color.black_status_bar));
                    }
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(getResources().getColor(R.color.white_status_bar));
                    }
                }
            }
        });
        // A restored player keeps its cued video.
        if (!restored && videoId != null) {
            player.cueVideo(videoId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fragment is paused explicitly alongside the activity, and the player is paused only
        // after initialization has succeeded.
        youTubeFragment.onPause();
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (toolbar != null) {
            // Refreshes the toolbar's media player button on every resume.
            toolbar.setMediaPlayerButtonState();
        }
    }
}
