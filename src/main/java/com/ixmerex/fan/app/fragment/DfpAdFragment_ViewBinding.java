/*
 * Sets the ad view field of a DfpAdFragment from the inflated layout and nulls it on unbind, which
 * may run only once.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.DFPAd;

public class DfpAdFragment_ViewBinding implements Unbinder {
  private DfpAdFragment target;

  @UiThread
  public DfpAdFragment_ViewBinding(DfpAdFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no DFPAd with this id.
    target.ad = Utils.findRequiredViewAsType(source, R.id.dfp_ad, "field 'ad'", DFPAd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DfpAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad = null;
  }
}
