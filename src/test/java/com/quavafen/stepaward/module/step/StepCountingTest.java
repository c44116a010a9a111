/*
 * Drives step counting end to end under Robolectric. A shadow step-counter sensor feeds raw
 * readings, StepWorker starts counting, and the test collects StepNumEvent and StepEvent posts
 * from the default EventBus. A local BackendStandIn server holds the uploaded and restored step
 * counts. Each test first clears the StepCounterManager and SharedPrefsHelper singletons so that
 * no state from an earlier test leaks in. Server checks use the app's own GET request to the
 * upload path and poll the main looper until an answer arrives.
 */
package com.quavafen.stepaward.module.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.quavafen.stepaward.business.event.StepNumEvent;
import com.quavafen.stepaward.business.utils.SharedPrefsHelper;
import com.youbale.stepcounter.bean.StepEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import backend.BackendStandIn;
import backend.MainLooper;
import backend.Records;
import unnamed.ServerEnvironment;

/** Step counting from the step sensor through StepCounterManager, as the worker starts it. */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

    /**
     * Today's totals from StepNumEvent in posting order; the assertions compare whole sequences,
     * so every counted reading has to show up here.
     */
    private final List<Integer> steps = new ArrayList<>();
    /**
     * Today's totals carried by StepEvent; in these tests only an applied offset is expected to
     * post one.
     */
    private final List<Integer> stepEvents = new ArrayList<>();
    private final BackendStandIn server = new BackendStandIn();
    private Application app;
    private ShadowSensorManager sensors;
    private Sensor sensor;

    @Subscribe
    public void onStepNum(StepNumEvent event) {
        steps.add(event.getStepNum());
    }

    @Subscribe
    public void onStep(StepEvent event) {
        stepEvents.add(event.getTodayStepNum());
    }

    @Before
    public void setUp() throws Exception {
        // each test is a new process: the singletons start again
        for (Class<?> type : new Class<?>[]{StepCounterManager.class, SharedPrefsHelper.class}) {
            // Requires each class to have a static field named instance; setting it to null means
            // the next lookup cannot hand back the object built in an earlier test.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // Registers a step-counter sensor with the shadow manager, so the code under test finds
        // one and its listeners receive what read() sends.
        sensors.addSensor(sensor);
        // Subscribes onStepNum and onStep; tearDown unregisters, so a later test's posts do not
        // reach this instance.
        EventBus.getDefault().register(this);
        // Starting the server also points the app's api-server setting at it, so every request the
        // app makes in this test goes to this server.
        server.start(app);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** The step count the server holds from the uploads. */
    private int uploaded() {
        try {
            // Turns checked exceptions into an AssertionError, which fails the test like any
            // assertion and lets uploaded() be called from the await conditions.
            return uploadedOrThrow();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int uploadedOrThrow() throws Exception {
        List<String> got = new ArrayList<>();
        // The GET carries no body and so no fields, which means BackendStandIn only reads the
        // upload path's record; before any upload it answers code 404 with no data.
        GETNetRequest.requestBuilder(app).Url(ServerEnvironment.getApiServer(app) + "currency-service-api/api/step/uploadStep")
                .Success(got::add).build().request();
        MainLooper.await(() -> !got.isEmpty());
        JSONObject data = new JSONObject(got.get(0)).optJSONObject("data");
        // Gives -1 when the answer has no data, that is, nothing uploaded yet; this is why one
        // test waits for uploaded() >= 0 before checking the value.
        return data == null ? -1 : data.getInt("stepNum");
    }

    private void read(int count) {
        // TYPE_STEP_COUNTER reports a cumulative total, so tests send raw totals and expect the
        // day's steps as differences: 1000 then 1250 should give 0 then 250.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{count}).setTimestamp(System.nanoTime()).build());
    }

    private void runWorker() {
        // Builds the parameters by hand so that doWork() runs directly on this thread instead of
        // through WorkManager; the only check is that it returns success.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new StepWorker(app, params).doWork());
    }

    /** Readings are dropped until the server's answer resumes counting: read until one counts. */
    private void readUntilCounted(int count) throws InterruptedException {
        // Each poll resends the same reading and stops as soon as one more StepNumEvent has
        // arrived, because readings sent before counting resumes are dropped.
        int before = steps.size();
        MainLooper.await(() -> {
            read(count);
            return steps.size() > before;
        });
    }

    @Test
    public void workerStartsCountingAndReadingsGiveTheDaysSteps() throws Exception {
        // the first run consumes the reset flag; the server holds no steps for today
        runWorker();
        readUntilCounted(1000);
        read(1250);
        // The first counted reading, 1000, becomes the baseline and gives 0; 1250 adds 250.
        assertEquals(List.of(0, 250), steps);
    }

    @Test
    public void afterAMigrationTheServersStepsAreRestored() throws Exception {
        // The server holds 6000 for today; with the migration flag set, the worker is expected to
        // restore this value before counting.
        Records.store("currency-service-api/api/step/getTodayStep", "stepNum", 6000);
        StepWorkScheduler.setMigrationFlag(app, true);
        runWorker();
        readUntilCounted(1000);
        read(1200);
        // Readings count on top of the restored 6000: 1000 is the baseline and 1200 adds 200,
        // giving 6200.
        assertEquals(List.of(6000, 6200), steps);
        // The server is expected to hold 6000, not 6200, because 6200 comes within the two-second
        // upload gap that the last test checks.
        MainLooper.await(() -> uploaded() == 6000);
    }

    @Test
    public void withTheServerDownCountingResumesFromTheLocalSteps() throws Exception {
        StepCounterManager.getInstance(app).startCounting();
        read(1000);
        read(1500);
        // With the server stopped, the worker's request for today's steps fails, so counting is
        // expected to resume from the locally held 500.
        server.stop();
        StepWorkScheduler.setMigrationFlag(app, true);
        runWorker();
        readUntilCounted(1600);
        // 1600 after 1500 adds 100 to the local 500, giving 600; the count does not restart at 0
        // despite the migration flag.
        assertEquals(List.of(0, 500, 600), steps);
    }

    @Test
    public void yesterdaysStepsAreNotUploadedAsTodays() throws Exception {
        // Stores 400 steps under a past day in the counter's preferences file; the worker must not
        // upload them as today's count.
        app.getSharedPreferences("step_counter", Context.MODE_PRIVATE).edit().putString("day", "19700101")
                .putInt("today", 400).commit();
        runWorker();
        // Waits until any upload has happened (uploaded() moves from -1 to a count), then expects
        // 0 rather than the stale 400.
        MainLooper.await(() -> uploaded() >= 0);
        assertEquals(0, uploaded());
    }

    @Test
    public void aReadingOnANewDayStartsTheDayFromIt() {
        StepCounterManager.getInstance(app).startCounting();
        read(1000);
        read(1400);
        // Moves the stored day into the past between readings, as if midnight had passed.
        app.getSharedPreferences("step_counter", Context.MODE_PRIVATE).edit().putString("day", "19700101").commit();
        read(1500);
        read(1520);
        // After the day change, 1500 becomes the new baseline (0) and 1520 adds 20; the earlier
        // 400 does not carry over.
        assertEquals(List.of(0, 400, 0, 20), steps);
    }

    @Test
    public void aPendingOffsetRaisesTodaysSteps() {
        StepCounterManager manager = StepCounterManager.getInstance(app);
        manager.startCounting();
        read(2000);
        // With 2000 as the baseline, the reading after the offset is expected to give 300, not 100
        // + 300, and the next reading (2150) adds 50, giving 350.
        manager.applyOffset(300);
        read(2100);
        read(2150);
        // Exactly one StepEvent is expected, carrying the offset total of 300.
        assertEquals(List.of(300), stepEvents);
        assertEquals(List.of(0, 300, 350), steps);
    }

    @Test
    public void stepsAreUploadedAtMostEveryTwoSeconds() throws Exception {
        StepCounterManager.getInstance(app).startCounting();
        read(1000);
        // The first reading's count of 0 is expected to be uploaded right away.
        MainLooper.await(() -> uploaded() == 0);
        read(1250);
        Thread.sleep(300);
        // After 300 ms, still inside the two-second gap, the server must still hold 0 and not
        // 1250's count of 250.
        assertEquals(0, uploaded());
        Thread.sleep(2000);
        // Past the two-second gap, the next reading (1300, total 300) is expected to be uploaded.
        read(1300);
        MainLooper.await(() -> uploaded() == 300);
    }
}
