/*
 * Plays one video URL with ExoPlayer above a panel with title, subtitle, HTML description and an
 * optional clickable promo image. Callers build the intent through fillIntent or launch. onCreate
 * reads the extras into fields and then sets up the toolbar, the details, the fullscreen button
 * and the player, in that order, because setupVideo needs videoUrl already read. The sensor
 * listener and the fullscreen button only request an orientation. onConfigurationChanged switches
 * between a black full-screen player and the portrait layout with details. The player is stopped
 * in onPause, prepared in onResume and released in onDestroy.
 */
package com.ixmerex.fan.app.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.FinishableScrollView;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.model.realm.Attachment;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Strings;

import org.parceler.Parcels;

public class VideoActivity extends BaseActivity {

    /**
     * VIDEO_URL is public, so other code can read or set it directly. The remaining keys are
     * private, so outside code fills them through fillIntent.
     */
    public static final String VIDEO_URL = "video_url";

    private static final String VIDEO_TITLE = "VIDEO_TITLE";
    private static final String VIDEO_SUBTITLE = "VIDEO_SUBTITLE";
    private static final String VIDEO_PROMOIMAGE = "VIDEO_PROMOIMAGE";
    private static final String VIDEO_PROMO_URL = "VIDEO_PROMO_URL";
    private static final String VIDEO_DESCRIPTION = "VIDEO_DESCRIPTION";

    @BindView(R.id.video_detail_subtitle)
    RobotoTextView detailSubtitle;
    @BindView(R.id.video_detail_caption)
    RobotoTextView detailCaption;

    @BindView(R.id.detail_toolbar)
    FanxToolbar toolbar;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.video_info_scrollev)
    FinishableScrollView scrollView;
    @BindView(R.id.promo_image)
    ImageView promoImageView;
    @BindView(R.id.description)
    WebView description;
    @BindView(R.id.info_parent)
    LinearLayout infoParent;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.video_layout)
    ConstraintLayout videoLayout;

    /**
     * The player is built in setupVideo and released in onDestroy. onPause and onResume reach the
     * same player through playerView.getPlayer().
     */
    private SimpleExoPlayer player;
    private OrientationEventListener orientationEventListener;
    private ProgressiveMediaSource.Factory factory;

    private String videoTitle;
    private String videoSubtitle;
    private String videoUrl;
    private Attachment promoImage;
    private String promoUrl;
    private String videoDescription;
    private boolean isInPip = false;
    /**
     * This flag mirrors the last orientation handled in onConfigurationChanged. The fullscreen
     * button reads it to request the opposite orientation.
     */
    private boolean fullscreen = false;
    /**
     * paused is true between onPause and onResume, and onPictureInPictureModeChanged reads it.
     */
    private boolean paused = false;

    /**
     * -100 is never reported by the sensor, which gives 0 to 359 or -1 for unknown. So the first
     * exact reading of 0, 90, 180 or 270 always acts.
     */
    private int currentOrientation = -100;

    /**
     * A null argument leaves its extra unset. promoUrl and videoDescription are also skipped when
     * empty, while an empty url, title or subtitle is still stored. The Attachment is wrapped with
     * Parceler so it can travel as a Parcelable. The same intent is returned.
     */
    public static Intent fillIntent(Intent intent, String url, String title, String subtitle, Attachment promoImage, String promoUrl, String videoDescription) {
        if (url != null) {
            intent.putExtra(VIDEO_URL, url);
        }

        if (title != null) {
            intent.putExtra(VIDEO_TITLE, title);
        }

        if (subtitle != null) {
            intent.putExtra(VIDEO_SUBTITLE, subtitle);
        }

        if (promoImage != null) {
            intent.putExtra(VIDEO_PROMOIMAGE, Parcels.wrap(promoImage));
        }

        if (!Strings.isNullOrEmpty(promoUrl)) {
            intent.putExtra(VIDEO_PROMO_URL, promoUrl);
        }

        if (!Strings.isNullOrEmpty(videoDescription)) {
            intent.putExtra(VIDEO_DESCRIPTION, videoDescription);
        }

        return intent;
    }

    /**
     * The three string fields become null when their extra is absent. The promo image, promo URL
     * and description keep their current values unless their extra is present. A null intent
     * changes nothing.
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            videoUrl = intent.getStringExtra(VIDEO_URL);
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
    }

    private static Intent getLaunchIntent(Activity context) {
        return new Intent(context, VideoActivity.class);
    }

    /**
     * The 0 exit animation gives the calling activity no transition while this one fades in.
     */
    public static void launch(Activity context, String url, String title, String subtitle, Attachment promoImage, String promoUrl, String videoDescription) {
        Intent intent = getLaunchIntent(context);
        fillIntent(intent, url, title, subtitle, promoImage, promoUrl, videoDescription);
        ContextCompat.startActivity(context, intent, null);
        context.overridePendingTransition(R.anim.fade_in_fast, 0);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_video;
    }

    private void setTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * Toolbar menu clicks are forwarded to onOptionsItemSelected, so menu handling lives in one
     * place. Without a support action bar, only the title is cleared before the shared toolbar
     * styling below.
     */
    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            final Drawable backIcon = getDrawable(R.drawable.ic_fanx_back);
            backIcon.setTint(getResources().getColor(R.color.snowy));

            actionBar.setHomeAsUpIndicator(backIcon);
            actionBar.setTitle(getResources().getString(R.string.media_page_name));
            if (toolbar != null) {
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return onOptionsItemSelected(item);

                    }
                });

                toolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description);
            }
        } else {
            setTitle(null);
        }

        toolbar.setBackgroundColor(getResources().getColor(R.color.navy));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.pinky));
        }
        toolbar.setTitleTextAppearance(this, R.style.FanX_ToolbarText);
        toolbar.init();
    }

    /**
     * Builds the player with a track selector that prefers English text tracks, and a data source
     * that uses a bandwidth meter and a user agent built from the package name. The media source
     * type is inferred from the last path segment's extension. For example, ".../master.m3u8"
     * gives TYPE_HLS and an HLS source, while ".../clip.mp4" takes the progressive branch with the
     * default extractors.
     */
    private void setupVideo() {
        final SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        player = builder.setTrackSelector(trackSelector).build();
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage("eng"));
        playerView.setPlayer(player);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();

        final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getPackageName()), bandwidthMeter);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        BaseMediaSource mediaSource;
        // videoUrl must already be set from the VIDEO_URL extra, since getIntentData runs first in
        // onCreate.
        Uri uri = Uri.parse(videoUrl);
        int type = Util.inferContentType(uri.getLastPathSegment());
        if (type == C.TYPE_HLS) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)));
        }

        // setPlayWhenReady(true) starts playback as soon as enough media is buffered.
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
    }

    /**
     * The title goes into the subtitle view and the subtitle into the caption view, and each is
     * hidden when null or empty. The description view is hidden only when null, but fillIntent
     * never stores an empty description. It is wrapped in styled HTML and loaded with no base URL.
     */
    private void setupVideoDetails() {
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

        if (videoDescription != null) {
            description.setWebViewClient(new StyledWebViewClient(infoParent));
            description.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(this, videoDescription), "text/html; charset=UTF-8", "UTF-8", null);
        } else {
            description.setVisibility(View.GONE);
        }

        // The promo image shows only when an Attachment was passed. It becomes clickable, opening
        // promoUrl in an internal web view, only when promoUrl is non-empty.
        if (promoImage != null) {
            promoImageView.setVisibility(View.VISIBLE);
            ImageUriLoaderFactory.configure().source(promoImage)
                    .placeholder(R.drawable.placeholder_background)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE).load(promoImageView);

            if (!Strings.isNullOrEmpty(promoUrl)) {
                promoImageView.setOnClickListener(null);
                promoImageView.setOnClickListener(v ->  UiUtil.openInternalWebview(this, promoUrl));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A landscape configuration swaps to the exit-fullscreen icon, hides the navigation bar,
     * status bar and action bar, and makes the player fill its parent. It also hides the details
     * and sets a black background. A portrait configuration reverses each step. Reverse landscape
     * and reverse portrait report the same orientation values, so they take the same branches. Any
     * other value changes nothing.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The fullscreen icon is part of the player's controller layout, so it is found through
        // playerView rather than the activity.
        ImageView fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_icon);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_exit_black_24dp));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }

                ConstraintLayout.LayoutParams landscapeParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
                landscapeParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                landscapeParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                playerView.setLayoutParams(landscapeParams);

                scrollView.setVisibility(View.GONE);

                rootView.setBackgroundColor(getResources().getColor(android.R.color.black, null));
                fullscreen = true;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_black_24dp));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }

                ConstraintLayout.LayoutParams portraitParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
                portraitParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                portraitParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                playerView.setLayoutParams(portraitParams);

                scrollView.setVisibility(View.VISIBLE);

                rootView.setBackgroundColor(getResources().getColor(R.color.darkNavy, null));
                fullscreen = false;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read first because every later setup step uses those fields.
        getIntentData(getIntent());
        setupActionBar();
        setupVideoDetails();
        setupFullscreenButton();
        setupVideo();
        setTitle(videoTitle);

        orientationEventListener = new OrientationEventListener(VideoActivity.this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The sensor reports degrees from 0 to 359 and fires often; only exact 0, 90, 180
                // and 270 readings change the requested orientation, and repeats are ignored. 270 is
                // the right side up (landscape), 90 the left side up (reverse landscape).
                if (currentOrientation == orientation) {
                    return;
                }

                // A reading of 271, for example, does nothing. Rotation takes effect only when the
                // sensor lands exactly on a right angle.
                if (orientation == 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // currentOrientation changes only on a handled reading, so 0, then 45, then 0
                    // issues no second portrait request.
                    currentOrientation = orientation;
                } else if (orientation == 270) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    currentOrientation = orientation;
                } else if (orientation == 180) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    currentOrientation = orientation;
                } else if (orientation == 90) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    currentOrientation = orientation;
                }
            }
        };

        // The activity starts locked to portrait. Only the sensor listener and the fullscreen
        // button change this afterwards.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // If the sensor cannot report orientation, the listener stays off and only the fullscreen
        // button rotates the screen.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop() releases the loaded media; onResume prepares it again.
        playerView.getPlayer().stop();

        // onPictureInPictureModeChanged reads this flag to decide whether to finish.
        paused = true;
    }

    /**
     * The toolbar is hidden while in picture-in-picture. On API 24 and later, the activity
     * finishes when picture-in-picture ends while it is paused and not in multi-window mode.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        isInPip = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isInMultiWindowMode = isInMultiWindowMode();
            if (!isInPictureInPictureMode && !isInMultiWindowMode && paused) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After stop() in onPause the source is prepared again; on the first resume it already is.
        playerView.getPlayer().prepare();
        playerView.getPlayer().setPlayWhenReady(true);
        // The controls are shown on every resume, so they appear after returning to the activity.
        playerView.showController();
        paused = false;

        if (toolbar != null) {
            toolbar.setMediaPlayerButtonState();
        }
    }

    @Override
    protected void onDestroy() {
        // Disabling the listener stops sensor callbacks. After release the player must not be used
        // again.
        super.onDestroy();
        orientationEventListener.disable();
        player.release();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // enterPIPMode is requested only while the player is actually playing.
        if (playerView.getPlayer().isPlaying()) {
            enterPIPMode();
        }

    }

    // Picture-in-picture mode is not implemented
    private void enterPIPMode() {

    }

    /**
     * The button changes no layout itself; it requests the opposite orientation. For example, in
     * portrait fullscreen is false, so landscape is requested, and the resulting landscape
     * configuration sets fullscreen to true. A later exact sensor reading that differs from
     * currentOrientation can override this request.
     */
    public void setupFullscreenButton() {
        ImageView fullScreenButton = playerView.findViewById(R.id.exo_fullscreen_icon);

        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }
}
