/*
 * Keeps app flags and counters in a SharedPrefsHelper obtained for the given context. It holds
 * five boolean switches with fixed defaults, an interstitial flag saved together with a count, a
 * per-day counter whose key includes the current date, a year-and-day stamp, and a cached string
 * kept both in memory and in preferences. Each method that writes calls commit before it returns.
 * Reads of the cached string fall back to the stored copy when the in-memory field is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.base.utils.TimeUtils;
import com.quavafen.stepaward.business.utils.SharedPrefsHelper;
import com.xmbranch.app.CipherUtils;

import java.util.Calendar;

public class AppSettings {

    private static final String unusedKey = null;
    private static final String lastDayKey = CipherUtils.decrypt("");
    public static final String cachedValueKey = CipherUtils.decrypt("");
    private Context mContext;
    private SharedPrefsHelper preferences;
    /**
     * In-memory copy of the stored value; null until setCachedValue runs in this instance and
     * again after clearCachedValue.
     */
    private String cachedString;

    private static final String switchKeyA = CipherUtils.decrypt("");

    private static final String switchKeyB = CipherUtils.decrypt("");

    private static final String switchKeyC = CipherUtils.decrypt("");

    private static final String switchKeyD = CipherUtils.decrypt("");

    private static final String switchKeyE = CipherUtils.decrypt("");

    private static final String interstitialSwitchKey = CipherUtils.decrypt("");


    public AppSettings(Context context) {
        mContext = context;
        preferences = SharedPrefsHelper.getInstance(context);
    }

    private String loadStoredValue() {
        return preferences.getString(cachedValueKey, "");
    }

    /**
     * The flag goes under the key that isInterstitialEnabled reads, so passing true makes that
     * method return true; the count is stored under its own key.
     */
    public void saveFlagAndCount(boolean flag, int count) {
        preferences.putBoolean(interstitialSwitchKey, flag);
        preferences.putInt(CipherUtils.decrypt(""), count);
        preferences.commit();
    }

    public boolean isSwitchC() {
        // Defaults when a switch was never set: B, C and E read true, A and D read false.
        return preferences.getBoolean(switchKeyC, true);
    }

    public void setSwitchE(boolean switchE) {
        preferences.putBoolean(switchKeyE, switchE);
        preferences.commit();
    }

    public boolean isInterstitialEnabled() {
        return preferences.getBoolean(interstitialSwitchKey, false);
    }

    public void clearCachedValue() {
        cachedString = null;
        preferences.putString(cachedValueKey, "");
        preferences.commit();
    }

    /**
     * Falls back to preferences when the field is null or empty, as right after construction, so a
     * value saved by an earlier instance is still returned; an empty result means nothing is
     * stored.
     */
    public String getCachedValue() {
        if (TextUtils.isEmpty(cachedString)) {
            return loadStoredValue();
        } else {
            return cachedString;
        }
    }

    /**
     * Input equal to the decrypted sentinel is ignored and leaves both copies unchanged; a null
     * value throws NullPointerException at equals.
     */
    public void setCachedValue(String value) {
        if (value.equals(CipherUtils.decrypt(""))) {
            return;
        }
        this.cachedString = value;
        preferences.putString(cachedValueKey, value);
        preferences.commit();
    }

    /**
     * Reads today's count through getDailyCount and writes it back plus one under the same
     * date-suffixed key, so each new date from TimeUtils starts again from 0.
     */
    public void incrementDailyCount() {
        String currentDate = TimeUtils.getCurrentDate();
        preferences.putInt(CipherUtils.decrypt("") + currentDate, getDailyCount() + 1);
        preferences.commit();
    }

    public int getDailyCount() {
        String currentDate = TimeUtils.getCurrentDate();
        return preferences.getInt(CipherUtils.decrypt("") + currentDate, 0);
    }

    public void saveToday() {
        // Encodes the day as year * 1000 + day of year, e.g. year Y and day 45 give Y045; day of
        // year is at most 366, so two different days never share a stamp.
        preferences.putInt(lastDayKey, Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        preferences.commit();
    }

    public boolean isSwitchD() {
        return preferences.getBoolean(switchKeyD, false);
    }

    public boolean isSwitchB() {
        return preferences.getBoolean(switchKeyB, true);
    }

    public boolean isSwitchE() {
        return preferences.getBoolean(switchKeyE, true);
    }

    public void setSwitchD(boolean switchD) {
        preferences.putBoolean(switchKeyD, switchD);
        preferences.commit();
    }

    /**
     * True only when saveToday ran on the same calendar day; the default of 0 never equals a real
     * stamp.
     */
    public boolean isToday() {
        int lastDay = preferences.getInt(lastDayKey, 0);
        int today = Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return today == lastDay;
    }

    public int getCount() {
        return preferences.getInt(CipherUtils.decrypt(""), 0);
    }

    public void setSwitchA(boolean switchA) {
        preferences.putBoolean(switchKeyA, switchA);
        preferences.commit();
    }

    public boolean isSwitchA() {
        return preferences.getBoolean(switchKeyA, false);
    }

    public void setSwitchC(boolean switchC) {
        preferences.putBoolean(switchKeyC, switchC);
        preferences.commit();
    }

    public void setSwitchB(boolean switchB) {
        preferences.putBoolean(switchKeyB, switchB);
        preferences.commit();
    }
}
