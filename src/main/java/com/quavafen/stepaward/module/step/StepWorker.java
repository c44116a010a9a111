/*
 * WorkManager job, scheduled by StepWorkScheduler, that keeps step counting alive. On its first
 * run for this worker instance it calls StepCounterManager.onWorkRun, and on every run it restarts
 * counting if midnight has passed into a new day. Any exception turns the run into a failure and
 * clears the once-only guard.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.youbale.stepcounter.StepCounterHelper;
import com.youbale.stepcounter.utils.StepUtils;

public class StepWorker extends Worker {

    /**
     * Limits onWorkRun to once per worker instance; cleared on failure or stop so that later work
     * on this instance calls it again.
     */
    private boolean mIsInit;

    public StepWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            if (!mIsInit) {
                mIsInit = true;
                StepCounterManager.getInstance(getApplicationContext()).onWorkRun();
            }
            resetStepByMidnight(getApplicationContext());
        } catch (Exception e) {
            mIsInit = false;
            return Result.failure();
        }

        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        mIsInit = false;
    }

    /**
     * Same test as the manager's own: restart only when the library reports midnight and the
     * stored day is not today.
     */
    private void resetStepByMidnight(Context context) {
        if (StepCounterHelper.isMidnight()) {
            StepUtils stepUtils = new StepUtils(context);
            boolean isTheSame = stepUtils.isTheSameDay(System.currentTimeMillis());
            if (!isTheSame) {
                StepCounterManager.getInstance(getApplicationContext()).startCounting();
            }
        }
    }
}
