/*
 * Adapter for a filterable text field. Its Filter runs the tag search in performFiltering off the
 * UI thread, then publishResults replaces the adapter's contents on the UI thread. getView binds a
 * tag's name into a TextView row. convertResultToString supplies that name as the text placed in
 * the field when a row is picked.
 */
package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.model.realm.Tags;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results of the search box: the tags whose names match the typed text. Each row shows a
 * tag's name and carries the tag as its view tag.
 */
public class TagArrayAdapter extends ArrayAdapter<Tags> {

    private final int itemLayout;
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Blank or whitespace-only input gives an empty list without searching. Other input is
            // trimmed first, so " ab " searches "ab".
            List<Tags> found = constraint == null || constraint.toString().trim().isEmpty()
                    ? new ArrayList<Tags>() : App.dataService().searchTags(constraint.toString().trim());
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Turning off auto-notify keeps clear and addAll from each notifying, so one
            // notifyDataSetChanged follows. ArrayAdapter switches auto-notify back on during that
            // call.
            setNotifyOnChange(false);
            clear();
            addAll((List<Tags>) results.values);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Tags) resultValue).getName();
        }
    };

    public TagArrayAdapter(Context context, int itemLayout) {
        super(context, itemLayout);
        this.itemLayout = itemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one. The layout's root must be a TextView, as the cast
        // below assumes.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
        Tags tag = getItem(position);
        ((TextView) view).setText(tag.getName());
        view.setTag(tag);
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
