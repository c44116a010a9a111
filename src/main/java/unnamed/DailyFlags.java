/*
 * Keeps process-wide flags and a string in static fields, plus a stored day of year that tells
 * whether a new day has begun since saveToday last ran.
 */
package unnamed;

import com.xmbranch.app.CipherUtils;
import com.obraren.tool.utils.SpUtils;

import java.util.Calendar;

public class DailyFlags {

    private final static String DAY_KEY = CipherUtils.decrypt("");
    private static boolean sessionFlag;
    private static boolean dayFlag;
    private static String lastValue;

    public static void saveToday() {
        Calendar calendar = Calendar.getInstance();
        SpUtils.putInt(DAY_KEY, calendar.get(Calendar.DAY_OF_YEAR));
    }

    public static boolean getSessionFlag() {
        return sessionFlag;
    }

    public static void setSessionFlag(boolean sessionFlag) {
        DailyFlags.sessionFlag = sessionFlag;
    }

    public static boolean getDayFlag() {
        return dayFlag;
    }

    public static void setDayFlag(boolean dayFlag) {
        DailyFlags.dayFlag = dayFlag;
    }

    /**
     * Only the day of year is compared, so the same date in another year counts as the same day.
     * Before any save the stored default 0 never matches, because DAY_OF_YEAR starts at 1, so a
     * new day is reported.
     */
    public static boolean isNewDay() {
        Calendar calendar = Calendar.getInstance();
        final int day = SpUtils.getInt(DAY_KEY, 0);

        return day != calendar.get(Calendar.DAY_OF_YEAR);

    }

    public static String getLastValue() {
        return lastValue;
    }

    public static void setLastValue(String lastValue) {
        DailyFlags.lastValue = lastValue;
    }
}
