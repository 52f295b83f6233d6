/*
 * Adds MainActivity's scrim inset frame, drawer and optional top layout to the bindings made by
 * the base binding, and clears them again on unbind.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.ScrimInsetsFrameLayout;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The base binding runs first, so inherited fields are set before these. unbind mirrors this
    // by clearing its own fields before calling super.
    super(target, source);

    this.target = target;

    target.mainScrimInset = Utils.findRequiredViewAsType(source, R.id.mainScrimInset, "field 'mainScrimInset'", ScrimInsetsFrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Optional lookup: a layout without this id leaves the field null instead of failing, and
    // pushHomeCardsUp checks for that.
    target.activity_home_top = Utils.findOptionalViewAsType(source, R.id.activity_home_top, "field 'activity_home_top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainScrimInset = null;
    target.drawerLayout = null;
    target.activity_home_top = null;

    super.unbind();
  }
}
