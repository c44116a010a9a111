/*
 * Keeps a process-wide, in-memory pool of ad loaders grouped by a string key, where each key maps
 * to a sorted concurrent set of AdLoaderHolder wrappers. The public methods come in two families.
 * One prepends a decrypted prefix to the key before delegating, and the other uses the key as
 * given, so the same name addresses two separate pools. Storing goes through putToCache, which
 * tags the loader by its worker's mode, stores the toCache() result and renumbers impression
 * order. Retrieving goes through takeCache, which purges expired or shown entries and returns the
 * first in sort order without removing it.
 */
package unnamed;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class AdCacheManager implements AdLoaderCache2, AdLoaderCache {

    // 缓存处理模式
    public final static int MODE_NONE = 0; // 不带前缀的缓存池
    public final static int MODE_CACHE = 1; // 带前缀的缓存池

    private static final String TAG = CipherUtils.decrypt("");

    //缓存池
    private final Map<String, ConcurrentSkipListSet<AdLoaderHolder>> cache;

    /**
     * Lazily created through the holder-class idiom: the JVM initializes SingletonHolder on the
     * first call, so creation is thread-safe without explicit locking.
     */
    public static AdCacheManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        private static final AdCacheManager INSTANCE= new AdCacheManager();
    }

    private AdCacheManager(){
        // A concurrent map lets new keys be registered with putIfAbsent without external locking;
        // it also rejects null keys and values.
        this.cache = new ConcurrentHashMap<>();
    }

    /**
     * 从缓存取出一个可用的AdLoader，过期或已展示过的会先被移除
     */
    private AdLoader takeCache(String splitName, boolean addReference){
        if(!cache.containsKey(splitName)){
            return null;
        }

        ConcurrentSkipListSet<AdLoaderHolder> cacheSet = cache.get(splitName);
        if(cacheSet == null || cacheSet.isEmpty()){
            return null;
        }

        // Purges expired and shown entries from the whole set first, so the head is usually
        // usable; the checks below still repeat on it because it can expire or be shown between
        // the purge and this read.
        removeExpired(cacheSet);

        Iterator<AdLoaderHolder> sorted = cacheSet.iterator();
        if(!sorted.hasNext()){
            return null;
        }

        // A ConcurrentSkipListSet iterates in ascending order of the holders' comparison, so this
        // is the lowest-sorting entry.
        AdLoaderHolder tmpAdLoader = sorted.next(); //取出排序第一的

        AdLoader usedLoader = tmpAdLoader.adLoader;
        // 先检测是否已经过期
        if(tmpAdLoader.isExpired()){
            //广告已经过期
            if(SceneAdSdk.isDebug()) {
                if (splitName.startsWith(CipherUtils.decrypt(""))) {
                    LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + usedLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + usedLoader.getPositionId());
                }
            }
            // Drops the stale head and retries on what remains; each retry removes at least one
            // entry, so the recursion ends at the latest when the set is empty and null comes
            // back.
            cacheSet.remove(tmpAdLoader);
            return borrowCache(splitName);
        }

        // 然后检测是否已经展示过
        if(usedLoader.isHasTransferShow()){
            // 已经从缓存中给用户展示过了
            if(SceneAdSdk.isDebug()) {
                if (splitName.startsWith(CipherUtils.decrypt(""))) {
                    LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + usedLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + usedLoader.getPositionId());
                }
            }
            cacheSet.remove(tmpAdLoader);
            return borrowCache(splitName);
        }

        if(SceneAdSdk.isDebug()) {
            if (splitName.startsWith(CipherUtils.decrypt(""))) {
                LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + usedLoader.getPositionId());
            } else {
                LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + usedLoader.getPositionId());
            }
        }

        if(SceneAdSdk.isDebug()) {
            if (splitName.startsWith(CipherUtils.decrypt(""))) {
                LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + cacheSet.toString());
            } else {
                LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + cacheSet.toString());
            }
        }
        // When addReference is false (borrowCache, and through it peekLoader and takeLoader) the
        // loader's quote count is raised; getLoader and getLoader2 pass true and leave it
        // unchanged. Either way the loader stays in the set.
        if(!addReference){
            usedLoader.addCacheQuoteCount();
        }
        // 取出后重置广告池缓存位的ecpm
        usedLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
        return usedLoader;
    }

    /**
     * 将AdLoader的缓存副本放入缓存池
     */
    private void putToCache(String splitName, AdLoader adLoader){
        // A null loader is ignored without logging.
        if(adLoader == null){
            return;
        }

        // Loaders that report no cache support are never stored; the only trace is a debug-build
        // log.
        if(!adLoader.isSupportCache()){
            if(SceneAdSdk.isDebug()) {
                if (splitName.startsWith(CipherUtils.decrypt(""))) {
                    LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + adLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + adLoader.getPositionId());
                }
            }
            return;
        }

        // 根据Worker的模式标记缓存类型
        AdWorker targetWorker = adLoader.getTargetWorker();
        if (targetWorker != null) {
            // The vertical-position-id check comes first, so a worker that also has high-ecpm pool
            // mode set only gets setVADPosIdRequest.
            if (targetWorker.isFillVAdPosIdCacheMode() || targetWorker.isLoadVAdPosIdHostRequest()) {
                adLoader.setVADPosIdRequest();
            } else if (targetWorker.isFillHighEcpmPoolMode()) {
                adLoader.setHighEcpmPoolCache();
            }
        }

        AdLoader toCache = adLoader.toCache();
        ConcurrentSkipListSet<AdLoaderHolder> cacheSet;
        // An existing key reuses its set; otherwise putIfAbsent installs a new one, and if another
        // thread won that race its set is used, so neither insert is lost.
        if(cache.containsKey(splitName)){
            cacheSet = cache.get(splitName);
            if(cacheSet == null){
                cacheSet = new ConcurrentSkipListSet<>();
            }
        }else{
            cacheSet = new ConcurrentSkipListSet<>();
            ConcurrentSkipListSet<AdLoaderHolder> existing = cache.putIfAbsent(splitName, cacheSet);
            if(existing != null){
                cacheSet = existing;
            }
        }

        // 插入数据
        cacheSet.add(AdLoaderHolder.wrap(toCache));

        boolean isSortByFromTime = false;

        // 普通模式且有成功的加载器时，展示顺序从1开始编号，否则从0开始
        if (targetWorker != null &&
                targetWorker.isNormalMode() &&
                adLoader.getSucceedLoader() != null) {
            isSortByFromTime = true;
        }

        // Renumbers every loader in the pool after each insert, in sort order: with three holders
        // and a normal-mode worker that has a succeeded loader they get 1, 2, 3; otherwise 0, 1,
        // 2.
        updateImpressionOrder(cacheSet, isSortByFromTime ? 1 : 0);

        if(SceneAdSdk.isDebug()) {
            if (splitName.startsWith(CipherUtils.decrypt(""))) {
                LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + toCache.getPositionId());
            } else {
                LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + toCache.getPositionId());
            }
        }
        // Re-stores the set under its key, which registers a set created in the null branch above
        // and otherwise replaces the entry with the same set.
        cache.put(splitName, cacheSet);

        if(SceneAdSdk.isDebug()) {
            if (splitName.startsWith(CipherUtils.decrypt(""))) {
                LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + cacheSet.toString());
            } else {
                LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + cacheSet.toString());
            }
        }
    }

    /**
     * 将指定的AdLoader从缓存中移除
     */
    private void removeFromCache(String splitName, AdLoader adLoader){
        // Null keys must stop here because ConcurrentHashMap.containsKey throws on null.
        if(splitName == null){
            return;
        }

        if(cache.containsKey(splitName)){
            ConcurrentSkipListSet<AdLoaderHolder> cacheSet = cache.get(splitName);
            if(cacheSet.isEmpty()){
                return;
            }
            // Skip-list sets find elements by comparison, so this fresh wrapper removes the stored
            // holder only if the two compare as equal.
            boolean isRemove = cacheSet.remove(AdLoaderHolder.wrap(adLoader)); //仅仅将此缓存从队里中移除
            if(isRemove) {
                // This log is not gated on SceneAdSdk.isDebug(), unlike the other logs in this
                // class.
                if (splitName.startsWith(CipherUtils.decrypt(""))) {
                    LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + adLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + adLoader.getPositionId());
                }
            }

            if(SceneAdSdk.isDebug()) {
                if (splitName.startsWith(CipherUtils.decrypt(""))) {
                    LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + cacheSet.toString());
                } else {
                    LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + cacheSet.toString());
                }
            }
        }
    }

    /**
     * 判断缓存池是否还有可用的adLoader，并且清除已经过期的缓存
     */
    private boolean hasValidLoader(String splitName){
        // Null is rejected here because ConcurrentHashMap.containsKey throws on a null key.
        if(splitName == null){
            return false;
        }
        boolean hasLoader = false;
        if(cache.containsKey(splitName)){
            ConcurrentSkipListSet<AdLoaderHolder> cacheSet = cache.get(splitName);

            // 首先将过期的缓存清除掉
            removeExpired(cacheSet);
            if(cacheSet!=null && !cacheSet.isEmpty()){
                hasLoader = true;
            }
        }
        return hasLoader;
    }

    /**
     * 从缓存池里除出过期的数据和展示过的数据
     */
    private void removeExpired(ConcurrentSkipListSet<AdLoaderHolder> cacheSet){
        if(cacheSet == null){
            return;
        }

        // 首先将过期的缓存清除掉
        Iterator<AdLoaderHolder> excessCacheItr = cacheSet.iterator();
        AdLoaderHolder tmpHolder;
        while (excessCacheItr.hasNext()){
            tmpHolder = excessCacheItr.next();
            if(tmpHolder.isExpired()){
                //广告已经过期
                cacheSet.remove(tmpHolder);
            }else{
                // 检测AdLoader是否已经展示过
                AdLoader loader = tmpHolder.adLoader;
                // A loader marked as shown is removed even when it has not expired.
                if(loader.isHasTransferShow()) {
                    // 已经从缓存中给用户展示过了
                    cacheSet.remove(tmpHolder);
                }
            }
        }
    }

    @Override
    public AdLoader getLoader(String splitName) {
        // Prefixed key, so this reads a different pool from getLoader2 with the same name; the
        // quote count is not raised.
        splitName = CipherUtils.decrypt("") + splitName;
        return takeCache(splitName, true);
    }

    @Override
    public void putLoader(String splitName, AdLoader adLoader) {
        splitName = CipherUtils.decrypt("") + splitName;
        // Removes the given loader from the prefixed pool; storing into that pool is done by
        // replaceLoader.
        removeFromCache(splitName, adLoader);
    }

    @Override
    public AdLoader getLoader2(String splitName) {
        return takeCache(splitName, true);
    }

    @Override
    public void replaceLoader(String splitName, AdLoader adLoader) {
        splitName = CipherUtils.decrypt("") + splitName;
        putToCache(splitName, adLoader);
    }

    @Override
    public void removeLoader(String splitName) {
        splitName = CipherUtils.decrypt("") + splitName;
        clearSet(splitName);
    }

    /**
     * Only MODE_CACHE selects the prefixed pool; every other value, not just MODE_NONE, stores in
     * the unprefixed pool.
     */
    public void addLoaderByMode(String splitName, int mode, AdLoader adLoader) {
        if (mode == MODE_CACHE) {
            replaceLoader(splitName, adLoader);
        } else {
            saveLoader(splitName, adLoader);
        }
    }

    @Override
    public AdLoader peekLoader(String splitName) {
        // Uses the key without prefix and goes through borrowCache, so the returned loader's quote
        // count rises and it stays in the pool.
        AdLoader baseAdLoader = borrowCache(splitName);
        return baseAdLoader;
    }

    @Override
    public boolean hasLoader(String splitName) {
        splitName = CipherUtils.decrypt("") + splitName;
        return hasValidLoader(splitName);
    }

    @Override
    public void putLoader2(String splitName, AdLoader adLoader) {
        // Unprefixed counterpart of putLoader: it removes rather than stores.
        removeFromCache(splitName, adLoader);
    }

    public AdLoader findBySession(String splitName, String session, int mode) {
        AdLoader adLoader = null;

        // A null session returns null at once, because session.equals below needs a non-null
        // receiver.
        if(session == null){
            return adLoader;
        }

        if (mode == MODE_CACHE) {
            splitName = CipherUtils.decrypt("") + splitName;
        }

        if(cache.containsKey(splitName)){
            ConcurrentSkipListSet<AdLoaderHolder> cacheSet = cache.get(splitName);
            AdLoaderHolder tmpAdmanager;

            if(cacheSet==null){
                return adLoader;
            }
            Iterator<AdLoaderHolder> excessCacheItr = cacheSet.iterator();
            while (excessCacheItr.hasNext()){
                tmpAdmanager = excessCacheItr.next();
                // Scans in sort order for the first unexpired, unshown loader whose session id
                // equals the given one; unlike takeCache, it skips stale entries but leaves them
                // in the set.
                if(tmpAdmanager.isExpired()){ //已经过期, 无效
                    continue;
                }
                adLoader = tmpAdmanager.adLoader;
                if(adLoader != null && !adLoader.isHasTransferShow()) {
                    if (session.equals(adLoader.getSessionId())) {
                        return adLoader;

                    }
                }
            }

        }

        // Also reached when no loader matches or the key is unknown.
        return null;
    }

    @Override
    public void removeLoader2(String splitName) {
        clearSet(splitName);
    }

    @Override
    public boolean containsLoader(String splitName) {
        return hasValidLoader(splitName);
    }

    @Override
    public void saveLoader(String splitName, AdLoader adLoader) {
        putToCache(splitName, adLoader);
    }

    public String describeCache(){
        // Lists only unprefixed pools, each as its key and its set's toString followed by a blank
        // line; describePrefixedCache lists the prefixed keys in the same format.
        StringBuffer sb = new StringBuffer(CipherUtils.decrypt(""));
        Set<String> keySet = cache.keySet();
        Iterator<String>keys = keySet.iterator();
        String tmpKey;
        ConcurrentSkipListSet<AdLoaderHolder> tmpValue;
        while(keys.hasNext()){
            tmpKey = keys.next();
            if (tmpKey.startsWith(CipherUtils.decrypt(""))) {
                continue;
            }
            tmpValue = cache.get(tmpKey);
            if(tmpValue != null) {
                sb.append(tmpKey).append(CipherUtils.decrypt("")).append(tmpValue.toString()).append("\n").append("\n");
            }
        }
        return sb.toString();
    }

    public String describePrefixedCache(){
        StringBuffer sb = new StringBuffer(CipherUtils.decrypt(""));
        Set<String> keySet = cache.keySet();
        Iterator<String>keys = keySet.iterator();
        String tmpKey;
        ConcurrentSkipListSet<AdLoaderHolder> tmpValue;
        while(keys.hasNext()){
            tmpKey = keys.next();
            if (tmpKey.startsWith(CipherUtils.decrypt(""))) {
                tmpValue = cache.get(tmpKey);
                if(tmpValue != null) {
                    sb.append(tmpKey).append(CipherUtils.decrypt("")).append(tmpValue.toString()).append("\n").append("\n");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public AdLoader takeLoader(String splitName) {
        splitName = CipherUtils.decrypt("") + splitName;
        // Prefixed counterpart of peekLoader, which also raises the quote count and leaves the
        // loader pooled.
        return borrowCache(splitName);
    }

    /**
     * 从缓存取出一个可用的AdLoader，并增加其缓存引用计数
     */
    private AdLoader borrowCache(String splitName){
        return takeCache(splitName, false);
    }

    /**
     * 清空指定缓存池中的全部AdLoader
     */
    private void clearSet(String splitName){
        // Null is rejected here because ConcurrentHashMap.containsKey throws on null.
        if(splitName == null){
            return;
        }

        if (splitName.startsWith(CipherUtils.decrypt(""))) {
            LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt(""));
        } else {
            LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt(""));
        }
        // Empties the set but keeps the key mapped to it, so later puts to the same key reuse this
        // set.
        if(cache.containsKey(splitName)){
            ConcurrentSkipListSet<AdLoaderHolder> cacheSet = cache.get(splitName);
            if(cacheSet!=null){
                cacheSet.clear();
                if(SceneAdSdk.isDebug()) {
                    if (splitName.startsWith(CipherUtils.decrypt(""))) {
                        LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + cacheSet.toString());
                    } else {
                        LogUtils.logi(TAG, CipherUtils.decrypt("") + splitName + CipherUtils.decrypt("") + cacheSet.toString());
                    }
                }
            }
        }
    }

    /**
     * Assigns consecutive numbers in the set's iteration order, starting at the given value.
     */
    private void updateImpressionOrder(ConcurrentSkipListSet<AdLoaderHolder> set, int order) {
        if (set == null) {
            return;
        }
        for (AdLoaderHolder item : set) {
            item.adLoader.setImpressionOrder(order);
            order++;
        }
    }

}
