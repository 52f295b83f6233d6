/*
 * Wires a LoadingActivity's views from a root view into its fields, and hooks the close and retry
 * buttons to the activity's click methods through Butter Knife's debounced listeners, which drop
 * rapid repeat taps. The constructor does all the binding. unbind reverses it and may run only
 * once.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners; the other bound views need
   * no such handle.
   */
  private View view7f0a0409;

  private View view7f0a09b5;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without this id fails binding here, and the quoted description
    // names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'closeOnClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageButton.class);
    view7f0a0409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'retryClick'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", Button.class);
    view7f0a09b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'loadingSpinner'", ProgressBar.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.retry = null;
    target.message = null;
    target.logo = null;
    target.loadingSpinner = null;
    target.backgroundImage = null;

    view7f0a0409.setOnClickListener(null);
    view7f0a0409 = null;
    view7f0a09b5.setOnClickListener(null);
    view7f0a09b5 = null;
  }
}
