/*
 * Base adapter for event lists that maps each event to a numeric view type and builds the matching
 * holder. Subclasses supply the events through getEventAt and getItemCount. Holders reach the
 * activity, screen, date formatter and click throttle through this adapter. getItemViewType and
 * onCreateViewHolder must agree on the same set of numbers.
 */
package com.ixmerex.fan.app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.service.RelativeDateFormatter;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.DfpEventAdHelper;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.service.RemoteLogger;

public abstract class EventAdapter extends RecyclerView.Adapter<EventViewHolder> {

    protected final String AT;
    protected final String VS;

    private final RelativeDateFormatter dateFormatter;
    private BaseActivity activity;
    private RemoteLogger.Screen screen;

    /**
     * Starts at construction time, so clicks in the first 500 ms after the adapter is created are
     * also rejected.
     */
    private long lastClickTime = System.currentTimeMillis();
    /**
     * Defaults to 0. EventScheduleAdapter treats -1 as "no recent event".
     */
    private int recentEventIndex;

    public EventAdapter(BaseActivity activity, RemoteLogger.Screen screen) {
        this.activity = activity;
        this.screen = screen;
        this.dateFormatter = new RelativeDateFormatter(activity.getResources());
        this.AT = activity.getString(R.string.at);
        this.VS = activity.getString(R.string.versus);
    }
    protected final boolean clickTooSoon() {
        long currentTime = System.currentTimeMillis();

        // Too soon if within 500 ms of the last accepted click
        if (currentTime - lastClickTime < 500) {
            return true;
        }

        // Only accepted clicks move the window. Rejected clicks do not extend it, so steady
        // tapping still passes about twice a second.
        lastClickTime = currentTime;

        return false;
    }

    protected abstract Event getEventAt(int position);

    public final BaseActivity getActivity() {
        return activity;
    }

    protected final RelativeDateFormatter getDateFormatter() {
        return dateFormatter;
    }

    @Override
    public int getItemViewType(int position) {
        Event event = getEventAt(position);
        // Act maps to 0, a Game to 1 or a sport-specific neutral type, and DfpEventAdHelper to 3.
        // Anything else gets -1, which onCreateViewHolder rejects.
        if (event instanceof Act) {
            return 0;
        } else if (event instanceof Game) {
            Game game = (Game) event;
            String sport = game.getSport();
            // Only neutral-venue games of sports with the neutral view enabled take this path. The
            // returned number must be one of the cases 4 to 7 below.
            if (ModelUtil.isNeutralVenue(game) && SportEnum.isSportNeutralViewEnabled(sport)) {
                return SportEnum.getEventViewTypeFromSport(sport);
            }
            return 1;
        } else if (event instanceof DfpEventAdHelper) {
            return 3;
        }
        return -1;
    }
    public int getRecentEventIndex() {
        return recentEventIndex;
    }

    public final RemoteLogger.Screen getScreen() {
        return screen;
    }

    public void setRecentEventIndex(int recentEventIndex) {
        this.recentEventIndex = recentEventIndex;
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // No case 2 exists, so 2, -1 or any unlisted value falls to the exception.
        switch (viewType) {
            case 0:
                return new ActEventViewHolder(activity, parent, layoutInflater, this);
            case 1:
                return new GameEventViewHolder(activity, parent, layoutInflater, this);
            case 3:
                return new DfpAdEventViewHolder(parent, layoutInflater, this);
            case 4:
                return new BasketballNeutralGameEventViewHolder(activity, parent, layoutInflater, this);
            case 5:
                return new NeutralGameEventViewHolder(activity, parent, layoutInflater, this);
            case 6:
                return new BaseballSoftballNeutralGameEventViewHolder(activity, parent, layoutInflater, this);
            case 7:
                return new NeutralVolleyballEventViewHolder(activity, parent, layoutInflater, this, false);
            default:
                throw new UnsupportedOperationException("Undefined event type which should have been caught in testing.");
        }
    }
}
