/*
 * Stores ad configuration and show counters as JSON strings in MMKV stores, using fastjson to
 * serialize and parse them. Position configs go in their own store, keyed by position id. The
 * string map uses one constant as both its store id and its key, and the other values sit in the
 * main store under fixed keys. Getters that fail to parse report the raw text through
 * AdStatisticsReporter. The three counter getters never return null, so callers can read a counter
 * object, change its maps and pass it back to the matching save method.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdLoaderConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.CacheErrorBean;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheStore {

    /**
     * Store that holds one JSON entry per position id; savePositionConfig writes to it and
     * getPositionConfig reads from it.
     */
    private static final String positionStoreId = CipherUtils.decrypt("");

    /**
     * Main store for loader, ad source, high-ecpm and counter data; the global config also uses
     * this same value as its key inside this store.
     */
    private static final String mainStoreId = CipherUtils.decrypt("");
    private static final String loaderConfigKey = CipherUtils.decrypt("");
    // used both as the store id and as the key
    private static final String stringMapKey = CipherUtils.decrypt("");
    private static final String adSourceListKey = CipherUtils.decrypt("");
    private static final String highEcpmConfigKey = CipherUtils.decrypt("");
    private static final String adPositionShowCountsKey = CipherUtils.decrypt("");
    private static final String typeShowCountsKey = CipherUtils.decrypt("");
    private static final String sourceShowCountsKey = CipherUtils.decrypt("");

    /**
     * 保存每日类型展示计数
     */
    public static void saveTypeShowCounts(TypeShowCounts showCounts) {
        // The write is wrapped in a task for CallbackHolderTaskRunner.run; the lambda holds the
        // showCounts reference, so the JSON reflects the object's state when the task runs, not
        // when this method was called.
        CallbackHolderTaskRunner.run(() -> {
            try {
                // Serialization or storage errors are swallowed, so a failed save leaves the
                // earlier stored value in place.
                MmkvUtils.getMmkv(mainStoreId).encode(typeShowCountsKey, JSON.toJSONString(showCounts));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * 保存位置配置缓存
     */
    public static void savePositionConfig(String positionId, PositionConfigBean configBean) {
        try {
            // Unlike saveLoaderConfig there is no null check here; any exception is swallowed.
            MmkvUtils.getMmkv(positionStoreId).encode(positionId, JSON.toJSONString(configBean));
        } catch (Exception ignored) {
        }
    }

    /**
     * 保存广告控制层配置缓存
     */
    public static void saveLoaderConfig(AdLoaderConfigBean loaderConfig) {
        // A null config is ignored, so the cached loader config stays as it was.
        if (loaderConfig == null) {
            return;
        }
        try {
            MmkvUtils.getMmkv(mainStoreId).encode(loaderConfigKey, JSON.toJSONString(loaderConfig));
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取广告源id配置
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        // Returns an empty map, never null, when nothing is stored or parsing fails; this getter
        // swallows errors without reporting them.
        Map<String, AdSourceIDConfig> result = new HashMap<>();
        try {
            String adSourceListStr = MmkvUtils.getMmkv(mainStoreId).decodeString(adSourceListKey);
            List<AdSourceIDConfig> adSourceIDConfigs = JSON.parseArray(adSourceListStr, AdSourceIDConfig.class);
            // The null check covers a missing stored list.
            if (adSourceIDConfigs != null) {
                for (AdSourceIDConfig adSourceIDConfig : adSourceIDConfigs) {
                    // Entries without a platform are dropped because they would have no key.
                    if (adSourceIDConfig.platform != null) {
                        // Keys are upper-cased, so lookups must upper-case too: platform "abc" is
                        // stored under "ABC". A later entry whose platform differs only in case
                        // replaces an earlier one.
                        result.put(adSourceIDConfig.platform.toUpperCase(), adSourceIDConfig);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * 获取位置配置缓存
     */
    public static PositionConfigBean getPositionConfig(String positionId) {
        PositionConfigBean result = null;
        String jsonString = null;
        try {
            // The null default means a missing key returns null at once, with no error report.
            jsonString = MmkvUtils.getMmkv(positionStoreId).decodeString(positionId, null);
            if (jsonString == null) {
                return null;
            }
            result = JSON.parseObject(jsonString, PositionConfigBean.class);
        } catch (Exception e) {
            CacheErrorBean bean = new CacheErrorBean();
            // Unlike the other getters, the error report also records the position id as the cache
            // key.
            bean.cacheKey = positionId;
            bean.cacheContent = jsonString;
            bean.errorType = CipherUtils.decrypt("");
            AdStatisticsReporter.reportBean(bean);
        }
        if (result != null) {
            // Marks the config as coming from the local cache rather than a fresh load.
            result.setCache(true);
        }
        return result;
    }

    /**
     * 获取每日type的展示计数
     */
    public static TypeShowCounts getTypeShowCounts() {
        TypeShowCounts result = null;
        String stringData = null;
        try {
            stringData = MmkvUtils.getMmkv(mainStoreId).decodeString(typeShowCountsKey);
            // Nothing checks for empty data here; whenever parsing gives null or throws, the
            // fallback below builds a fresh object.
            result = JSON.parseObject(stringData, TypeShowCounts.class);
        } catch (Exception e) {
            CacheErrorBean bean = new CacheErrorBean();
            bean.cacheContent = stringData;
            bean.errorType = CipherUtils.decrypt("");
            AdStatisticsReporter.reportBean(bean);
        }
        if (result == null) {
            result = new TypeShowCounts();
            // A fresh object takes the current time as its creationTime and starts with empty
            // maps.
            result.creationTime = System.currentTimeMillis();
            result.todayTypeShowCountMap = new ConcurrentHashMap<>();
            result.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            result.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Stored JSON can lack any one of the three maps, so each is filled in separately to keep
        // callers free of null checks.
        if (result.todayTypeShowCountMap == null) {
            result.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (result.totalTypeShowCountMap == null) {
            result.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (result.todayTypeShowCountMapExcludeBingomobi == null) {
            result.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return result;
    }

    /**
     * 获取每日来源的展示计数
     */
    public static SourceShowCounts getSourceShowCounts() {
        SourceShowCounts result = null;
        String stringData = null;
        try {
            stringData = MmkvUtils.getMmkv(mainStoreId).decodeString(sourceShowCountsKey);
            // Same scheme as getTypeShowCounts: a parse failure is reported, then a fresh object
            // is built.
            result = JSON.parseObject(stringData, SourceShowCounts.class);
        } catch (Exception e) {
            CacheErrorBean bean = new CacheErrorBean();
            bean.cacheContent = stringData;
            bean.errorType = CipherUtils.decrypt("");
            AdStatisticsReporter.reportBean(bean);
        }
        if (result == null) {
            result = new SourceShowCounts();
            // creationTime records when this counter object was first created; it is the current
            // time for a fresh object.
            result.creationTime = System.currentTimeMillis();
            result.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        // Fills in the map when the stored JSON lacks it, so callers never get a null map.
        if (result.todaySourcesShowCountMap == null) {
            result.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        return result;
    }

    /**
     * 获取每日不同广告位展示计数
     */
    @NonNull
    public static AdPositionShowCounts getAdPositionShowCounts() {
        AdPositionShowCounts result = null;
        String stringData = null;
        try {
            stringData = MmkvUtils.getMmkv(mainStoreId).decodeString(adPositionShowCountsKey);
            // Only this counter getter skips parsing empty text; empty text falls through to the
            // fresh object below.
            if (!TextUtils.isEmpty(stringData)) {
                result = JSON.parseObject(stringData, AdPositionShowCounts.class);
            }
        } catch (Exception e) {
            CacheErrorBean bean = new CacheErrorBean();
            bean.cacheContent = stringData;
            bean.errorType = CipherUtils.decrypt("");
            AdStatisticsReporter.reportBean(bean);
        }
        if (result == null) {
            result = new AdPositionShowCounts();
            result.creationTime = System.currentTimeMillis();
            result.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // The @NonNull contract holds because both the object and its map are created here when
        // they are missing.
        if (result.adPositionCurrentShowCountMap == null) {
            result.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return result;
    }


    /**
     * 保存广告源列表
     */
    public static void saveAdSourceList(String adSourceListStr) {
        // Empty input is ignored so that an earlier list is kept.
        if (!TextUtils.isEmpty(adSourceListStr)) {
            try {
                // Stores the output of AdSourceListConverter.convert, which getAdSourceIdConfigs
                // later parses as an array of AdSourceIDConfig.
                MmkvUtils.getMmkv(mainStoreId).encode(adSourceListKey, AdSourceListConverter.convert(adSourceListStr));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取全局配置缓存
     */
    public static GlobalConfigBean getGlobalConfig() {
        GlobalConfigBean result = null;
        String jsonString = null;
        try {
            // The store id is used as the key as well, the same pairing saveGlobalConfig writes
            // with.
            jsonString = MmkvUtils.getMmkv(mainStoreId).decodeString(mainStoreId, null);
            result = JSON.parseObject(jsonString, GlobalConfigBean.class);
        } catch (Exception e) {
            CacheErrorBean bean = new CacheErrorBean();
            bean.cacheContent = jsonString;
            bean.errorType = CipherUtils.decrypt("");
            AdStatisticsReporter.reportBean(bean);
        }
        // Returns null when nothing is stored or parsing fails.
        return result;
    }

    /**
     * 保存每日来源展示计数
     */
    public static void saveSourceShowCounts(SourceShowCounts showCounts) {
        CallbackHolderTaskRunner.run(() -> {
            try {
                MmkvUtils.getMmkv(mainStoreId).encode(sourceShowCountsKey, JSON.toJSONString(showCounts));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * 保存广告位展示计数
     */
    public static void saveAdPositionShowCounts(AdPositionShowCounts showCounts) {
        CallbackHolderTaskRunner.run(() -> {
            try {
                MmkvUtils.getMmkv(mainStoreId).encode(adPositionShowCountsKey, JSON.toJSONString(showCounts));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * 保存全局配置缓存
     *
     * @param config {@link GlobalConfigBean#configs} 不为空有效
     */
    public static void saveGlobalConfig(GlobalConfigBean config) {
        // Saves only when configs holds entries, so an empty or missing config never overwrites a
        // cached one.
        if (config == null || config.configs == null || config.configs.isEmpty()) {
            return;
        }

        try {
            MmkvUtils.getMmkv(mainStoreId).encode(mainStoreId, JSON.toJSONString(config));
        } catch (Exception e) {
        }
    }

    /**
     * 获取广告控制层配置缓存
     */
    public static AdLoaderConfigBean getLoaderConfig() {
        AdLoaderConfigBean result = null;
        String jsonString = null;
        try {
            jsonString = MmkvUtils.getMmkv(mainStoreId).decodeString(loaderConfigKey, null);
            result = JSON.parseObject(jsonString, AdLoaderConfigBean.class);
        } catch (Exception e) {
            CacheErrorBean bean = new CacheErrorBean();
            bean.cacheContent = jsonString;
            bean.errorType = CipherUtils.decrypt("");
            AdStatisticsReporter.reportBean(bean);
        }
        // Returns null when nothing is stored or parsing fails.
        return result;
    }

    /**
     * 获取高ecpm广告位配置缓存
     */
    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        HighEcpmPositionConfigBean result = null;
        String jsonString = null;
        try {
            jsonString = MmkvUtils.getMmkv(mainStoreId).decodeString(highEcpmConfigKey, null);
            result = JSON.parseObject(jsonString, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            CacheErrorBean bean = new CacheErrorBean();
            bean.cacheContent = jsonString;
            bean.errorType = CipherUtils.decrypt("");
            AdStatisticsReporter.reportBean(bean);
        }
        // Returns null when nothing is stored or parsing fails.
        return result;
    }

    /**
     * Saves the high-ecpm config without a null check; errors are swallowed.
     */
    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean config) {
        try {
            MmkvUtils.getMmkv(mainStoreId).encode(highEcpmConfigKey, JSON.toJSONString(config));
        } catch (Exception e) {
        }
    }

    /**
     * 获取字符串映射表
     */
    public static Map<String, String> getStringMap() {
        // Returns null when nothing is stored or parsing fails.
        HashMap<String, String> result = null;
        String jsonString = null;
        try {
            jsonString = MmkvUtils.getMmkv(stringMapKey).decodeString(stringMapKey, null);
            // The anonymous TypeReference keeps the HashMap<String, String> generic types so
            // fastjson parses values as strings.
            result = JSON.parseObject(jsonString, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            CacheErrorBean bean = new CacheErrorBean();
            bean.cacheContent = jsonString;
            bean.errorType = CipherUtils.decrypt("");
            AdStatisticsReporter.reportBean(bean);
        }
        return result;
    }

    /**
     * 保存字符串映射表
     */
    public static void saveStringMap(Map<String, String> map) {
        try {
            // Writes to the same store id and key that getStringMap reads.
            MmkvUtils.getMmkv(stringMapKey).encode(stringMapKey, JSON.toJSONString(map));
        } catch (Exception e) {
        }
    }

    /**
     * 每日广告类型展示计数
     */
    public static class TypeShowCounts {

        /**
         * 每日展示计数
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        /**
         * 每日展示计数,排除"bingomobi"的计数
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;

        /**
         * 总展示计数
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        /**
         * 创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * 每日广告来源展示计数
     */
    public static class SourceShowCounts {

        /**
         * 每日展示计数
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;

        /**
         * 创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * 广告位展示计数
     */
    public static class AdPositionShowCounts {

        /**
         * 每日不同广告位展示计数
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;

        /**
         * 创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;
    }
}
