/*
 * Realm-stored rewards catalog item with an id, name, description, image attachment and points
 * value. Points is a boxed Integer, so a missing value reads as null and needs a check before it
 * is unboxed.
 */
package com.ixmerex.fan.model.rewards;

import com.ixmerex.fan.model.realm.Attachment;

import io.realm.RealmObject;

public class RewardsInventory extends RealmObject {

    private String id;
    private String name;
    private String description;
    private Integer points;
    private Attachment image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPoints() {
        return points;
    }

    public Attachment getImage() {
        return image;
    }
}
