/*
 * Keeps one shared map from source-type key to AdSourceIDConfig, loaded from AdCacheStore. init
 * creates the single instance on its first call and reloads the map on every call. getInstance
 * throws until init has run. clear empties the current map in place and then reloads it, so anyone
 * holding the old map sees it emptied.
 */
package unnamed;

import android.content.Context;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告源配置
 */
public class AdSourceConfigManager {

    public static final String TAG = CipherUtils.decrypt( "");
    
    private static AdSourceConfigManager instance;

    /**
     * Replaced as a whole object on each init. The readers below still guard for null.
     */
    private Map<String, AdSourceIDConfig> adSourceConfigs = new HashMap<>();
    
    private AdSourceConfigManager() {
    }

    @Deprecated
    public static void init(Context context) {
        // The Context argument is never read. Both init overloads behave the same.
        if (instance == null) {
            instance = new AdSourceConfigManager();
        }
        // This runs even when the instance already exists, so each call reloads the map.
        instance.adSourceConfigs = AdCacheStore.getAdSourceIdConfigs();
        LogUtils.logd(TAG, CipherUtils.decrypt( "") + instance.adSourceConfigs.toString());
    }

    public static void init() {
        init(null);
    }

    public static void clear() {
        if (instance != null) {
            instance.adSourceConfigs.clear();;
        }
        init();
    }
    
    /**
     * Throws IllegalStateException if neither init overload has run yet.
     */
    public static AdSourceConfigManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(CipherUtils.decrypt( ""));
        }
        return instance;
    }
    
    /**
     * Returns the live map, not a copy. When the field is null it returns a fresh empty map, and
     * writes to that map go nowhere.
     */
    public Map<String, AdSourceIDConfig> getAdSourceConfigs() {
        return adSourceConfigs == null ? new HashMap<>() : adSourceConfigs;
    }

    /**
     * Returns null when the map is missing, when the key is absent, and when the key maps to null.
     */
    public AdSourceIDConfig getAdSourceConfig(String sourceType) {
        if (adSourceConfigs == null) {
            return null;
        }
        if (adSourceConfigs.containsKey(sourceType)) {
            return adSourceConfigs.get(sourceType);
        } else {
            return null;
        }
    }
    
}
