/*
 * Realm-stored reference to another resource, given by its type string and id.
 */
package com.ixmerex.fan.model.rewards.fragments;

import io.realm.RealmObject;

public class Relationship extends RealmObject {

    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
