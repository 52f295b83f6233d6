/*
 * Looks up the bracket screen's web view, toolbar and progress bar under a root view (the decor
 * view by default) and assigns them to the activity's fields; unbind sets them back to null.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class BracketActivity_ViewBinding implements Unbinder {
  private BracketActivity target;

  @UiThread
  public BracketActivity_ViewBinding(BracketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BracketActivity_ViewBinding(BracketActivity target, View source) {
    this.target = target;

    // The web view and progress bar are required, so a layout lacking either fails at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The toolbar is optional and is left null when the layout has none.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BracketActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.progressBar = null;
  }
}
