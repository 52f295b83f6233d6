/*
 * Shows one onboarding page: an image from a drawable id above a looping video picked by the app
 * configuration. newInstance stores both in the fragment arguments. onCreateView binds the views,
 * sets the image, and keeps the video path and a prepared listener. startVideo must follow
 * onCreateView because it uses those two values, and before binding both startVideo and stopVideo
 * do nothing since videoView is still null.
 */
package com.ixmerex.fan.app.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.AppConfiguration;

public class ImageFragment extends Fragment {

    private static final String DRAWABLE = "DRAWABLE";
    private static final String VIDEOPATH = "VIDEOPATH";

    private String videoPath;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.onboarding_video_parent)
    RelativeLayout onboardingVideoParent;

    private MediaPlayer.OnPreparedListener onPreparedListener;

    public static ImageFragment newInstance(int drawable, final String packageName) {

        Bundle args = new Bundle();
        args.putInt(DRAWABLE, drawable);

        final AppConfiguration config = App.dataService().fetchAppConfig();

        // The flag is checked for null before unboxing; a missing config or a null or false flag
        // selects the other clip.
        if (config != null && config.getHighSchool() != null && config.getHighSchool()) {
            args.putString(VIDEOPATH, "android.resource://" +
                    packageName +
                    "/" +
                    R.raw.onboarding_video);
        } else {
            args.putString(VIDEOPATH, "android.resource://" +
                    packageName +
                    "/" +
                    R.raw.early_labs_int);
        }

        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.image_fragment, container, false);

        ButterKnife.bind(this, rootView);

        img.setImageResource(getArguments().getInt(DRAWABLE));

        videoPath = getArguments().getString(VIDEOPATH);

        onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The parent stays hidden until the video is ready, then playback loops until
                // stopVideo.
                onboardingVideoParent.setVisibility(View.VISIBLE);
                mp.setLooping(true);
                mp.start();
            }
        };

        return rootView;
    }

    public void startVideo() {

            if (videoView != null) {
                // Setting the URI only starts preparing; playback begins in the listener.
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.setOnPreparedListener(onPreparedListener);
            }

    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

}
