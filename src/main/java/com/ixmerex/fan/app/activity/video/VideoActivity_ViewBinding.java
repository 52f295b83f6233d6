/*
 * Binds VideoActivity's view fields to views found by ID in a given view tree, the window's decor
 * view by default. Every lookup is required and type-checked, so a missing or wrongly typed view
 * fails at bind time with the quoted field name rather than later in the activity. unbind nulls
 * each bound field and may run only once.
 */
package com.ixmerex.fan.app.activity.video;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.R;
import com.ixmerex.fan.app.activity.BaseActivity_ViewBinding;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.FinishableScrollView;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    super(target, source);

    this.target = target;

    // The toolbar is bound first; setupActionBar and the lifecycle methods later rely on it and on
    // playerView being present.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.detail_toolbar, "field 'toolbar'", FanxToolbar.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.detailSubtitle = Utils.findRequiredViewAsType(source, R.id.video_detail_subtitle, "field 'detailSubtitle'", RobotoTextView.class);
    target.detailCaption = Utils.findRequiredViewAsType(source, R.id.video_detail_caption, "field 'detailCaption'", RobotoTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.video_info_scrollev, "field 'scrollView'", FinishableScrollView.class);
    target.promoImageView = Utils.findRequiredViewAsType(source, R.id.promo_image, "field 'promoImageView'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WebView.class);
    target.infoParent = Utils.findRequiredViewAsType(source, R.id.info_parent, "field 'infoParent'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    // videoLayout is bound but not read in the activity.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled on the first call, so a second unbind throws.
    this.target = null;

    // Clearing the fields drops the activity's references to the views once the bindings are
    // cleared.
    target.toolbar = null;
    target.playerView = null;
    target.detailSubtitle = null;
    target.detailCaption = null;
    target.scrollView = null;
    target.promoImageView = null;
    target.description = null;
    target.infoParent = null;
    target.rootView = null;
    target.videoLayout = null;

    super.unbind();
  }
}
