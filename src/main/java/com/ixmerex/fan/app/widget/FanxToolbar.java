package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;

/**
 * The app's toolbar. Besides the title it can show the home screen sponsor in the title's place,
 * and a now-playing button that reopens the audio player while a broadcast plays.
 */
public class FanxToolbar extends Toolbar {

    private StaticAd homeScreenSponsor;
    private ImageButton mediaPlayerButton;

    public FanxToolbar(Context context) {
        super(context);
    }

    public FanxToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanxToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the sponsor and now-playing views, both hidden; later calls do nothing.
     */
    public void init() {
        if (mediaPlayerButton != null) {
            return;
        }
        homeScreenSponsor = new StaticAd(getContext());
        homeScreenSponsor.setAdjustViewBounds(true);
        homeScreenSponsor.setVisibility(View.GONE);
        addView(homeScreenSponsor, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mediaPlayerButton = new ImageButton(getContext());
        mediaPlayerButton.setImageResource(R.drawable.play);
        // Drawn on home's toolbar colour, so the white placeholder also shows on a light toolbar.
        mediaPlayerButton.setBackgroundColor(getContext().getColor(R.color.primary));
        mediaPlayerButton.setContentDescription(getContext().getString(R.string.now_playing));
        mediaPlayerButton.setVisibility(View.GONE);
        mediaPlayerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioPlayer.getAudioResource() != null) {
                    AudioPlayer.OpenAudioPlayer(getContext(), AudioPlayer.getAudioResource());
                }
            }
        });
        addView(mediaPlayerButton, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Shows the now-playing button while a broadcast plays, except on the player's own screen.
     */
    public void setMediaPlayerButtonState() {
        init();
        boolean playing = AudioPlayer.isPlaying() && AudioPlayer.getAudioResource() != null
                && !(getContext() instanceof AudioPlayer);
        mediaPlayerButton.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    public StaticAd getHomeScreenSponsor() {
        init();
        return homeScreenSponsor;
    }

    public void setHomeScreenSponsorVisible(boolean visible) {
        init();
        homeScreenSponsor.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
