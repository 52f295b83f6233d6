/*
 * Realm-stored map place with name, description, type and subtype strings, an arena id, a
 * deep-link Relationship and a boxed directions flag. Latitude and longitude are stored as
 * separate boxed doubles, and getLocation combines them into a map LatLng when asked.
 */
package com.ixmerex.fan.model.realm;

import com.google.android.gms.maps.model.LatLng;
import com.ixmerex.fan.model.rewards.fragments.Relationship;

import io.realm.RealmObject;

public class Place extends RealmObject implements Model {

    private String id;
    private String name;
    private String description;
    private String type;
    private String subType;
    private String arenaId;
    private Double latitude;
    private Double longitude;
    private Boolean showDirections;
    private Relationship deepLinkResource;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSubType() {
        return subType;
    }

    public String getArenaId() {
        return arenaId;
    }

    public Boolean getShowDirections() {
        return showDirections;
    }

    public Relationship getDeepLinkResource() {
        return deepLinkResource;
    }

    public LatLng getLocation() {
        // Returns null unless both coordinates are non-null, so a place stored with only a
        // latitude yields null; a new LatLng is built on every call.
        return latitude == null || longitude == null ? null : new LatLng(latitude, longitude);
    }
}
