/*
 * Realm record of app-wide settings. highSchool is a nullable Boolean, and minimumAppVersion is
 * kept as a raw string.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class AppConfiguration extends RealmObject {

    private Boolean highSchool;
    private String minimumAppVersion;

    public Boolean getHighSchool() {
        return highSchool;
    }

    public String getMinimumAppVersion() {
        return minimumAppVersion;
    }
}
