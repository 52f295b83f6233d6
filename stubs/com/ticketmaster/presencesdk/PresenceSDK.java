// Stands in for the Ticketmaster Presence SDK's com.ticketmaster.presencesdk.PresenceSDK (the SDK is not served and its
// sign-in service can't be reached from here). Configuration keeps the consumer key; sign-in is never available,
// so nobody is ever signed in: each sign-in attempt reports a failed login.
package com.ticketmaster.presencesdk;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ticketmaster.presencesdk.login.PresenceSdkConfigListener;
import com.ticketmaster.presencesdk.login.PresenceSimpleLoginListener;
import com.ticketmaster.presencesdk.login.TMLoginApi;

import java.util.ArrayList;
import java.util.List;

public final class PresenceSDK {

    private static PresenceSDK instance;

    private final List<PresenceSdkConfigListener> configListeners = new ArrayList<>();
    private String consumerKey;
    private PresenceSimpleLoginListener loginListener;

    private PresenceSDK() {
    }

    public static synchronized PresenceSDK getPresenceSDK(Context context) {
        if (instance == null) {
            instance = new PresenceSDK();
        }
        return instance;
    }

    public void registerConfigListener(PresenceSdkConfigListener listener) {
        configListeners.add(listener);
    }

    public void unregisterConfigListener(PresenceSdkConfigListener listener) {
        configListeners.remove(listener);
    }

    public void setConfig(String consumerKey) {
        this.consumerKey = consumerKey;
        for (PresenceSdkConfigListener listener : new ArrayList<>(configListeners)) {
            if (consumerKey == null || consumerKey.isEmpty()) {
                listener.onPresenceSdkConfigFailed("No consumer key");
            } else {
                listener.onPresenceSdkConfigSuccessful();
            }
        }
    }

    /** Opens the SDK in the activity's container: here only the sign-in attempt, which fails. */
    public void start(FragmentActivity activity, int containerId, PresenceSimpleLoginListener listener) {
        loginListener = listener;
        loginToHost();
    }

    public void loginToHost() {
        if (loginListener != null) {
            loginListener.onLoginFailed(TMLoginApi.BackendName.HOST, "Sign-in is not available");
        }
    }

    public boolean isLoggedIn() {
        return false;
    }

    public void logOut() {
        // Nobody is signed in.
    }
}
