/*
 * Holds a flat list of schedule events and, when DFP ads are enabled and configured, weaves ad
 * placeholder rows into it around the recent event. updateEventAdapter replaces the list, stores
 * the next-event id and the all-events flag, and optionally inserts ads before redrawing. Binding
 * marks the row whose id equals the next-event id.
 */
package com.ixmerex.fan.app.adapter;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.DfpEventAdHelper;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventScheduleAdapter extends EventAdapter {

    /**
     * One ad per five events, counted outward in both directions from the recent event.
     */
    private static final int DFP_AD_FREQUENCY = 5;

    private List<Event> events = Lists.newArrayList();

    private String nextEventId;
    private boolean allEvents;

    public EventScheduleAdapter(BaseActivity activity, RemoteLogger.Screen screen) {
        super(activity, screen);
    }

    /**
     * Trace with events A to G and recent index 2 (C). The backward pass builds [ad, B, A], which
     * reverses to [A, B, ad]. The forward pass skips the ad at C and adds C to G. Result: [A, B,
     * ad, C, D, E, F, G], and the recent index becomes 2, the ad's slot. With index -1 the
     * backward pass is empty and an ad leads the list.
     */
    private void addAdPlaceholders() {
        Event recentEvent = null;

        if (getRecentEventIndex() != -1) {
            recentEvent = events.get(getRecentEventIndex());
        }

        ArrayList<Event> eventInsertList = new ArrayList<>();

        if (getRecentEventIndex() == 0) {
            eventInsertList.add(new DfpEventAdHelper());
        } else {
            int j = 0;
            // Adding the ad before the event while walking backwards puts it after that event once
            // the list is reversed. Every fifth earlier event (recent-1, recent-6, and so on) is
            // therefore followed by an ad.
            for (int i = getRecentEventIndex() - 1; i >= 0; i--) {
                Event event = events.get(i);
                if ((j % DFP_AD_FREQUENCY) == 0) {
                    eventInsertList.add(new DfpEventAdHelper());
                }
                eventInsertList.add(event);
                j++;
            }
            Collections.reverse(eventInsertList);
        }

        try {
            int k = 0;
            for (int i = Math.max(getRecentEventIndex(), 0); i < events.size(); i++) {
                Event event = events.get(i);
                if ((k % DFP_AD_FREQUENCY) == 0) {
                    if (i != getRecentEventIndex()) { // an ad already precedes the recent event
                        eventInsertList.add(new DfpEventAdHelper());
                    }
                }
                eventInsertList.add(event);
                k++;
            }
        } catch (Exception e) {
            // On failure only the message is logged, and the partly built list still replaces
            // events below.
            Timber.e(e.getMessage());
        }

        events.clear();
        events.addAll(eventInsertList);

        if (recentEvent != null) {
            // indexOf finds the recent event at its new position. Subtracting one points at the ad
            // placed just above it.
            setRecentEventIndex(events.indexOf(recentEvent) - 1);
        }
    }

    @Override
    public Event getEventAt(int position) {
        return events.get(position);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public void updateEventAdapter(List<Event> eventsList, String nextEventId, boolean allEvents) {
        this.events.clear();
        // The recent event index must already be valid for this new list, or -1, because
        // addAdPlaceholders reads events at that index.
        this.events.addAll(eventsList);

        this.nextEventId = nextEventId;
        this.allEvents = allEvents;

        DfpConfiguration dfpConfiguration = App.dataService().fetchDfpConfiguration();

        // Ads are added only when DFP is enabled, a configuration exists and its default server is
        // non-empty. Otherwise the plain list is shown and clearAdViewMap is not called.
        if (EnabledFeaturesUtil.isDfpEnabled(App.dataService().fetchSchool()) && dfpConfiguration != null && !Strings.isNullOrEmpty(dfpConfiguration.getDefaultDfpServer(getActivity()))) {
            DFPAd.clearAdViewMap();
            addAdPlaceholders();
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        Event event = events.get(position);
        boolean isNextEvent = nextEventId != null && nextEventId.equals(event.getId());
        holder.bind(event, new EventViewHolder.Binding(allEvents, isNextEvent, 0, position));
    }
}
