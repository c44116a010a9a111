/*
 * Static helpers over four boolean preferences and the periodic WorkManager job that drives
 * StepWorker. Each setter writes and commits at once. Each reader defaults to false, except the
 * reset flag: it defaults to true and is cleared as it is read. StepCounterManager reads these
 * flags to decide when to suspend counting and when to skip uploads.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.quavafen.stepaward.business.utils.SharedPrefsHelper;
import com.xmbranch.app.CipherUtils;

import java.util.concurrent.TimeUnit;

public class StepWorkScheduler {

    private static final String resetFlagKey = CipherUtils.decrypt("");
    private static final String bootFlagKey = CipherUtils.decrypt("");
    private static final String migrationFlagKey = CipherUtils.decrypt("");
    private static final String guardFlagKey = CipherUtils.decrypt("");

    public static boolean isGuardSet(Context ctx) {
        return SharedPrefsHelper.getInstance(ctx).getBoolean(guardFlagKey, false);
    }

    /**
     * Returns true once: an unset or true flag is reported as true and stored as false, so later
     * calls return false. No method here sets it back to true.
     */
    public static boolean consumeResetFlag(Context ctx) {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(ctx);
        boolean isSet = prefs.getBoolean(resetFlagKey, true);
        if (isSet) {
            prefs.putBoolean(resetFlagKey, false);
            // Committed at once, so a run that crashes right after still sees the flag as
            // consumed.
            prefs.commit();
        }
        return isSet;
    }

    public static boolean isMigrationSet(Context ctx) {
        return SharedPrefsHelper.getInstance(ctx).getBoolean(migrationFlagKey, false);
    }

    /**
     * Asks WorkManager to run StepWorker every 15 minutes, with the first run after 5 seconds.
     * Under a fixed unique name, REPLACE cancels any job already enqueued with that name, so
     * repeated calls leave a single schedule.
     */
    public static void schedulePeriodicWork(Context ctx) {
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(StepWorker.class, 15, TimeUnit.MINUTES).setInitialDelay(5, TimeUnit.SECONDS)
                        .build();
        WorkManager instance = WorkManager.getInstance(ctx);
        instance.enqueueUniquePeriodicWork(CipherUtils.decrypt(""), ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }

    public static void setMigrationFlag(Context ctx, boolean val) {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(ctx);
        prefs.putBoolean(migrationFlagKey, val);
        prefs.commit();
    }

    public static void setGuardFlag(Context ctx, boolean val) {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(ctx);
        prefs.putBoolean(guardFlagKey, val);
        prefs.commit();
    }

    public static void setBootFlag(Context ctx, boolean val) {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(ctx);
        prefs.putBoolean(bootFlagKey, val);
        prefs.commit();
    }

    public static boolean isBootFlagSet(Context ctx) {
        return SharedPrefsHelper.getInstance(ctx).getBoolean(bootFlagKey, false);
    }
}
