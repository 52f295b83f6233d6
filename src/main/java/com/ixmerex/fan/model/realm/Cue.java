/*
 * Realm record for a Cue entry, holding its id, its display title and the apiKey string stored
 * with it.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class Cue extends RealmObject {

    private String id;
    private String title;
    private String apiKey;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getApiKey() {
        return apiKey;
    }
}
