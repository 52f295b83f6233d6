/*
 * Connects the fields of a SplashActivity to views in its layout and disconnects them again.
 * Construction looks up twelve ids under a root view and stores each result in the matching
 * activity field, checking the class where one is given. unbind nulls those same fields and can
 * run only once per binding.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.CustomCirclePageIndicator;
import com.ixmerex.fan.app.widget.CustomViewPager;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup here is required: a missing id makes Utils throw with the field name from the
    // description string, and the AsType variants also fail when the view has the wrong class.
    target.imgFooter = Utils.findRequiredViewAsType(source, R.id.img_footer, "field 'imgFooter'", ImageView.class);
    // splashBackground and onboardingWorkflow are kept as plain View, so no class check is made
    // for them.
    target.splashBackground = Utils.findRequiredView(source, R.id.splash_background, "field 'splashBackground'");
    target.noData = Utils.findRequiredViewAsType(source, R.id.image_no_data, "field 'noData'", ImageView.class);
    target.onboardingWorkflow = Utils.findRequiredView(source, R.id.onboarding_workflow, "field 'onboardingWorkflow'");
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CustomCirclePageIndicator.class);
    target.viewPagerEndText = Utils.findRequiredViewAsType(source, R.id.viewpager_end_text, "field 'viewPagerEndText'", RobotoTextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.progressMessage = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progressMessage'", TextView.class);
    target.viewPagerEndTextWrapper = Utils.findRequiredViewAsType(source, R.id.viewpager_end_text_wrapper, "field 'viewPagerEndTextWrapper'", LinearLayout.class);
    target.mainLogo = Utils.findRequiredViewAsType(source, R.id.main_logo, "field 'mainLogo'", ImageView.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backgroundImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the activity holding no views once unbinding is done.
    target.imgFooter = null;
    target.splashBackground = null;
    target.noData = null;
    target.onboardingWorkflow = null;
    target.pager = null;
    target.indicator = null;
    target.viewPagerEndText = null;
    target.rootLayout = null;
    target.progressMessage = null;
    target.viewPagerEndTextWrapper = null;
    target.mainLogo = null;
    target.backgroundImage = null;
  }
}
