// Stands in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayerSupportFragment
// (that jar was never published to a Maven registry, and its player needs the YouTube app). It is an androidx
// Fragment whose view shows the cued video id and, when asked for, a full-screen button; initialize hands the
// listener a player once that view exists. The player keeps its video, flags and full-screen state and reports
// full-screen changes (its button, setFullscreen) to its listener; it plays nothing.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Player player = new Player();
    private YouTubePlayer.OnInitializedListener listener;
    private TextView video;
    private Button fullscreenButton;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /**
     * The developer key is ignored and every initialization succeeds with wasRestored false,
     * whereas the YouTube player can report failures such as a missing service.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
        if (video != null) {
            deliver();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        video = new TextView(inflater.getContext());
        video.setTextColor(Color.WHITE);
        video.setText(player.videoId);
        view.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = new Button(inflater.getContext());
        fullscreenButton.setText("Full screen");
        fullscreenButton.setVisibility(player.showFullscreenButton ? View.VISIBLE : View.GONE);
        fullscreenButton.setOnClickListener(v -> player.setFullscreen(!player.fullscreen));
        view.addView(fullscreenButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        if (listener != null) {
            deliver();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        video = null;
        fullscreenButton = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    private void deliver() {
        YouTubePlayer.OnInitializedListener initialized = listener;
        listener = null;
        new Handler(Looper.getMainLooper()).post(() -> initialized.onInitializationSuccess(this, player, false));
    }

    private final class Player implements YouTubePlayer {

        private String videoId;
        private boolean fullscreen;
        private boolean showFullscreenButton = true;
        private int fullscreenControlFlags;
        private OnFullscreenListener onFullscreenListener;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            if (video != null) {
                video.setText(videoId);
            }
        }

        @Override
        public void pause() {
            // Nothing plays here.
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (this.fullscreen != fullscreen) {
                this.fullscreen = fullscreen;
                if (onFullscreenListener != null) {
                    onFullscreenListener.onFullscreen(fullscreen);
                }
            }
        }

        /**
         * Flags are only stored and never read here; in the YouTube player they change how
         * orientation and system UI follow full screen.
         */
        @Override
        public void setFullscreenControlFlags(int flags) {
            fullscreenControlFlags = flags;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            showFullscreenButton = show;
            if (fullscreenButton != null) {
                fullscreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            onFullscreenListener = listener;
        }
    }
}
