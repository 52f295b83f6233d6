package com.ixmerex.fan.service;

import com.ixmerex.fan.model.realm.Attachment;

/** A static sponsor ad of one ad unit (e.g. "NAV_BAR", "DRAWER", "TEAM-DETAIL/<team id>"), from "sponsors". */
public class Sponsor {

    private Attachment image;
    private String url;

    public Attachment getImage() {
        return image;
    }

    /** Where a tap leads; null or empty for none. */
    public String getUrl() {
        return url;
    }
}
