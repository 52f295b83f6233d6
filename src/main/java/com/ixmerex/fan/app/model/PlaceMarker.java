/*
 * Map marker for a place, built through a fluent Builder. Beside the BaseMarker data it holds the
 * place id, subtype, arena id, a zoom threshold, an optional directions flag and a mutable
 * visibility. Everything but visibility is fixed at build time; visible starts at the builder's
 * value, false if unset, and may then be changed through setVisible. The class only stores the
 * threshold and filter type, and leaves the visibility decision to its callers.
 */
package com.ixmerex.fan.app.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixmerex.fan.model.PlaceSubTypeEnum;

/**
 * Marker of a place: shown when the map's zoom reaches its threshold and its type's filter is on.
 */
public class PlaceMarker extends BaseMarker {

    private final String placeId;
    private final PlaceSubTypeEnum placeType;
    private final float zoomThreshold;
    private final String arenaId;
    /**
     * Boxed so that null can mean the place gave no value, distinct from false.
     */
    private final Boolean showDirections;
    /**
     * The only mutable field; all others are fixed once the marker is built.
     */
    private boolean visible;

    /**
     * Copies each builder field, so later builder calls do not change a built marker.
     */
    private PlaceMarker(Builder builder) {
        super(builder.marker, builder.name, builder.description, builder.position);
        this.placeId = builder.placeId;
        this.placeType = builder.placeType;
        this.visible = builder.visible;
        this.zoomThreshold = builder.zoomThreshold;
        this.arenaId = builder.arenaId;
        this.showDirections = builder.showDirections;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getPlaceId() {
        return placeId;
    }

    public PlaceSubTypeEnum getPlaceType() {
        return placeType;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only records the flag; the wrapped Marker's own visibility is not changed by this call.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZoomThreshold() {
        return zoomThreshold;
    }

    public String getArenaId() {
        return arenaId;
    }

    /**
     * Null when the place does not say.
     */
    public Boolean getShowDirections() {
        return showDirections;
    }

    public static class Builder {
        private String placeId;
        private String name;
        private String description;
        private LatLng position;
        private PlaceSubTypeEnum placeType;
        private Marker marker;
        /**
         * Defaults to false, so a marker built without visible(...) starts with the flag off.
         */
        private boolean visible;
        /**
         * Defaults to 0 when zoomThreshold is never called.
         */
        private float zoomThreshold;
        private String arenaId;
        /**
         * Stays null unless showDirections is called.
         */
        private Boolean showDirections;

        public Builder placeId(String placeId) {
            this.placeId = placeId;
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

        public Builder placeType(PlaceSubTypeEnum placeType) {
            this.placeType = placeType;
            return this;
        }

        public Builder marker(Marker marker) {
            this.marker = marker;
            return this;
        }

        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder zoomThreshold(float zoomThreshold) {
            this.zoomThreshold = zoomThreshold;
            return this;
        }

        public Builder arenaId(String arenaId) {
            this.arenaId = arenaId;
            return this;
        }

        public Builder showDirections(Boolean showDirections) {
            this.showDirections = showDirections;
            return this;
        }

        public PlaceMarker build() {
            return new PlaceMarker(this);
        }
    }
}
