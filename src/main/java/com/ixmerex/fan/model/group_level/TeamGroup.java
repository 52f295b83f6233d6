/*
 * Realm record for a group of teams, with its name and two image attachments. isGroup lets the
 * teams list tell a group apart from a single team.
 */
package com.ixmerex.fan.model.group_level;

import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.Model;

import io.realm.RealmObject;

public class TeamGroup extends RealmObject implements TeamBaseObject, Model {

    private String id;
    private String name;
    private Attachment cardImage;
    private Attachment sportIconImage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Attachment getCardImage() {
        return cardImage;
    }

    public Attachment getSportIconImage() {
        return sportIconImage;
    }

    /**
     * Always true for this type, so every TeamGroup in the list is treated as a group entry.
     */
    @Override
    public boolean isGroup() {
        return true;
    }
}
