package com.ixmerex.fan.app.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Strings;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Arena;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Small helpers shared by the screens: web links, dates, sizes, permissions, preferences and
 * resources looked up by name.
 */
public final class UiUtil {

    /** InternalWebView's extras: the page to load, whether to show a title, and the title. */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_USE_TITLE = "use_title";
    public static final String EXTRA_TITLE = "title";

    private static final String CURRENT_SECTION = "current_section_";

    /**
     * Where an event stands relative to now.
     */
    public enum RelativeDate {
        TODAY, LIVE, FUTURE, COMPLETE, PAST_GAME, STALE
    }

    /**
     * The kinds of things a user can follow.
     */
    public enum SegmentType {
        EVENT_TYPES, DEMOGRAPHICS
    }

    private UiUtil() {
    }

    public static void openInternalWebview(Context context, String url) {
        openInternalWebview(context, url, false, null);
    }

    /**
     * Opens the url in the in-app browser, titled with title when useTitle is set. An empty url
     * does nothing.
     */
    public static void openInternalWebview(Context context, String url, boolean useTitle, String title) {
        if (Strings.isNullOrEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, InternalWebView.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_USE_TITLE, useTitle)
                .putExtra(EXTRA_TITLE, title);
        start(context, intent);
    }

    /**
     * Opens the url in the device's browser.
     */
    public static void openExternalLink(Context context, String url) {
        if (Strings.isNullOrEmpty(url)) {
            return;
        }
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "No browser for %s", url);
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static DisplayableDate getDate(long epochSeconds) {
        return new DisplayableDate(epochSeconds);
    }

    /**
     * TODAY for a time on today's calendar day, FUTURE for a later day, PAST_GAME for an earlier
     * one.
     */
    public static RelativeDate dateRelativeToToday(long epochSeconds) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis() / 1000L;
        today.add(Calendar.DAY_OF_YEAR, 1);
        long startOfTomorrow = today.getTimeInMillis() / 1000L;
        if (epochSeconds < startOfToday) {
            return RelativeDate.PAST_GAME;
        }
        return epochSeconds < startOfTomorrow ? RelativeDate.TODAY : RelativeDate.FUTURE;
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static boolean isPermissionEnabled(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether a permission result grants the permission; empty (cancelled) results do not.
     */
    public static boolean isPermissionGranted(String[] permissions, int[] grantResults, String permission) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * A coordinate that is blank or not a number counts as 0.
     */
    public static LatLng createLatLng(String lat, String lng) {
        return new LatLng(parseDouble(lat), parseDouble(lng));
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * The push tags of the notification and location settings, "true" or "false" each (on unless
     * set).
     */
    public static Map<String, String> getNotificationTags(Context context) {
        Map<String, String> tags = new HashMap<>();
        for (int key : new int[]{R.string.pref_notifications_key, R.string.pref_live_game_key, R.string.pref_location_key}) {
            String name = context.getString(key);
            tags.put(name, String.valueOf(getBooleanSharedPrefResult(context, name, true)));
        }
        return tags;
    }

    /**
     * Null when there is no drawable of that name.
     */
    public static Drawable getDrawableRes(Context context, String resName) {
        int id = Strings.isNullOrEmpty(resName) ? 0
                : context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /**
     * The name the format string gives the icon number, e.g. ic_arena_3.
     */
    public static String getResName(Context context, @StringRes int format, int icon) {
        return context.getString(format, icon);
    }

    /**
     * The store app opens as its own task, and going back returns to this app.
     */
    public static void addPlayStoreIntentFlags(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    }

    /**
     * A screen opened with a transition gets a solid background behind its content; others stay
     * transparent. A missing layout is left alone.
     */
    public static void setBackground(AppContext appContext, View layout, Activity activity) {
        if (layout == null || appContext == null) {
            return;
        }
        layout.setBackgroundColor(ContextCompat.getColor(activity,
                appContext.isTransitionBackground() ? R.color.fanx_background_lightest : android.R.color.transparent));
    }

    /**
     * Whether the location lies within the arena's geofence radius.
     */
    public static boolean isInArena(Arena arena, Location location) {
        if (arena == null || location == null || arena.getGeofenceRadius() <= 0) {
            return false;
        }
        float[] distance = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), arena.getLatitude(), arena.getLongitude(), distance);
        return distance[0] <= arena.getGeofenceRadius();
    }

    /**
     * The ordinal of a number, e.g. 1st, 2nd, 3rd, 4th, 11th, 22nd; empty for null.
     */
    public static String getNumericSuffix(Context context, Integer number) {
        if (number == null) {
            return "";
        }
        int n = Math.abs(number);
        String suffix = "th";
        if (n % 100 < 11 || n % 100 > 13) {
            switch (n % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
                default:
                    break;
            }
        }
        return number + suffix;
    }

    /**
     * One map of attribute names to values per element of the XML that has attributes. A non-null
     * elementName keeps only elements of that name; a non-null attributeName keeps only elements
     * whose attribute of that name equals attributeValue.
     */
    public static ArrayList<Map<String, String>> getHashMapRes(XmlResourceParser parser, String elementName,
                                                               String attributeName, String attributeValue) {
        ArrayList<Map<String, String>> maps = new ArrayList<>();
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || parser.getAttributeCount() == 0
                        || (elementName != null && !elementName.equals(parser.getName()))) {
                    continue;
                }
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                if (attributeName == null || Strings.nullToEmpty(attributeValue).equals(map.get(attributeName))) {
                    maps.add(map);
                }
            }
        } catch (Exception e) {
            Timber.w(e, "Could not read the XML resource");
        } finally {
            parser.close();
        }
        return maps;
    }

    public static float getFloatFromDimen(Context context, @DimenRes int dimen) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(dimen, value, true);
        return value.type == TypedValue.TYPE_FLOAT ? value.getFloat() : context.getResources().getDimension(dimen);
    }

    /**
     * The section the user chose in the arena; null when none.
     */
    public static String getCurrentSection(Context context, String arenaId) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(CURRENT_SECTION + arenaId, null);
    }

    public static void setCurrentSection(Context context, String arenaId, String sectionId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CURRENT_SECTION + arenaId, sectionId).apply();
    }

    public static boolean getBooleanSharedPrefResult(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
