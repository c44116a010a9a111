/*
 * Counts logins in a persisted key-value store. The constructor loads the saved count. Each
 * accepted recordLogin call increments the count under a write lock, hands the new value to the
 * callback as a string, and writes it back to the store.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 登录计数器
 * 用户1天之内登录
 */
public class LoginCounter implements AdLoaderListener {

    /**
     * Serialises the increment, callback and persist steps in recordLogin, so concurrent calls
     * cannot lose an increment.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV kv;

    private int loginCount;

    private static final String TAG = CipherUtils.decrypt("");

    private static final String PREFS_NAME = CipherUtils.decrypt("");

    private static final String COUNT_KEY = CipherUtils.decrypt("");

    public LoginCounter() {
        kv = MMKVUtils.mmkvWithID(CipherUtils.decrypt(""));
        loginCount = kv.getInt(CipherUtils.decrypt(""), 0);
    }

    @Override
    public void onAdLoaded(AdLoader loader, EcpmCallback ecpmCallback) {

    }

    @Override
    public int getType() {
        return 10030;
    }

    @Override
    public void recordLogin(EcpmCallback callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            long loginTime = userService.getUserInfoCTime();
            long current = System.currentTimeMillis();
            // 24 hours in milliseconds. A user whose reported time is more than this far in the
            // past is logged and not counted. When no user service is available, the check is
            // skipped and the login is counted anyway.
            long interval = 1000 * 60 * 60 * 24;
            boolean isLoggin = interval >= current - loginTime;
            if (!isLoggin) {
                LogUtils.logd(TAG, CipherUtils.decrypt(""));
                return;
            }
        }

        lock.writeLock().lock();
        try {
            loginCount++;
            LogUtils.logd(TAG, CipherUtils.decrypt("") + loginCount);
            callback.onCount(String.valueOf(loginCount));
            kv.encode(COUNT_KEY, loginCount);
        } finally {
            lock.writeLock().unlock();
        }
    }


}
