/*
 * Generic RecyclerView adapter that holds its own list of items and leaves each row's content to a
 * Binder supplied by the caller, with an optional click listener. Before the binder runs, the icon
 * and the check mark are hidden. A binder therefore shows only what it needs, and a recycled row
 * never keeps a check from an earlier item.
 */
package com.ixmerex.fan.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a title, an optional subtitle, icon and check mark, for the fragments' plain lists.
 */
public class SimpleRowAdapter<T> extends RecyclerView.Adapter<SimpleRowAdapter.Row> {

    public interface Binder<T> {
        void bind(T item, Row row);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public static class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final ImageView icon;
        public final CheckBox check;

        Row(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.row_title);
            subtitle = itemView.findViewById(R.id.row_subtitle);
            icon = itemView.findViewById(R.id.row_icon);
            check = itemView.findViewById(R.id.row_check);
        }

        /** Shows the text, or hides the view when there is none. */
        public static void setText(TextView view, CharSequence text) {
            view.setText(text);
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private final List<T> items = new ArrayList<>();
    private final Binder<T> binder;
    private final OnItemClickListener<T> listener;

    public SimpleRowAdapter(Binder<T> binder, OnItemClickListener<T> listener) {
        this.binder = binder;
        this.listener = listener;
    }

    public void setItems(List<? extends T> newItems) {
        // The items are copied into this adapter's own list, so later changes to the caller's list
        // do not reach the rows until setItems is called again; null just empties it.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        T item = items.get(position);
        // Reset on every bind because rows are recycled; a binder that uses the icon or check must
        // make it visible again itself.
        row.icon.setVisibility(View.GONE);
        row.check.setVisibility(View.GONE);
        binder.bind(item, row);
        // A null listener also clears any handler a recycled row had from an earlier bind.
        row.itemView.setOnClickListener(listener == null ? null : v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
