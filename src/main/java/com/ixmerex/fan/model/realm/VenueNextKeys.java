/*
 * Realm-stored pair of SDK credential strings, a key and a secret, read through getters.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class VenueNextKeys extends RealmObject {

    private String sdkKey;
    private String sdkSecret;

    public String getSdkKey() {
        return sdkKey;
    }

    public String getSdkSecret() {
        return sdkSecret;
    }
}
