/*
 * Realm-stored banner and card image attachments, keyed by a place subtype string of the same kind
 * that Place stores.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class PlaceTypeImage extends RealmObject {

    private String subType;
    private Attachment bannerImage;
    private Attachment cardImage;

    public String getSubType() {
        return subType;
    }

    public Attachment getBannerImage() {
        return bannerImage;
    }

    public Attachment getCardImage() {
        return cardImage;
    }
}
