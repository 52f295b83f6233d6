/*
 * Connects VenueNextActivity to its layout. It finds the close button in the given view tree, the
 * window's decor view by default, stores it in the activity's close field, and routes its clicks
 * through a debouncing listener to closeClick. unbind reverses these steps and may run only once.
 */
package com.ixmerex.fan.app.activity.venue_next;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.R;
import com.ixmerex.fan.app.activity.BaseActivity_ViewBinding;

public class VenueNextActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VenueNextActivity target;

  private View closeView;

  @UiThread
  public VenueNextActivity_ViewBinding(VenueNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueNextActivity_ViewBinding(final VenueNextActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at bind time with the quoted description if the layout lacks this ID.
    view = Utils.findRequiredView(source, R.id.venue_next_close, "field 'close' and method 'closeClick'");
    target.close = Utils.castView(view, R.id.venue_next_close, "field 'close'", ImageButton.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    VenueNextActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
