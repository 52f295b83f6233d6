package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/**
 * A player leading a stat of a game: the player's id, the stat's name and the player's value.
 */
public class CategoryLeader extends RealmObject {

    private String id;
    private String stat;
    private String value;

    public String getId() {
        return id;
    }

    public String getStat() {
        return stat;
    }

    public String getValue() {
        return value;
    }
}
