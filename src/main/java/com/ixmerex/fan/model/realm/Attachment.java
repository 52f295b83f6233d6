/*
 * Realm record for an uploaded file, holding its id and url. @Parcel lets Parceler put it into
 * intents and bundles.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

import org.parceler.Parcel;

@Parcel
public class Attachment extends RealmObject {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
