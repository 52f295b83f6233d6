package com.ixmerex.fan.app.utils;

import com.ixmerex.fan.model.realm.School;

/**
 * Reads per-school feature flags. Every check returns false when the school, its feature settings
 * or the flag itself is null, so callers can pass a null school.
 */
public class EnabledFeaturesUtil {


    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isAugmentedRealityEnabled(School school) {
       // Unboxing the flag is safe only after the null check, which every method below repeats in
       // the same way.
       if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getAugmentedReality() != null) {
            return school.getFeaturesEnabledInApp().getAugmentedReality();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isDfpEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getDfp() != null) {
            return school.getFeaturesEnabledInApp().getDfp();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isCueEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getCue() != null) {
            return school.getFeaturesEnabledInApp().getCue();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isSocialMediaEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getSocialMedia() != null) {
            return school.getFeaturesEnabledInApp().getSocialMedia();
        } else {
            return false;
        }
    }


    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isTicketingEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getTicketing() != null) {
            return school.getFeaturesEnabledInApp().getTicketing();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isTeamGroupsEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getTeamGroups() != null) {
            return school.getFeaturesEnabledInApp().getTeamGroups();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isMapEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getMap() != null) {
            return school.getFeaturesEnabledInApp().getMap();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isTicketmasterEnabled(School school) {
        // This check also requires the school's Ticketmaster configuration list to be non-null.
        // Callers that get true can therefore read the list without a null check, although the
        // list may still be empty.
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getTicketmaster() != null && school.getTicketmasterPresenceConfigurations() != null) {
            return school.getFeaturesEnabledInApp().getTicketmaster();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isFlashSeatsEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getFlashSeats() != null) {
            return school.getFeaturesEnabledInApp().getFlashSeats();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isRewardsEnabled(School school) {
        // The rewards flag comes from getRewardsConfiguration, not from a field named rewards.
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getRewardsConfiguration() != null) {
            return school.getFeaturesEnabledInApp().getRewardsConfiguration();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isNewsEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getNews() != null) {
            return school.getFeaturesEnabledInApp().getNews();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isAffiliationsEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getAffiliations() != null) {
            return school.getFeaturesEnabledInApp().getAffiliations();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isGuidesEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getGuide() != null) {
            return school.getFeaturesEnabledInApp().getGuide();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isOnDemandVideoEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getVideo() != null) {
            return school.getFeaturesEnabledInApp().getVideo();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isVenueNextEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getVenueNext() != null) {
            return school.getFeaturesEnabledInApp().getVenueNext();
        } else {
            return false;
        }
    }

    /**
     * Returns Boolean representation of on/off for Fans app
     */
    public static Boolean isTriviaGameEnabled(School school) {
        if (school != null && school.getFeaturesEnabledInApp() != null && school.getFeaturesEnabledInApp().getTriviaGame() != null) {
            return school.getFeaturesEnabledInApp().getTriviaGame();
        } else {
            return false;
        }
    }
}
