package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/** The school's social media configuration: its hashtag (the feed's items are the stored NewsItems). */
public class SocialMediaConfiguration extends RealmObject {

    private String hashtag;

    public String getHashtag() {
        return hashtag;
    }
}
