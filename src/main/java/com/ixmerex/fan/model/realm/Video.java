/*
 * Realm-stored video entry: a title and subtitle, a url with its source type string, and a sponsor
 * image with an external sponsor link. It has no id, unlike OnDemandVideo, so it is reached
 * through whatever holds it, such as a team's default video or a game's video list.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class Video extends RealmObject {

    private String title;
    private String subtitle;
    private String url;
    private String sourceType;
    private Attachment sponsorImage;
    private String sponsorExternalUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceType() {
        return sourceType;
    }

    public Attachment getSponsorImage() {
        return sponsorImage;
    }

    public String getSponsorExternalUrl() {
        return sponsorExternalUrl;
    }
}
