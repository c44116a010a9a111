/*
 * Formats today in the device's default time zone as a four-digit year, month and day; Locale.US
 * keeps the digits ASCII.
 */
package com.quavafen.stepaward.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期
 */
public class TimeUtils {

    public static String getCurrentDate() {
        // A new formatter is created on each call because SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
