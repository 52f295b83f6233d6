package com.ixmerex.fan.app.utils;

import android.content.Context;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.AudioState;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.service.Sponsor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turns an event's audio broadcast into the audio player's resource, and keeps the playing
 * resource in step with its event.
 */
public class AudioUtil {

    /** The sponsor ad unit shown as the audio player's banner. */
    public static final String AUDIO_PLAYER_AD_UNIT = "AUDIO_PLAYER";
    /** How long a broadcast with no end time runs, in seconds. */
    private static final long DEFAULT_DURATION = 18000L;

    private final Event event;
    private final Audio audio;

    /**
     * The context is the screen the player is opened from.
     */
    public AudioUtil(Event event, Audio audio, Context context) {
        this.event = event;
        this.audio = audio;
    }

    public AudioResource generateAudioResource() {
        AudioResource resource = new AudioResource();
        resource.setMediaUrl(audio.getUrl());
        resource.setEventId(event.getId());
        update(resource, event);
        resource.setTitle(Strings.isNullOrEmpty(audio.getTitle()) ? resource.getEventName() : audio.getTitle());
        Sponsor sponsor = App.dataService().fetchAdByUnit(AUDIO_PLAYER_AD_UNIT);
        if (sponsor != null) {
            resource.setBannerImageUrl(sponsor.getImage() == null ? null : sponsor.getImage().getUrl());
            resource.setBannerExternalUrl(sponsor.getUrl());
        }
        return resource;
    }

    /**
     * Refreshes the player's resource (times, names, state) when it belongs to this event.
     */
    public static void UpdateExistingAudioResource(Event event) {
        AudioResource resource = AudioPlayer.getAudioResource();
        if (event != null && resource != null && event.getId() != null && event.getId().equals(resource.getEventId())) {
            update(resource, event);
        }
    }

    private static void update(AudioResource resource, Event event) {
        long start = event.getEpoch();
        long end = event.getEndEpoch() != 0 ? event.getEndEpoch() : start + DEFAULT_DURATION;
        String name = event instanceof Act ? ((Act) event).getName() : event instanceof Game ? ((Game) event).getName() : null;
        String location = event instanceof Act ? ((Act) event).getLocationName() : event instanceof Game ? ((Game) event).getLocationName() : null;
        resource.setEventName(name);
        resource.setSubtitle(Strings.isNullOrEmpty(name) ? location : name);
        resource.setAudioStartTime(start);
        resource.setAudioEndTime(end);
        resource.setState(stateAt(System.currentTimeMillis() / 1000L, start, end));
    }

    /**
     * Today for a start later today, Upcoming for a later day, Live between start and end, Past
     * afterwards.
     */
    static AudioState stateAt(long now, long start, long end) {
        if (now >= end) {
            return AudioState.Past;
        }
        if (now >= start) {
            return AudioState.Live;
        }
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(now * 1000L);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return start < tomorrow.getTimeInMillis() / 1000L ? AudioState.Today : AudioState.Upcoming;
    }

    /**
     * For example "7:30 PM".
     */
    public static String timeStringFromEpoch(long epochSeconds) {
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(epochSeconds * 1000L));
    }

    /**
     * For example "Saturday, October 5".
     */
    public static String dateStringFromEpoch(long epochSeconds) {
        return new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(new Date(epochSeconds * 1000L));
    }
}
