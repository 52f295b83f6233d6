package com.ixmerex.fan.app.service;

import android.content.res.Resources;

import com.ixmerex.fan.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Names the day of an upcoming event relative to now: "today", "tomorrow", the weekday within the
 * coming week, else the date.
 */
public class RelativeDateFormatter {

    private final Resources resources;

    public RelativeDateFormatter(Resources resources) {
        this.resources = resources;
    }

    public String getUpcomingDayString(long nowMillis, long eventMillis) {
        int days = daysBetween(nowMillis, eventMillis);
        if (days <= 0) {
            return resources.getString(R.string.relative_day_today);
        } else if (days == 1) {
            return resources.getString(R.string.relative_day_tomorrow);
        } else if (days < 7) {
            return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(eventMillis));
        }
        return new SimpleDateFormat("MMM d", Locale.getDefault()).format(new Date(eventMillis));
    }

    /**
     * Calendar days from the first time's day to the second's, in the device's time zone, counted
     * up to 7.
     */
    private static int daysBetween(long fromMillis, long toMillis) {
        Calendar from = startOfDay(fromMillis);
        Calendar to = startOfDay(toMillis);
        int days = 0;
        while (from.before(to) && days < 7) {
            from.add(Calendar.DAY_OF_YEAR, 1);
            days++;
        }
        return days;
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
