// Stands in for the OneSignal push SDK's com.onesignal.OneSignal (its AAR needs Google Play services to receive
// pushes, and the push service can't be reached from here). Initialization keeps the app id, and the app's open
// handler is kept; openNotification, called in the push service's place, hands an opened notification's data to
// that handler once the SDK has been initialized.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public final class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(JSONObject data);
    }

    private static String appId;
    private static NotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    public static void initWithContext(Context context, String appId) {
        OneSignal.appId = appId;
    }

    public static void setNotificationOpenedHandler(NotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** The push service's part: the user opened a notification with this data. */
    public static void openNotification(JSONObject data) {
        if (appId != null && openedHandler != null) {
            openedHandler.notificationOpened(data);
        }
    }
}
