/*
 * Realm-stored tag record with an id, a type string and a display name, all read through getters.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class Tags extends RealmObject {

    private String id;
    private String type;
    private String name;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

}
