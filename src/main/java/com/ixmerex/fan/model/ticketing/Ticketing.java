/*
 * Realm-stored ticketing root that wraps a single nested home-town ticketing entry.
 */
package com.ixmerex.fan.model.ticketing;

import io.realm.RealmObject;

public class Ticketing extends RealmObject {

    private HomeTownTicketing homeTownTicketing;

    public HomeTownTicketing getHomeTownTicketing() {
        return homeTownTicketing;
    }
}
