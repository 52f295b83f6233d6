/*
 * Realm record for a guide page: its name, title and subtitle, a url, a formatted description, two
 * image attachments and a deepLinkResource relationship to another resource. The three flags
 * htmlLinksToExternalBrowser, springboardToUrl and urlToExternalBrowser are nullable Booleans, so
 * readers must decide how a missing flag, null, differs from false.
 */
package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.model.rewards.fragments.Relationship;

import io.realm.RealmObject;

public class DetailGuide extends RealmObject {

    private String id;
    private String name;
    private String title;
    private String subtitle;
    private String url;
    private String formattedDescription;
    private Boolean htmlLinksToExternalBrowser;
    private Attachment image;
    private Attachment cardImage;
    private Relationship deepLinkResource;
    /**
     * Nullable, as is urlToExternalBrowser. Boolean.TRUE.equals(value) treats null as off.
     */
    private Boolean springboardToUrl;
    private Boolean urlToExternalBrowser;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public String getFormattedDescription() {
        return formattedDescription;
    }

    public Boolean getHtmlLinksToExternalBrowser() {
        return htmlLinksToExternalBrowser;
    }

    public Attachment getImage() {
        return image;
    }

    public Attachment getCardImage() {
        return cardImage;
    }

    public Relationship getDeepLinkResource() {
        return deepLinkResource;
    }

    public Boolean getSpringboardToUrl() {
        return springboardToUrl;
    }

    public Boolean getUrlToExternalBrowser() {
        return urlToExternalBrowser;
    }
}
