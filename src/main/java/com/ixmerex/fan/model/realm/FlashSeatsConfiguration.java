/*
 * Realm-stored configuration entry that holds only a display title string.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class FlashSeatsConfiguration extends RealmObject {

    private String title;

    public String getTitle() {
        return title;
    }
}
