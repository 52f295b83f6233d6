/*
 * Builds the home screen's card list from a list of events and picks a home position to scroll to.
 * updateEventAdapter copies the events between a leading and a trailing end card, or uses a lone
 * no-events card when the list is empty. findHomeIndex then chooses the home item, and addAds may
 * interleave ad placeholders around it before RecyclerView is told to redraw. getItemViewType
 * gives the cards their own types and leaves every other item to the superclass, and
 * onCreateViewHolder turns each type into a holder. The fragment reads homeIndex and the list back
 * through getHomeIndex and getUpdateableEventsId.
 */
package com.ixmerex.fan.app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.fragment.HomeEventFragment;
import com.ixmerex.fan.app.model.HomeScreenEndCard;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.DfpEventAdHelper;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class HomeScreenEventsAdapter extends EventAdapter {
    private boolean showingAllEvents;
    /**
     * View types for end cards and the no-events card, kept apart from the numbers in
     * onCreateViewHolder's other cases.
     */
    private final int ENDCARDS = 100;
    private final int NO_EVENT_CARD = 101;
    private final int AD_FREQUENCY = 3;
    /**
     * Position of the home item in events; -1 until updateEventAdapter first runs, and moved again
     * by addAds.
     */
    private int homeIndex = -1;
    /**
     * Null until updateEventAdapter runs, which is why getItemCount, clear and
     * getUpdateableEventsId check for null.
     */
    private List<Event> events;
    private boolean noEvents = false;
    private RecyclerView recyclerView;
    private boolean refreshing = false;
    private HomeEventFragment homeEventFragment;

    public HomeScreenEventsAdapter(BaseActivity activity, RemoteLogger.Screen currentScreen, boolean showingAllEvents, RecyclerView recyclerView, final HomeEventFragment homeEventFragment) {
        super(activity, currentScreen);
        this.showingAllEvents = showingAllEvents;
        this.recyclerView = recyclerView;
        this.homeEventFragment = homeEventFragment;
    }

    /**
     * Inserts ad placeholders outward from the home item and rewrites events in place, so it needs
     * the homeIndex from findHomeIndex.
     */
    private void addAds() {
        Event homeEvent = events.get(getHomeIndex());
        final ArrayList<Event> eventsWithAds = new ArrayList<>();

        int eventCount = 1;
        // Walks backwards from just above home and adds an ad before the event at counts 3, 6 and
        // so on. With home at 5 this builds e4, e3, ad, e2, e1, e0, which reads e0, e1, e2, ad,
        // e3, e4 once reversed.
        for (int i = homeIndex - 1; i >= 0; i--) {
            Event event = events.get(i);

            if(eventCount % AD_FREQUENCY == 0 && eventCount != 0) {
                eventsWithAds.add(new DfpEventAdHelper());
            }

            eventsWithAds.add(event);
            eventCount++;
        }

        // Restores top-to-bottom order before the upcoming items are appended.
        Collections.reverse(eventsWithAds);

        // Events from the home index onward are counted separately
        int upcomingCount = 2;
        // Home is added at count 2, so the next event sees 3 and gets an ad first, then every
        // third event does. With home at 5 the tail reads e5, ad, e6, e7, e8, ad, e9, and the i !=
        // homeIndex test keeps an ad from preceding home.
        for (int i = homeIndex; i < events.size(); i++) {
            Event event = events.get(i);

            if(upcomingCount % AD_FREQUENCY == 0 && i != homeIndex) {
                eventsWithAds.add(new DfpEventAdHelper());
            }

            eventsWithAds.add(event);
            upcomingCount++;
        }

        // This list was built fresh by updateEventAdapter, so the caller's list is untouched.
        events.clear();
        events.addAll(eventsWithAds);
        // Ads inserted above home shift it, so it is found again through indexOf, which depends on
        // Event equality.
        homeIndex = events.indexOf(homeEvent);
    }

    @Override
    public int getItemCount() {
        return (events == null) ? 0 : events.size();
    }

    /**
     * Maps each number from getItemViewType to a holder class; the two card holders also receive
     * the RecyclerView. Any number without a case throws, so a new type needs a case here.
     */
    @Override
    public final EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new HomeScreenGameEventViewHolder(getActivity(), parent, inflater, this);
            case 0:
                return new HomeScreenActEventViewHolder(getActivity(), parent, inflater, this);
            case 7:
                return new NeutralVolleyballEventViewHolder(getActivity(), parent, inflater, this, true);
            case 3:
                return new HomeScreenDfpAdEventViewHolder(getActivity(), parent, inflater, this);
            case 5:
                return new HomeScreenNeutralGameEventViewHolder(getActivity(), parent, inflater, this);
            case 4:
                return new HomeScreenBasketballNeutralGameEventViewHolder(getActivity(), parent, inflater, this);
            case 6:
                return new HomeScreenBaseballSoftballNeutralGameEventViewHolder(getActivity(), parent, inflater, this);
            case ENDCARDS:
                return new HomeScreenEndCardViewHolder(getActivity(), parent, inflater, this, recyclerView);
            case NO_EVENT_CARD:
                return new HomeScreenNoEventsCardViewHolder(getActivity(), parent, inflater, this, recyclerView);
        }
        throw new UnsupportedOperationException("Undefined event type which should have been caught in testing.");
    }

    /**
     * End cards get a null Binding; every other item gets one with showingAllEvents, its position
     * and the list size, which counts cards and ads too.
     */
    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        if(events.get(position) instanceof HomeScreenEndCard) {
            holder.bind(events.get(position), null);
        } else {
            holder.bind(events.get(position), new EventViewHolder.Binding(showingAllEvents, false, events.size(), position));
        }
    }

    /**
     * A position may hold an end card, the no-events card or an ad placeholder, not only a real
     * event.
     */
    @Override
    protected Event getEventAt(int position) {
        return events.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if ((events.get(position) instanceof HomeScreenEndCard)) {
            return ENDCARDS;
        } else if (events.get(position) instanceof HomeScreenNoEventsCard) {
            return NO_EVENT_CARD;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Home is the first item not over before today, unless today has a live item or an unfinished
     * Act further on. End epochs are in seconds, as the comparison with now's milliseconds divided
     * by 1000 shows.
     */
    private void findHomeIndex() {
        int firstFutureEventIndex = -1;
        int homeIndexOfLiveEvents = -1;
        int homeIndexOfUnfinishedActs = -1;
        long startOfToday = ModelUtil.todayAtMidnightEpoch();
        long endOfToday = ModelUtil.dayOffsetFromTodayAt1159pm(0);
        DateTime now = DateTime.now();

        // The no-events list is always top card, no-events card, bottom card, so home is the
        // middle one.
        if (noEvents) {
            homeIndex = 1;
        } else {
            for (int i = 0; i < events.size(); i++) {
                Event event = events.get(i);

                // An Act that started before midnight is skipped only if it also ended by
                // midnight, so an Act spanning midnight counts as today.
                if ((event instanceof Act) && (event.getEpoch() < startOfToday) && (event.getEndEpoch() <= startOfToday)) {
                    continue;
                } else if (!(event instanceof Act) && (event.getEpoch() < startOfToday)) {
                    continue;
                }

                firstFutureEventIndex = i;
                break;
            }

            // Everything lies in the past, so home is the last item, or 0 for an empty list.
            if (firstFutureEventIndex == -1) {
                if (events.size() == 0) {
                    homeIndex = 0;
                } else {
                    homeIndex = events.size() - 1;
                }
            } else {
                Event firstFutureEvent = events.get(firstFutureEventIndex);

                if (firstFutureEvent.getEpoch() > endOfToday) {
                    homeIndex = firstFutureEventIndex;
                } else {
                    // Scans only today's items: the first LIVE one wins at once, while only the
                    // first Act with a nonzero end still ahead is remembered. With an Act running
                    // 09:00 to 18:00 listed before a game live at 14:00, home lands on the game.
                    for (int i = firstFutureEventIndex; i < events.size(); i++) {
                        Event event = events.get(i);

                        if (event.getEpoch() > endOfToday) {
                            break;
                        }

                        if (event.gameStage(now) == Game.GameStage.LIVE) {
                            homeIndexOfLiveEvents = i;
                            break;
                        } else if (event instanceof Act) {
                            if ((event.getEndEpoch() != 0) && (event.getEndEpoch() > now.getMillis() / 1000L) && (homeIndexOfUnfinishedActs == -1)) {
                                homeIndexOfUnfinishedActs = i;
                            }
                        }
                    }

                    // Priority is a live item, then an unfinished Act, then the first item from
                    // today onward.
                    if (homeIndexOfLiveEvents >= 0) {
                        homeIndex = homeIndexOfLiveEvents;
                    } else if (homeIndexOfUnfinishedActs > 0) {
                        homeIndex = homeIndexOfUnfinishedActs;
                    } else{
                        homeIndex = firstFutureEventIndex;
                        if (homeIndex == -1) {
                            homeIndex = 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Real events start at position 1 behind the FIRST_CARD end card. Ads are added only after
     * findHomeIndex, because addAds works outward from the home item.
     */
    public void updateEventAdapter(List<Event> events) {
        this.events = new ArrayList<>();

        if (events.size() == 0) {
            noEvents = true;

            HomeScreenEndCard topCard = new HomeScreenEndCard("FIRST_CARD");
            this.events.add(topCard);

            HomeScreenNoEventsCard noEventsCard = new HomeScreenNoEventsCard();
            this.events.add(noEventsCard);

            HomeScreenEndCard botCard = new HomeScreenEndCard("LAST_CARD");
            this.events.add(botCard);

            findHomeIndex();
        } else {
            noEvents = false;

            DfpConfiguration dfpConfiguration = App.dataService().fetchDfpConfiguration();

            HomeScreenEndCard topCard = new HomeScreenEndCard("FIRST_CARD");
            this.events.add(topCard);

            this.events.addAll(events);

            HomeScreenEndCard botCard = new HomeScreenEndCard("LAST_CARD");
            this.events.add(botCard);

            findHomeIndex();


            // Ads need DFP enabled for the fetched school, a configuration and at least one
            // non-empty server, either the default or the home-slide one.
            if(EnabledFeaturesUtil.isDfpEnabled(App.dataService().fetchSchool())
                    && dfpConfiguration != null
                    && (!Strings.isNullOrEmpty(dfpConfiguration.getDefaultDfpServer(getActivity())) || !Strings.isNullOrEmpty(dfpConfiguration.getHomeSlideDfpServer(getActivity())))) {
                addAds();
            }
        }

        // A full refresh, since ads and a new home index can move every position.
        notifyDataSetChanged();
    }

    public int getHomeIndex() {
        return homeIndex;
    }

    /**
     * Overrides the computed home; the next updateEventAdapter call replaces it.
     */
    public void setHomeIndex(int homeIndex) {
        this.homeIndex = homeIndex;
    }

    /**
     * Reports removal with the size captured before clearing; homeIndex keeps its old value.
     */
    public void clear() {
        if(events != null) {
            int curSize = events.size();

            events.clear();

            notifyItemRangeRemoved(0, curSize);
        }
    }

    /**
     * Does nothing while refreshing is set; otherwise asks the fragment to update this adapter.
     */
    public void updateForStats() {
        if(refreshing) {
            return;
        }

        refreshing = false;
        homeEventFragment.updateAdapter();
    }

    /**
     * Leaves out the cards, Acts and ad placeholders; returns an empty list before any data is
     * loaded.
     */
    public ArrayList<String> getUpdateableEventsId() {
        final ArrayList<String> ids = new ArrayList<>();

        if(events != null) {
            for (Event event : events) {
                if(!((event instanceof HomeScreenNoEventsCard) || (event instanceof HomeScreenEndCard) || (event instanceof Act) || (event instanceof DfpEventAdHelper))) {
                    ids.add(event.getId());
                }
            }
        }

        return ids;
    }
}
