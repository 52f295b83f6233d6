package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/** A post of the news feed that the social media configuration aggregates. */
public class NewsItem extends RealmObject {

    private String id;
    private String title;
    private String text;
    private Attachment image;
    private long epoch;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Attachment getImage() {
        return image;
    }

}
