/*
 * Realm-stored inventory record: an id, plus a Relationship that gives the type and id of the
 * resource it deep-links to.
 */
package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.model.rewards.fragments.Relationship;

import io.realm.RealmObject;

public class Inventory extends RealmObject {

    private String id;
    private Relationship deepLinkResource;

    public String getId() {
        return id;
    }

    public Relationship getDeepLinkResource() {
        return deepLinkResource;
    }
}
