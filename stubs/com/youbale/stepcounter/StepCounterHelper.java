package com.youbale.stepcounter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

import java.util.Calendar;

/**
 * Stand-in for the step-counter library (not served): counts from the step sensor
 * (Sensor.TYPE_STEP_COUNTER) and hands today's steps to one listener at a time.
 */
public class StepCounterHelper {

    public interface OnStepCounterListener {
        void onInit(boolean isSuccess);

        void onStepChange(StepEvent stepEvent);
    }

    private static SensorEventListener sensorListener;

    public static boolean isMidnight() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0;
    }

    public static synchronized void startStepCount(Context context, final OnStepCounterListener listener) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            listener.onInit(false);
            return;
        }
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        final StepUtils stepUtils = new StepUtils(context);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                long now = System.currentTimeMillis();
                listener.onStepChange(new StepEvent(stepUtils.onReading((int) event.values[0], now), now));
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        listener.onInit(sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL));
    }

    public static void saveStepNum(int stepNum, Context context) {
        new StepUtils(context).saveTodayStep(stepNum);
    }
}
