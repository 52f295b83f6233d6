/*
 * Realm-stored promotion: a name, media in the form of an image, a card image, a video url and an
 * animation string, a link url with three Boolean flags that go with it, and a deep-link
 * Relationship. It also holds four string lists (team ids, team group ids, arena ids and
 * demographics), an exclusive content code with its formatted message, and an unformatted
 * description.
 */
package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.model.rewards.fragments.Relationship;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Promotion extends RealmObject {

    private String id;
    private String name;
    /**
     * _ts is a primitive long and reads as 0 when it was never stored. _pushTs is a boxed Long, so
     * a missing push timestamp reads as null, and get_pushTs needs a null check before it is
     * unboxed.
     */
    private long _ts;
    private Long _pushTs;
    private String url;
    private String videoUrl;
    private String animation;
    private Attachment image;
    private Attachment cardImage;
    /**
     * The three url flags are boxed Booleans, so each can be null as well as true or false; using
     * one directly as an if condition unboxes it and throws NullPointerException when it is null.
     */
    private Boolean springboardToUrl;
    private Boolean sportsBingoUrl;
    private Boolean urlToExternalBrowser;
    private Relationship deepLinkResource;
    /**
     * The id lists hold plain strings rather than links to Team or other stored objects, so
     * relating a promotion to a team means comparing id strings.
     */
    private RealmList<String> teamIds;
    private RealmList<String> teamGroupIds;
    private RealmList<String> arenaIds;
    private RealmList<String> demographics;
    private String exclusiveContentCode;
    private String formattedExclusiveContentMessage;
    private String unformattedDescription;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long get_ts() {
        return _ts;
    }

    public Long get_pushTs() {
        return _pushTs;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAnimation() {
        return animation;
    }

    public Attachment getImage() {
        return image;
    }

    public Attachment getCardImage() {
        return cardImage;
    }

    public Boolean getSpringboardToUrl() {
        return springboardToUrl;
    }

    public Boolean getSportsBingoUrl() {
        return sportsBingoUrl;
    }

    public Boolean getUrlToExternalBrowser() {
        return urlToExternalBrowser;
    }

    public Relationship getDeepLinkResource() {
        return deepLinkResource;
    }

    public RealmList<String> getTeamIds() {
        return teamIds;
    }

    public RealmList<String> getTeamGroupIds() {
        return teamGroupIds;
    }

    public RealmList<String> getArenaIds() {
        return arenaIds;
    }

    public RealmList<String> getDemographics() {
        return demographics;
    }

    public String getExclusiveContentCode() {
        return exclusiveContentCode;
    }

    public String getFormattedExclusiveContentMessage() {
        return formattedExclusiveContentMessage;
    }

    public String getUnformattedDescription() {
        return unformattedDescription;
    }
}
