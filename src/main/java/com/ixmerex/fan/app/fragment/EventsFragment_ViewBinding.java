/*
 * Binds the events fragment's list, its empty-state views and its ad views into the fragment's
 * fields, on top of the base fragment binding. The superclass constructor runs first and binds the
 * base fields. unbind clears this class's fields and then calls super.unbind, which clears the
 * rest.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.StaticAd;

@SuppressWarnings("ALL")
public class EventsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * This class keeps its own typed reference apart from the superclass's, so the subclass fields
   * can be set without a cast. It is nulled in unbind so that a second call is detected.
   */
  private EventsFragment target;

  @UiThread
  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.eventsList = Utils.findRequiredViewAsType(source, R.id.events_list, "field 'eventsList'", RecyclerView.class);
    // noEvents is stored as a plain View without a cast, so that id accepts any view type.
    target.noEvents = Utils.findRequiredView(source, R.id.no_events, "field 'noEvents'");
    target.staticAd = Utils.findRequiredViewAsType(source, R.id.static_ad, "field 'staticAd'", StaticAd.class);
    target.dfpContainer = Utils.findRequiredViewAsType(source, R.id.dfp_container, "field 'dfpContainer'", DFPAd.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
    target.noEventsText = Utils.findRequiredViewAsType(source, R.id.no_events_text, "field 'noEventsText'", RobotoTextView.class);
  }

  @Override
  public void unbind() {
    EventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventsList = null;
    target.noEvents = null;
    target.staticAd = null;
    target.dfpContainer = null;
    target.adContainer = null;
    target.noEventsText = null;

    // Runs after this class's fields are cleared. The superclass does its own already-cleared
    // check on its own reference.
    super.unbind();
  }
}
