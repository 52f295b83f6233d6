package com.ixmerex.fan.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.ixmerex.fan.app.activity.YouTubeActivity;
import com.ixmerex.fan.app.utils.YouTubeUtil;

/**
 * A promotion with a YouTube video: its image carries a play button that opens the video, with
 * the promotion's image and link as the video's sponsor.
 */
public class PromotionVideoFragment extends PromotionFragment {

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        if (promotion == null) {
            return;
        }
        final String videoId = YouTubeUtil.getVideoId(promotion.getVideoUrl());
        View.OnClickListener playVideo = v -> YouTubeActivity.launch(getActivity(), videoId, promotion.getName(), null,
                promotion.getImage(), promotion.getUrl(), promotion.getUnformattedDescription());
        play.setVisibility(View.VISIBLE);
        play.setOnClickListener(playVideo);
        image.setOnClickListener(playVideo);
    }
}
