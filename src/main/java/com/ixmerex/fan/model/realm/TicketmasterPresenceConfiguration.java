/*
 * Realm-stored ticketing configuration entry: a display title plus a nested record holding its
 * Android consumer key.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class TicketmasterPresenceConfiguration extends RealmObject {

    private String title;
    private TicketmasterAndroidConfig android;

    public String getTitle() {
        return title;
    }

    public TicketmasterAndroidConfig getAndroid() {
        return android;
    }
}
