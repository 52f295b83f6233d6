// Stands in for the Ticketmaster Presence SDK's com.ticketmaster.presencesdk.login.PresenceSimpleLoginListener (the SDK is not
// served): a listener whose callbacks do nothing until overridden.
package com.ticketmaster.presencesdk.login;

public class PresenceSimpleLoginListener {

    public void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName) {
    }

    public void onLoginSuccessful(TMLoginApi.BackendName backendName, String accessToken) {
    }

    public void onTokenRefreshed(TMLoginApi.BackendName backendName, String accessToken) {
    }

    public void onRefreshTokenFailed(TMLoginApi.BackendName backendName) {
    }

    public void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo) {
    }

    public void onCacheCleared() {
    }

    public void onLoginCancelled(TMLoginApi.BackendName backendName) {
    }

    public void onLoginFailed(TMLoginApi.BackendName backendName, String errorMessage) {
    }

    public void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName) {
    }

    public void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod method) {
    }

    public void onLogoutAllSuccessful() {
    }

    public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {
    }
}
