// Stands in for the Ticketmaster Presence SDK's com.ticketmaster.presencesdk.login.PresenceSdkConfigListener (the SDK is not served).
package com.ticketmaster.presencesdk.login;

public interface PresenceSdkConfigListener {

    void onPresenceSdkConfigSuccessful();

    void onPresenceSdkConfigFailed(String error);
}
