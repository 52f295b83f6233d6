// Stands in for Google Maps' com.google.android.gms.maps.model.GroundOverlay (the real map needs Google Play services).
package com.google.android.gms.maps.model;

public final class GroundOverlay {

    private final LatLngBounds bounds;
    private float transparency;

    public GroundOverlay(GroundOverlayOptions options) {
        bounds = options.getBounds();
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }
}
