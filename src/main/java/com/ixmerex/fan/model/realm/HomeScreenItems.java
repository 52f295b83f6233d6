/*
 * Realm-stored set of home screen entries, one HomeScreenItem for each named slot: teams, events,
 * map, guide, news, augmented reality, cue, tournament bracket and video. Each slot is a separate
 * nested object with its own getter. A slot that was never stored reads as null, so callers need
 * to check it before reading its title or images.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class HomeScreenItems extends RealmObject {

    private HomeScreenItem teams;
    private HomeScreenItem events;
    private HomeScreenItem map;
    private HomeScreenItem guide;
    private HomeScreenItem news;
    private HomeScreenItem augmentedReality;
    private HomeScreenItem cue;
    private HomeScreenItem tournamentBracket;
    private HomeScreenItem video;

    public HomeScreenItem getTeams() {
        return teams;
    }

    public HomeScreenItem getEvents() {
        return events;
    }

    public HomeScreenItem getMap() {
        return map;
    }

    public HomeScreenItem getGuide() {
        return guide;
    }

    public HomeScreenItem getNews() {
        return news;
    }

    public HomeScreenItem getAugmentedReality() {
        return augmentedReality;
    }

    public HomeScreenItem getCue() {
        return cue;
    }

    public HomeScreenItem getTournamentBracket() {
        return tournamentBracket;
    }

    public HomeScreenItem getVideo() {
        return video;
    }
}
