// Stands in for the Ticketmaster Presence SDK's com.ticketmaster.presencesdk.util.Log (the SDK is not served).
package com.ticketmaster.presencesdk.util;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
