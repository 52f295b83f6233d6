// Stands in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (the real map needs Google Play services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
