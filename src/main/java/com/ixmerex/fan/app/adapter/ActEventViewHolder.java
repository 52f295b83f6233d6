/*
 * Binds an Act event into a list row. bind resets the row and tags it with an EventTag. It then
 * fills the date or today label, a time or status notice, the name, the location, the next-event
 * marker and a more-events summary, and hides the button container. The listener from
 * newOnClickListener reads that tag back to open the act's detail screen and log the tap. Because
 * reset clears the item click listener, bind has to reattach the listener after calling reset.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

public class ActEventViewHolder extends EventViewHolder {
    @BindView(R.id.next_event)
    RobotoTextView nextEvent;

    @BindView(R.id.more_events)
    RobotoTextView moreEvents;

    @BindView(R.id.event_today)
    RobotoTextView eventToday;

    @BindView(R.id.event_date)
    RobotoTextView eventDate;

    @BindView(R.id.event_time)
    RobotoTextView eventTime;

    @BindView(R.id.name)
    RobotoTextView name;

    @BindView(R.id.location_name)
    RobotoTextView locationName;

    @BindView(R.id.audio_button)
    ImageButton audioButton;

    @BindView(R.id.video_button)
    ImageButton videoButton;

    @BindView(R.id.ticket_button)
    ImageButton ticketButton;

    @BindView(R.id.button_container)
    LinearLayout buttonContainer;

    /**
     * Activity given at construction, used for the status notice strings; the today label and
     * click handling go through the adapter's activity instead.
     */
    private Activity activity;

    public ActEventViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        // Inflates the act row layout without attaching it, since the RecyclerView attaches rows
        // itself; ButterKnife then fills the @BindView fields from that view.
        super(inflater.inflate(R.layout.event_list_item_act, parent, false), adapter);
        ButterKnife.bind(this, this.itemView);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("SuspiciousMethodCalls")
    protected void bind(Event event, Binding binding) {
        // The cast assumes only Act events reach this holder; a null event leaves the row exactly
        // as it was.
        Act act = (Act) event;
        if (act == null)
            return;

        // Reset has to come before the listener is set, because reset removes the item click
        // listener.
        this.reset();

        itemView.setOnClickListener(this.getOnClickListener());
        itemView.setTag(new EventTag(act));

        // Get "is today" for today label
        UiUtil.RelativeDate relativeDate = UiUtil
                .dateRelativeToToday(act.getEpoch());

        // Set date and time
        DisplayableDate displayableDate = UiUtil.getDate(act.getEpoch());

        // The time is filled first; when a notice exists it is overwritten below with the notice
        // label.
        setVisibility(eventTime, displayableDate.getTime(act.isTbd()));

        String eventTimeNotice = act.getEventTimeNotice();

        if (eventTimeNotice != null) {
            // if there is an event notice then show the date
            if (UiUtil.RelativeDate.TODAY.equals(relativeDate)) {
                setVisibility(eventToday, adapter.getActivity().getString(R.string.today));
            } else {
                setVisibility(eventDate, displayableDate.getDate());
            }

            // Matching ignores case, so "TBD" and "tbd" both show the time-TBD string; any other
            // notice, including an empty one, falls through to the live label.
            if (eventTimeNotice.equalsIgnoreCase("tbd")) {
                setVisibility(eventTime, activity.getString(R.string.time_tbd));
            } else if (eventTimeNotice.equalsIgnoreCase("canceled")) {
                setVisibility(eventTime, activity.getString(R.string.canceled));
            } else if (eventTimeNotice.equalsIgnoreCase("postponed")) {
                setVisibility(eventTime, activity.getString(R.string.postponed));
            } else if (eventTimeNotice.equalsIgnoreCase("delayed")) {
                setVisibility(eventTime, activity.getString(R.string.delayed));
            } else if (eventTimeNotice.equalsIgnoreCase("suspended")) {
                setVisibility(eventTime, activity.getString(R.string.suspended));
            } else {
                setVisibility(eventTime, activity.getString(R.string.live));
            }
        } else {
            // Without a notice, an event today shows the today view and hides the date, while any
            // other day shows the date instead.
            if (UiUtil.RelativeDate.TODAY.equals(relativeDate)) {
                eventToday.setVisibility(View.VISIBLE);
                eventDate.setVisibility(View.GONE);
            } else {
                eventToday.setVisibility(View.GONE);
                setVisibility(eventDate, displayableDate.getDate());
            }
        }

        // Set name
        setVisibility(name, act.getName());

        // Set location name
        Arena arena = null;
        if (!Strings.isNullOrEmpty(act.getArenaId())) {
            arena = App.dataService().fetchArenaById(act.getArenaId());
        }

        // The arena name wins over the act's own location name; e.g. an arena with an empty name
        // and a location of "Main Hall" gives "Main Hall", and with both missing the text is
        // empty.
        String locationNameString =
                (arena != null && !Strings.isNullOrEmpty(arena.getName())) ? arena.getName()
                        : (!Strings.isNullOrEmpty(act.getLocationName())) ? act.getLocationName() : "";

        setVisibility(locationName, locationNameString);

        // reset does not touch nextEvent, moreEvents or the button container, so each bind sets
        // them explicitly to keep a recycled row from showing stale state.
        nextEvent.setVisibility(binding.nextEvent ? View.VISIBLE : View.GONE);

        // More than one event?
        if (binding.eventCount > 1) {
            long eventTime = ModelUtil.epochToMillis(event.getEpoch());
            String upcomingDay =
                adapter.getDateFormatter().getUpcomingDayString(System.currentTimeMillis(), eventTime);

            String eventString =
                itemView.getContext().getString(R.string.more_bullet, binding.eventCount, upcomingDay);
            moreEvents.setText(eventString);
            moreEvents.setVisibility(View.VISIBLE);
        } else {
            moreEvents.setVisibility(View.GONE);
        }

        // acts show no buttons
        buttonContainer.setVisibility(View.GONE);
    }

    @Override
    public View.OnClickListener newOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps the adapter judges too close to an earlier one.
                if (adapter.clickTooSoon()) {
                    return;
                }

                EventTag tag = (EventTag) v.getTag();
                // The tag's id becomes the detail context id and its team id becomes the parent
                // id.
                AppContext appContext = new AppContext(ViewType.ACT, tag.getId(), Act.class.getName());
                appContext.setParentId(tag.getTeamId());
                EventDetailActivity.launch(adapter.getActivity(), appContext);
                RemoteLogger.logEventTappedEvent((EventTag) v.getTag(), adapter.getScreen(), true);
            }
        };
    }

    @Override
    public void reset() {
        this.eventToday.setVisibility(View.GONE);
        this.eventDate.setVisibility(View.GONE);
        this.eventTime.setVisibility(View.GONE);
        this.name.setVisibility(View.GONE);
        this.locationName.setVisibility(View.GONE);
        this.itemView.setOnClickListener(null);
    }
}
