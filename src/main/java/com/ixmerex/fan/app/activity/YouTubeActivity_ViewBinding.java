/*
 * Binds YouTubeActivity's layout views into its fields after the base binding has run. Each view
 * is looked up by id in the source view and type-checked. The one-argument constructor uses the
 * window's decor view as the source. No click listeners are set. unbind nulls the same fields,
 * lets the base class clear its own, and throws on a second call.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.FinishableScrollView;

public class YouTubeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private YouTubeActivity target;

  @UiThread
  public YouTubeActivity_ViewBinding(YouTubeActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouTubeActivity_ViewBinding(YouTubeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so the layout must
    // contain all eight views.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.detailSubtitle = Utils.findRequiredViewAsType(source, R.id.vDetailSubtitle, "field 'detailSubtitle'", RobotoTextView.class);
    target.detailCaption = Utils.findRequiredViewAsType(source, R.id.vDetailCaption, "field 'detailCaption'", RobotoTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.finishable_scroll_view, "field 'scrollView'", FinishableScrollView.class);
    target.promoImageView = Utils.findRequiredViewAsType(source, R.id.detail_promo_image, "field 'promoImageView'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WebView.class);
    target.infoParent = Utils.findRequiredViewAsType(source, R.id.description_margin, "field 'infoParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YouTubeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, so a repeated unbind fails the check
    // above instead of nulling fields twice.
    this.target = null;

    target.drawerLayout = null;
    target.toolbar = null;
    target.detailSubtitle = null;
    target.detailCaption = null;
    target.scrollView = null;
    target.promoImageView = null;
    target.description = null;
    target.infoParent = null;

    // The base class clears its own bindings only after this class's fields are released.
    super.unbind();
  }
}
