package com.youbale.stepcounter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the step-counter library (not served): keeps today's steps, the day they belong to,
 * and the step sensor's reading that the day started from.
 */
public class StepUtils {

    private static final String PREFS = "step_counter";
    private static final String KEY_DAY = "day";
    private static final String KEY_BASE = "base";
    private static final String KEY_LAST = "last";
    private static final String KEY_TODAY = "today";

    private final SharedPreferences prefs;

    public StepUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isTheSameDay(long time) {
        return dayOf(time).equals(prefs.getString(KEY_DAY, ""));
    }

    /** Today's steps; none yet when the kept steps are another day's. */
    public int getTotalStepNum() {
        return isTheSameDay(System.currentTimeMillis()) ? prefs.getInt(KEY_TODAY, 0) : 0;
    }

    /** Turns the sensor's count since boot into today's steps; a new day starts from the current reading. */
    public int onReading(int reading, long time) {
        int base = prefs.getInt(KEY_BASE, 0);
        int today = prefs.getInt(KEY_TODAY, 0);
        if (!isTheSameDay(time)) {
            base = reading;
        } else if (reading < prefs.getInt(KEY_LAST, 0)) {
            // the sensor starts again from zero after a reboot: keep the steps counted so far today
            base = reading - today;
        }
        today = reading - base;
        prefs.edit().putString(KEY_DAY, dayOf(time)).putInt(KEY_BASE, base).putInt(KEY_LAST, reading)
                .putInt(KEY_TODAY, today).commit();
        return today;
    }

    public void saveTodayStep(int stepNum) {
        prefs.edit().putInt(KEY_BASE, prefs.getInt(KEY_LAST, 0) - stepNum).putInt(KEY_TODAY, stepNum).commit();
    }

    private static String dayOf(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }
}
