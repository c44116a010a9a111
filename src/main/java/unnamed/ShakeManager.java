/*
 * Detects phone shakes from accelerometer samples. On each accepted shake it notifies web pages
 * through SceneAdSdk, calls the registered ShakeCallback and vibrates. A single instance, created
 * lazily with the app Context, owns the sensor listener. setListeningEnabled counts enable
 * requests, so the sensor is registered on the first request and unregistered only when the count
 * drops back to zero. Samples less than 100 ms apart are dropped, and shakes within 1500 ms of the
 * last accepted one are ignored.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.utils.UrlLogger;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * 摇一摇功能逻辑
 * 使用前要开启监听状态{@link ShakeManager#setListeningEnabled}
 */
public class ShakeManager {

    private static final String TAG = "ShakeManager";

    /**
     * This value serves both as the default shakeThreshold and as SHAKE_COOLDOWN_MS, so changing
     * it changes both.
     */
    public static final int DEBOUNCE_MS = 1500;

    // 摇动灵敏度，默认 1500，值越小越敏感
    private static int shakeThreshold = DEBOUNCE_MS;

    // 监听接口
    private ShakeCallback shakeCallback;

    // 状态变量
    private float lastX, lastY, lastZ;
    /**
     * Starts at 0, so the first sample always passes the 100 ms throttle. Because dt is then huge,
     * that sample yields a near-zero speed even though lastX/Y/Z start at 0.
     */
    private long lastSampleTime;
    /**
     * This field is static, so the cooldown carries over across instances and across
     * re-registration.
     */
    private static long lastShakeTime;

    // 组件
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;
    private final Vibrator vibrator;

    private static ShakeManager instance;

    /**
     * The number of outstanding enable requests. The sensor stays registered while this is above
     * 0.
     */
    private static int enableCount = 0;

    /**
     * 最小采样间隔，防止过于频繁
     */
    private static final long MIN_SAMPLE_INTERVAL_MS = 100L;
    /**
     * 摇动去抖窗口；
     */
    private static final long SHAKE_COOLDOWN_MS = DEBOUNCE_MS;

    private static boolean isListening = false;

    private ShakeManager(Context context) {
        initSensor(context);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }


    /**
     * 设置摇动回调
     */
    public static void setShakeCallback(ShakeCallback callback) {
        if (instance != null) {
            instance.shakeCallback = callback;
        }
    }

    /**
     * 移除摇动回调
     */
    public static void clearShakeCallback() {
        if (instance != null) {
            instance.shakeCallback = null;
        }
    }

    /**
     * Calls must be paired: two enables need two disables before the sensor is released. A disable
     * while the count is 0 is ignored.
     */
    public static void setListeningEnabled(boolean enabled) {
        if (instance == null) {
            ShakeManager.init();
        }

        if (enabled) {
            if (enableCount == 0) {
                instance.registerSensor();
            }
            enableCount++;
            UrlLogger.log(TAG, "启动监听 enableCount = " + enableCount);
        } else {
            if (enableCount > 0) {
                enableCount--;
                if (enableCount == 0) {
                    instance.unregisterSensor();
                }
                UrlLogger.log(TAG, "关闭监听 enableCount = " + enableCount);
            }
        }
    }


    /**
     * 设置摇动灵敏度
     *
     * @param sensitivity 阈值，越小越灵敏（如 1000、1500）
     */
    public static void setShakeThreshold(int sensitivity) {
        // Zero and negative values are ignored, so the threshold always stays positive.
        if (sensitivity > 0) {
            shakeThreshold = sensitivity;
        }
    }


    /**
     * 摇一摇震动反馈
     */
    private void vibrateFeedback() {
        if (vibrator == null) {
            return;
        }

        // VibrationEffect needs API 26 or later; older devices get a plain 300 ms vibration, which
        // equals the waveform's total length of 75 + 150 + 75 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+ 使用 VibrationEffect.createWaveform
            long[] timings = {75, 150, 75};
            int[] amplitudes = {64, 255, 64};

            // Runs a soft-strong-soft pulse: 75 ms at amplitude 64, 150 ms at 255, then 75 ms at
            // 64. The -1 means the pattern plays once.
            VibrationEffect effect = VibrationEffect.createWaveform(timings, amplitudes, -1);
            vibrator.vibrate(effect);
        } else {
            vibrator.vibrate(300); // 兼容旧版本（300ms）
        }
    }

    private void unregisterSensor() {
        // The isListening guard makes repeated unregister calls harmless.
        if (!isListening) {
            return;
        }

        if (sensorListener == null || sensorManager == null) {
            return;
        }
        isListening = false;
        sensorManager.unregisterListener(sensorListener);
    }

    private void initSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                final long now = System.currentTimeMillis();

                // 节流：丢弃过于频繁的采样
                long dt = now - lastSampleTime;
                // Returning early also leaves lastSampleTime and the last axes unchanged, so the
                // next accepted sample is compared with the last kept one.
                if (dt < MIN_SAMPLE_INTERVAL_MS) {
                    return;
                }
                lastSampleTime = now;

                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                float dx = x - lastX;
                float dy = y - lastY;
                float dz = z - lastZ;

                lastX = x;
                lastY = y;
                lastZ = z;

                double delta = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // Speed is the change in acceleration per millisecond, scaled by 10000. For
                // example, delta 15 over dt 100 gives 15 / 100 * 10000 = 1500, which meets the
                // default threshold.
                double shakeSpeed = (delta / dt) * 10000;

                if (shakeSpeed >= shakeThreshold) {
                    long shakeNow = System.currentTimeMillis();

                    // 去抖：距上次摇动过近则忽略
                    if (shakeNow - lastShakeTime < SHAKE_COOLDOWN_MS) {
                        // Shakes ignored here do not update lastShakeTime, so the 1500 ms window
                        // is measured from the last accepted shake.
                        return;
                    }

                    UrlLogger.log(TAG, "摇");

                    SceneAdSdk.notifyWebPageMessage("AppOnShake", "onShake");
                    if (shakeCallback != null) {
                        shakeCallback.onShake();
                    }

                    vibrateFeedback();
                    lastShakeTime = shakeNow;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }


    /**
     * 初始化摇一摇功能
     */
    public static void init() {
        // Repeated calls keep the existing instance; setListeningEnabled calls this itself when
        // needed.
        if (instance == null) {
            instance = new ShakeManager(Utils.getApp()); // 使用 Utils 工具类获取全局 Context
        }
    }


    /**
     * 注册加速度传感器以开始监听摇动
     */
    private void registerSensor() {
        if (isListening) {
            return;
        }

        if (sensorListener == null || sensorManager == null) {
            return;
        }
        isListening = true;

        // SENSOR_DELAY_UI delivers events often enough for the 100 ms throttle in onSensorChanged
        // to apply.
        sensorManager.registerListener(
                sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI
        );
    }
}
