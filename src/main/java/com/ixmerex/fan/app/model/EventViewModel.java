/*
 * Gathers an event with its team id and its audio and video lists, read once from an act or a game
 * at construction. The act or game itself is kept as the Event, and the list references are stored
 * as given, without copying. Each getter returns the captured value.
 */
package com.ixmerex.fan.app.model;

import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Video;

import java.util.List;

/**
 * What the home screen card buttons (check-in, third-party audio and video) read from an act or a
 * game.
 */
public class EventViewModel {

    private final Event event;
    private final String teamId;
    private final List<Audio> audio;
    private final List<Video> video;

    /**
     * The act's team id and lists are read here once; getTeamId later returns this captured value.
     */
    public EventViewModel(Act act) {
        this.event = act;
        this.teamId = act.getTeamId();
        this.audio = act.getAudio();
        this.video = act.getVideo();
    }

    public EventViewModel(Game game) {
        this.event = game;
        this.teamId = game.getTeamId();
        this.audio = game.getAudio();
        this.video = game.getVideo();
    }

    public Event getEvent() {
        return event;
    }

    public String getTeamId() {
        return teamId;
    }

    public List<Audio> getAudio() {
        return audio;
    }

    public List<Video> getVideo() {
        return video;
    }
}
