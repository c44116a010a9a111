package com.obraren.sceneadsdk.base.utils.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * 设备和进程信息
 */
public class DeviceUtils {

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
