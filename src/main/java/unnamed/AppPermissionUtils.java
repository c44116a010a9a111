/*
 * Decides which runtime permissions to ask for, asks for them, and records when each was last
 * asked so the same permission is not prompted again within a day. A screen calls
 * requestAllPermissions or requestMissingPermissions, then forwards its permission result to
 * onRequestPermissionsResult. That method stores the request time that wasRecentlyRequested later
 * reads, and reports each grant to the caller. TimeRecordUtils keeps the times as one record per
 * permission group.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quavafen.stepaward.business.utils.TimeRecordUtils;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppPermissionUtils {

    /**
     * onRequestPermissionsResult handles only results carrying this code, which is the code every
     * request here uses.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * The fixed set checked by hasAllPermissions and needsPermissionPrompt and requested by
     * requestAllPermissions.
     */
    private static final String[] PERMISSIONS = {
            CipherUtils.decrypt(""),
            CipherUtils.decrypt(""),
            CipherUtils.decrypt("")
    };

    /**
     * 86,400,000 ms: the window after a recorded request during which that permission is not asked
     * for again.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    public interface PermissionKeys {
        String KEY_PRIMARY = CipherUtils.decrypt("");
        String KEY_SECONDARY = CipherUtils.decrypt("");
        String KEY_TERTIARY = CipherUtils.decrypt("");
        String KEY_QUATERNARY = CipherUtils.decrypt("");
    }

    /**
     * Called once per permission in a result, with true when it was granted.
     */
    public interface PermissionCallback {
        void onPermissionResult(String permissionKey, boolean granted);
    }

    /**
     * Stops at the first permission not granted and ignores request history, unlike
     * needsPermissionPrompt.
     */
    public static boolean hasAllPermissions(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one permission is both missing and outside its one-day window. A
     * permission asked for in the last day does not count here even if it is still denied.
     */
    public static boolean needsPermissionPrompt(Context context) {
        for (String permission : PERMISSIONS) {
            if (!wasRecentlyRequested(permission) && lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static void requestAllPermissions(Activity activity) {
        requestMissingPermissions(activity, PERMISSIONS);
    }

    /**
     * Every permission in the result is recorded as just asked, whether it was granted or denied,
     * and this starts its one-day window.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                   int[] grantResults, PermissionCallback callback) {
        if (requestCode == REQUEST_CODE) {
            // The platform supplies the permission and grant arrays in pairs, so one index walks
            // both.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                recordPermissionRequest(permission);
                // A null callback still lets the request times be recorded.
                if (callback != null) {
                    callback.onPermissionResult(permission, grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
    }

    // 记录该权限的请求时间，其中两种权限共用一条记录
    public static void recordPermissionRequest(String permission) {
        long currentTime = System.currentTimeMillis();
        // A permission that matches no branch leaves no record.
        if (permission.equals(CipherUtils.decrypt(""))) {
            TimeRecordUtils.saveRecordTime(CipherUtils.decrypt(""), currentTime);
        } else if (permission.equals(CipherUtils.decrypt("")) || permission.equals(CipherUtils.decrypt(""))) {
            // Both permissions in this branch write the same record, so asking for one also starts
            // the one-day window for the other.
            TimeRecordUtils.saveRecordTime(CipherUtils.decrypt(""), currentTime);
        } else if (permission.equals(CipherUtils.decrypt(""))) {
            TimeRecordUtils.saveRecordTime(CipherUtils.decrypt(""), currentTime);
        }
    }

    /**
     * Keeps only the permissions that are both missing and not asked in the last day, then issues
     * one system request for them under REQUEST_CODE.
     */
    public static void requestMissingPermissions(Activity activity, String[] permissions) {
        try {
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED
                        && !wasRecentlyRequested(permissions[i])) {
                    permissionList.add(permissions[i]);
                }
            }
            // With nothing left to ask, no dialog is shown and no result callback will follow.
            if (permissionList.size() < 1) {
                return;
            }
            String[] permissionsToRequest = new String[permissionList.size()];
            permissionList.toArray(permissionsToRequest);
            // The request time is recorded only when the result comes back through
            // onRequestPermissionsResult, not at this point.
            ActivityCompat.requestPermissions(activity, permissionsToRequest, REQUEST_CODE);
        } catch (Exception e) {
            // Failures are printed and swallowed; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Sends one statistics event with the action and the permission as two string parameters;
     * failures are printed and ignored.
     */
    public static void reportPermissionEvent(Context context, String action, String permission) {
        try {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put(CipherUtils.decrypt(""), action);
            eventParams.put(CipherUtils.decrypt(""), permission);
            StatisticsManager.getInstance(context).onEvent(CipherUtils.decrypt(""), eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 一天内已请求过该权限时返回 true
    public static boolean wasRecentlyRequested(String permission) {
        // Example: a request 23 hours ago gives 82,800,000 < 86,400,000, so true; a request 25
        // hours ago gives false.
        long currentTime = System.currentTimeMillis();
        if (permission.equals(CipherUtils.decrypt(""))) {
            return currentTime - TimeRecordUtils.getRecordTime(CipherUtils.decrypt("")) < ONE_DAY_MILLIS;
        } else if (permission.equals(CipherUtils.decrypt("")) || permission.equals(CipherUtils.decrypt(""))) {
            // Reads the shared record, so a request for either permission in this pair counts as
            // recent for both.
            return currentTime - TimeRecordUtils.getRecordTime(CipherUtils.decrypt("")) < ONE_DAY_MILLIS;
        } else if (permission.equals(CipherUtils.decrypt(""))) {
            return currentTime - TimeRecordUtils.getRecordTime(CipherUtils.decrypt("")) < ONE_DAY_MILLIS;
        }
        // A permission outside the known groups is never treated as recent, so it is always
        // eligible to be asked.
        return false;
    }
}
