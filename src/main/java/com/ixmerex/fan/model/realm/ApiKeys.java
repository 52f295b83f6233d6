/*
 * Realm record grouping third-party service keys: nested key objects for Flurry and VenueNext, and
 * a single string for OneSignal.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class ApiKeys extends RealmObject {

    private FlurryKeys flurry;
    private String oneSignal;
    private VenueNextKeys venueNext;

    public FlurryKeys getFlurry() {
        return flurry;
    }

    public String getOneSignal() {
        return oneSignal;
    }

    public VenueNextKeys getVenueNext() {
        return venueNext;
    }
}
