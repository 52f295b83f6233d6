/*
 * Binds the optional toolbar and the three required button containers of TicketsAndPassesActivity,
 * and clears them in unbind. A missing container id makes construction throw, while a missing
 * toolbar just leaves that field null. Calling unbind a second time throws.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class TicketsAndPassesActivity_ViewBinding implements Unbinder {
  private TicketsAndPassesActivity target;

  @UiThread
  public TicketsAndPassesActivity_ViewBinding(TicketsAndPassesActivity target) {
    // The decor view is the lookup root, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketsAndPassesActivity_ViewBinding(TicketsAndPassesActivity target, View source) {
    this.target = target;

    // The optional lookup matches the @Nullable toolbar field, which the activity null-checks
    // before each use.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.ticketmasterContainer = Utils.findRequiredViewAsType(source, R.id.ticketmaster_container, "field 'ticketmasterContainer'", LinearLayout.class);
    target.flashSeatsContainer = Utils.findRequiredViewAsType(source, R.id.flashseats_container, "field 'flashSeatsContainer'", LinearLayout.class);
    target.homeTownTicketingContainer = Utils.findRequiredViewAsType(source, R.id.home_town_ticketing_container, "field 'homeTownTicketingContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the stored target before clearing fields means a repeated call fails at the check
    // below.
    TicketsAndPassesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ticketmasterContainer = null;
    target.flashSeatsContainer = null;
    target.homeTownTicketingContainer = null;
  }
}
