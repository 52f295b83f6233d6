/*
 * Assigns the DFPAd view with id dfpAd to the ad holder's field. unbind clears that field and
 * throws if called a second time.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.DFPAd;

public class HomeScreenDfpAdEventViewHolder_ViewBinding implements Unbinder {

  private HomeScreenDfpAdEventViewHolder target;

  @UiThread
  public HomeScreenDfpAdEventViewHolder_ViewBinding(HomeScreenDfpAdEventViewHolder target, View source) {
    this.target = target;

    target.dfpAd = Utils.findRequiredViewAsType(source, R.id.dfpAd, "field 'dfpAd'", DFPAd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreenDfpAdEventViewHolder target = this.target;
    // A null target means the binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dfpAd = null;
  }
}
