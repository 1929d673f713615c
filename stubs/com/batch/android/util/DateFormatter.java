/*
 * Stand-in for the Batch SDK's util.DateFormatter (the SDK is not served by any registry), written for this
 * project from its callers: dates as the web service reads them (ISO 8601 with the zone's offset).
 */
package com.batch.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {
    private DateFormatter() {
    }

    /** The date in UTC. */
    public static String format(Date date) {
        return format(date, TimeZone.getTimeZone("UTC"));
    }

    /** The calendar's date in the calendar's own time zone. */
    public static String format(Calendar calendar) {
        return format(calendar.getTime(), calendar.getTimeZone());
    }

    private static String format(Date date, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(zone);
        return format.format(date);
    }
}
