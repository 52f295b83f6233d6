package com.ixmerex.fan.app.utils;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

import com.ticketmaster.presencesdk.PresenceSDK;
import com.ticketmaster.presencesdk.login.PresenceSimpleLoginListener;

/**
 * Sets up and opens the Ticketmaster sign-in and ticket screens.
 */
public final class TicketmasterUtil {

    private TicketmasterUtil() {
    }

    /**
     * The result reaches the SDK's registered config listeners.
     */
    public static void configurePresenceSDK(Context appContext, String consumerKey) {
        PresenceSDK.getPresenceSDK(appContext).setConfig(consumerKey);
    }

    public static void launchPresenceSDK(Context appContext, FragmentActivity activity, @IdRes int containerId,
                                         PresenceSimpleLoginListener listener) {
        PresenceSDK.getPresenceSDK(appContext).start(activity, containerId, listener);
    }
}
