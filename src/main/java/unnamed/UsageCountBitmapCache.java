/*
 * Size-limited bitmap cache with usage counts: put starts a bitmap at 0, each get hit increments
 * it, and remove and clear drop counts alongside the superclass entries. The evictLeastUsed
 * override picks the bitmap with the lowest count, scanning under the map's lock. sizeOf charges
 * row bytes times height.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 大小控制的图片缓存（使用计数器）
 */
public class UsageCountBitmapCache extends LimitedBitmapCache {
    /**
     * Counts are keyed by bitmap, so two keys holding the same bitmap share one count.
     */
    private final Map<Bitmap, Integer> useCounts = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public UsageCountBitmapCache(int sizeLimit) {
        super(sizeLimit);
    }

    @Override
    public void clear() {
        useCounts.clear();
        super.clear();
    }

    @Override
    public Bitmap get(String key) {
        Bitmap result = super.get(key);
        if (result != null) {
            Integer count = useCounts.get(result); // 获取此 bitmap 的使用次数
            if (count != null) {
                useCounts.put(result, ++count); // 更新使用次数
            }
        }
        return result;
    }

    @Override
    public Bitmap remove(String key) {
        // Looked up before super.remove so the count for that bitmap can be dropped first.
        Bitmap value = super.get(key);
        if (value != null) {
            useCounts.remove(value);
        }
        return super.remove(key);
    }

    @Override
    protected Bitmap evictLeastUsed() {
        Bitmap leastUsedValue = null;
        Set<Map.Entry<Bitmap, Integer>> entries = useCounts.entrySet();
        // 通过 synchronized 的同步锁锁定 Map 确保在执行循环的过程中数据不会被改变
        // 找到当前使用次数最小的一个 Bitmap
        synchronized (useCounts) {
            // Example: counts A:3, B:1, C:1 pick whichever of B or C the iteration meets first,
            // since only a strictly lower count replaces the pick.
            int leastUsedCount = 0;
            // 遍历所有 Bitmap 找到当前容器中使用次数最小的一个
            for (Map.Entry<Bitmap, Integer> entry : entries) {
                if (leastUsedValue == null) { // 第一次循环初始化 leastUsedValue
                    leastUsedValue = entry.getKey(); // 初始化为第一个 bitmap 值
                    leastUsedCount = entry.getValue(); // 获取其使的次数
                } else { // 之前的遍历中已找到使用次数最少的一个
                    // 获取其使用次数
                    int usageCount = entry.getValue();
                    // 当前值的使用次数小于已记录最小值的使用次数 找到了更小使用次数的值，记录
                    if (usageCount < leastUsedCount) {
                        leastUsedValue = entry.getKey();
                        leastUsedCount = usageCount;
                    }
                }
            }
        }
        // With no counts, leastUsedValue stays null and null is returned.
        useCounts.remove(leastUsedValue); // 从使用次数的容器中移除
        return leastUsedValue;
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        // Weak references let the garbage collector reclaim bitmaps that nothing else holds
        // strongly.
        return new WeakReference<Bitmap>(value);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean putSuccessfully = super.put(key, value);
        if (putSuccessfully) {
            useCounts.put(value, 0); // 初始化 bitmap 的使用次数为 0
            return true;
        }
        return false;
    }

    @Override
    protected int sizeOf(Bitmap value) {
        // Example: 400 row bytes times 300 rows charges 120000.
        return value.getRowBytes() * value.getHeight();
    }
}
