/*
 * Queries the PackageManager and ActivityManager for the current process name and for which
 * packages are installed, launchable or match an APK file.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备和进程信息
 */
public class DeviceUtils {

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Either the service or its process list may be missing, and both cases end in null.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // The current process is found by matching its pid against the running processes.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 已安装且可以打开
     */
    public static boolean isPackageAvailable(Context context, String packageName) {
        // Unlike isAppInstalled, packages without a launcher entry count as unavailable.
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static List<String> getInstalledPackages(Context context) {
        List<String> packages = new ArrayList<>();
        // Flag 0 requests only basic package info, and only the names are kept.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        return packages;
    }

    /**
     * 安装包对应的应用是否已安装
     */
    public static boolean isApkInstalled(Context context, File apk) {
        // Reads the package name from the archive itself; an unreadable or invalid file gives
        // null.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        // Only the package name is compared, so an installed app of a different version still
        // counts.
        return info != null && isAppInstalled(context, info.packageName);
    }
}
