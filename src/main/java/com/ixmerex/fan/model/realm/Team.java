/*
 * Realm-stored team: id, name and sport, an arena id and a group id, image attachments for the
 * team, its card and its sport icon, a default audio and a default video, and a tickets url. It
 * serves as a Model, a Sport and a TeamBaseObject. Through TeamBaseObject it answers isGroup with
 * false, so code that handles teams and groups through that one interface can tell a single team
 * apart.
 */
package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.model.group_level.TeamBaseObject;

import io.realm.RealmObject;

public class Team extends RealmObject implements TeamBaseObject, Model, Sport {

    private String id;
    private String name;
    private String sport;
    private String arenaId;
    private String groupId;
    private int displayOrder;
    private Attachment image;
    private Attachment cardImage;
    private Attachment sportIconImage;
    private Audio defaultAudio;
    private Video defaultVideo;
    private String ticketsUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSport() {
        return sport;
    }

    public String getArenaId() {
        return arenaId;
    }

    public String getGroupId() {
        return groupId;
    }

    public Attachment getImage() {
        return image;
    }

    public Attachment getCardImage() {
        return cardImage;
    }

    public Attachment getSportIconImage() {
        return sportIconImage;
    }

    public Audio getDefaultAudio() {
        return defaultAudio;
    }

    public Video getDefaultVideo() {
        return defaultVideo;
    }

    public String getTicketsUrl() {
        return ticketsUrl;
    }

    @Override
    public boolean isGroup() {
        // A single team is never a group, so this is fixed at false.
        return false;
    }
}
