/*
 * Finds the five views of the home-screen end card (the message text, the home button and its
 * container, and the preferences and schedule buttons) by id and stores them in the holder. unbind
 * clears them and throws if called again.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;

public class HomeScreenEndCardViewHolder_ViewBinding implements Unbinder {

  /**
   * Non-null until unbind. That state is how a repeated unbind is detected.
   */
  private HomeScreenEndCardViewHolder target;

  @UiThread
  public HomeScreenEndCardViewHolder_ViewBinding(HomeScreenEndCardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the end-card layout lacks the id or the view has
    // another type.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", RobotoTextView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", ImageButton.class);
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", LinearLayout.class);
    target.preferences = Utils.findRequiredViewAsType(source, R.id.preferences, "field 'preferences'", ImageButton.class);
    target.schedule = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'schedule'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreenEndCardViewHolder target = this.target;
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.home = null;
    target.homeContainer = null;
    target.preferences = null;
    target.schedule = null;
  }
}
