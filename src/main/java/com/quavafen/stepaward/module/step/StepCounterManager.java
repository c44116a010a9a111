/*
 * Keeps one process-wide step-counting session. It starts the library step counter, posts each day
 * total on the default EventBus as a StepNumEvent, and hands that total to a StepUploader. Boolean
 * flags stored by StepWorkScheduler control it: the boot and guard flags stop uploads, and the
 * migration or reset flag makes onWorkRun suspend event handling and start the uploader. The
 * uploader calls back through resumeCounting or applyOffset, which clear the suspension and
 * restart counting. applyOffset also sets a floor that the next lower reading is raised to.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import com.quavafen.stepaward.business.event.StepNumEvent;
import com.youbale.stepcounter.StepCounterHelper;
import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.StepListener;
import unnamed.StepStatusReporter;
import unnamed.StepUploader;

public class StepCounterManager implements StepListener {

    /**
     * Created lazily under lock; any Context passed after the first call is ignored.
     */
    private static StepCounterManager instance;
    private static final Object lock = new Object();

    private Context appContext;
    /**
     * With lastSaveTime, this throttles uploads: after an upload at 10000, an event at 11500 is
     * skipped and one at 12000 uploads and becomes the new lastSaveTime.
     */
    private final long minIntervalMs = 2000;
    private long lastSaveTime = 0;
    /**
     * While true, onStepChange drops every event, so no posting, offset handling or upload
     * happens.
     */
    private boolean suspended;
    private StepUploader uploader;
    /**
     * Floor for the next reading. With offset 500, a reading of 320 is saved and reposted as 500
     * and the offset goes back to 0. A reading of 600 leaves the offset pending until a lower one
     * arrives.
     */
    private int pendingStepOffset;

    /**
     * With a null ctx, appContext and uploader stay null, and startCounting then does nothing.
     */
    private StepCounterManager(Context ctx) {
        this.pendingStepOffset = 0;
        this.suspended = false;
        if (ctx != null) {
            this.appContext = ctx.getApplicationContext();
            this.uploader = new StepUploader(appContext, this);
        }
    }

    public static StepCounterManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StepCounterManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Restarts counting only when the library reports midnight and the stored day differs from the
     * current time's day.
     */
    private void resetStepIfNewDay(Context context) {
        if (StepCounterHelper.isMidnight()) {
            StepUtils stepUtils = new StepUtils(context);
            boolean isTheSame = stepUtils.isTheSameDay(System.currentTimeMillis());
            if (!isTheSame) {
                startCounting();
            }
        }
    }

    public void startCounting() {
        if (appContext != null) {
            StepCounterHelper.startStepCount(appContext, new StepCounterHelper.OnStepCounterListener() {
                @Override
                public void onInit(boolean isSuccess) {
                    // The first argument is always true; only the library's success result varies.
                    StepStatusReporter.reportInit(true, isSuccess);
                }

                @Override
                public void onStepChange(StepEvent stepEvent) {
                    if (!suspended && appContext != null) {
                        // The corrected value is saved to the library before the raised event is
                        // reposted, so later readings build on the floor.
                        if (stepEvent.getTodayStepNum() < pendingStepOffset) {
                            StepCounterHelper.saveStepNum(pendingStepOffset, appContext);

                            stepEvent.setTodayStepNum(pendingStepOffset);
                            EventBus.getDefault().post(stepEvent);
                            pendingStepOffset = 0;
                        }

                        // Posted for every event that is not suspended, whether or not an upload
                        // follows.
                        EventBus.getDefault().post(new StepNumEvent(stepEvent.getTodayStepNum()));

                        // While either flag is set, lastSaveTime is not advanced, so the first
                        // event after both clear uploads at once.
                        boolean skipUpload = StepWorkScheduler.isBootFlagSet(appContext)
                                || StepWorkScheduler.isGuardSet(appContext);
                        if (!skipUpload &&
                                (stepEvent.getCurrentTime() - lastSaveTime >= minIntervalMs)) {
                            lastSaveTime = stepEvent.getCurrentTime();
                            if (uploader != null) {
                                uploader.upload(stepEvent.getTodayStepNum());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void resumeCounting() {
        suspended = false;

        // Pushes the library's stored total before counting restarts, so the uploader gets a value
        // even if no step event arrives.
        if (uploader != null && appContext != null) {
            StepUtils stepUtils = new StepUtils(appContext);
            uploader.upload(stepUtils.getTotalStepNum());
        }
        startCounting();
    }

    @Override
    public void applyOffset(int offset) {
        pendingStepOffset = offset;
        suspended = false;
        startCounting();
    }

    public void onWorkRun() {
        if (appContext != null) {
            // the reset flag is only consumed when no migration is pending
            if (StepWorkScheduler.isMigrationSet(appContext) || StepWorkScheduler.consumeResetFlag(appContext)) {
                // Clearing the migration flag here means the next run falls through to the reset
                // flag instead.
                if (StepWorkScheduler.isMigrationSet(appContext)) {
                    StepWorkScheduler.setMigrationFlag(appContext, false);
                }
                // Step events are ignored from here until the uploader calls resumeCounting or
                // applyOffset.
                suspended = true;
                uploader.start();
            }
            startCounting();
        }
    }
}
