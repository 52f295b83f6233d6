/*
 * onCreateView sets up the list, chooses the footer ad once in setupAds, and calls loadEvents; the
 * update receiver calls loadEvents again when data changes. loadEvents reads the schedule events
 * and the default arena from App.dataService(), works out the recent index and the next event id,
 * and passes both to EventScheduleAdapter, with setRecentEventIndex called before
 * updateEventAdapter. onResume and onPause start and stop the static ad only when setupAds chose
 * it.
 */
package com.ixmerex.fan.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.EventScheduleAdapter;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.StaticAd;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.service.RemoteLogger;

import org.joda.time.DateTime;

import java.util.List;

/**
 * The event schedule of the selected venue (all venues when none is selected), scrolled to the
 * event in progress or the next one, with a footer ad. It reloads on data updates and venue
 * changes.
 */
public class EventsFragment extends UpdateableFragment implements TopLevelFragment {

    RecyclerView eventsList;
    View noEvents;
    StaticAd staticAd;
    DFPAd dfpContainer;
    RelativeLayout adContainer;
    RobotoTextView noEventsText;

    private EventScheduleAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set once by setupAds; tells onResume and onPause whether there is a static ad to start or
     * stop.
     */
    private boolean usesStaticAd;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_events;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        view.setPadding(0, getToolbarSize(), 0, 0);
        adapter = new EventScheduleAdapter(getBaseActivity(), RemoteLogger.Screen.schedule);
        layoutManager = new LinearLayoutManager(getActivity());
        eventsList.setLayoutManager(layoutManager);
        eventsList.setAdapter(adapter);
        setupAds();
        loadEvents();
    }

    private void setupAds() {
        DfpConfiguration config = App.dataService().fetchDfpConfiguration();
        School school = App.dataService().fetchSchool();
        // A missing school or a null flag counts as static sponsors allowed, which leads to the
        // static ad.
        boolean disableStaticSponsors = school != null && Boolean.TRUE.equals(school.getDisableStaticSponsors());

        // Same rule as the other screens: DFP only when enabled, configured and static sponsors
        // are off; otherwise the static sponsor.
        if (EnabledFeaturesUtil.isDfpEnabled(school) && config != null && disableStaticSponsors
                && !Strings.isNullOrEmpty(config.getDefaultDfpServer(getActivity()))) {
            dfpContainer.init(config.getDefaultDfpServer(getActivity()));
            dfpContainer.bind();
            dfpContainer.setVisibility(View.VISIBLE);
        } else {
            usesStaticAd = true;
            staticAd.setParent(adContainer);
            staticAd.setupAd("EVENTS");
        }
    }

    private void loadEvents() {
        List<Event> events = App.dataService().fetchScheduleEvents();
        Arena arena = App.dataService().fetchDefaultArena();

        if (events.isEmpty()) {
            // No recent event: the ad placeholders have nothing to count from.
            adapter.setRecentEventIndex(-1);
            // A null arena passes true as the third argument, in line with the all-venues message
            // below.
            adapter.updateEventAdapter(events, null, arena == null);
            eventsList.setVisibility(View.GONE);
            noEvents.setVisibility(View.VISIBLE);
            noEventsText.setText(arena == null ? getString(R.string.no_events)
                    : getString(R.string.no_events_at_venue, arena.getName()));
            return;
        }
        noEvents.setVisibility(View.GONE);
        eventsList.setVisibility(View.VISIBLE);

        // The recent event is the first one live or not yet over (the last one when all are
        // over); the next event is the first one still to start.
        DateTime now = DateTime.now();
        // Event epochs are compared in seconds, so the current time is cut to whole seconds.
        long nowSeconds = now.getMillis() / 1000L;
        // This default holds when no event is live or unfinished: every event is over, so the last
        // one is used.
        int recentIndex = events.size() - 1;
        String nextEventId = null;
        for (int i = 0; i < events.size(); i++) {
            Event event = events.get(i);
            // An event with no end epoch (0) counts as ending when it starts. Example: ends at
            // 1000, 2000 and 3000 seconds with now at 2500 give recentIndex 2, unless an earlier
            // event reports LIVE.
            long end = event.getEndEpoch() != 0 ? event.getEndEpoch() : event.getEpoch();
            if (event.gameStage(now) == Game.GameStage.LIVE || end >= nowSeconds) {
                recentIndex = i;
                break;
            }
        }
        for (Event event : events) {
            // The start must be strictly after now, so an event starting this very second is not
            // the next one; nextEventId stays null when every event has started.
            if (event.getEpoch() > nowSeconds) {
                nextEventId = event.getId();
                break;
            }
        }

        adapter.setRecentEventIndex(recentIndex);
        adapter.updateEventAdapter(events, nextEventId, arena == null);
        // The index is read back from the adapter and clamped to 0, so a negative index scrolls to
        // the top.
        layoutManager.scrollToPositionWithOffset(Math.max(adapter.getRecentEventIndex(), 0), 0);
    }

    @Override
    public BroadcastReceiver getUpdateReceiver() {
        // Created on first use and kept in updateReceiver, so the same instance is returned every
        // time.
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reloads only when the UPDATED extra is true and only while the view exists,
                    // because loadEvents uses the view fields.
                    if (intent.getBooleanExtra("UPDATED", false) && getView() != null) {
                        loadEvents();
                    }
                }
            };
        }
        return updateReceiver;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (usesStaticAd) {
            staticAd.setActive(true);
        }
        getAppContext().getViewType().doAccessibilityAnnouncement(getActivity(), getAppContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (usesStaticAd) {
            staticAd.setActive(false);
        }
    }

    @Override
    protected void setupPage(BaseFragment baseFragment) {
        super.setupPage(baseFragment);
        String title = getAppContext().getTitle();
        // A null or empty title falls back to the generic events title.
        setTitle(Strings.isNullOrEmpty(title) ? getString(R.string.events_title) : title);
    }
}
