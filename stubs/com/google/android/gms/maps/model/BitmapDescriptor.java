// Stands in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor: here it names the drawable resource of an icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
