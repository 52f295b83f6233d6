/*
 * Keeps a media session whose state is PLAYING or STOPPED, following a static flag that
 * MediaPlayerPresenter sets when it loads a resource. setRunning stores the flag and pushes it
 * into the session when an instance exists; onCreate applies a flag set before the service came
 * up. A stop from the session clears the flag and stops the service.
 */
package com.ixmerex.fan.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Runs while the audio player plays, and holds the media session that tells the system whether
 * something plays. The player itself lives in MediaPlayerPresenter.
 */
public class MediaPlayerService extends Service {

    private static boolean running;
    /**
     * Set in onCreate and cleared in onDestroy, so setRunning reaches the session only while the
     * service exists.
     */
    private static MediaPlayerService instance;

    private MediaSessionCompat session;

    /**
     * Whether the audio is playing; the running service's session follows it.
     */
    public static void setRunning(boolean isRunning) {
        running = isRunning;
        if (instance != null) {
            instance.updateState();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        session = new MediaSessionCompat(this, "MediaPlayerService");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onStop() {
                setRunning(false);
                stopSelf();
            }
        });
        session.setActive(true);
        updateState();
    }

    private void updateState() {
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_STOP)
                .setState(running ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_STOPPED,
                        PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                .build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not recreated by the system if its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        instance = null;
        session.setActive(false);
        session.release();
        super.onDestroy();
    }
}
