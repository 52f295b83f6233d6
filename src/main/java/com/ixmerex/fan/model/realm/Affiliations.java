/*
 * Realm record for an affiliation, holding only its id. REWARD_USERS is one id value kept as a
 * constant.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class Affiliations extends RealmObject {

    private String id;

    public String getId() {
        return id;
    }

    public static final String REWARD_USERS = "REWARD_USERS";
}
