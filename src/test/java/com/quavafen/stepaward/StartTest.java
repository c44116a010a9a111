/*
 * Checks what the Application's start leaves behind: the tool layer's application and config, the
 * enqueued step work and a visible tab bar in MainActivity. The two crash tests compare the
 * default uncaught exception handler before and after the main looper is idled. The debug test
 * re-initialises the bucket layer with debug on and calls the installed handler by hand.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.bucket.BucketManager;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.step.StepWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsTheToolLayerAndStepWorkAndMainShowsTheTabBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof StepAwardApplication);
        // The bucket layer holds the very Application instance that the start passed in.
        assertSame(app, BucketManager.getApplication());
        assertEquals(MainActivity.class, BucketManager.getConfig().getTargetClass());

        // the hidden work name is empty, so WorkManager keeps the work without a unique name: look it up by its class
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(StepWorker.class.getName()).get();
        assertFalse(work.isEmpty());
        // ENQUEUED means the work is scheduled and not yet running.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_tab_bar).getVisibility());
    }

    @Test
    public void releaseStartLeavesCrashesAlone() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Two seconds of main-looper time let delayed start-up steps run; the app's own start
        // leaves the handler as it found it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void debugStartRecordsACrashAndHandsItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Throwable[] handedOn = new Throwable[1];
        // Plays the part of whatever handler was installed before, and records the throwable it is
        // handed.
        Thread.UncaughtExceptionHandler previous = (t, e) -> handedOn[0] = e;
        Thread.setDefaultUncaughtExceptionHandler(previous);

        BucketManager.initialize(app, BucketConfig.Builder.create().setDebug(true).build());
        // The handler swap happens on the main looper, so the looper must be idled before the
        // check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertNotSame(previous, handler);

        RuntimeException crash = new RuntimeException("step boom");
        // Calling the handler directly records the crash without ending the test thread.
        handler.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        // listFiles returns null when crash_reports does not exist, so a missing directory fails
        // here with a NullPointerException.
        File[] reports = new File(app.getFilesDir(), "crash_reports").listFiles();
        assertEquals(1, reports.length);
        assertTrue(new String(Files.readAllBytes(reports[0].toPath())).contains("step boom"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, manager.getActiveNotifications().length);

        // the report setting still switches reporting off after a collection
        for (int i = 0; i < 5; i++) {
            // SharedPreferences keeps change listeners only weakly, so repeated collections show
            // that the listener that switches reporting off is still reachable.
            System.gc();
        }
        // commit writes synchronously, so the listener has already run and restored the previous
        // handler before the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", false).commit();
        assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
    }
}
