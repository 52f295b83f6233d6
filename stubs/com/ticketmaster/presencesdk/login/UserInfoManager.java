// Stands in for the Ticketmaster Presence SDK's com.ticketmaster.presencesdk.login.UserInfoManager (the SDK is not served).
package com.ticketmaster.presencesdk.login;

public final class UserInfoManager {

    public static final class MemberInfo {
    }
}
