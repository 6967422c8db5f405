package com.drasatia.tools.drinkminder.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts for the current moment. Stored rows are looked up by these exact texts, and
 * the record screen builds the same "yyyy-MM-dd" and "yyyy-MM" keys by hand.
 */
public class DateUtil {

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * Today as "yyyy-MM-dd", for example "2023-03-07".
     */
    public static String getCurrentDate() {
        return format("yyyy-MM-dd");
    }

    public static String getTodayDate() {
        return getCurrentDate();
    }

    /**
     * This month as "yyyy-MM", for example "2023-03".
     */
    public static String getCurrentYm() {
        return format("yyyy-MM");
    }

    public static String getCurrentYearMonth() {
        return getCurrentYm();
    }

    /**
     * The time of day as "HH:mm" on the 24-hour clock, zero-padded, for example "08:05".
     */
    public static String getCurrentTime() {
        return format("HH:mm");
    }

    public static String getDateString() {
        return format("yyyy-MM-dd HH:mm:ss");
    }
}
