// Stands in for Google Maps' com.google.android.gms.maps.UiSettings (the real map needs Google Play services).
package com.google.android.gms.maps;

/**
 * Setters only store each flag; Google Maps' own setters update the map's controls and gestures at
 * once.
 */
public final class UiSettings {

    private boolean mapToolbarEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
