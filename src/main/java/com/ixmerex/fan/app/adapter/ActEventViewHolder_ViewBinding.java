/*
 * Attaches each annotated view field of ActEventViewHolder to the view found by its id in the
 * source view, and detaches them all again in unbind. The lookups run in the constructor on the UI
 * thread, and unbind works once per instance.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;

public class ActEventViewHolder_ViewBinding implements Unbinder {
  private ActEventViewHolder target;

  @UiThread
  public ActEventViewHolder_ViewBinding(ActEventViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so every listed id must exist in the act row layout.
    target.nextEvent = Utils.findRequiredViewAsType(source, R.id.next_event, "field 'nextEvent'", RobotoTextView.class);
    target.moreEvents = Utils.findRequiredViewAsType(source, R.id.more_events, "field 'moreEvents'", RobotoTextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.event_today, "field 'eventToday'", RobotoTextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", RobotoTextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.event_time, "field 'eventTime'", RobotoTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", RobotoTextView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", RobotoTextView.class);
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audio_button, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.video_button, "field 'videoButton'", ImageButton.class);
    target.ticketButton = Utils.findRequiredViewAsType(source, R.id.ticket_button, "field 'ticketButton'", ImageButton.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActEventViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the inflated views.
    target.nextEvent = null;
    target.moreEvents = null;
    target.eventToday = null;
    target.eventDate = null;
    target.eventTime = null;
    target.name = null;
    target.locationName = null;
    target.audioButton = null;
    target.videoButton = null;
    target.ticketButton = null;
    target.buttonContainer = null;
  }
}
