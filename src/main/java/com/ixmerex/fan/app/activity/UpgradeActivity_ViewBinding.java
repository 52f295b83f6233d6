/*
 * Binds UpgradeActivity's views after the base binding has run. It looks up the app name and
 * versions text views in the source view and stores them in the activity. It also wires the
 * upgrade view to onUpgradeNowClick through a debouncing listener. unbind reverses all of this and
 * throws if it is called a second time.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;

public class UpgradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpgradeActivity target;

  private View upgradeNowView;

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", RobotoTextView.class);
    target.versionsInfo = Utils.findRequiredViewAsType(source, R.id.text_app_versions, "field 'versionsInfo'", RobotoTextView.class);
    // The lookup throws if text_upgrade_now is missing from the layout, so the click handler can
    // never be silently skipped.
    view = Utils.findRequiredView(source, R.id.text_upgrade_now, "method 'onUpgradeNowClick'");
    upgradeNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeNowClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appName = null;
    target.versionsInfo = null;

    // The listener is cleared before the view reference is dropped, so the view stops holding the
    // listener that captured the target activity.
    upgradeNowView.setOnClickListener(null);
    upgradeNowView = null;

    super.unbind();
  }
}
