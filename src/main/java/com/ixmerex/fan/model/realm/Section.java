/*
 * Realm-stored section with an id, a name and boxed coordinates; getLocation returns a new LatLng
 * only when both latitude and longitude are non-null, and null otherwise.
 */
package com.ixmerex.fan.model.realm;

import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmObject;

public class Section extends RealmObject {

    private String id;
    private String name;
    private Double latitude;
    private Double longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLocation() {
        return latitude == null || longitude == null ? null : new LatLng(latitude, longitude);
    }
}
