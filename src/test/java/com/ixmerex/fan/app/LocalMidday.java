package com.ixmerex.fan.app;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/**
 * Test support: runs the tests in a time zone where it is now about midday, whatever the machine's clock and zone.
 * The sample content's times are relative to now (a game from now-4h to now-2h is one of today's), which holds
 * only at a daytime hour. Surefire's listener, so it is set before any test class loads.
 */
public class LocalMidday extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - utcHour)));
    }
}
