/*
 * Lists the map's place types with an icon, a readable name and a checkbox mirroring each type's
 * visibleOnMap flag. The flag is kept on the enum values themselves, so the map reads the same
 * state the rows change. A row tap flips the flag, refreshes that row and then notifies the
 * listener with the type.
 */
package com.ixmerex.fan.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.PlaceSubTypeEnum;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The map's marker filter: one row per place type, checked while the type's markers show. A tap
 * flips the type's visibleOnMap flag, then tells the listener.
 */
public class MapMarkerFilterAdapter extends RecyclerView.Adapter<MapMarkerFilterAdapter.FilterViewHolder> {

    /**
     * Called after the flag is flipped, so the listener sees the new visibility.
     */
    public interface OnFilterSelectListener {
        void onFilterSelect(PlaceSubTypeEnum selectedPlaceType);
    }

    private final ArrayList<PlaceSubTypeEnum> placeTypes;
    private final OnFilterSelectListener listener;

    public MapMarkerFilterAdapter(ArrayList<PlaceSubTypeEnum> placeTypes, OnFilterSelectListener listener) {
        this.placeTypes = placeTypes;
        this.listener = listener;
    }

    /**
     * FIRST_AID reads "First Aid".
     */
    public static String displayName(PlaceSubTypeEnum placeType) {
        // "FIRST_AID" splits into "FIRST" and "AID" and becomes "First Aid"; Locale.US keeps
        // lowercasing independent of the device language.
        StringBuilder name = new StringBuilder();
        for (String word : placeType.name().split("_")) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.US));
        }
        return name.toString();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.map_marker_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        final PlaceSubTypeEnum placeType = placeTypes.get(position);
        holder.icon.setImageResource(placeType.getIconResourceId());
        holder.name.setText(displayName(placeType));
        // The checkbox only mirrors the flag; a tap anywhere on the row changes it through the
        // click listener below.
        holder.checkBox.setChecked(placeType.isVisibleOnMap());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping first means the rebind below draws the checkbox in its new state.
                placeType.setVisibleOnMap(!placeType.isVisibleOnMap());
                // The row is found by value when tapped, not by the position captured at bind
                // time.
                notifyItemChanged(placeTypes.indexOf(placeType));
                listener.onFilterSelect(placeType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return placeTypes.size();
    }

    /**
     * Holds the row's icon, name and checkbox, looked up once per inflated row.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox checkBox;

        FilterViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.filter_icon);
            name = itemView.findViewById(R.id.filter_name);
            checkBox = itemView.findViewById(R.id.filter_checkbox);
        }
    }
}
