/*
 * Fills and clears the two optional toolbar views of a RewardsRedemptionActivity. Construction
 * looks each view up by id in the given view, or in the window's decor view, and stores it in the
 * activity. unbind drops the target and nulls both fields, and it may be called only once.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class RewardsRedemptionActivity_ViewBinding implements Unbinder {
  private RewardsRedemptionActivity target;

  @UiThread
  public RewardsRedemptionActivity_ViewBinding(RewardsRedemptionActivity target) {
    // Searches the whole window, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardsRedemptionActivity_ViewBinding(RewardsRedemptionActivity target, View source) {
    this.target = target;

    // Missing ids give null rather than an exception, matching the @Nullable fields.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.toolbarRightText = Utils.findOptionalViewAsType(source, R.id.toolbar_right_text, "field 'toolbarRightText'", RobotoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsRedemptionActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarRightText = null;
  }
}
