/*
 * Binds seven views of a category leader layout into fields of a CategoryLeaderFragment, and
 * clears them again later. The constructor looks up every view by id in the given source view, so
 * it must run before the fragment touches those fields. unbind sets all seven fields back to null
 * and may run only once.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;

public class CategoryLeaderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run; a second unbind detects this and throws.
   */
  private CategoryLeaderFragment target;

  @UiThread
  public CategoryLeaderFragment_ViewBinding(CategoryLeaderFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has a
    // different type, so a layout change that drops or retypes a view fails here.
    target.headshot = Utils.findRequiredViewAsType(source, R.id.headshot, "field 'headshot'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", RobotoTextView.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", RobotoTextView.class);
    target.playerNumber = Utils.findRequiredViewAsType(source, R.id.player_number, "field 'playerNumber'", RobotoTextView.class);
    target.demographic = Utils.findRequiredViewAsType(source, R.id.demographic, "field 'demographic'", RobotoTextView.class);
    target.homeTown = Utils.findRequiredViewAsType(source, R.id.home_town, "field 'homeTown'", RobotoTextView.class);
    target.categoryLeaderHeader = Utils.findRequiredViewAsType(source, R.id.category_leader_header, "field 'categoryLeaderHeader'", RobotoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryLeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call hits the check above.
    this.target = null;

    target.headshot = null;
    target.firstName = null;
    target.lastName = null;
    target.playerNumber = null;
    target.demographic = null;
    target.homeTown = null;
    target.categoryLeaderHeader = null;
  }
}
