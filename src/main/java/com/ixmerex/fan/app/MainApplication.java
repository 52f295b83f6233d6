/*
 * onCreate records the instance, plants a debug log tree once, builds the injection component,
 * then starts the outside services from the stored keys. Location fixes flow from every enabled
 * LocationManager provider through the one listener into onNewLocation. That method stores the
 * static current fix, checks the geofences when geofencing is on, and broadcasts LOCATION_UPDATED.
 * Two flags, locationUpdatesOn and geofencingOn, share that listener: either start call registers
 * it, and it is removed only when both are off. insideArenaIds remembers which arenas held the
 * last checked fix, so only entries and exits are logged. Opened pushes are routed to
 * LoadingActivity.
 */
package com.ixmerex.fan.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.activity.LoadingActivity;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.ModelEnum;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.VenueNextKeys;
import com.google.common.base.Strings;
import com.onesignal.OneSignal;
import com.venuenext.vnwebsdk.VenueNextWeb;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Sort;
import org.json.JSONObject;
import org.parceler.Parcels;
import timber.log.Timber;

/**
 * The application: holds the injection component, initialises the outside services, and runs the
 * location updates and the arena geofences (plain distance checks against LocationManager fixes).
 */
public class MainApplication extends Application {

    /**
     * Broadcast after each new fix, and after an immediate check that changed which geofences hold
     * the device.
     */
    public static final String LOCATION_UPDATED = "location_updated";
    /**
     * Passed to requestLocationUpdates for every provider: at least 30 seconds and 25 metres
     * between fixes.
     */
    private static final long MIN_UPDATE_MILLIS = 30000L;
    private static final float MIN_UPDATE_METRES = 25f;

    /**
     * Set in onCreate. getAppContext dereferences it, so calling that before the application is
     * created throws NullPointerException.
     */
    private static MainApplication instance;
    private static AppComponent component;
    /**
     * Static and read by App.getCurrentLocation; null until the first fix or last-known lookup.
     */
    private static Location currentLocation;
    private static boolean isVenueNextInitialized;
    /**
     * The last keys used. A repeat call with the same key returns early; a different key runs
     * setup again.
     */
    private static String analyticsKey;
    private static String pushAppId;

    /**
     * Arenas with a positive radius and non-zero coordinates; rebuilt by loadGeofences.
     */
    private final List<Arena> geofences = new ArrayList<>();
    /**
     * Kept across checks, so staying inside or outside an arena reports no change.
     */
    private final Set<String> insideArenaIds = new HashSet<>();
    private boolean locationUpdatesOn;
    private boolean geofencingOn;

    /**
     * One listener object for every provider, so a single removeUpdates call detaches all of them.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onNewLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Planting only when no tree exists keeps repeated application creation in one process
        // from logging every line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // Built before initServices and before any activity can call component().
        component = new AppComponentImpl(this);
        // With stored keys (a later start) the services are set up as after a load, before any screen or push.
        initServices();
    }

    /** Sets up analytics, push and ordering from the stored keys, each only when its key is there. */
    public void initServices() {
        // On a first launch nothing is stored yet, so nothing starts here; SplashActivity calls
        // initServices again after its load.
        ApiKeys keys = App.dataService().fetchApiKeys();
        School school = App.dataService().fetchSchool();
        if (keys != null) {
            if (keys.getFlurry() != null && !Strings.isNullOrEmpty(keys.getFlurry().getAndroid())) {
                initAnalytics(this, keys.getFlurry().getAndroid());
            }
            if (!Strings.isNullOrEmpty(keys.getOneSignal())) {
                initOneSignal(this, keys.getOneSignal());
            }
            // Ordering also needs a stored school with the feature enabled.
            if (school != null && keys.getVenueNext() != null && EnabledFeaturesUtil.isVenueNextEnabled(school)) {
                initVenueNext(keys.getVenueNext());
            }
        }
    }

    public static AppComponent component() {
        return component;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    static Location getCurrentLocation() {
        return currentLocation;
    }

    public static boolean isIsVenueNextInitilized() {
        return isVenueNextInitialized;
    }

    /**
     * Starts the analytics session with the key; events are logged through RemoteLogger.
     */
    public static void initAnalytics(Context context, String apiKey) {
        // apiKey must be non-null, since equals is called on it.
        if (apiKey.equals(analyticsKey)) {
            return;
        }
        analyticsKey = apiKey;
        Timber.i("Analytics started for %s", context.getPackageName());
    }

    /**
     * Sets up the push SDK with the app id and registers the app's open handler; the push tags are
     * kept locally by the mobile service.
     */
    public static void initOneSignal(Context context, String appId) {
        // appId must be non-null for the same reason; the open handler is registered again
        // whenever the id changes.
        if (appId.equals(pushAppId)) {
            return;
        }
        pushAppId = appId;
        OneSignal.initWithContext(context, appId);
        OneSignal.setNotificationOpenedHandler(MainApplication::openNotification);
        Timber.i("Push set up for app %s", appId);
    }

    /**
     * An opened push starts LoadingActivity, which loads the push's model and opens its screen. The push
     * carries the model's type and id, a title, an action ("trampoline" opens its url) and the screen's
     * class name (destination).
     */
    private static void openNotification(JSONObject push) {
        // optString gives "" for a missing key, so most extras below hold empty strings, not null.
        String type = push.optString("type");
        String id = push.optString("id");
        // An unknown type gives a null kind, so a null class and a null model type are passed on.
        ModelEnum kind = ModelEnum.fromString(type);
        AppContext appContext = App.dataService().buildAppContextForModel(id, kind == null ? null : kind.getClazz());
        appContext.setViewType(ViewType.getViewTypeForModelType(kind));
        // NEW_TASK is required because the start comes from the application context rather than an
        // activity.
        Intent intent = new Intent(getAppContext(), LoadingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(LoadingActivity.PROMOTION_ID, kind == ModelEnum.PROMOTION ? id : null)
                .putExtra(LoadingActivity.DESTINATION, push.optString("destination"))
                .putExtra(LoadingActivity.NOTIFICATION_DATA_ID, id)
                .putExtra(LoadingActivity.NOTIFICATION_DATA_TITLE, push.optString("title"))
                .putExtra(LoadingActivity.NOTIFICATION_DATA_TYPE, type)
                .putExtra(LoadingActivity.NOTIFICATION_ACTION, push.optString("action"))
                .putExtra(LoadingActivity.NOTIFICATION_URL, push.optString("url"))
                .putExtra("pushnotificationpayload", push.toString())
                .putExtra("appContext", Parcels.wrap(appContext));
        getAppContext().startActivity(intent);
    }

    public void initVenueNext(VenueNextKeys keys) {
        // Once initialize reports success the flag stays set and later calls skip. A false result
        // lets the next call try again.
        if (!isVenueNextInitialized) {
            isVenueNextInitialized = VenueNextWeb.INSTANCE.initialize(this, keys.getSdkKey(), keys.getSdkSecret());
        }
    }

    private boolean hasLocationPermission() {
        // Either fine or coarse permission is enough.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isLocationPrefOn() {
        // Treated as on when the setting was never saved.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_location_key), true);
    }

    private LocationManager locationManager() {
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts from currentLocation and keeps the newest fix by time. Example: current at t=100, gps
     * at t=90 and network at t=120 give the network fix.
     */
    private Location lastKnownLocation() {
        LocationManager manager = locationManager();
        Location best = currentLocation;
        // Without a manager or permission the current fix, possibly null, is returned unchanged.
        if (manager == null || !hasLocationPermission()) {
            return best;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            Timber.w(e, "Location permission missing");
        }
        return best;
    }

    private void listen() {
        LocationManager manager = locationManager();
        if (manager == null || !hasLocationPermission()) {
            return;
        }
        try {
            // Dropping earlier registrations first leaves the listener only on the providers
            // enabled now.
            manager.removeUpdates(locationListener);
            for (String provider : manager.getProviders(true)) {
                // Callbacks arrive on the main looper, so onNewLocation and the inside set are
                // touched on the main thread.
                manager.requestLocationUpdates(provider, MIN_UPDATE_MILLIS, MIN_UPDATE_METRES, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Timber.w(e, "Location permission missing");
        }
    }

    private void stopListening() {
        // Removes updates only when both features are off; stopping location updates while
        // geofencing keeps listening.
        if (!locationUpdatesOn && !geofencingOn && locationManager() != null) {
            locationManager().removeUpdates(locationListener);
        }
    }

    private void onNewLocation(Location location) {
        if (location == null) {
            return;
        }
        currentLocation = location;
        // The inside set changes only while geofencing is on.
        if (geofencingOn) {
            checkGeofences(location);
        }
        sendBroadcast(new Intent(LOCATION_UPDATED));
    }

    public void startLocationUpdates() {
        if (!hasLocationPermission()) {
            return;
        }
        locationUpdatesOn = true;
        Location last = lastKnownLocation();
        // A reference compare skips re-delivering the fix already held as current.
        if (last != null && last != currentLocation) {
            onNewLocation(last);
        }
        listen();
    }

    public void stopLocationUpdates() {
        locationUpdatesOn = false;
        stopListening();
    }

    /**
     * Builds the geofences from the arenas' locations and starts watching them.
     */
    public void turnGeofenceOn() {
        // Always reloads, unlike startGeofencing, which loads only when the list is empty, so
        // changed arenas are picked up.
        loadGeofences();
        startGeofencing();
    }

    /**
     * Watches the arena geofences while the location setting is on and location may be read.
     */
    public void startGeofencing() {
        // Only geofencing honours the location setting; startLocationUpdates checks permission
        // alone.
        if (!isLocationPrefOn() || !hasLocationPermission()) {
            return;
        }
        if (geofences.isEmpty()) {
            loadGeofences();
        }
        // Listening starts even when no arena qualified.
        geofencingOn = true;
        listen();
    }

    public void stopGeofencing() {
        geofencingOn = false;
        stopListening();
    }

    /**
     * Checks the last known location against the geofences at once, for a device already inside
     * one.
     */
    public void checkInsideOfExistingGeofences() {
        if (geofences.isEmpty()) {
            loadGeofences();
        }
        // Runs whether or not geofencing is on, and updates the current fix even when no geofence
        // changed.
        Location location = lastKnownLocation();
        if (location != null) {
            currentLocation = location;
            if (checkGeofences(location)) {
                sendBroadcast(new Intent(LOCATION_UPDATED));
            }
        }
    }

    private void loadGeofences() {
        // Cleared first so repeated loads do not duplicate arenas.
        geofences.clear();
        List<Arena> arenas = App.dataService().fetchAllArenasForMap("name", Sort.ASCENDING);
        if (arenas != null) {
            for (Arena arena : arenas) {
                // Example: radius 0 is skipped; latitude 0 with longitude 10 is kept; exactly 0,0
                // is skipped.
                if (arena.getGeofenceRadius() > 0 && (arena.getLatitude() != 0d || arena.getLongitude() != 0d)) {
                    geofences.add(arena);
                }
            }
        }
    }

    /**
     * Updates which arenas the device is inside; true when that changed.
     */
    private boolean checkGeofences(Location location) {
        boolean changed = false;
        for (Arena arena : geofences) {
            boolean inside = UiUtil.isInArena(arena, location);
            // Set.add is true only for a new member and remove only for an existing one, so each
            // entry and exit is counted once.
            if (inside && insideArenaIds.add(arena.getId())) {
                Timber.i("Entered the geofence of %s", arena.getName());
                changed = true;
            } else if (!inside && insideArenaIds.remove(arena.getId())) {
                Timber.i("Left the geofence of %s", arena.getName());
                changed = true;
            }
        }
        return changed;
    }
}
