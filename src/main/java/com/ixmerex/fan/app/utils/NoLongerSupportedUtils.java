package com.ixmerex.fan.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * Whether this Android version is no longer supported, and what the user was told about it.
 */
public final class NoLongerSupportedUtils {

    /** Android versions below this one are no longer supported. */
    public static final int MIN_SUPPORTED_SDK = Build.VERSION_CODES.M;

    private static final String LAUNCH_COUNT = "not_supported_launch_count";
    private static final String ACCEPTED = "not_supported_accepted";

    private NoLongerSupportedUtils() {
    }

    public static boolean isNoLongerSupported(Context context) {
        return Build.VERSION.SDK_INT < MIN_SUPPORTED_SDK;
    }

    public static int getNotSupportedLaunchCount(Context context) {
        return prefs(context).getInt(LAUNCH_COUNT, 0);
    }

    public static void setNotSupportedLaunchCount(Context context, int count) {
        prefs(context).edit().putInt(LAUNCH_COUNT, count).apply();
    }

    /**
     * Whether the user chose to go on with the unsupported version.
     */
    public static boolean isNotSupportedAccepted(Context context) {
        return prefs(context).getBoolean(ACCEPTED, false);
    }

    public static void setNotSupportedAccepted(Context context, boolean accepted) {
        prefs(context).edit().putBoolean(ACCEPTED, accepted).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
