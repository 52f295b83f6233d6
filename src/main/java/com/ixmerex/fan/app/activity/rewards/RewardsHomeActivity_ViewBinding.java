/*
 * Binds RewardsHomeActivity's views directly, with no base binding class. Only progressBar is
 * required; the toolbar, right text, options icon and media player button are optional and are
 * left null when their ids are absent. unbind nulls all five fields and throws on a second call.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class RewardsHomeActivity_ViewBinding implements Unbinder {
  private RewardsHomeActivity target;

  @UiThread
  public RewardsHomeActivity_ViewBinding(RewardsHomeActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardsHomeActivity_ViewBinding(RewardsHomeActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType yields null instead of throwing when the id is not found, which is
    // why the activity guards some of these fields before use.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.toolbarRightText = Utils.findOptionalViewAsType(source, R.id.toolbar_right_text, "field 'toolbarRightText'", RobotoTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.toolbarOptions = Utils.findOptionalViewAsType(source, R.id.toolbar_options, "field 'toolbarOptions'", ImageView.class);
    target.mediaPlayerButton = Utils.findOptionalViewAsType(source, R.id.rewards_last_played_audio, "field 'mediaPlayerButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarRightText = null;
    target.progressBar = null;
    target.toolbarOptions = null;
    target.mediaPlayerButton = null;
  }
}
