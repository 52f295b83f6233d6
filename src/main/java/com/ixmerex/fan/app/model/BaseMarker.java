package com.ixmerex.fan.app.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * What the map keeps for one of its markers, by marker id; the info window shows name and
 * description.
 */
public abstract class BaseMarker {

    private final Marker marker;
    private final String name;
    private final String description;
    private final LatLng position;

    protected BaseMarker(Marker marker, String name, String description, LatLng position) {
        this.marker = marker;
        this.name = name;
        this.description = description;
        this.position = position;
    }

    public Marker getMarker() {
        return marker;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public LatLng getPosition() {
        return position;
    }
}
