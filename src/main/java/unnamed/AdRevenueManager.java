/*
 * Tracks ad revenue day by day. Each loaded ad's ecpm comes from its loader; when the loader
 * reports zero, it is looked up in ecpm tables built from the remote ad config. The ecpm is added
 * to a running sum, and an ARPU value is derived from that sum and reported to an EcpmCallback
 * when it changes. fetchConfig fills the two tables, one keyed by source type and position id and
 * one by position type, and replays the config last saved in MMKV when the request fails.
 * accumulateEcpm updates the totals under a write lock, saves them as a RevenueSnapshot after
 * every ad, and the constructor restores them.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.controller.AdController;
import com.obraren.sceneadsdk.adcore.ad.data.AdConfigData;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.base.utils.CacheStore;
import com.obraren.sceneadsdk.base.utils.DateUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueManager implements AdLoaderListener {

    /**
     * Tag used for every debug line written by accumulateEcpm.
     */
    private final static String logTag = CipherUtils.decrypt("");
    private final static String configKey = CipherUtils.decrypt(""); // 缓存的广告配置
    private final static String dateKey = CipherUtils.decrypt(""); // 记录的统计日期
    private final static String statsKey = CipherUtils.decrypt(""); // 收益数据实体
    private final static String timeKey = CipherUtils.decrypt("");

    /**
     * Two timestamps count as the same day here when their formatted strings are equal;
     * isDayMarked and isSameDay both compare this way.
     */
    private final SimpleDateFormat dateFormat;
    private final MMKV kvStore;

    private BigDecimal accumulatedEcpm;//记录历史中单个可用广告源ecpm累加值
    private BigDecimal accumulatedArpu;//记录历史中ARPU当天计算值
    private int showCount;//记录历史中广告展示加载成功的次数
    private String cacheDate;//缓存数据的日期
    /**
     * Only accumulateEcpm takes this lock, as a write lock, around its read-update-persist of the
     * totals.
     */
    private final ReadWriteLock lock;
    /**
     * 数据缓存更新以及上次的更新时机（时间戳）
     */
    private long lastResetTime = -1;

    /**
     * key: 广告源类型，value: key 为广告位ID、value 为 ecpm 的映射
     */
    private final Map<String, Map<String, String>> ecpmByPosition;

    /**
     *  key: 广告位类型，value: ecpm
     */
    private final Map<Integer, String> ecpmByType;

    /**
     * 单例
     * @return
     */
    public static AdRevenueManager getInstance() {
        // The holder class loads on first call, so the constructor and its MMKV read run once,
        // lazily, under JVM class-initialisation locking.
        return AdRevenueManager.InstanceHolder.INSTANCE;
    }

    /**
     * 首次调用时记录当天日期，之后判断记录的日期是否为当天
      * @return
     */
    private boolean isDayMarked() {
        // The date is written only when none is stored, so later calls compare today against that
        // first recorded date.
        String date = kvStore.getString(dateKey, null);
        if (TextUtils.isEmpty(date)) {
            date = dateFormat.format(System.currentTimeMillis());
            kvStore.putString(dateKey, date);
            return true;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    private AdRevenueManager() {
        ecpmByPosition = new HashMap<>();
        ecpmByType = new HashMap<>();
        lock = new ReentrantReadWriteLock();
        lastResetTime = -1;
        dateFormat = new SimpleDateFormat(CipherUtils.decrypt(""), Locale.getDefault());
        kvStore = CacheStore.getMmkv(CipherUtils.decrypt(""));
        showCount = 0;
        // 恢复缓存的收益数据
        String origonData = kvStore.getString(statsKey, null);
        // A snapshot saved on an earlier day is still loaded here; accumulateEcpm clears it on its
        // first run when cacheDate is not today.
        if (!TextUtils.isEmpty(origonData)) {
            RevenueSnapshot revenueSnapshot = JSON.parseObject(origonData, RevenueSnapshot.class);
            if(revenueSnapshot!=null){
                showCount = revenueSnapshot.adShowCount;
                accumulatedEcpm = new BigDecimal(revenueSnapshot.accumulatedEcpm);
                accumulatedArpu = new BigDecimal(revenueSnapshot.accumulatedArpu);
                cacheDate = revenueSnapshot.cacheDayArpu;
            }
        }
        // Without a parsable snapshot, both totals start at zero so that accumulateEcpm can add to
        // them directly.
        if(accumulatedEcpm==null){
            accumulatedEcpm = new BigDecimal(0);
        }
        if(accumulatedArpu==null){
            accumulatedArpu = new BigDecimal(0);
        }
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void cancel(EcpmCallback callback) {

    }

    /**
     * 拉取广告配置并缓存其中的 ecpm，失败时使用本地缓存的配置
     */
    private void fetchConfig(RequestCallback<Integer> requestCallback) {
        AdController.getInstance(SceneAdSdk.getApplication()).requestConfig(new RequestCallback<AdConfigData>() {
            // A null config reports failure to requestCallback and leaves both tables as they
            // were.
            private void applyConfig(AdConfigData parentConfig) {
                if (parentConfig == null) {
                    if (requestCallback != null) {
                        requestCallback.onFail(CipherUtils.decrypt(""));
                    }
                    return;
                }
                if (parentConfig.sourceConfigs != null) {
                    // The copy orders items by their natural ordering and merges items that
                    // compare equal, so this order decides which item is written last.
                    Set<AdConfigData.AdConfigItem> adConfigSet = new ConcurrentSkipListSet<>(parentConfig.sourceConfigs);
                    for (AdConfigData.AdConfigItem adConfigItem : adConfigSet) {
                        if (adConfigItem == null) continue;
                        String key = adConfigItem.sourceType;
                        if (key == null) continue;
                        Map<String, String> configMap;
                        if (ecpmByPosition.containsKey(key)) {
                            configMap = ecpmByPosition.get(key);
                            if (configMap == null) {
                                configMap = new HashMap<>();
                                ecpmByPosition.put(key, configMap);
                            }
                            if (!configMap.containsKey(adConfigItem.positionId)) {
                                configMap.put(adConfigItem.positionId, adConfigItem.ecpm);
                            }
                        } else {
                            configMap = new HashMap<>();
                            ecpmByPosition.put(key, configMap);
                        }
                        // This runs for every item, so for one source type and position id the
                        // last item in sorted order wins, and a refreshed config overwrites older
                        // values.
                        configMap.put(adConfigItem.positionId, adConfigItem.ecpm);
                    }
                }
                if (parentConfig.positionTypeConfigs != null) {
                    Set<AdConfigData.AdSourceItem> adSourceSet = new ConcurrentSkipListSet<>(parentConfig.positionTypeConfigs);
                    // the first item of a type in this config wins; a refreshed config replaces the old ecpm
                    Set<Integer> seenTypes = new HashSet<>();
                    for (AdConfigData.AdSourceItem adSourceItem : adSourceSet) {
                        if (!seenTypes.add(adSourceItem.positionType)) {
                            continue;
                        }
                        ecpmByType.put(adSourceItem.positionType, adSourceItem.ecpm);
                    }
                }
                if (requestCallback != null) {
                    // getEcpmAsync's callback ignores this value; only success versus failure
                    // matters to it.
                    requestCallback.onSuccess(200);
                }
            }

            @Override
            public void onSuccess(AdConfigData configData) {
                applyConfig(configData);
                // The raw config is saved so that onFail can replay it when a later request fails.
                kvStore.putString(configKey, JSON.toJSONString(configData));
                // 更新成功
                lastResetTime = 0;
                // lastResetTime is -1 before any successful fetch, 0 after a fetch before 12:12
                // (732 minutes), and the fetch time otherwise. For example, a fetch at 09:00 (540
                // < 732) leaves 0. Because epoch 0 is never today, the first lookup after 12:12
                // fetches again. A fetch at 13:05 (785 ≥ 732) stores the current time, which
                // blocks further refetches until a later day.
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE) >= 12 * 60 + 12) {
                    lastResetTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onFail(String msg) {
                // A replayed saved config reports success through applyConfig. Failure is reported
                // only when nothing is saved or it cannot be parsed. lastResetTime is not touched
                // here.
                String adStrategyData = kvStore.getString(configKey, null);
                if (!TextUtils.isEmpty(adStrategyData)) {
                    AdConfigData adController = JSON.parseObject(adStrategyData, AdConfigData.class);
                    if (adController != null) {
                        applyConfig(adController);
                        return;
                    }
                }
                applyConfig(null);
            }
        });
    }

    /**
     * 缓存读取
      * @return
     */
    private BigDecimal getCachedEcpm(int position_type, String ecpm_calculate_type, String position_id, boolean renew) {
        // The fetch is not awaited: null is returned at once, and the tables fill in when the
        // response arrives.
        if (renew && ecpmByPosition.isEmpty() && ecpmByType.isEmpty()) {
            fetchConfig(null);
            return null;
        }
        // 上次更新不在今天且已过 12:12 时刷新配置
        if (lastResetTime != -1 && !DateUtils.isSameDay(lastResetTime, System.currentTimeMillis())) {
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE) >= 12 * 60 + 12) {
                fetchConfig(null);
            }
        }
        // A match by source type and position id takes precedence over the fallback by position
        // type.
        if (!ecpmByPosition.isEmpty() && ecpmByPosition.containsKey(ecpm_calculate_type)) {
            Map<String, String> configMap = ecpmByPosition.get(ecpm_calculate_type);
            if (configMap != null) {
                String cacheEcpm = configMap.get(position_id);
                if (cacheEcpm != null) {
                    return new BigDecimal(cacheEcpm);
                }
            }
        }
        if (!ecpmByType.isEmpty() && ecpmByType.containsKey(position_type)) {
            String cacheEcpm = ecpmByType.get(position_type);
            if (cacheEcpm != null) {
                return new BigDecimal(cacheEcpm);
            }
        }
        return null;
    }

    /**
     * 判断缓存日期是否为当天
     * @param cacheDate 缓存的日期
     * @return
     */
    private boolean isSameDay(String cacheDate) {
        // A missing date counts as not today, so the first accumulation on a fresh store starts
        // from zero totals.
        if (TextUtils.isEmpty(cacheDate)) {
            return false;
        }
        return cacheDate.equals(dateFormat.format(System.currentTimeMillis()));
    }

    private void trackEcpm(int position_type,
                           String ecpm_calculate_type,
                           String position_id,
                           double ecpm_original,
                           final EcpmCallback requestCallback) {
        // Accumulation happens inside the callback, so when the loader reported 0 it runs only
        // after the config lookup or fetch has finished.
        getEcpmAsync(position_type, ecpm_calculate_type, position_id, ecpm_original, new RevenueCallback() {
            @Override
            public void onRevenue(BigDecimal ecpm) {
                accumulateEcpm(position_id, requestCallback,ecpm);
            }
        });
    }

    private void accumulateEcpm(String position_id, EcpmCallback requestCallback, BigDecimal ecpm) {
        try {
            lock.writeLock().lock();
            LogUtils.logd(logTag, CipherUtils.decrypt("")+position_id);
            LogUtils.logd(logTag, CipherUtils.decrypt("")+ecpm);
            // On a new day, the count and both sums restart from zero before this ad is added.
            if (!isSameDay(cacheDate)) {
                showCount = 0;
                accumulatedEcpm = new BigDecimal(0);
                accumulatedArpu = new BigDecimal(0);
            }
            LogUtils.logd(logTag, CipherUtils.decrypt("")+showCount);
            LogUtils.logd(logTag, CipherUtils.decrypt("")+accumulatedEcpm.toString());
            LogUtils.logd(logTag, CipherUtils.decrypt("").concat(accumulatedArpu.toString()));
            showCount++;
            accumulatedEcpm = accumulatedEcpm.add(ecpm);
            LogUtils.logd(logTag, CipherUtils.decrypt("").concat(String.valueOf(showCount)));
            LogUtils.logd(logTag, CipherUtils.decrypt("").concat(accumulatedEcpm.toString()));
            // ARPU is sum × 100 / 1000, i.e. sum / 10, kept to three decimals and rounded up. For
            // example, ecpm 12.34 plus 5 gives 17.34 → 1.734. A sum of 0.00015 gives 0.000015,
            // which rounds up to 0.001.
            BigDecimal calculateArpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(logTag, CipherUtils.decrypt("").concat(String.valueOf(calculateArpu.toString())));
            // 当天且 ARPU 有变化时回调
            if (isDayMarked()) {
                LogUtils.logd(logTag, CipherUtils.decrypt(""));
                if (calculateArpu.compareTo(accumulatedArpu) != 0) {
                    LogUtils.logd(logTag, CipherUtils.decrypt(""));
                    if(requestCallback!=null){
                        requestCallback.onEcpm(calculateArpu.toString());
                    }
                }
            } else {
                LogUtils.logd(logTag, CipherUtils.decrypt(""));
            }
            LogUtils.logd(logTag, CipherUtils.decrypt(""));
            // The new ARPU is stored even when no callback fired, so the next comparison uses it.
            accumulatedArpu = calculateArpu;
            // The date and totals are saved after every ad, so a restart resumes from this exact
            // point.
            cacheDate = dateFormat.format(System.currentTimeMillis());
            String adRevenueData = RevenueSnapshot.toJson(showCount, accumulatedEcpm.toString(), accumulatedArpu.toString(), cacheDate);
            kvStore.putString(statsKey, adRevenueData);
        } finally {
            lock.writeLock().unlock();
        }
    }


    /**
     * 广告加载后统计 ecpm
      * @param loader 广告加载器
     */
    @Override
    public void onAdLoad(AdLoader loader, EcpmCallback requestCallback) {
        // A null loader is ignored, and requestCallback is never called.
        if (loader == null) {
            return;
        }
        trackEcpm(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(), requestCallback);
    }

    /**
     * Receives the resolved ecpm. In the shown paths this is the loader's value, a cached value,
     * or zero, and never null.
     */
    public interface RevenueCallback {
        void onRevenue(BigDecimal ecpm);
    }

    private static class InstanceHolder {
        private static final AdRevenueManager INSTANCE = new AdRevenueManager();
    }

    /**
     * Fetches without a callback; on success, both tables and lastResetTime are updated.
     */
    public void refreshConfig() {
        fetchConfig(null);
    }

    /**
     * Returns the last stored ARPU without taking the lock. Until accumulateEcpm runs on a new
     * day, this can be a value restored from an earlier day.
     */
    public BigDecimal getAccumulatedArpu() {
        return accumulatedArpu;
    }

    /**
     * 获取缓存的广告源 ECPM
     *
     * @return 广告源ECPM
     */
    public BigDecimal getEcpm(int position_type, String ecpm_calculate_type, String position_id) {
        // Passes renew as true, so when both tables are empty this starts a fetch and returns
        // null. Values appear on a later call once the fetch completes.
        return getCachedEcpm(position_type, ecpm_calculate_type, position_id, true);
    }

    /**
     * 原始 ecpm 为 0 时从缓存配置获取，没有则拉取配置后再取，仍没有则回调 0
     * @param requestCallback RequestCallback
     */
    public void getEcpmAsync(int position_type, String ecpm_calculate_type, String position_id, double ecpm_original, RevenueCallback requestCallback) {
        // This is an exact zero test. Any other value, including a negative one, is passed on
        // unchanged.
        if (ecpm_original == 0) {
            // renew is false so this lookup never fetches. The fetch below is the one that gets a
            // callback.
            BigDecimal ecpm = getCachedEcpm(position_type, ecpm_calculate_type, position_id, false);
            if (ecpm != null) {
                requestCallback.onRevenue(ecpm);
                return;
            }
            fetchConfig(new RequestCallback<Integer>() {
                @Override
                public void onFail(String msg) {
                    // Reached only when the request failed and no saved config could be replayed.
                    requestCallback.onRevenue(BigDecimal.valueOf(0));
                }

                @Override
                public void onSuccess(Integer configData) {
                    BigDecimal cachedEcpm = getCachedEcpm(position_type, ecpm_calculate_type, position_id, false);
                    if (cachedEcpm != null) {
                        requestCallback.onRevenue(cachedEcpm);
                        return;
                    }
                    requestCallback.onRevenue(BigDecimal.valueOf(0));
                }
            });
            return;
        }
        // BigDecimal.valueOf uses the double's shortest decimal string, so 1.1 becomes exactly
        // 1.1.
        requestCallback.onRevenue(BigDecimal.valueOf(ecpm_original));
    }

    /**
     * 收益数据的持久化实体
     */
    private static class RevenueSnapshot {
        /**
         * 缓存数据的日期
         */
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;
        /**
         * 累计的ECPM
         */
        @JSONField(name = "accumulativeEcpm")
        public String accumulatedEcpm;
        /**
         * 当前展示次数
         */
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;
        /**
         * 累计的ARPU
         */
        @JSONField(name = "accumulativeARPU")
        public String accumulatedArpu;

        public static String toJson(int adShowCount,
                             String accumulatedEcpm,
                             String accumulatedArpu,
                             String cacheDayArpu) {
            RevenueSnapshot revenueSnapshot = new RevenueSnapshot();
            revenueSnapshot.adShowCount = adShowCount;
            revenueSnapshot.accumulatedEcpm = accumulatedEcpm;
            revenueSnapshot.accumulatedArpu = accumulatedArpu;
            revenueSnapshot.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(revenueSnapshot);
        }
    }
}
