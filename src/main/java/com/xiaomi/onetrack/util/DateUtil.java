/*
 * Turns epoch milliseconds into a yyyy-MM-dd day string in the default time zone, using Locale.US
 * so the digits stay ASCII.
 */
package com.xiaomi.onetrack.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Day formatting for the events' saved date. */
public final class DateUtil {
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private DateUtil() {
    }

    public static String format(long time) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date(time));
    }
}
