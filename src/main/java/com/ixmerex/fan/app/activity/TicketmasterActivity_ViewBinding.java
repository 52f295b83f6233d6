/*
 * Binds TicketmasterActivity's optional toolbar, wires the log-out button to logout(), and undoes
 * both in unbind.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class TicketmasterActivity_ViewBinding implements Unbinder {
  private TicketmasterActivity target;

  private View view7f0a0682;

  @UiThread
  public TicketmasterActivity_ViewBinding(TicketmasterActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketmasterActivity_ViewBinding(final TicketmasterActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookup: a layout without a toolbar leaves the field null instead of throwing.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    // The log-out button is required even though no activity field holds it; view7f0a0682 keeps
    // the reference so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.button_log_out_presence, "method 'logout'");
    view7f0a0682 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a double tap does not call logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketmasterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0a0682.setOnClickListener(null);
    view7f0a0682 = null;
  }
}
