/*
 * Fills TriviaActivity's five view fields with views looked up by id under a root view, which
 * defaults to the window's decor view, and clears them on unbind. Every lookup is required, so a
 * missing or wrongly typed view throws at bind time, naming the field.
 */
package com.ixmerex.fan.app.activity.trivia;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity_ViewBinding;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.StaticAd;

public class TriviaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TriviaActivity target;

  @UiThread
  public TriviaActivity_ViewBinding(TriviaActivity target) {
    // The decor view covers the whole window, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TriviaActivity_ViewBinding(TriviaActivity target, View source) {
    // Fields of the base class are bound first.
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.triviaViewPager = Utils.findRequiredViewAsType(source, R.id.trivia_view_pager, "field 'triviaViewPager'", ViewPager2.class);
    target.staticAd = Utils.findRequiredViewAsType(source, R.id.staticAd, "field 'staticAd'", StaticAd.class);
    target.dfpAd = Utils.findRequiredViewAsType(source, R.id.dfpAd, "field 'dfpAd'", DFPAd.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TriviaActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.triviaViewPager = null;
    target.staticAd = null;
    target.dfpAd = null;
    target.adContainer = null;

    // This class clears its own fields before the base class clears its fields.
    super.unbind();
  }
}
