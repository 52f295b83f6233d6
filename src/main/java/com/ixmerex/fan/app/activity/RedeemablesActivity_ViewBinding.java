/*
 * Binds the redeemables screen's views to fields of a RedeemablesActivity by id, on top of the
 * base activity bindings, and later clears them. The one-argument constructor looks views up in
 * the window's decor view, while the two-argument one takes any root view. Each lookup is
 * required, so a missing id or a wrong view class fails construction. unbind may run only once: it
 * nulls the fields, then lets the superclass clear its own.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.StaticAd;

public class RedeemablesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedeemablesActivity target;

  @UiThread
  public RedeemablesActivity_ViewBinding(RedeemablesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedeemablesActivity_ViewBinding(RedeemablesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.redeemablesList = Utils.findRequiredViewAsType(source, R.id.redeemables_list, "field 'redeemablesList'", RecyclerView.class);
    target.noOffersTitle = Utils.findRequiredViewAsType(source, R.id.no_offers_msg_title, "field 'noOffersTitle'", RobotoTextView.class);
    target.noOffersMessage = Utils.findRequiredViewAsType(source, R.id.no_offers_msg, "field 'noOffersMessage'", RobotoTextView.class);
    target.promotionAd = Utils.findRequiredViewAsType(source, R.id.promotion_ad, "field 'promotionAd'", StaticAd.class);
    target.promotionDfpAd = Utils.findRequiredViewAsType(source, R.id.promotion_dfp_ad, "field 'promotionDfpAd'", DFPAd.class);
  }

  @Override
  public void unbind() {
    RedeemablesActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redeemablesList = null;
    target.noOffersTitle = null;
    target.noOffersMessage = null;
    target.promotionAd = null;
    target.promotionDfpAd = null;

    super.unbind();
  }
}
