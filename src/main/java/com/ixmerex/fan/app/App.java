package com.ixmerex.fan.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixmerex.fan.service.DataService;
import com.ixmerex.fan.service.MobileService;

import java.util.List;

import io.realm.Sort;

/**
 * The app's shared services and facts, reached statically from anywhere.
 */
public final class App {

    private static DataService dataService;
    private static Context dataContext;
    private static MobileService mobileService;
    private static Context mobileContext;
    private static Boolean multiVenue;

    private App() {
    }

    public static synchronized DataService dataService() {
        // One store per application (a test host creates a new application for each test).
        if (dataService == null || dataContext != MainApplication.getAppContext()) {
            dataContext = MainApplication.getAppContext();
            dataService = new DataService(dataContext);
        }
        return dataService;
    }

    public static synchronized MobileService mobileService() {
        // One per application, as the store above.
        if (mobileService == null || mobileContext != MainApplication.getAppContext()) {
            mobileContext = MainApplication.getAppContext();
            mobileService = new MobileService(mobileContext);
        }
        return mobileService;
    }

    /**
     * True when the content has more than one arena. Until a screen sets it, it is worked out from
     * the stored arenas.
     */
    public static boolean isMultiVenue() {
        if (multiVenue == null) {
            List<?> arenas = dataService().fetchAllArenasForMap("name", Sort.ASCENDING);
            return arenas != null && arenas.size() > 1;
        }
        return multiVenue;
    }

    public static void setIsMultiVenue(boolean isMultiVenue) {
        multiVenue = isMultiVenue;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The last fix of the location updates; null before the first one.
     */
    public static Location getCurrentLocation() {
        return MainApplication.getCurrentLocation();
    }

    public static String appId() {
        return MainApplication.getAppContext().getString(R.string.app_id);
    }

    public static String version() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int versionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        Context context = MainApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
