/*
 * Reads display names: the app's launcher label from the package manager, and the school's nav bar
 * name from the data service, falling back to that label.
 */
package com.ixmerex.fan.app.utils;

import android.content.Context;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.model.realm.School;

/**
 * The app's names.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The school's nav bar name, else the app name.
     */
    public static String getNavBarName(Context context) {
        School school = App.dataService().fetchSchool();
        // An empty nav bar name counts as missing, the same as no school.
        return school == null || Strings.isNullOrEmpty(school.getAppNavBarName()) ? getAppName(context) : school.getAppNavBarName();
    }
}
