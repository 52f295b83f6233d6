/*
 * Realm-stored wrapper around one boxed Integer, which can be null.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class RealmInteger extends RealmObject {

    private Integer value;

    public Integer getValue() {
        return value;
    }
}
