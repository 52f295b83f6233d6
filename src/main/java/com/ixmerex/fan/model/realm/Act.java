/*
 * Realm record for a scheduled act: its team, arena, tournament, times, tickets link, and audio
 * and video lists with nullable disable flags. As an Event, it sits in the same lists as games.
 * gameStage reuses Game's stage rule, so acts and games move through the same stages.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.joda.time.DateTime;

public class Act extends RealmObject implements Event {

    private String id;
    private String name;
    private String teamId;
    private String arenaId;
    private String locationName;
    private String tournamentName;
    /**
     * Start time in epoch seconds. ModelUtil.epochToMillis multiplies by 1000 for millisecond
     * APIs.
     */
    private long epoch;
    /**
     * End time in epoch seconds. The value 0 means no end is set.
     */
    private long endEpoch;
    private String eventTimeNotice;
    private boolean tbd;
    private String ticketsUrl;
    private RealmList<Audio> audio;
    /**
     * Nullable, so null and false are different states. The same holds for videoDisabled.
     */
    private Boolean audioDisabled;
    private RealmList<Video> video;
    private Boolean videoDisabled;
    private Attachment videoDetailPromoImage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getArenaId() {
        return arenaId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public long getEpoch() {
        return epoch;
    }

    public long getEndEpoch() {
        return endEpoch;
    }

    public String getEventTimeNotice() {
        return eventTimeNotice;
    }

    public boolean isTbd() {
        return tbd;
    }

    public String getTicketsUrl() {
        return ticketsUrl;
    }

    public RealmList<Audio> getAudio() {
        return audio;
    }

    public Boolean getAudioDisabled() {
        return audioDisabled;
    }

    public RealmList<Video> getVideo() {
        return video;
    }

    public Boolean getVideoDisabled() {
        return videoDisabled;
    }

    public Attachment getVideoDetailPromoImage() {
        return videoDetailPromoImage;
    }

    /** An act runs from its epoch to its end epoch (or 5 hours when it has none). */
    @Override
    public Game.GameStage gameStage(DateTime now) {
        // Passes this act's start and end to the shared rule. The two flags are the same for every
        // act, so all acts are staged alike.
        return Game.stage(epoch, endEpoch, false, true, now);
    }
}
