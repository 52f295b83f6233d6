// Stands in for the Ticketmaster Presence SDK's com.ticketmaster.presencesdk.login.TMLoginApi (the SDK is not served).
package com.ticketmaster.presencesdk.login;

import android.content.Context;

public final class TMLoginApi {

    private static final TMLoginApi INSTANCE = new TMLoginApi();

    public static TMLoginApi getInstance(Context context) {
        return INSTANCE;
    }

    public void proceedToEventList() {
        // The event list belongs to a signed-in member, and nobody is signed in here.
    }

    public enum BackendName {
        HOST,
        ARCHTICS
    }

    public enum LoginMethod {
        PASSWORD
    }
}
