/*
 * Draws the sentinel cards of the home-screen event list. The event id picks the message and
 * whether the home button shows: FIRST_CARD, LAST_CARD, NO_EVENTS_CARD, or no message for any
 * other id. bind installs three button listeners. Home smooth-scrolls the list so the adapter's
 * home position snaps to the top. Preferences opens the event-type segment screen after a 200 ms
 * delay. Schedule launches the events content screen. reset clears the text and all listeners.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.SegmentsActivity;
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.model.SegmentManager;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.service.RemoteLogger;

public class HomeScreenEndCardViewHolder extends EventViewHolder {

    @BindView(R.id.message)
    RobotoTextView message;

    @BindView(R.id.home)
    ImageButton home;

    @BindView(R.id.home_container)
    LinearLayout homeContainer;

    @BindView(R.id.preferences)
    ImageButton preferences;

    @BindView(R.id.schedule)
    ImageButton schedule;

    /**
     * The list this card belongs to. The home button drives its layout manager to scroll.
     */
    private RecyclerView recyclerView;
    private BaseActivity activity;

    public HomeScreenEndCardViewHolder(BaseActivity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter, RecyclerView recyclerView) {
        super(inflater.inflate(R.layout.end_home_page_card, parent, false), adapter);
        ButterKnife.bind(this, itemView);

        this.activity = activity;
        this.recyclerView = recyclerView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Only half the home-page margin is subtracted here, using integer division. A margin
        // value of 15 becomes 7 dp.
        params.width = parent.getMeasuredWidth() - (UiUtil.dpToPx(activity.getResources().getInteger(R.integer.home_page_card_margin)/2, activity));
        itemView.setLayoutParams(params);
    }

    protected void bind(Event event, EventViewHolder.Binding binding) {

        // Ids are compared ignoring case.
        if(event.getId().equalsIgnoreCase("FIRST_CARD")) {

            message.setText(activity.getString(R.string.home_screen_end_card_no_previous_cards));
            home.setVisibility(View.VISIBLE);
            homeContainer.setVisibility(View.VISIBLE);
        }
        else if(event.getId().equalsIgnoreCase("LAST_CARD")) {

            message.setText(activity.getString(R.string.home_screen_end_card_end_of_list));
            home.setVisibility(View.VISIBLE);
            homeContainer.setVisibility(View.VISIBLE);
        }
        else if(event.getId().equalsIgnoreCase("NO_EVENTS_CARD")) {

            message.setText(activity.getString(R.string.home_screen_no_events));
            home.setVisibility(View.GONE);
            homeContainer.setVisibility(View.GONE);
        }
        else {

            // For an unknown id, only the text is cleared. The visibility of home and its
            // container stays as an earlier binding on this recycled holder left it.
            message.setText("");
        }

        // Listeners are created anew on every bind and removed again in reset.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(activity) {

                    // Makes the scroll end with the target card aligned to the start of the list.
                    @Override protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };

                // Requires the adapter to be a HomeScreenEventsAdapter, otherwise the cast throws.
                // A home index of -1 scrolls to position 1. Any other value, for example 5, is
                // used as is.
                int homeIndex = ((HomeScreenEventsAdapter)adapter).getHomeIndex();
                int targetIndex = homeIndex == -1 ? 1 : homeIndex;
                smoothScroller.setTargetPosition(targetIndex);
                recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                RemoteLogger.logMainEventButtonTap();
            }
        });

        preferences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler posts to the thread that handled the click, so the segment screen is
                // built and started 200 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        SegmentManager segmentManager = new SegmentManager(activity);
                        // Builds the segment list for event types and hands it to SegmentsActivity
                        // under the key "segment".
                        Segment segment = segmentManager.buildSegmentsFor(UiUtil.SegmentType.EVENT_TYPES, true);

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("segment", segment);

                        Intent intent = new Intent(activity, SegmentsActivity.class);
                        intent.putExtras(bundle);
                        ContextCompat.startActivity(activity, intent, null);
                        // Fades the new screen in, with no exit animation for the current one.
                        activity.overridePendingTransition(R.anim.fade_in, 0);
                        RemoteLogger.logPreferencesButtonTap();
                    }
                }, 200);
            }
        });

        schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the content screen for the EVENTS view type through that view type's own
                // launcher, passing the tapped view.
                AppContext appContext = new AppContext(ViewType.EVENTS);
                appContext.getViewType().launchActivity(activity, appContext, v, ContentActivity.class);
                activity.overridePendingTransition(R.anim.fade_in, 0);
                RemoteLogger.logHomeScheduleButtonTap();
            }
        });
    }

    /**
     * Also clears the item view's own click listener, which bind never sets for this card.
     */
    public void reset() {
        message.setText("");
        itemView.setOnClickListener(null);
        home.setOnClickListener(null);
        preferences.setOnClickListener(null);
        schedule.setOnClickListener(null);
    }

    /**
     * The card as a whole has no click action.
     */
    public View.OnClickListener newOnClickListener() {
        return null;
    }
}
