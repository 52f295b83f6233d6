/*
 * Callbacks a MediaPlayerPresenter drives: it takes the Context to build its player, shows or
 * hides the controls, and reports each playback state, position included, to the matching method.
 */
package com.ixmerex.fan.app.model.view;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.ixmerex.fan.app.model.MediaResource;

/**
 * The screen a MediaPlayerPresenter reports the player's state to.
 */
public interface MediaPlayerView {

    Context getContext();

    void onMediaPlayerClose();

    void onMediaPlayerPanelSlide(View view, float slideOffset);

    void hidePlaybackControls();

    void showPlaybackControls();

    void onAudioPlayerOpen();

    /**
     * The presenter calls this only when reopened on the resource already loaded.
     */
    void onPlaybackStateChanged(PlaybackStateCompat state);

    void onAudioPlay(PlaybackStateCompat state);

    void onAudioPause(PlaybackStateCompat state);

    void onAudioStop(PlaybackStateCompat state);

    void onError(PlaybackStateCompat state);

    void onBufferingOrConnecting(PlaybackStateCompat state);

    void setupView(MediaResource mediaResource);
}
