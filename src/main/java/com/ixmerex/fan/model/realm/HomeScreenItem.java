/*
 * Realm-stored home screen entry that pairs a title with two image attachments, one for the banner
 * and one for the card.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class HomeScreenItem extends RealmObject {

    private String title;
    private Attachment bannerImage;
    private Attachment cardImage;

    public String getTitle() {
        return title;
    }

    public Attachment getBannerImage() {
        return bannerImage;
    }

    public Attachment getCardImage() {
        return cardImage;
    }
}
