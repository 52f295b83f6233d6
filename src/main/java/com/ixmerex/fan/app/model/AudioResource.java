/*
 * Data holder for one audio broadcast, filled through setters and passed between screens with
 * Parceler, which reads and writes the package-private fields directly. Identity rests on the
 * media url alone: equals compares urls ignoring case and hashCode hashes the lowercased url. Two
 * resources for the same stream therefore collapse to one in sets and map keys, whatever their
 * other fields hold.
 */
package com.ixmerex.fan.app.model;

import org.parceler.Parcel;

/**
 * An event's audio broadcast: its stream, its time window (epoch seconds) and where it stands
 * (state), with the texts and banner the player shows. Two resources are equal when they play the
 * same url.
 */
@Parcel
public class AudioResource implements MediaResource {

    /**
     * The only field equals and hashCode read; changing it on an object already in a HashSet or
     * HashMap leaves that object under its old hash.
     */
    String mediaUrl;
    AudioState state;
    long audioStartTime;
    long audioEndTime;
    String title;
    String subtitle;
    String bannerImageUrl;
    String bannerExternalUrl;
    String eventName;
    String eventId;

    /**
     * Parceler needs a no-argument constructor to rebuild the object from a parcel.
     */
    public AudioResource() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public AudioState getState() {
        return state;
    }

    public void setState(AudioState state) {
        this.state = state;
    }

    public long getAudioStartTime() {
        return audioStartTime;
    }

    public void setAudioStartTime(long audioStartTime) {
        this.audioStartTime = audioStartTime;
    }

    public long getAudioEndTime() {
        return audioEndTime;
    }

    public void setAudioEndTime(long audioEndTime) {
        this.audioEndTime = audioEndTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getBannerExternalUrl() {
        return bannerExternalUrl;
    }

    public void setBannerExternalUrl(String bannerExternalUrl) {
        this.bannerExternalUrl = bannerExternalUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public boolean equals(Object other) {
        // Also rejects null, since instanceof is false for null.
        if (!(other instanceof AudioResource)) {
            return false;
        }
        String otherUrl = ((AudioResource) other).mediaUrl;
        return mediaUrl == null ? otherUrl == null : mediaUrl.equalsIgnoreCase(otherUrl);
    }

    @Override
    public int hashCode() {
        // Lowercases so urls that differ only in case, which equals accepts, hash alike; a null
        // url hashes to 0.
        return mediaUrl == null ? 0 : mediaUrl.toLowerCase().hashCode();
    }
}
