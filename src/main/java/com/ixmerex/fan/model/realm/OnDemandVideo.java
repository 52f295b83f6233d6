/*
 * Realm-stored on-demand video: a title and subtitle, a playback url with its source type string,
 * a description kept in both formatted and unformatted form, and a sponsor image with an external
 * sponsor link. It has the same title, url, source type and sponsor fields as Video, and adds an
 * id and the two description fields.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class OnDemandVideo extends RealmObject {

    private String id;
    private String title;
    private String subtitle;
    private String url;
    private String sourceType;
    private String formattedDescription;
    private String unformattedDescription;
    private Attachment sponsorImage;
    private String sponsorExternalUrl;

    public String getId() {
        return id;
    }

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

    public String getFormattedDescription() {
        return formattedDescription;
    }

    public String getUnformattedDescription() {
        return unformattedDescription;
    }

    public Attachment getSponsorImage() {
        return sponsorImage;
    }

    public String getSponsorExternalUrl() {
        return sponsorExternalUrl;
    }
}
