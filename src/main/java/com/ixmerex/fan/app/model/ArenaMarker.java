/*
 * Map marker for a venue, built through a fluent Builder whose setters each store one value and
 * return the same builder. build hands the marker, name, description and position to BaseMarker.
 * Setters may be called in any order, and values never set stay null or 0.
 */
package com.ixmerex.fan.app.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Marker of a venue.
 */
public class ArenaMarker extends BaseMarker {

    /**
     * The builder's values are read once here, so later builder calls do not change a marker
     * already built.
     */
    private ArenaMarker(Builder builder) {
        super(builder.marker, builder.name, builder.description, builder.position);
    }

    /**
     * Each call returns a fresh builder, so builders are never shared between markers.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Marker marker;
        private String name;
        private String description;
        private LatLng position;
        private int markerResourceId;
        private int markerLabelResourceId;

        public Builder marker(Marker marker) {
            this.marker = marker;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder markerResourceId(int markerResourceId) {
            this.markerResourceId = markerResourceId;
            return this;
        }

        public Builder markerLabelResourceId(int markerLabelResourceId) {
            this.markerLabelResourceId = markerLabelResourceId;
            return this;
        }

        public ArenaMarker build() {
            return new ArenaMarker(this);
        }
    }
}
