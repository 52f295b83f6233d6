/*
 * Activity screen that plays one scheduled audio broadcast. OpenAudioPlayer stores the requested
 * resource in a static field and starts the activity. onCreate compares that resource with the
 * static audioResource, stops MediaPlayerService when the media URL changes, builds the view and
 * asks MediaPlayerPresenter to open the audio. Presenter callbacks pass through
 * onPlaybackStateChanged and the set*View helpers, which swap the play/pause icon, the broadcast
 * indicators and the static playing flag. The schedule state drives updateFromState, which starts
 * or disposes a shared 5 second tick that moves Today to Live and Live to Past.
 */
package com.ixmerex.fan.app.activity.audio_player;

import com.ixmerex.fan.app.R;
import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.AudioState;
import com.ixmerex.fan.app.model.MediaResource;
import com.ixmerex.fan.app.model.presenter.MediaPlayerPresenter;
import com.ixmerex.fan.app.model.view.MediaPlayerView;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.MediaPlayerService;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AudioUtil;
import com.ixmerex.fan.service.RemoteLogger;

import java.util.concurrent.TimeUnit;

import io.reactivex.observers.DisposableObserver;

import io.reactivex.schedulers.Timed;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormat;
import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Serves as both the presenter's view and its UI update callback; onCreate passes this for both
 * constructor arguments.
 */
public class AudioPlayer extends BaseActivity implements MediaPlayerView, MediaPlayerPresenter.UpdateUiCallback {

    //Media player UI
    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    @BindView(R.id.total_duration)
    RobotoTextView totalDuration;

    @BindView(R.id.current_position)
    RobotoTextView currentPosition;

    @BindView(R.id.play_pause_controller)
    ImageView playPauseController;

    @BindView(R.id.icon_collapse)
    ImageView iconCollapse;

    @BindView(R.id.prev)
    ImageView prev;

    @BindView(R.id.next)
    ImageView next;

    @BindView(R.id.jump_back)
    ImageView jumpBack;

    @BindView(R.id.jump_forward)
    ImageView jumpForward;

    @BindView(R.id.audio_album_art)
    ImageView audioAlbumArt;

    @BindView(R.id.title)
    RobotoTextView title;

    @BindView(R.id.header_title)
    RobotoTextView headerTitle;

    @BindView(R.id.description)
    RobotoTextView description;

    @BindView(R.id.broadcast_progress_bar)
    ProgressBar broadcastProgressBar;

    @BindView(R.id.broadcast_stopped)
    RobotoTextView broadcastStopped;

    @BindView(R.id.broadcast_live_container)
    LinearLayout broadcastLiveContainer;

    @BindView(R.id.close)
    ImageView close;

    private static final String AUDIO_PLAYER_STATE = "audioPlayerState";
    private static final String AUDIO_PLAYER_PANEL_STATE = "audioPlayerPanelState";

    /**
     * Static so isPlaying() works without an instance. Only showAudioPlayerBroadcastStatus sets
     * it, true for STATE_PLAYING and false for stopped, error, paused, buffering and connecting;
     * onCreate also resets it when the resource changes.
     */
    private static boolean playing;

    private String bannerExternalUrl;

    private static Disposable sub;


    /**
     * Guards both subscribe and dispose, so at most one interval subscription is active across all
     * instances and it is disposed only once.
     */
    private static boolean isSubscribed = false;
    /**
     * The resource last requested through OpenAudioPlayer; onCreate reads it to decide whether
     * audioResource must switch.
     */
    private static AudioResource mediaResource = null;
    /**
     * The resource being shown and played. The ticks, the schedule checks, the presenter and the
     * close logging all read this static field.
     */
    private static AudioResource audioResource;
    /**
     * Cached so repeated subscribe calls share one observer. dispose nulls it, so the next
     * subscribe builds a fresh observer and never reuses a disposed one.
     */
    private static DisposableObserver<Timed<Long>> audioIntervalObserver;

    /**
     * -1 means no pending drag. onProgressChanged stores user-dragged progress, and
     * onStopTrackingTouch seeks to it and resets it to -1.
     */
    private long position = -1;
    /**
     * While true, updateUi leaves the seek bar and position text alone, so ticks do not move the
     * thumb under the finger.
     */
    private boolean touchingSeekbar = false;

    MediaPlayerPresenter mediaPlayerPresenter;

    /* Static Methods */

    public static AudioResource getAudioResource() {
        return audioResource;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static void setAudioResource(AudioResource resource) {
    }


    /**
     * The stored resource is replaced only when none is held or the media URLs differ, ignoring
     * case, so reopening the same URL keeps the earlier object. The Intent carries no extras;
     * onCreate takes the resource from the static field.
     */
    public static void OpenAudioPlayer(Context context, AudioResource mediaResource) {
        if(AudioPlayer.mediaResource == null || !AudioPlayer.mediaResource.getMediaUrl().equalsIgnoreCase(mediaResource.getMediaUrl())) {
            AudioPlayer.mediaResource = mediaResource;
        }

        Intent intent = new Intent(context, AudioPlayer.class);
        context.startActivity(intent);
    }

    private Observable<Timed<Long>> audioIntervalObservable() {
        // Emits 0, 1, 2 and so on every 5 seconds, each wrapped with the time since the previous
        // emission; onNext ignores the value and uses each emission only as a trigger.
        return Observable.interval(5L, TimeUnit.SECONDS)
                .timeInterval();

    }

    /**
     * Checks every 5 seconds whether the audio went from today to live or from live to past and updates the layout.
     */
    private DisposableObserver<Timed<Long>> audioIntervalObserver() {
        if (audioIntervalObserver == null) {
            audioIntervalObserver = new DisposableObserver<Timed<Long>>() {
                @Override
                public void onNext(Timed<Long> longTimed) {

                    // Interval emissions arrive on RxJava's computation scheduler by default, so
                    // the checks that change views are posted with runOnUiThread. Upcoming and
                    // Past resources are ignored on each tick.
                    if (AudioPlayer.this.audioResource.getState() == AudioState.Live) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkToChangePast();
                            }
                        });

                    } else if (AudioPlayer.this.audioResource.getState() == AudioState.Today) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkToChangeLive();
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
        }
        return audioIntervalObserver;
    }

    private void checkToChangeLive(){
        // Times are epoch seconds. Example: start 1000, end 4600, now 1500 switches to Live. The
        // comparisons are strict, so at exactly 1000 the state stays Today until a later tick.
        long epoch = getNow();

        if (epoch > audioResource.getAudioStartTime() &&  epoch < audioResource.getAudioEndTime()) {
            audioResource.setState(AudioState.Live);
            updateFromState(AudioState.Live);
        }
    }

    private void checkToChangePast(){
        long epoch = getNow();

        // Requires end after start. Example: start 1000, end 4600, now 4700 becomes Past; an end
        // time of 0 never does.
        if (audioResource.getAudioEndTime() > audioResource.getAudioStartTime() && epoch > audioResource.getAudioEndTime()) {
            audioResource.setState(AudioState.Past);
            updateFromState(AudioState.Past);
        }
    }

    /**
     * Dims the play button to half alpha, makes it unclickable, stops playback through the
     * presenter and hides the live indicator.
     */
    private void disableAudio() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playPauseController.setAlpha(0.5f);
                playPauseController.setClickable(false);
                mediaPlayerPresenter.stopAudio();
                broadcastLiveContainer.setVisibility(View.GONE);
            }
        });
    }

    private void dispose() {
        // Only acts while subscribed. Clearing the cached observer forces subscribe to create a
        // new one later.
        if (isSubscribed) {
            sub.dispose();
            isSubscribed = false;
            audioIntervalObserver = null;
        }
    }

    private void enableAudio() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Restores full alpha and clickability and clears any background colour on the
                // button.
                playPauseController.setAlpha(1.0f);
                playPauseController.setBackgroundColor(Color.TRANSPARENT);
                playPauseController.setClickable(true);
                description.setText(getResources().getString(R.string.description_live));
            }
        });
    }

    /**
     * Format the time string as [h:]mm:ss.
     */
    private String formatTimeString(long millis) {
        // Splits the millis into hours, minutes and seconds by subtracting each larger unit first.
        // Example: 3,725,000 ms gives 1 h, then 125,000 ms gives 2 min, then 5 s, so the result is
        // "1:02:05". 65,000 ms gives "01:05"; hours are never padded.
        final long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        final StringBuilder time = new StringBuilder();

        if (hours > 0) {
            time.append(hours);
            time.append(":");
        }

        if (minutes < 10) {
            time.append("0");
        }

        time.append(minutes);
        time.append(":");

        if (seconds < 10) {
            time.append("0");
        }

        time.append(seconds);

        return time.toString();
    }

    private String getAudioSubtitleText(AudioState state) {
        switch (state) {
            // Upcoming shows the start time and date, both built from epoch seconds.
            case Upcoming: // The audio is upcoming, DateTime is in the future
                return getResources().getString(R.string.description_upcoming, AudioUtil.timeStringFromEpoch(audioResource.getAudioStartTime()), AudioUtil.dateStringFromEpoch(audioResource.getAudioStartTime()));
            case Today: {// The audio is upcoming, DateTime is later today
                DateTime now = DateTime.now();
                // The start time is stored in seconds, so it is multiplied by 1000 for Joda's
                // millisecond constructor.
                DateTime then = new DateTime(audioResource.getAudioStartTime() * 1000l);

                // With seconds and millis removed, a start 2 h 30 min 45 s away prints as hours
                // and minutes only, in Joda's default wording.
                PeriodType myPeriodType = PeriodType.standard().withSecondsRemoved().withMillisRemoved();
                Period elapsedPeriod = new Period(now, then, myPeriodType);
                String daysHoursMinutes = PeriodFormat.getDefault().print(elapsedPeriod);

                return getResources().getString(R.string.description_today, daysHoursMinutes, AudioUtil.timeStringFromEpoch(audioResource.getAudioStartTime()));
            }
            case Past: // The audio is in the past
                return getResources().getString(R.string.description_past);
            case Live: // The audio is live, DateTime is now
                // Live shows the resource's own subtitle rather than a string resource.
                return audioResource.getSubtitle();
            default:
                return "";
        }
    }

    private long getNow(){
        // Whole epoch seconds, matching the units of the resource's start and end times.
        return System.currentTimeMillis()/1000;
    }

    private void setAudioErrorView(PlaybackStateCompat playbackState) {
        showHeaderProgressBar(false);
        showAudioPlayerBroadcastStatus(playbackState);

        playPauseController.setImageResource(R.drawable.play);
        // Shows the playback error message only when it is non-empty; otherwise a generic error
        // title. The description is cleared in both cases.
        if (playbackState.getErrorMessage() != null && playbackState.getErrorMessage().length() >= 1) {
            title.setText(playbackState.getErrorMessage());
        } else {
            title.setText(getString(R.string.audio_error));
        }
        description.setText(null);
    }

    private void setAudioPausedView(PlaybackStateCompat playbackState ) {
        showHeaderProgressBar(false);
        showAudioPlayerBroadcastStatus(playbackState);

        playPauseController.setImageResource(R.drawable.play);
    }

    private void setAudioPlayingView(PlaybackStateCompat playbackState ){

        showHeaderProgressBar(false);
        showAudioPlayerBroadcastStatus(playbackState);

        playPauseController.setImageResource(R.drawable.pause);
    }

    private void setAudioStoppedView(PlaybackStateCompat playbackState) {
        showHeaderProgressBar(false);
        showAudioPlayerBroadcastStatus(playbackState);

        playPauseController.setImageResource(R.drawable.play);
    }

    /**
     * Leaves the play/pause icon as it was, because buffering and connecting do not change what
     * the button should do.
     */
    private void setConnectingView(PlaybackStateCompat playbackState ){

        showHeaderProgressBar(true);
        showAudioPlayerBroadcastStatus(playbackState);
    }

    private void setConnectionErrorView() {
        title.setText(getString(R.string.title_audio_connection_error));
        description.setText(null);
        broadcastProgressBar.setVisibility(View.GONE);
    }

    private void setupBannerImageAlpha(){
        audioAlbumArt.setAlpha(1.0f);
    }

    private boolean shouldPlayAudio() {
        long epoch = System.currentTimeMillis() / 1000;

        if (epoch < audioResource.getAudioStartTime()) {
            return false;
        }

        if (epoch > audioResource.getAudioEndTime()) {
            audioResource.setState(AudioState.Past);

            return false;
        }

        return true;
    }

    private void showAudioPlayerBroadcastStatus(PlaybackStateCompat playbackState) {

        // Exactly one of the three indicators is visible for playing, paused, buffering and
        // connecting; stopped and error hide all three.
        switch (playbackState.getState()) {

            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_ERROR:
                broadcastProgressBar.setVisibility(View.GONE);
                broadcastLiveContainer.setVisibility(View.GONE);
                broadcastStopped.setVisibility(View.GONE);

                playing = false;
                break;


            case PlaybackStateCompat.STATE_PLAYING:
                broadcastProgressBar.setVisibility(View.GONE);
                broadcastLiveContainer.setVisibility(View.VISIBLE);
                broadcastStopped.setVisibility(View.GONE);

                playing = true;
                break;


            case PlaybackStateCompat.STATE_PAUSED:
                broadcastProgressBar.setVisibility(View.GONE);
                broadcastLiveContainer.setVisibility(View.GONE);
                broadcastStopped.setVisibility(View.VISIBLE);

                playing = false;
                break;


            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                broadcastProgressBar.setVisibility(View.VISIBLE);
                broadcastLiveContainer.setVisibility(View.GONE);
                broadcastStopped.setVisibility(View.GONE);

                playing = false;
                break;


            default:
                // Unknown states are logged only; views and the playing flag keep their previous
                // values.
                Timber.e("Playback State is not handled: %d", playbackState.getState());
        }
    }

    private void subscribe() {
        if (!isSubscribed) {
            // The isSubscribed check means later calls, including every tick that reaches Today or
            // Live, do not stack extra intervals.
            Observable<Timed<Long>> audioIntervalObservable = audioIntervalObservable();

            DisposableObserver<Timed<Long>> audioTickObserver = audioIntervalObserver();
            audioIntervalObservable.subscribe(audioTickObserver);

            // The observer handed to subscribe is kept in the static sub as its Disposable,
            // so dispose() can end the 5 second ticks even after this activity instance is gone.
            sub = audioTickObserver;
            isSubscribed = true;
        }
    }

    private void updateFromState(AudioState state) {
        // Today and Live keep the tick running because they can still advance; Upcoming and Past
        // stop it. Only Live enables the play button. Nothing here moves Upcoming to Today.
        switch (state) {
            case Upcoming:
                dispose();
                description.setText(getAudioSubtitleText(AudioState.Upcoming));
                disableAudio();
                break;
            case Today:
                subscribe();
                description.setText(getAudioSubtitleText(AudioState.Today));

                disableAudio();
                break;
            case Past:
                dispose();
                description.setText(getAudioSubtitleText(AudioState.Past));
                disableAudio();
                break;
            case Live:
                subscribe();
                description.setText(getAudioSubtitleText(AudioState.Live));
                enableAudio();
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_media_player;
    }

    @Override
    public void onMediaPlayerClose() {

    }

    @Override
    public void onMediaPlayerPanelSlide(View view, float v) {

    }

    @Override
    public void hidePlaybackControls() {

    }

    @Override
    public void showPlaybackControls() {

    }

    @Override
    public void onAudioPlayerOpen() {
        // Passes the static audioResource, which onCreate set before calling this.
        mediaPlayerPresenter.openAudioPlayer(audioResource);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {

        // Same mapping as the separate onAudioPlay, onAudioPause, onAudioStop, onError and
        // onBufferingOrConnecting callbacks, so both paths produce the same view.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_STOPPED:
                setAudioStoppedView(state);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                setAudioPausedView(state);
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                setAudioPlayingView(state);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                setConnectingView(state);
                break;
            case PlaybackStateCompat.STATE_ERROR:
                setAudioErrorView(state);
                break;
            default:
                Timber.e("Playback State is not handled: %d", state.getState());
        }
    }

    @Override
    public void onAudioPlay(PlaybackStateCompat state) {
        setAudioPlayingView(state);
    }

    @Override
    public void onAudioPause(PlaybackStateCompat state) {
        setAudioPausedView(state);
    }

    @Override
    public void onAudioStop(PlaybackStateCompat state) {
        setAudioStoppedView(state);
    }

    @Override
    public void onError(PlaybackStateCompat playbackState) {
        setAudioErrorView(playbackState);
    }

    @Override
    public void onBufferingOrConnecting(PlaybackStateCompat playbackState) {
        setConnectingView(playbackState);
    }


    @Override
    public void setupView(MediaResource mediaResource) {
        // The argument supplies the title and banner image, while state, description and banner
        // link come from the static audioResource. updateFromState runs first, and the description
        // is then set again for the same state.
        if(mediaResource instanceof AudioResource){


            updateFromState(audioResource.getState());

            title.setText(mediaResource.getTitle());
            headerTitle.setText(mediaResource.getTitle());
            description.setText(getAudioSubtitleText(audioResource.getState()));
            bannerExternalUrl = audioResource.getBannerExternalUrl();

            /*   Setup AudioResource Banner */
            ImageUriLoaderFactory.configure()
                    .source(((AudioResource)mediaResource).getBannerImageUrl())
                    .placeholder(R.drawable.album_art_placeholder)
                    .load(audioAlbumArt);

            // Puts the banner back to full alpha after the image load is started.
            setupBannerImageAlpha();
        }

    }

    @OnClick(R.id.icon_collapse)
    void onIconCollapse(){
        finish();
    }

    @OnClick(R.id.audio_album_art)
    void onBannerImageClick(){
        // Logs the tap with the presenter's resource title when one exists, or null otherwise, and
        // then opens the banner link in the in-app web view.
        MediaResource mediaResource = mediaPlayerPresenter.getAudioResource();
        if(mediaResource != null) {
            RemoteLogger.logAudioPlayerBannerImageTapEvent(mediaResource.getTitle(), bannerExternalUrl);
        } else {
            RemoteLogger.logAudioPlayerBannerImageTapEvent(null, bannerExternalUrl);
        }
        UiUtil.openInternalWebview(this, bannerExternalUrl);
    }

    @OnClick(R.id.jump_back)
    void onJumpBackClick(View v){
        mediaPlayerPresenter.jumpBack();
    }

    @OnClick(R.id.prev)
    void onPrevClick(View v){
        mediaPlayerPresenter.prev();
    }

    @OnClick(R.id.play_pause_controller)
    void onPlayPauseClick(View v){
        mediaPlayerPresenter.playPauseAudio();
    }

    @OnClick(R.id.next)
    void onNextClick(View v){
        mediaPlayerPresenter.next();
    }

    @OnClick(R.id.jump_forward)
    void onJumpForwardClick(View v){
        mediaPlayerPresenter.jumpForward();
    }

    @OnClick(R.id.close)
    void onCloseClick(View v){
        try {
            // Steps in order: log the close, close the player, mark the presenter for reload, stop
            // it, flag the service as not running, stop the service and end the ticks. Any
            // exception is only logged, and the screen still finishes.
            RemoteLogger.logAudioEvent(audioResource.getEventName(), audioResource.getMediaUrl(), RemoteLogger.RemoteLogEvent.audio_close_player_tap);

            mediaPlayerPresenter.closeMediaPlayer();

            mediaPlayerPresenter.SetReload(true);
            mediaPlayerPresenter.onStop();
            MediaPlayerService.setRunning(false);
            this.stopService(new Intent(this.getApplicationContext(), MediaPlayerService.class));

            dispose();
        } catch (Exception e) {
            Timber.e(e);
        }

        finish();
    }

    private void showHeaderProgressBar(boolean show) {
    }

    public MediaPlayerPresenter getMediaPlayerPresenter() {
        return mediaPlayerPresenter;
    }


    @Override
    public void updateUi() {
        if (!touchingSeekbar) {
            // The position in ms is cast to int, which is the value the SeekBar accepts.
            int prog = (int) mediaPlayerPresenter.getCurrentPoisitionInMS();

            // Streams get gray skip and jump controls and finite tracks white ones, so the tint
            // follows the current media on each update.
            if(mediaPlayerPresenter.isStreaming()) {
                ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.color.color_gray);
                ImageViewCompat.setImageTintList(jumpForward, colorStateList);
                ImageViewCompat.setImageTintList(next, colorStateList);
                ImageViewCompat.setImageTintList(jumpBack, colorStateList);
                ImageViewCompat.setImageTintList(prev, colorStateList);
            } else {
                ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.color.canvas_white_color);
                ImageViewCompat.setImageTintList(jumpForward, colorStateList);
                ImageViewCompat.setImageTintList(next, colorStateList);
                ImageViewCompat.setImageTintList(jumpBack, colorStateList);
                ImageViewCompat.setImageTintList(prev, colorStateList);
            }

            // Streams show no total. A duration of -1000 leaves the total text and the seek bar
            // maximum unchanged; otherwise both are set from the duration in ms.
            if(mediaPlayerPresenter.isStreaming()) {
                totalDuration.setText("");
            } else if(mediaPlayerPresenter.getTrackDurationInMS() == -1000) {

            } else {
                totalDuration.setText(formatTimeString(mediaPlayerPresenter.getTrackDurationInMS()));
                seekBar.setMax((int) mediaPlayerPresenter.getTrackDurationInMS());
            }
            seekBar.setProgress(prog);
            currentPosition.setText(formatTimeString(prog));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDarkmidnight));
        }
        mediaPlayerPresenter = new MediaPlayerPresenter(this, this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) {
                    // Only user drags are stored, so programmatic setProgress from updateUi never
                    // schedules a seek.
                    position = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touchingSeekbar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking is skipped for streams and when no drag value was recorded.
                // touchingSeekbar is cleared in every case.
                if(!mediaPlayerPresenter.isStreaming() && position != -1) {
                    mediaPlayerPresenter.seek(position);
                    position = -1;
                }
                touchingSeekbar = false;
            }
        });

        // Gray tint until the first updateUi picks the colour from the streaming flag.
        ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.color.color_gray);
        ImageViewCompat.setImageTintList(jumpForward, colorStateList);
        ImageViewCompat.setImageTintList(next, colorStateList);
        ImageViewCompat.setImageTintList(jumpBack, colorStateList);
        ImageViewCompat.setImageTintList(prev, colorStateList);

        boolean shouldChangeResource = false;

        // When a different resource was requested and a media controller is attached, the current
        // playback is stopped through its transport controls.
        if(audioResource != null && mediaResource != null && !audioResource.equals(mediaResource)) {
            if (MediaControllerCompat.getMediaController(this) == null) {

            } else if(MediaControllerCompat.getMediaController(this).getTransportControls() != null) {
                MediaControllerCompat.getMediaController(this).getTransportControls().stop();
            }
        }

        // A change of resource is detected by media URL, ignoring case, or by having no current
        // resource at all.
        if(audioResource == null || !audioResource.getMediaUrl().equalsIgnoreCase(mediaResource.getMediaUrl())) {
            shouldChangeResource = true;
        }

        if(shouldChangeResource) {

            // Adopts the new resource and stops the service, resetting both flags so the
            // presenter's open starts from a stopped service.
            audioResource = mediaResource;
            setAudioResource(audioResource);
            this.stopService(new Intent(this.getApplicationContext(), MediaPlayerService.class));
            playing = false;
            MediaPlayerService.setRunning(false);
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("audioResource", Parcels.wrap(AudioResource.class, mediaResource));

        // The view is built before the presenter opens the audio, so state-driven buttons and
        // ticks are in place when playback callbacks arrive.
        setupView(mediaResource);
        onAudioPlayerOpen();

        // Records the detail page view and a general page view on every creation.
        RemoteLogger.logPageView(RemoteLogger.Page.audio_detail_page);
        RemoteLogger.logGeneralPageView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ticks' observer belongs to this instance; the next player screen subscribes again.
        dispose();
    }
}
