package com.ixmerex.fan.app.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * A promotion whose image turns a full rotation when the page shows and again when tapped.
 */
public class PromotionRotateFragment extends PromotionFragment {

    private static final long ROTATION_MILLIS = 1000;

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        image.setOnClickListener(v -> rotate());
    }

    @Override
    public void onResume() {
        super.onResume();
        rotate();
    }

    private void rotate() {
        image.animate().cancel();
        image.setRotationY(0f);
        image.animate().rotationY(360f).setDuration(ROTATION_MILLIS).start();
    }
}
