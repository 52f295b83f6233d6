package com.ixmerex.fan.app.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An epoch (seconds) as the date and time texts the event rows show, in the device's time zone.
 */
public class DisplayableDate {

    private static final String TBD = "TBD";

    private final Date date;

    public DisplayableDate(long epochSeconds) {
        this.date = new Date(epochSeconds * 1000L);
    }

    /**
     * For example "Sat, Oct 5".
     */
    public String getDate() {
        return new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(date);
    }

    /**
     * For example "7:30 PM", or TBD when the time is not yet known.
     */
    public String getTime(boolean tbd) {
        return tbd ? TBD : new SimpleDateFormat("h:mm a", Locale.getDefault()).format(date);
    }

    @Override
    public String toString() {
        return getDate() + " " + getTime(false);
    }
}
