/*
 * Stand-in for the Batch SDK's util.DateFormatter (the SDK is not served by any registry), written for this project from its
 * callers: dates as the web service reads them (ISO 8601, UTC).
 */
package com.batch.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
