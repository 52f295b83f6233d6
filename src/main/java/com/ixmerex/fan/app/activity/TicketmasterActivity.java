/*
 * Hosts the Ticketmaster Presence SDK screen for one consumer key passed in the launching intent.
 * onCreate sets up the optional toolbar, registers a config listener on the SDK singleton, then
 * asks TicketmasterUtil to configure the SDK with that key. The listener's success callback shows
 * the SDK inside presence_sdk_container with the login listener attached, while failure shows a
 * toast and closes the screen. The config listener is unregistered in both callbacks and again in
 * onDestroy. Location updates and geofencing on MainApplication are stopped in onPause and
 * restarted in onResume.
 */
package com.ixmerex.fan.app.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.utils.TicketmasterUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.google.common.base.Strings;
import com.ticketmaster.presencesdk.PresenceSDK;
import com.ticketmaster.presencesdk.login.PresenceSdkConfigListener;
import com.ticketmaster.presencesdk.login.PresenceSimpleLoginListener;
import com.ticketmaster.presencesdk.login.TMLoginApi;
import com.ticketmaster.presencesdk.login.UserInfoManager;
import com.ticketmaster.presencesdk.util.Log;

import timber.log.Timber;

public class TicketmasterActivity extends AppCompatActivity {

    /**
     * Intent extra keys read in onCreate; TicketsAndPassesActivity fills both when it starts this
     * screen.
     */
    public static final String TICKETMASTER_CONSUMER_KEY = "ticketmaster_consumer_key";
    public static final String TICKETMASTER_NAME = "ticketmaster_name";

    /**
     * Preference key under which the int hash of the last configured consumer key is stored.
     */
    private static final String LAST_USED_TICKETMASTER_CONSUMER_KEY = "last_used_ticketmaster_consumer_key";

    /**
     * Optional binding: the layout may lack a toolbar, in which case the field stays null and
     * every toolbar step is guarded.
     */
    @BindView(R.id.toolbar)
    @Nullable
    FanxToolbar toolbar;

    private SharedPreferences sharedPreferences;

    /**
     * Both callbacks unregister this listener before acting, so this activity gets no further
     * config results; the field can name itself here because it is read only when a callback runs.
     */
    private final PresenceSdkConfigListener simpleConfigListener = new PresenceSdkConfigListener() {
        @Override
        public void onPresenceSdkConfigFailed(String errorMessage) {
            PresenceSDK.getPresenceSDK(getApplicationContext()).unregisterConfigListener(simpleConfigListener);
            // On failure the user sees a toast, the screen closes, and the SDK's message is
            // logged.
            Toast.makeText(TicketmasterActivity.this, R.string.ticketmaster_failed_to_load, Toast.LENGTH_LONG).show();
            finish();
            Timber.e(errorMessage);
        }

        @Override
        public void onPresenceSdkConfigSuccessful() {
            PresenceSDK.getPresenceSDK(getApplicationContext()).unregisterConfigListener(simpleConfigListener);
            // The SDK view is shown only after configuration succeeds, placed in
            // presence_sdk_container, with mSimpleLoginListener receiving its login events.
            TicketmasterUtil.launchPresenceSDK(getApplicationContext(),
                    TicketmasterActivity.this,
                    R.id.presence_sdk_container,
                    mSimpleLoginListener);
        }
    };

    /**
     * Apart from logging a successful login and the two logout callbacks, every override only
     * defers to the base listener.
     */
    private final PresenceSimpleLoginListener mSimpleLoginListener = new PresenceSimpleLoginListener() {
        @Override
        public void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName) {
            super.onLoginWindowDidDisplay(backendName);
        }

        @Override
        public void onLoginSuccessful(TMLoginApi.BackendName backendName, String token) {
            super.onLoginSuccessful(backendName, token);
            Log.d("TicketmasterActivity", "onLoginSuccessful() called with: backendName = [" + backendName + "]");
        }

        @Override
        public void onTokenRefreshed(TMLoginApi.BackendName backendName, String token) {
            super.onTokenRefreshed(backendName, token);
        }

        @Override
        public void onRefreshTokenFailed(TMLoginApi.BackendName backendName) {
            super.onRefreshTokenFailed(backendName);
        }

        @Override
        public void onMemberUpdated(TMLoginApi.BackendName backendName, @Nullable UserInfoManager.MemberInfo memberInfo) {
            super.onMemberUpdated(backendName, memberInfo);
        }

        @Override
        public void onCacheCleared() {
            super.onCacheCleared();
        }

        @Override
        public void onLoginCancelled(TMLoginApi.BackendName backendName) {
            super.onLoginCancelled(backendName);
        }

        @Override
        public void onLoginFailed(TMLoginApi.BackendName backendName, String message) {
            super.onLoginFailed(backendName, message);
        }

        @Override
        public void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName) {
            super.onLoginForgotPasswordClicked(backendName);
        }

        @Override
        public void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod loginMethod) {
            super.onLoginMethodUsed(backendName, loginMethod);
        }

        @Override
        public void onLogoutAllSuccessful() {
            // Once every backend is logged out, the SDK goes straight back to its host login, so
            // the user is asked to sign in again.
            PresenceSDK.getPresenceSDK(TicketmasterActivity.this).loginToHost();
        }

        @Override
        public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {
            // If no backend remains logged in the host login is shown again; otherwise the SDK
            // moves on to its event list.
            if (!PresenceSDK.getPresenceSDK(TicketmasterActivity.this).isLoggedIn()) {
                PresenceSDK.getPresenceSDK(TicketmasterActivity.this).loginToHost();
            } else {
                TMLoginApi.getInstance(TicketmasterActivity.this).proceedToEventList();
            }
        }
    };

    /**
     * Bound to the log-out button; it logs out of the SDK and finishes at once, without waiting
     * for the logout callbacks.
     */
    @OnClick(R.id.button_log_out_presence)
    public void logout() {
        PresenceSDK.getPresenceSDK(this).logOut();
        finish();
    }

    /**
     * Back always finishes the activity rather than going through the default handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticketmaster);
        // Binding comes after setContentView so the toolbar and log-out button exist in the view
        // tree.
        ButterKnife.bind(this);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        if(toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolBarColor));
            // The back arrow is tinted in code; Context.getDrawable(int) and Drawable.setTint both
            // need API 21.
            Drawable backArrow = getDrawable(R.drawable.ic_arrow_back_black_24dp);
            backArrow.setTint(getResources().getColor(R.color.toolbarIconTintColor));
            toolbar.setNavigationIcon(backArrow);
            toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.dimen_25));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            toolbar.setNavigationContentDescription(R.string.nav_drawer_open_content_description);

            // A missing or empty name falls back to the title_ticketmaster string.
            String name = getIntent().hasExtra(TICKETMASTER_NAME) ? getIntent().getStringExtra(TICKETMASTER_NAME) : "";
            if (!Strings.isNullOrEmpty(name)) {
                getSupportActionBar().setTitle(name);
            } else {
                getSupportActionBar().setTitle(R.string.title_ticketmaster);
            }

            toolbar.init();
        }

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.popup_background));
        }

        App.dataService().fetchSchool();
        String consumerKey = getIntent().getStringExtra(TICKETMASTER_CONSUMER_KEY);
        getLastTicketMasterConsumerIdUsed();
        consumerKey.hashCode();

        // The listener is registered before configuration starts, so a result reported during
        // configurePresenceSDK still reaches it.
        PresenceSDK.getPresenceSDK(getApplicationContext()).registerConfigListener(simpleConfigListener);

        TicketmasterUtil.configurePresenceSDK(getApplicationContext(), consumerKey);
        // Only the key's String.hashCode is saved, committed synchronously to default preferences;
        // distinct keys can share one hash.
        setLastTicketMasterConfigUsed(consumerKey);
    }

    private int getLastTicketMasterConsumerIdUsed() {
        // Returns 0 when no key has been saved yet.
        return sharedPreferences.getInt(LAST_USED_TICKETMASTER_CONSUMER_KEY, 0);
    }

    private void setLastTicketMasterConfigUsed(String consumerKey) {
        sharedPreferences.edit().putInt(LAST_USED_TICKETMASTER_CONSUMER_KEY, consumerKey.hashCode()).commit();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here covers an activity destroyed before either config callback ran.
        PresenceSDK.getPresenceSDK(getApplicationContext()).unregisterConfigListener(simpleConfigListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MainApplication)getApplication()).stopLocationUpdates();
        ((MainApplication)getApplication()).stopGeofencing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MainApplication)getApplication()).startLocationUpdates();
        ((MainApplication)getApplication()).startGeofencing();
        if (toolbar != null) {
            // Refreshes the toolbar's media player button each time the screen comes back to the
            // front.
            toolbar.setMediaPlayerButtonState();
        }
    }

}
