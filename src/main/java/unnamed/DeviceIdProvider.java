/*
 * Returns a device id that is cached in memory for the life of the process. Once cached, it is
 * returned directly. Otherwise a config switch can stop the read and give an empty string. If not,
 * the id is read from a system secure setting, and when a flavor switch is on, a non-empty id from
 * KeyValueFileStore takes its place.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.xmbranch.app.CipherUtils;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.FlavorUtils;
import com.obraren.tool.utils.LogUtils;

public class DeviceIdProvider {

    // 当前运行内存缓存设备id
    private static String cachedDeviceId = "";

    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            // 如果内存缓存过，直接返回
            return cachedDeviceId;
        } else if (ProviderRouter.getInstance().getConfigProvider().isDisableAndroidId()) {
            LogUtils.log(CipherUtils.decrypt(""));
            // Returns empty without caching anything, so the switch is checked again on each call
            // until an id has been cached.
            return "";
        }

        // 内存无缓存，取系统的id
        if (context != null) {
            // A null context skips this read, and the cache stays empty. A null result is cached
            // as is and counts as empty on the next call.
            cachedDeviceId = Settings.Secure.getString(
                    context.getContentResolver(), CipherUtils.decrypt(""));
        }

        // 开关打开时，优先使用本地存储的id
        if (FlavorUtils.isEnabled()) {
            String storedId = KeyValueFileStore.getDeviceId();
            if (!TextUtils.isEmpty(storedId)) {
                // The stored id wins over the system one, but only when it is non-empty.
                cachedDeviceId = storedId;
            }
        }
        return cachedDeviceId;
    }
}
