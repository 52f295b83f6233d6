/*
 * Realm record holding the single url used by the augmented reality feature.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class AugmentedRealityConfig extends RealmObject {

    private String url;

    public String getUrl() {
        return url;
    }
}
