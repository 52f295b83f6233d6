package com.ixmerex.fan.app.model;

import android.content.Context;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Map;

/**
 * A venue drawing laid over the map, read from one entry of res/xml/map_overlays with the
 * attributes arenaOrder (venue menu index, -1 = parking), image (drawable name), swLat, swLng,
 * neLat, neLng (corners) and zoom (the venue's default zoom).
 */
public class MapOverlay {

    /**
     * Zoom levels below the default zoom over which the overlay fades out.
     */
    private static final float FADE_ZOOM_RANGE = 2f;

    private final int arenaOrder;
    private final int mapOverlayRes;
    private final LatLngBounds latLngBounds;
    private final LatLng centerLatLng;
    private final float defaultZoom;
    private GroundOverlay groundOverlay;

    public MapOverlay(Context context, Map<String, String> attributes) {
        this.arenaOrder = Integer.parseInt(value(attributes, "arenaOrder", "-1"));
        this.mapOverlayRes = context.getResources().getIdentifier(value(attributes, "image", ""), "drawable",
                context.getPackageName());
        LatLng southWest = new LatLng(Double.parseDouble(value(attributes, "swLat", "0")),
                Double.parseDouble(value(attributes, "swLng", "0")));
        LatLng northEast = new LatLng(Double.parseDouble(value(attributes, "neLat", "0")),
                Double.parseDouble(value(attributes, "neLng", "0")));
        this.latLngBounds = new LatLngBounds(southWest, northEast);
        this.centerLatLng = new LatLng((southWest.latitude + northEast.latitude) / 2,
                (southWest.longitude + northEast.longitude) / 2);
        this.defaultZoom = Float.parseFloat(value(attributes, "zoom", "16"));
    }

    private static String value(Map<String, String> attributes, String key, String fallback) {
        String value = attributes.get(key);
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    public int getArenaOrder() {
        return arenaOrder;
    }

    public int getMapOverlayRes() {
        return mapOverlayRes;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    public float getDefaultZoom() {
        return defaultZoom;
    }

    public LatLng getCenterLatLng() {
        return centerLatLng;
    }

    public GroundOverlay getGroundOverlay() {
        return groundOverlay;
    }

    public void setGroundOverlay(GroundOverlay groundOverlay) {
        this.groundOverlay = groundOverlay;
    }

    /**
     * Opaque from the default zoom in; fades out over the FADE_ZOOM_RANGE levels below it.
     */
    public void setOverlayOpacity(float zoom) {
        if (groundOverlay == null) {
            return;
        }
        float transparency = (defaultZoom - zoom) / FADE_ZOOM_RANGE;
        groundOverlay.setTransparency(Math.max(0f, Math.min(1f, transparency)));
    }
}
