/*
 * Binds the image, video view and video parent of ImageFragment's inflated layout into its fields,
 * as ButterKnife.bind in onCreateView requires, and sets them back to null on unbind.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  @UiThread
  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, so layout changes fail at
    // bind time.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.onboardingVideoParent = Utils.findRequiredViewAsType(source, R.id.onboarding_video_parent, "field 'onboardingVideoParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.videoView = null;
    target.onboardingVideoParent = null;
  }
}
