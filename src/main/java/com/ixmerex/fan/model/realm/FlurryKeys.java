/*
 * Realm-stored record that holds one string value under the android field.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class FlurryKeys extends RealmObject {

    private String android;

    public String getAndroid() {
        return android;
    }
}
