/*
 * Realm record for a venue: its name, description, coordinates, geofence radius, team images and
 * per-kind place images. getLatLng packs the stored coordinates into a maps-library LatLng.
 */
package com.ixmerex.fan.model.realm;

import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Arena extends RealmObject {

    private String id;
    private String name;
    private int icon;
    private String description;
    private double latitude;
    private double longitude;
    private double geofenceRadius;
    private Attachment teamsImage;
    private Attachment teamsCardImage;
    /**
     * PlaceSubTypeEnum scans this list, matching each entry's subType, to pick the banner and card
     * image for a kind of place. Null or no match yields no image.
     */
    private RealmList<PlaceTypeImage> placeTypeImages;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getGeofenceRadius() {
        return geofenceRadius;
    }

    public Attachment getTeamsImage() {
        return teamsImage;
    }

    public Attachment getTeamsCardImage() {
        return teamsCardImage;
    }

    public RealmList<PlaceTypeImage> getPlaceTypeImages() {
        return placeTypeImages;
    }

    /**
     * Builds a new LatLng on every call from the stored latitude and longitude.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
