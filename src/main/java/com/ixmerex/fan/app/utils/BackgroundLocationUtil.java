package com.ixmerex.fan.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;

/**
 * The venue geofences work while the app is closed only with background location. Once the user
 * has allowed location (and left the location setting on), this asks once for background location
 * too, explaining why first.
 */
public final class BackgroundLocationUtil {

    public static final int BACKGROUND_LOCATION_REQUEST = 1;
    private static final String ASKED = "hasaskedbackgroundlocation";

    private BackgroundLocationUtil() {
    }

    /**
     * Does nothing without an activity, before Android 10, when already granted or asked, or while
     * location is off. The listener hears when the dialog closes.
     */
    public static void showBackgroundLocationDialog(@Nullable final Activity activity,
                                                    @Nullable DialogInterface.OnDismissListener listener) {
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean(ASKED, false)
                || !prefs.getBoolean(activity.getString(R.string.pref_location_key), true)
                || !UiUtil.isPermissionEnabled(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                || UiUtil.isPermissionEnabled(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            return;
        }
        prefs.edit().putBoolean(ASKED, true).apply();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.background_location_title)
                .setMessage(R.string.background_location_message)
                .setPositiveButton(R.string.background_location_allow, (dialog, which) ->
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, BACKGROUND_LOCATION_REQUEST))
                .setNegativeButton(R.string.background_location_not_now, null)
                .setOnDismissListener(listener)
                .show();
    }
}
