/*
 * Fills and clears the dfpAd field of a DfpAdEventViewHolder: the constructor looks the view up in
 * the source, and unbind nulls it out.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.DFPAd;

public class DfpAdEventViewHolder_ViewBinding implements Unbinder {
  private DfpAdEventViewHolder target;

  @UiThread
  public DfpAdEventViewHolder_ViewBinding(DfpAdEventViewHolder target, View source) {
    this.target = target;

    // Throws if the source has no view with this id or the view is not a DFPAd.
    target.dfpAd = Utils.findRequiredViewAsType(source, R.id.dfp_ad, "field 'dfpAd'", DFPAd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DfpAdEventViewHolder target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dfpAd = null;
  }
}
