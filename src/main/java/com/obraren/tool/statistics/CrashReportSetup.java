/*
 * Turns crash reporting on or off from a boolean in the default shared preferences. start creates
 * one instance and keeps it in a static field. That instance registers itself as a preference
 * listener and reads the flag, which defaults to true and is treated as false if the read throws.
 * It then either configures and starts the CrashReportManager singleton or only writes a log line.
 * Later changes to that one key either run the same start sequence again or stop the manager.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.xmbranch.app.CipherUtils;
import com.obraren.tool.statistics.internal.crashreport.CrashReportManager;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

public class CrashReportSetup implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Bundle keys used by getNotificationTexts; each value comes from CipherUtils.decrypt when the
     * class loads.
     */
    public static final String TAG_CRASH = CipherUtils.decrypt("");
    public static final String KEY_ICON = CipherUtils.decrypt("");
    public static final String KEY_TICKER_TEXT = CipherUtils.decrypt("");
    public static final String KEY_NOTIF_TITLE = CipherUtils.decrypt("");
    public static final String KEY_NOTIF_TEXT = CipherUtils.decrypt("");
    public static final String KEY_DIALOG_ICON = CipherUtils.decrypt("");
    public static final String KEY_DIALOG_TITLE = CipherUtils.decrypt("");
    public static final String KEY_DIALOG_TEXT = CipherUtils.decrypt("");
    public static final String KEY_EXTRA_1 = CipherUtils.decrypt("");
    public static final String KEY_EXTRA_2 = CipherUtils.decrypt("");
    public static final String KEY_EXTRA_3 = CipherUtils.decrypt("");
    /**
     * Key of the boolean that gates reporting; onSharedPreferenceChanged also compares incoming
     * keys against it.
     */
    private static final String PREF_KEY_REPORT_ENABLED = CipherUtils.decrypt("");

    private Context appContext = null;

    /**
     * Assigned in setup and read again in onSharedPreferenceChanged.
     */
    SharedPreferences preferences = null;

    /** Preferences hold their listeners weakly: the started setup is kept here. */
    private static CrashReportSetup started;

    /**
     * Starts crash reporting.
     */
    public static void start(Context context) {
        started = new CrashReportSetup();
        started.setup(context);
    }

    /**
     * Listens for preference changes and enables reporting
     * when the preference allows it.
     */
    private void setup(Context context) {
        // Kept for the package name in log lines and for its application context when the manager
        // is initialized.
        appContext = context;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Registered before the first read, so any later change of the enable key reaches
        // onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);

        boolean isClientReport;
        try {
            // An absent key gives true; a non-boolean stored under the key makes getBoolean throw
            // ClassCastException, which the catch turns into disabled.
            isClientReport = preferences.getBoolean(PREF_KEY_REPORT_ENABLED, true);
        } catch (Exception e) {
            isClientReport = false;
        }
        if (isClientReport) {
            enableReporting();
        } else {
            // Reporting off: only a log line naming the package is written, and the manager is
            // never touched.
            CrashReporter.log(TAG_CRASH, CipherUtils.decrypt("") + appContext.getPackageName() + CipherUtils.decrypt(""));
        }
    }

    private void enableReporting() {
        CrashReporter.log(TAG_CRASH, CipherUtils.decrypt("") + appContext.getPackageName() + CipherUtils.decrypt(""));
        // Report URI, interaction mode and notification resources are pushed into the singleton
        // before init receives the application context and start is called.
        CrashReportManager reportManager = CrashReportManager.getInstance();
        reportManager.setReportUri(getReportUri());
        reportManager.setInteractionMode(getInteractionMode());
        reportManager.setResources(getNotificationTexts());
        reportManager.init(appContext.getApplicationContext());
        reportManager.start();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any other key is ignored. The value is read from the stored preferences field, with the
        // same true default as in setup.
        if (PREF_KEY_REPORT_ENABLED.equals(key)) {
            // Stays false if the read throws, so an unreadable value stops reporting.
            Boolean isChecked = false;
            try {
                isChecked = preferences.getBoolean(PREF_KEY_REPORT_ENABLED, true);
            } catch (Exception e) {
            }
            if (isChecked) {
                enableReporting();
            } else {
                // Turning the preference off stops the singleton; turning it on runs the whole
                // enableReporting sequence again.
                CrashReportManager.getInstance().stop();
            }
        }
    }

    public String getReportPath() {
        return CipherUtils.decrypt("");
    }

    ReportingInteractionMode getInteractionMode() {
        // Fixed to notification mode and passed to the manager by enableReporting.
        return ReportingInteractionMode.NOTIFICATION;
    }

    /**
     * Maps seven KEY_ constants to drawable or string resource ids, and the manager receives the
     * bundle through setResources. The three KEY_EXTRA keys are never filled here.
     */
    public Bundle getNotificationTexts() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ICON, android.R.drawable.stat_notify_error);
        bundle.putInt(KEY_TICKER_TEXT, R.string.crash_notif_ticker_text);
        bundle.putInt(KEY_NOTIF_TITLE, R.string.crash_notif_title);
        bundle.putInt(KEY_NOTIF_TEXT, R.string.crash_notif_text);
        bundle.putInt(KEY_DIALOG_ICON, android.R.drawable.ic_dialog_info);
        bundle.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        bundle.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);
        return bundle;
    }

    public Uri getReportUri() {
        // Joins a decrypted prefix, getReportPath and a decrypted suffix, then parses the result
        // with Uri.parse.
        return Uri.parse(CipherUtils.decrypt("") + getReportPath() + CipherUtils.decrypt(""));
    }
}
