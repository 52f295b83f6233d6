/*
 * Settings screen for live-game notifications, location-based geofencing and a debug toggle, plus
 * a version footer. Switch states are kept in the default shared preferences. The live-game and
 * location switches carry their preference key as a view tag and share one listener, which writes
 * the preference, starts or stops geofencing and re-registers notification tags. The location
 * permission flow uses request code 0 both for the runtime request and for the return from the
 * system app-details screen. It tracks whether the user has been asked, saved under
 * "hashadlocationrequested", to decide when a rationale linking to system settings appears.
 */
package com.ixmerex.fan.app.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.diagnostics.DiagnosticLogger;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.AppConfiguration;
import com.ixmerex.fan.service.RemoteLogger;

import timber.log.Timber;

public class SettingsActivity extends DrawerActivity {
    /**
     * Key of the debug flag inside the separate debug preferences file, not the default
     * preferences.
     */
    private static final String TOGGLE = "toggle";
    @BindView(R.id.live_game_switch) CompoundButton liveGameSwitch;
    @BindView(R.id.location_switch) CompoundButton locationSwitch;
    @BindView(R.id.location_rationale_wrapper) View locationRationaleWrapper;
    @BindView(R.id.location_settings_container) RelativeLayout locationSettingsContainer;
    /**
     * Clicking it runs launchSettingsOnClick, wired up by the view binding.
     */
    @BindView(R.id.location_rationale_button) View locationRationalSettingsBtn;

    @BindView(R.id.debug_switch_container) RelativeLayout debugSwitchContainer;
    @BindView(R.id.debug_switch) SwitchCompat debugSwitch;

    @BindView(R.id.gameday_settings_container) RelativeLayout gamedaySettingsContainer;
    @BindView(R.id.gameday_settings_live_game_desc) RobotoTextView gamedayLiveDesc;

    @BindView(R.id.footer) RelativeLayout footer;
    @BindView(R.id.version) RobotoTextView version;
    @BindView(R.id.version_info) RelativeLayout versionInfo;
    @Nullable @BindView(R.id.toolbar) FanxToolbar toolbar;

    // Whether the user has already been asked for the location permission.
    private boolean hasUserHadLocationRequest = false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_settings;
    }

    @Override
    protected int title() {
        return R.string.title_settings;
    }

    @Override
    public boolean isSetArenaTitle() {
        return false;
    }

    /**
     * A boolean resource, so whether live stats exist depends on the resources built in, not on
     * runtime data.
     */
    private boolean hasLiveStats(){
        return getResources().getBoolean(R.bool.has_live_stats);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupDebugButton();
        setupPreferences();

        footer.setVisibility(View.VISIBLE);
        // Example: version "3.1" with code 42 shows "v 3.1 (42)".
        String versionWithCode = "v " + App.version() + " (" + App.versionCode() + ")";
        version.setText(versionWithCode);

        if(toolbar!=null) toolbar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so returning from another screen counts as a new page view.
        RemoteLogger.logPageView(RemoteLogger.Page.settings_page);
        RemoteLogger.logGeneralPageView();

        if(toolbar!=null) toolbar.setMediaPlayerButtonState();

    }

    private void setupDebugButton(){
        // Show the debug switch only when debug mode is on
        if(ModelUtil.debugModeOn(this)) {
            debugSwitchContainer.setVisibility(View.VISIBLE);
            SharedPreferences preferences = getSharedPreferences(getString(R.string.debug_preferences), MODE_PRIVATE);
            // Defaults to false when the flag was never saved.
            final boolean isInDebugMode = preferences.getBoolean(TOGGLE, false);

            debugSwitch.setChecked(isInDebugMode);

            debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Each change is written at once, without waiting for the screen to close.
                    saveDebugMode(isChecked);
                }
            });
        }else{
            // if debug mode is not on then hide the debugSwitch
            debugSwitchContainer.setVisibility(View.GONE);
        }
    }

    private void saveDebugMode(final boolean value) {
        SharedPreferences settings = getSharedPreferences(getString(R.string.debug_preferences), MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously, whereas updateSharedPrefs uses the asynchronous apply.
        editor.putBoolean(TOGGLE, value).commit();
    }

    /**
     * On API 23 and later, a missing fine location permission is requested with code 0, and
     * onRequestPermissionsResult handles the answer. With the permission held, or on older
     * versions, geofencing is turned on directly.
     */
    private void activateGeoFence() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!UiUtil.isPermissionEnabled(this, ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION}, 0);
            } else {
                getMainApplication().turnGeofenceOn();
            }
        } else {
            getMainApplication().turnGeofenceOn();
        }
    }

    private void setupLocationPrefs() {
        // The flag set here feeds isShowRequestPermRationale and onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Runtime perms not needed in this build version so skipping all checks in the SettingsActivity.
            hasUserHadLocationRequest = true;
        } else {
            // Runtime perms are present and user defaults to false and can opt-in later via perms flow.
            hasUserHadLocationRequest = UiUtil.getBooleanSharedPrefResult(this, "hashadlocationrequested", false);
        }
    }

    private void setupPreferences() {
        final SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);


        if(hasLiveStats()) {
            /*
             * Setup live game
             */
            final String liveGameKey = getString(R.string.pref_live_game_key);
            // Both switches default to on when no value is stored. The checked state is restored
            // before the listener is attached, so restoring it does not write preferences, touch
            // geofencing or log a setting event.
            liveGameSwitch.setChecked(sharedpreferences.getBoolean(liveGameKey, true));
            liveGameSwitch.setTag(liveGameKey);
            if (!liveGameSwitch.hasOnClickListeners()) {
                liveGameSwitch.setOnCheckedChangeListener(toggleSettingsListener);
            }
        }
        else {
            gamedaySettingsContainer.setVisibility(View.GONE);
        }

       AppConfiguration config =  App.dataService().fetchAppConfig();
        // The location section is shown unless the configuration exists and its high-school flag
        // is true. A null config or a null flag both count as not high school.
        if(config!= null && (config.getHighSchool()!=null && config.getHighSchool()) ) {
            // High schools have no location settings
            locationSettingsContainer.setVisibility(View.GONE);
            gamedayLiveDesc.setText(R.string.gameday_live_game_desc_high_school);

        } else {
            /*
             * Setup location
             */
            final String locationKey = getString(R.string.pref_location_key);
            locationSwitch.setChecked(sharedpreferences.getBoolean(locationKey, true));
            locationSwitch.setTag(locationKey);
            if (!locationSwitch.hasOnClickListeners()) {
                locationSwitch.setOnCheckedChangeListener(toggleSettingsListener);
            }
            // The asked-before flag is loaded only when the location section is shown.
            setupLocationPrefs();
        }
    }

    /**
     * Shared by both switches; the view tag tells which preference to write.
     */
    private CompoundButton.OnCheckedChangeListener toggleSettingsListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
                    // An untagged view gives the string "null", which matches no key, so nothing
                    // is written but geofencing and tags are still refreshed.
                    String key = String.valueOf(buttonView.getTag());

                    final String liveGameKey = getString(R.string.pref_live_game_key);
                    final String pushMessages = getString(R.string.pref_notifications_key);
                    final String locationKey = getString(R.string.pref_location_key);


                    // Setup editor to save changes
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if (key.equals(liveGameKey) || key.equals(pushMessages)) {
                        // Live game and push notifications are tied together: turning the
                        // live-game switch off writes false under both keys.
                        editor.putBoolean(liveGameKey, isChecked).putBoolean(pushMessages, isChecked);
                        if (isChecked) {
                            DiagnosticLogger.log("Notifications enabled");
                        } else {
                            DiagnosticLogger.log("Notifications disabled");
                        }
                    } else if (locationKey.equals(key)) {
                        editor.putBoolean(locationKey, isChecked);
                        if (isChecked) {
                            DiagnosticLogger.log("Location services enabled");
                        } else {
                            DiagnosticLogger.log("Location services disabled");
                        }

                    }
                    // Save the changes and start or stop geofencing accordingly.
                    editor.commit();

                    // Geofencing follows the stored location value (default on) after every
                    // change, not only location changes. For example, turning live game off while
                    // location is on calls startGeofencing again.
                    if(sharedpreferences.getBoolean(locationKey, true)) {
                        getMainApplication().startGeofencing();
                    } else {
                        getMainApplication().stopGeofencing();
                    }

                    // Update our tags
                    App.mobileService().registerTags(UiUtil.getNotificationTags(SettingsActivity.this));

                    // The event carries the raw tag string and the new checked state.
                    RemoteLogger.logSettingEvent(key, isChecked);
                }
            };

    /**
     * Opens the system details screen for this package, where the permission can be granted by
     * hand. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the
     * recents list, and request code 0 routes the return to onActivityResult.
     */
    @OnClick(R.id.location_rationale_button)
    public void launchSettingsOnClick() {
        RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.location_settings_button_tap);
        startActivityForResult(
                new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .setData(Uri.parse("package:" + getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app settings screen; re-check the location permission.
        if(requestCode == 0) {
            // If the user is not yet recorded as asked, the flag is reloaded first so the recheck
            // uses the stored value.
            if(!hasUserHadLocationRequest) {
                setupLocationPrefs();
            }
            checkLocationPerms();
        }
    }
    // Shows the rationale when the permission can no longer be requested.
    private void checkLocationPerms() {
        if(isShowRequestPermRationale()) {
            checkLocationPerms(false);
        } else {
            // Show the updated state.
            checkLocationPerms(true);
        }
    }
    /**
     * Keeps the rationale and the switch in step: hidden rationale with the switch on, or visible
     * rationale with the switch off. Setting the switch fires toggleSettingsListener when the
     * state changes, so the location preference and geofencing follow.
     */
    private void checkLocationPerms(final boolean isEnabled) {
        if (isEnabled) {
            locationRationaleWrapper.setVisibility(View.GONE);
        } else {
            locationRationaleWrapper.setVisibility(View.VISIBLE);
        }
        locationSwitch.setChecked(isEnabled);
    }

    /**
     * True only on API 23 or later when the user has been asked, the permission is not held and
     * the system reports no rationale to show. After an earlier request, that last condition means
     * the user blocked further prompts. Example: the user was asked once and denied with no
     * further prompts, so all four conditions hold and the rationale appears.
     */
    private boolean isShowRequestPermRationale() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && hasUserHadLocationRequest
                    && !UiUtil.isPermissionEnabled(SettingsActivity.this, ACCESS_FINE_LOCATION)
                        && !shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Used only when the rationale is revealed after a denial.
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        switch (requestCode) {
            case 0:
                // Received permission result for fine location.
                if (UiUtil.isPermissionGranted(permissions, grantResults, ACCESS_FINE_LOCATION)) {
                    // Granted: the application checks whether the device is already inside
                    // existing geofences.
                    getMainApplication().checkInsideOfExistingGeofences();
                } else {
                    // Denied: the rationale fades in only when the permission can no longer be
                    // requested, and either way the switch is turned off.
                    if (isShowRequestPermRationale()) {
                        locationRationaleWrapper.setVisibility(View.VISIBLE);
                        locationRationaleWrapper.startAnimation(fadeIn);
                    } else {
                        locationRationaleWrapper.setVisibility(View.GONE);
                    }
                    locationSwitch.setChecked(false);
                }
                break;
            default:
                // Other request codes are only logged, with an exception so the log carries a
                // stack trace.
                Timber.d(new Exception(), "Permission result for request = %d is not handled.", requestCode);
        }

        // This runs for any request code: from the first result on, the user counts as asked, both
        // in memory and in preferences.
        if (!hasUserHadLocationRequest) {
            updateSharedPrefs("hashadlocationrequested", true);
            hasUserHadLocationRequest = true;
        }
    }

    private void updateSharedPrefs(final String key, final boolean value) {
        // apply saves in the background, while callers such as onRequestPermissionsResult also set
        // the in-memory flag themselves.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, value).apply();
    }



}
