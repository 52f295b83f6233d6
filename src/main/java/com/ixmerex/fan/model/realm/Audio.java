/*
 * Realm record for one audio item of an act, holding its display title, its url and a sourceType
 * string.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class Audio extends RealmObject {

    private String title;
    private String url;
    private String sourceType;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceType() {
        return sourceType;
    }
}
