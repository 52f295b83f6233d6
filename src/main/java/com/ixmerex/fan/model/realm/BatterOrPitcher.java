/*
 * Realm record for the current batter or pitcher, holding only a number, kept as a string.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class BatterOrPitcher extends RealmObject {

    private String number;

    public String getNumber() {
        return number;
    }
}
