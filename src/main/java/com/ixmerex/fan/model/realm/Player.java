/*
 * Realm-stored roster player: team id, first and last name, and profile values for number,
 * position, class, height, weight and hometown, plus a formatted summary and an image. Every
 * profile value, including number, height and weight, is kept as a string, and none of them is
 * parsed or checked here.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Player extends RealmObject {

    private String id;
    private String teamId;
    private String firstName;
    private String lastName;
    private String number;
    private String position;
    private String graduatingClass;
    private String height;
    private String weight;
    private String hometown;
    private String formattedSummary;
    private Attachment image;
    /**
     * Season statistics are held as an ordered list of SeasonStat name and value pairs, so finding
     * one stat by its name means scanning the list.
     */
    private RealmList<SeasonStat> seasonStatMap;

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNumber() {
        return number;
    }

    public String getPosition() {
        return position;
    }

    public String getGraduatingClass() {
        return graduatingClass;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getHometown() {
        return hometown;
    }

    public String getFormattedSummary() {
        return formattedSummary;
    }

    public Attachment getImage() {
        return image;
    }

    public RealmList<SeasonStat> getSeasonStatMap() {
        return seasonStatMap;
    }
}
