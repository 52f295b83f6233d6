/*
 * Realm-stored app configuration for one school. It holds a map url and a default tickets url, a
 * navigation bar name, splash screen background and logo images, a sponsor flag and a timestamp.
 * It also links the nested feature toggles and home screen entries, and holds lists of ticketing
 * configurations and place subtype images. Values are only read back through getters; nothing in
 * this class derives or checks them.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class School extends RealmObject {

    private String id;
    /**
     * _ts is a primitive long, so a record stored without it reads as 0 rather than null.
     */
    private long _ts;
    private String mapUrl;
    private String appNavBarName;
    private String defaultTicketsUrl;
    /**
     * disableStaticSponsors is a boxed Boolean and can be null; unboxing it without a check throws
     * NullPointerException.
     */
    private Boolean disableStaticSponsors;
    private Attachment splashScreenBackgroundImage;
    private Attachment splashScreenLogo;
    private FeaturesEnabledInApp featuresEnabledInApp;
    private HomeScreenItems homeScreenItems;
    private RealmList<TicketmasterPresenceConfiguration> ticketmasterPresenceConfigurations;
    private RealmList<FlashSeatsConfiguration> flashSeatsConfiguration;
    private RealmList<PlaceTypeImage> placeTypeImages;

    public String getId() {
        return id;
    }

    public long get_ts() {
        return _ts;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getAppNavBarName() {
        return appNavBarName;
    }

    public String getDefaultTicketsUrl() {
        return defaultTicketsUrl;
    }

    public Boolean getDisableStaticSponsors() {
        return disableStaticSponsors;
    }

    public Attachment getSplashScreenBackgroundImage() {
        return splashScreenBackgroundImage;
    }

    public Attachment getSplashScreenLogo() {
        return splashScreenLogo;
    }

    public FeaturesEnabledInApp getFeaturesEnabledInApp() {
        return featuresEnabledInApp;
    }

    public HomeScreenItems getHomeScreenItems() {
        return homeScreenItems;
    }

    public RealmList<TicketmasterPresenceConfiguration> getTicketmasterPresenceConfigurations() {
        return ticketmasterPresenceConfigurations;
    }

    public RealmList<FlashSeatsConfiguration> getFlashSeatsConfiguration() {
        return flashSeatsConfiguration;
    }

    public RealmList<PlaceTypeImage> getPlaceTypeImages() {
        return placeTypeImages;
    }
}
