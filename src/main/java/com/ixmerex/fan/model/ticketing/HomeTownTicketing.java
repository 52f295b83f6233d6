/*
 * Realm-stored ticketing entry with a display label and a url for all tickets.
 */
package com.ixmerex.fan.model.ticketing;

import io.realm.RealmObject;

public class HomeTownTicketing extends RealmObject {

    private String label;
    private String allTicketsUrl;

    public String getLabel() {
        return label;
    }

    public String getAllTicketsUrl() {
        return allTicketsUrl;
    }
}
