// Stands in for Google Maps' com.google.android.gms.maps.CameraUpdate: a move of the camera, applied at once.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /** The camera after this update; a bounds update takes the largest zoom that shows the bounds (256 dp world at zoom 0). */
    CameraPosition apply(CameraPosition current, float density) {
        if (bounds != null) {
            double lngSpan = ((bounds.northeast.longitude - bounds.southwest.longitude + 360d) % 360d) / 360d;
            double latSpan = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
            double fit = Math.min((width - 2d * padding) / density / 256d / lngSpan,
                    (height - 2d * padding) / density / 256d / latSpan);
            return CameraPosition.fromLatLngZoom(bounds.getCenter(), clamp(Math.log(fit) / Math.log(2)));
        }
        return CameraPosition.fromLatLngZoom(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom : clamp(zoom));
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static float clamp(double zoom) {
        return Double.isNaN(zoom) ? MIN_ZOOM : (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
