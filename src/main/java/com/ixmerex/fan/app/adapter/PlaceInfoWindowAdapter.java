/*
 * Builds the inside of a marker's info window from the BaseMarker stored under the marker's id.
 * The same id map goes to PlaceInfoWindowClickListener, and both use its actionOf, so the label
 * shown here names the action a tap will take. The map must hold the marker's entry before its
 * window opens; otherwise the map's default contents are shown.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.BaseMarker;

import java.util.Map;

/**
 * Info window of a map marker: its name and description, and what a tap on the window does
 * (open the place, or get directions).
 */
public class PlaceInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final Context context;
    private final Map<String, BaseMarker> markersById;

    public PlaceInfoWindowAdapter(Context context, Map<String, BaseMarker> markersById) {
        this.context = context;
        this.markersById = markersById;
    }

    /**
     * Returning null keeps the map's default window frame, and the map then asks getInfoContents
     * for what goes inside it.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        BaseMarker baseMarker = markersById.get(marker.getId());
        // Markers with no entry in the map get the map's default contents.
        if (baseMarker == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.place_info_window, null);
        ((TextView) view.findViewById(R.id.info_window_title)).setText(baseMarker.getName());
        TextView description = view.findViewById(R.id.info_window_description);
        description.setText(baseMarker.getDescription());
        description.setVisibility(TextUtils.isEmpty(baseMarker.getDescription()) ? View.GONE : View.VISIBLE);
        int action = PlaceInfoWindowClickListener.actionOf(baseMarker);
        // 0 means a tap does nothing, so no action label is set and the action view keeps its
        // layout state.
        if (action != 0) {
            TextView actionView = view.findViewById(R.id.info_window_action);
            actionView.setText(action);
            actionView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
