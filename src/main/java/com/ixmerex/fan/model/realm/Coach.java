/*
 * Realm record for a team's coach. It is linked to its team by teamId and holds separate first and
 * last names, a title and a formattedDescription string.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class Coach extends RealmObject {

    private String id;
    private String teamId;
    private String firstName;
    private String lastName;
    private String title;
    private String formattedDescription;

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

    public String getTitle() {
        return title;
    }

    public String getFormattedDescription() {
        return formattedDescription;
    }
}
