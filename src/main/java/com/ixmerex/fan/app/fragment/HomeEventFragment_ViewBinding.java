/*
 * Looks up HomeEventFragment's list and progress bar by id, on top of the base fragment's
 * bindings, and clears them again on unbind.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class HomeEventFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeEventFragment target;

  @UiThread
  public HomeEventFragment_ViewBinding(HomeEventFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change fails here.
    target.eventsList = Utils.findRequiredViewAsType(source, R.id.events_list, "field 'eventsList'", RecyclerView.class);
    target.eventsListProgressBar = Utils.findRequiredViewAsType(source, R.id.events_list_progress_bar, "field 'eventsListProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeEventFragment target = this.target;
    // A second unbind throws; clearing target first makes the check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventsList = null;
    target.eventsListProgressBar = null;

    super.unbind();
  }
}
