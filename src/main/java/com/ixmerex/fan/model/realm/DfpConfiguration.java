/*
 * Holds ad unit names for five slots, each with a phone value and an optional tablet value. Every
 * getter runs the same pick rule, so screen-size handling lives in one place.
 */
package com.ixmerex.fan.model.realm;

import android.content.Context;

import com.google.common.base.Strings;

import io.realm.RealmObject;

/**
 * Ad server (unit) names per slot. Each slot may have a tablet variant, used on large screens when
 * it is set.
 */
public class DfpConfiguration extends RealmObject {

    private String defaultDfpServer;
    private String defaultDfpServerTablet;
    private String homeSlideDfpServer;
    private String homeSlideDfpServerTablet;
    private String mapFooterDfpServer;
    private String mapFooterDfpServerTablet;
    private String myGamedayOffersDfpServer;
    private String myGamedayOffersDfpServerTablet;
    private String teamDetailFooterServer;
    private String teamDetailFooterServerTablet;

    public String getDefaultDfpServer(Context context) {
        return pick(context, defaultDfpServer, defaultDfpServerTablet);
    }

    public String getHomeSlideDfpServer(Context context) {
        return pick(context, homeSlideDfpServer, homeSlideDfpServerTablet);
    }

    public String getMapFooterDfpServer(Context context) {
        return pick(context, mapFooterDfpServer, mapFooterDfpServerTablet);
    }

    public String getMyGamedayOffersDfpServer(Context context) {
        return pick(context, myGamedayOffersDfpServer, myGamedayOffersDfpServerTablet);
    }

    public String getTeamDetailFooterServer(Context context) {
        return pick(context, teamDetailFooterServer, teamDetailFooterServerTablet);
    }

    private static String pick(Context context, String phone, String tablet) {
        // A device counts as a tablet when its smallest width is at least 600dp. A null context
        // always counts as a phone.
        boolean isTablet = context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        // A null or empty tablet value falls back to the phone value. For example, on a 720dp
        // tablet with homeSlideDfpServerTablet set to "", the phone's homeSlideDfpServer is
        // returned.
        return isTablet && !Strings.isNullOrEmpty(tablet) ? tablet : phone;
    }
}
