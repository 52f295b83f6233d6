/*
 * Realm-stored platform setting that holds one consumer key string.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class TicketmasterAndroidConfig extends RealmObject {

    private String consumerKey;

    public String getConsumerKey() {
        return consumerKey;
    }
}
