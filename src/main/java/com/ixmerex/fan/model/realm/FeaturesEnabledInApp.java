/*
 * Realm record of per-feature switches, from augmented reality and ads through ticketing, map,
 * news and rewards to trivia. Each switch is a nullable Boolean with a plain getter, so an absent
 * switch reads as null rather than false. Callers must choose how to treat null. For example,
 * Boolean.TRUE.equals(getMap()) counts null as off, while unboxing a null value throws a
 * NullPointerException.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class FeaturesEnabledInApp extends RealmObject {

    private Boolean augmentedReality;
    private Boolean dfp;
    private Boolean cue;
    private Boolean socialMedia;
    private Boolean ticketing;
    private Boolean teamGroups;
    private Boolean map;
    private Boolean ticketmaster;
    private Boolean flashSeats;
    private Boolean rewardsConfiguration;
    private Boolean news;
    private Boolean affiliations;
    private Boolean guide;
    private Boolean video;
    private Boolean venueNext;
    private Boolean triviaGame;

    public Boolean getAugmentedReality() {
        return augmentedReality;
    }

    public Boolean getDfp() {
        return dfp;
    }

    public Boolean getCue() {
        return cue;
    }

    public Boolean getSocialMedia() {
        return socialMedia;
    }

    public Boolean getTicketing() {
        return ticketing;
    }

    public Boolean getTeamGroups() {
        return teamGroups;
    }

    public Boolean getMap() {
        return map;
    }

    public Boolean getTicketmaster() {
        return ticketmaster;
    }

    public Boolean getFlashSeats() {
        return flashSeats;
    }

    public Boolean getRewardsConfiguration() {
        return rewardsConfiguration;
    }

    public Boolean getNews() {
        return news;
    }

    public Boolean getAffiliations() {
        return affiliations;
    }

    public Boolean getGuide() {
        return guide;
    }

    public Boolean getVideo() {
        return video;
    }

    public Boolean getVenueNext() {
        return venueNext;
    }

    public Boolean getTriviaGame() {
        return triviaGame;
    }
}
