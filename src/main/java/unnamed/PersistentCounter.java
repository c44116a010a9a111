/*
 * A process-wide counter, created lazily as a single instance. Its constructor loads the starting
 * value from a key-value store, defaulting to 0. increment bumps the value atomically, then writes
 * the new value back to the store and logs it. getCount logs and returns the in-memory value
 * without reading the store again.
 */
package unnamed;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.utils.common.KeyValueStoreUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 全局持久化累加计数
 */
public final class PersistentCounter {
    private static final String COUNTER_KEY = CipherUtils.decrypt("");
    private final AtomicLong counter = new AtomicLong(0);

    public static PersistentCounter getInstance() {
        return Holder.INSTANCE;
    }

    public long getCount() {
        LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt("") + counter);
        return counter.get();
    }

    public void increment() {
        long newValue = counter.incrementAndGet();
        KeyValueStoreUtils.getStore(CipherUtils.decrypt("")).encode(COUNTER_KEY, newValue);
        LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt("") + newValue);
    }

    private PersistentCounter() {
        counter.set(KeyValueStoreUtils.getStore(CipherUtils.decrypt("")).decodeLong(CipherUtils.decrypt(""), 0));
    }

    /**
     * The holder class initializes only on the first getInstance call, so the store read in the
     * constructor runs once, under the JVM's class-initialization lock.
     */
    private static class Holder {
        private static final PersistentCounter INSTANCE = new PersistentCounter();
    }
}
