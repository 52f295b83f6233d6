package com.ixmerex.fan.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.model.realm.Event;

/**
 * Base of the event list rows: binds an event, clears a recycled row, and builds the row's tap
 * listener once.
 */
public abstract class EventViewHolder extends RecyclerView.ViewHolder {

    protected EventAdapter adapter;
    private View.OnClickListener onClickListener;

    public EventViewHolder(View itemView, EventAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * Shows the text, or hides the view (GONE) when the text is empty.
     */
    public static void setVisibility(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static void setVisibility(View view, boolean visible) {
        setVisibility(view, visible, View.GONE);
    }

    /**
     * visibilityWhenHidden is GONE or INVISIBLE.
     */
    public static void setVisibility(View view, boolean visible, int visibilityWhenHidden) {
        view.setVisibility(visible ? View.VISIBLE : visibilityWhenHidden);
    }

    protected abstract void bind(Event event, Binding binding);

    protected abstract void reset();

    protected abstract View.OnClickListener newOnClickListener();

    public View.OnClickListener getOnClickListener() {
        if (onClickListener == null) {
            onClickListener = newOnClickListener();
        }
        return onClickListener;
    }

    /**
     * Where the row sits in its list.
     */
    public static class Binding {
        public final boolean allEvents;
        public final boolean nextEvent;
        public final int eventCount;
        public final int position;

        public Binding(boolean allEvents, boolean nextEvent, int eventCount, int position) {
            this.allEvents = allEvents;
            this.nextEvent = nextEvent;
            this.eventCount = eventCount;
            this.position = position;
        }
    }
}
