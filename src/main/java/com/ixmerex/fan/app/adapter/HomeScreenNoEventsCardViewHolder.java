package com.ixmerex.fan.app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.activity.BaseActivity;

/**
 * The no-events card: the end card layout, whose bind shows the no-events message for the
 * "NO_EVENTS_CARD" id and hides the home button.
 */
public class HomeScreenNoEventsCardViewHolder extends HomeScreenEndCardViewHolder {

    public HomeScreenNoEventsCardViewHolder(BaseActivity activity, ViewGroup parent, LayoutInflater inflater,
                                            EventAdapter adapter, RecyclerView recyclerView) {
        super(activity, parent, inflater, adapter, recyclerView);
    }
}
