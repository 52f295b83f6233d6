package com.ixmerex.fan.app.model.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.AudioState;
import com.ixmerex.fan.app.model.MediaResource;
import com.ixmerex.fan.app.model.view.MediaPlayerView;
import com.ixmerex.fan.app.service.MediaPlayerService;

/**
 * Plays an audio resource for the player screen and reports the playback state back to it. The
 * player is shared by all presenters, so a broadcast keeps playing while its screen is closed and
 * a reopened screen picks it up; MediaPlayerService runs for as long as something plays.
 */
public class MediaPlayerPresenter {

    public interface UpdateUiCallback {
        void updateUi();
    }

    private static final long JUMP_MS = 15000L;
    private static final long UPDATE_INTERVAL_MS = 1000L;
    private static final long UNKNOWN_DURATION = -1000L;

    private static ExoPlayer player;
    private static AudioResource audioResource;
    private static boolean reload;

    private final MediaPlayerView view;
    private final UpdateUiCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            callback.updateUi();
            handler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };
    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            reportState();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            reportState();
        }
    };

    public MediaPlayerPresenter(MediaPlayerView view, UpdateUiCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    /**
     * Loads the resource unless it is the one already loaded (and no reload was asked for), then
     * starts playing when it is live; one not live is not prepared.
     */
    public void openAudioPlayer(AudioResource resource) {
        Context context = view.getContext().getApplicationContext();
        if (player == null) {
            player = new ExoPlayer.Builder(context).build();
        }
        player.removeListener(listener);
        player.addListener(listener);
        if (reload || audioResource == null || !audioResource.equals(resource)) {
            audioResource = resource;
            reload = false;
            player.setMediaItem(MediaItem.fromUri(resource.getMediaUrl()));
            // A broadcast that is not live stays idle, so the screen shows its upcoming or ended state only.
            if (resource.getState() != AudioState.Live) {
                player.stop();
            } else {
                player.prepare();
            }
            if (resource.getState() == AudioState.Live) {
                player.play();
            }
            context.startService(new Intent(context, MediaPlayerService.class));
            MediaPlayerService.setRunning(true);
        } else {
            view.onPlaybackStateChanged(currentState());
        }
        view.showPlaybackControls();
        handler.removeCallbacks(updater);
        handler.post(updater);
    }

    public MediaResource getAudioResource() {
        return audioResource;
    }

    public void playPauseAudio() {
        if (player == null || audioResource == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            if (player.getPlaybackState() == Player.STATE_IDLE || player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
                player.prepare();
            }
            player.play();
        }
    }

    public void stopAudio() {
        if (player != null) {
            player.stop();
        }
    }

    public void jumpBack() {
        if (player != null && !isStreaming()) {
            player.seekTo(Math.max(0, player.getCurrentPosition() - JUMP_MS));
        }
    }

    public void jumpForward() {
        if (player != null && !isStreaming()) {
            long target = player.getCurrentPosition() + JUMP_MS;
            long duration = player.getDuration();
            player.seekTo(duration == C.TIME_UNSET ? target : Math.min(target, duration));
        }
    }

    /**
     * Back to the start of the track.
     */
    public void prev() {
        if (player != null && !isStreaming()) {
            player.seekTo(0);
        }
    }

    /**
     * To the end of the track: there is one track.
     */
    public void next() {
        if (player != null && !isStreaming() && player.getDuration() != C.TIME_UNSET) {
            player.seekTo(player.getDuration());
        }
    }

    public void seek(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    /**
     * Stops and drops the player; the next open starts from scratch.
     */
    public void closeMediaPlayer() {
        if (player != null) {
            player.removeListener(listener);
            player.release();
            player = null;
        }
        audioResource = null;
        view.onAudioStop(currentState());
        view.hidePlaybackControls();
        view.onMediaPlayerClose();
    }

    /**
     * True makes the next open load its resource again even when it is the one loaded.
     */
    public void SetReload(boolean reload) {
        MediaPlayerPresenter.reload = reload;
    }

    /**
     * The screen goes away: no more state reports or UI updates to it.
     */
    public void onStop() {
        handler.removeCallbacks(updater);
        if (player != null) {
            player.removeListener(listener);
        }
    }

    public long getCurrentPoisitionInMS() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /**
     * A live stream, or a loaded track with no known length.
     */
    public boolean isStreaming() {
        return player != null && (player.isCurrentMediaItemLive()
                || (player.getPlaybackState() == Player.STATE_READY && player.getDuration() == C.TIME_UNSET));
    }

    /**
     * -1000 while the length is unknown.
     */
    public long getTrackDurationInMS() {
        return player == null || player.getDuration() == C.TIME_UNSET ? UNKNOWN_DURATION : player.getDuration();
    }

    private void reportState() {
        PlaybackStateCompat state = currentState();
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                view.onAudioPlay(state);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                view.onAudioPause(state);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                view.onBufferingOrConnecting(state);
                break;
            case PlaybackStateCompat.STATE_ERROR:
                view.onError(state);
                break;
            default:
                view.onAudioStop(state);
        }
    }

    private PlaybackStateCompat currentState() {
        if (player == null) {
            return state(PlaybackStateCompat.STATE_STOPPED, null);
        }
        if (player.getPlayerError() != null) {
            return state(PlaybackStateCompat.STATE_ERROR, player.getPlayerError().getMessage());
        }
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                return state(PlaybackStateCompat.STATE_BUFFERING, null);
            case Player.STATE_READY:
                return state(player.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, null);
            default:
                return state(PlaybackStateCompat.STATE_STOPPED, null);
        }
    }

    private PlaybackStateCompat state(int state, String errorMessage) {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setState(state, getCurrentPoisitionInMS(), 1f);
        if (errorMessage != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, errorMessage);
        }
        return builder.build();
    }
}
