/*
 * Keeps a set of event titles in private preferences and, once the user grants calendar read and
 * write access, deletes every calendar event with those titles through the calendar provider. A
 * caller reads the stored titles with getEventKeys and passes them to requestPermissionThenDelete.
 * It gets two callbacks: first whether permission was granted, then, only if it was, whether
 * deletion succeeded. Titles that were deleted are then dropped from the stored set.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.CalendarContract;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.tool.bucket.BucketManager;

import java.util.HashSet;
import java.util.List;

/**
 * 应用写入日历的提醒: 保存其标题, 取得日历权限后通过日历提供者删除
 */
public class CalendarHelper {

    private static final String PREFS_NAME = "calendar_reminders";
    private static final String KEY_EVENT_KEYS = "event_keys";

    public interface Callback {
        void onResult(boolean result);
    }

    private static SharedPreferences preferences() {
        return BucketManager.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static HashSet<String> getEventKeys() {
        // A copy is returned because the set from getStringSet must not be changed in place; an
        // absent key gives an empty set.
        return new HashSet<>(preferences().getStringSet(KEY_EVENT_KEYS, new HashSet<>()));
    }

    public static void requestPermissionThenDelete(HashSet<String> eventKeys, Context context,
                                                   Callback permissionCallback, Callback deleteCallback) {
        PermissionUtils.permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .callback(new PermissionUtils.SingleCallback() {
                    @Override
                    public void callback(boolean isAllGranted, List<String> granted,
                                         List<String> deniedForever, List<String> denied) {
                        // Reported before any deletion. When access is denied, the delete callback
                        // is never called.
                        permissionCallback.onResult(isAllGranted);
                        if (isAllGranted) {
                            deleteCallback.onResult(delete(context, eventKeys));
                        }
                    }
                })
                .request();
    }

    private static boolean delete(Context context, HashSet<String> eventKeys) {
        try {
            for (String key : eventKeys) {
                // Deletes every event whose title equals the key exactly. The row count is
                // ignored, so a title with no matching event still counts as success.
                context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                        CalendarContract.Events.TITLE + "=?", new String[]{key});
            }
        } catch (Exception e) {
            // Any failure returns false and leaves the stored set unchanged, even for titles
            // deleted before the failure.
            return false;
        }
        // Rereads the stored set rather than trusting the argument, so titles not passed in are
        // kept: with {A, B, C} stored, deleting {A, B} leaves {C}.
        HashSet<String> left = getEventKeys();
        left.removeAll(eventKeys);
        // apply writes in the background, so the new set is visible in memory at once but reaches
        // disk later.
        preferences().edit().putStringSet(KEY_EVENT_KEYS, left).apply();
        return true;
    }
}
