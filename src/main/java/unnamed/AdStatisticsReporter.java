/*
 * Builds analytics events for ad fills, requests, impressions, clicks, closes, rewards, cache hits
 * and config loads, and hands each one to a shared singleton that caches it. Each static report
 * method copies values from a StatisticsAdBean into a JSONObject, mostly by way of
 * putAdBaseFields, which begins with putPositionFields, then calls sendEvent on the lazily created
 * instance. sendEvent and saveEvent both pass through buildPayload. buildPayload layers device and
 * app parameters, gathered once when the instance is built, with per-call network, city and
 * timestamp values. Only sendEvent can also forward an event to ThirdPartyStatisticsManager, and
 * only for two event names. A table of result codes and messages, together with the strategy type,
 * decides whether reportAdRequestResult uploads a request result or only logs it in debug mode.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.controller.StatisticsCacheController;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigCenter;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsUploadBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleServiceManager;
import com.obraren.sceneadsdk.base.utils.DeviceIdUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyStatisticsManager;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {
    /**
     * Log tag shared by both debug-logging paths. It is public and not final, so other code can
     * reassign it.
     */
    public static String TAG = CipherUtils.decrypt("");

    /**
     * Device and app parameters built once in the constructor and wrapped unmodifiable. Every
     * payload starts as a copy of this map, so values such as screen size reflect the moment the
     * singleton was first used.
     */
    private final Map<String, Object> commonParams;
    /**
     * Result codes, each mapped to a message rule read by isErrorCodeIgnored. A code that is
     * absent never counts as ignored. An empty rule matches any message for its code. Otherwise
     * the rule is either one exact message or a separator-joined list of exact messages.
     */
    private static final Map<Integer, String> ERROR_CODES = new HashMap<>();

    static {
        ERROR_CODES.put(310001,CipherUtils.decrypt(""));
        ERROR_CODES.put(40021, CipherUtils.decrypt(""));
        ERROR_CODES.put(40006, CipherUtils.decrypt(""));
        ERROR_CODES.put(40004, CipherUtils.decrypt(""));
        ERROR_CODES.put(40003, CipherUtils.decrypt(""));
        ERROR_CODES.put(20001, CipherUtils.decrypt(""));
        ERROR_CODES.put(6000, CipherUtils.decrypt(""));
        ERROR_CODES.put(5004, CipherUtils.decrypt(""));
        // Stored with a literal empty message, so isErrorCodeIgnored's emptiness check returns
        // true for code 200 whatever message comes with it.
        ERROR_CODES.put(200,"");
    }

    /**
     * Produces the object that is actually cached. It is a fresh JSONObject copied from
     * commonParams, so per-event puts never touch the shared map.
     */
    private JSONObject buildPayload(String eventName, JSONObject attributes) throws JSONException {
        JSONObject payload = new JSONObject(commonParams);
        String networkType = NetworkTypeHelper.getNetworkTypeName(SceneAdSdk.getApplication());
        // Network type is read on every call rather than cached, because it can change between
        // events. The same value is reused below for two more keys.
        payload.put(CipherUtils.decrypt(""), networkType);
        payload.put(CipherUtils.decrypt(""), ModuleServiceManager.getService(ISdkConfigService.class).getCity());
        // Timestamp.toString formats the current time in JDBC escape form, year-month-day
        // hours:minutes:seconds plus fractional seconds, in the device's default time zone.
        payload.put(CipherUtils.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());
        // The event's own attributes are combined with the common fields here; mergeJson decides
        // how key clashes between the two are resolved.
        StatisticsDataAUtils.mergeJson(attributes, payload);
        // These three puts come after the merge, so whatever the merge left under these keys is
        // replaced. JSONObject.put overwrites an existing mapping.
        payload.put(CipherUtils.decrypt(""), networkType.equals(CipherUtils.decrypt("")));
        payload.put(CipherUtils.decrypt(""), networkType);
        payload.put(CipherUtils.decrypt(""), true);
        // Debug output only; it does not alter the returned payload. Events whose name carries a
        // certain prefix log just their attributes, and all others log the full merged payload.
        if (SceneAdSdk.isDebug()) {
            JSONObject debugPayload = new JSONObject();
            if (eventName.startsWith(CipherUtils.decrypt(""))) {
                debugPayload.put(eventName, attributes);
            } else {
                debugPayload.put(eventName, payload);
            }
            LogUtils.logd(TAG, JsonUtils.formatJson(debugPayload.toString()));
        }
        return payload;
    }

    /**
     * Reports a fill result. It uses putPositionFields rather than putAdBaseFields, so mediation,
     * creative and app fields are absent. The caller's fillTime is recorded alongside the bean's
     * request start and finish times.
     */
    public static void reportAdFill(StatisticsAdBean bean, long fillTime) {
        JSONObject obj = new JSONObject();
        try {
            putPositionFields(bean, obj);
            obj.put(CipherUtils.decrypt(""), bean.getSourceId());
            obj.put(CipherUtils.decrypt(""), bean.getPlacementId());
            obj.put(CipherUtils.decrypt(""), bean.getStgId());
            obj.put(CipherUtils.decrypt(""), bean.getStgName());
            obj.put(CipherUtils.decrypt(""), bean.getCrowdId());
            obj.put(CipherUtils.decrypt(""), bean.getAdModule());
            obj.put(CipherUtils.decrypt(""), bean.getAdModuleName());
            obj.put(CipherUtils.decrypt(""), bean.getStgType());
            obj.put(CipherUtils.decrypt(""), bean.getAdEcpm());
            obj.put(CipherUtils.decrypt(""), bean.getAdEcpmReveal());
            obj.put(CipherUtils.decrypt(""), bean.getFillCount());
            obj.put(CipherUtils.decrypt(""), bean.getUnitRequestNum());
            obj.put(CipherUtils.decrypt(""), bean.getUnitRequestType());
            obj.put(CipherUtils.decrypt(""), bean.getPriority());
            obj.put(CipherUtils.decrypt(""), bean.getWeight());
            obj.put(CipherUtils.decrypt(""), bean.getStratifyBestWaiting());
            obj.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            obj.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            obj.put(CipherUtils.decrypt(""), fillTime);
            obj.put(CipherUtils.decrypt(""), bean.getSessionId());
            obj.put(CipherUtils.decrypt(""), bean.getCachePlacementId());
            obj.put(CipherUtils.decrypt(""), bean.getCacheSourceId());
            // -1 marks an unset eCPM. For example, a bean whose cache placement eCPM is -1
            // produces no key at all, rather than a -1 value that would look like a real price.
            if (bean.getCachePlacementEcpm() != -1) {
                obj.put(CipherUtils.decrypt(""), bean.getCachePlacementEcpm());
            }
            obj.put(CipherUtils.decrypt(""), bean.getCachePlacementPriority());
            obj.put(CipherUtils.decrypt(""), bean.getCurrentPlacementId());
            obj.put(CipherUtils.decrypt(""), bean.getCurrentSourceId());
            if (bean.getCurrentPlacementEcpm() != -1) {
                obj.put(CipherUtils.decrypt(""), bean.getCurrentPlacementEcpm());
            }
            obj.put(CipherUtils.decrypt(""), bean.getCurrentPlacementPriority());
            // The cache-take duration is written only when positive, so zero and negative values
            // leave the key out.
            if(bean.getCacheTake() > 0){
                obj.put(CipherUtils.decrypt(""), bean.getCacheTake());
            }

            // Reached only if every put above succeeded. A JSONException from any put skips the
            // send entirely.
            getInstance().sendEvent(CipherUtils.decrypt(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the whole upload bean with fastjson through JsonFieldFilter, then parses the text
     * back into an org.json object so it can go through sendEvent. If parsing fails, nothing is
     * sent.
     */
    public static void reportBean(StatisticsUploadBean bean) {
        String vStr = JSON.toJSONString(bean, new JsonFieldFilter(bean.getClass()));
        JSONObject json = null;
        try {
            json = new JSONObject(vStr);
            getInstance().sendEvent(CipherUtils.decrypt(""),json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a single ad request with its timing and the caller's result code. A null bean is
     * ignored without any event.
     */
    public static void reportAdRequest(StatisticsAdBean bean, int resultCode) {
        if (bean == null) return;
        JSONObject attributes = new JSONObject();
        try {
            putAdBaseFields(bean, attributes);
            attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getAdRequestTake());
            attributes.put(CipherUtils.decrypt(""), resultCode);
            getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Close events carry the unit request count and type plus the close duration on top of the
     * base fields.
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        if (bean == null) return;
        JSONObject attributes = new JSONObject();
        try {
            putAdBaseFields(bean, attributes);
            attributes.put(CipherUtils.decrypt(""), bean.getUnitRequestNum());
            attributes.put(CipherUtils.decrypt(""), bean.getUnitRequestType());
            attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getAdCloseTake());
            getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records an impression attempt with the caller's code and message and the bean's today and
     * total impression counts. It sends under one event name for code 200 and another for every
     * other code.
     */
    public static void reportAdImpression(StatisticsAdBean bean, int resultCode, String resultMessage) {
        if (bean == null) return;
        JSONObject attributes = new JSONObject();
        try {
            putAdBaseFields(bean, attributes);
            attributes.put(CipherUtils.decrypt(""), resultCode);
            attributes.put(CipherUtils.decrypt(""), resultMessage);
            attributes.put(CipherUtils.decrypt(""), bean.getImpressionType());
            attributes.put(CipherUtils.decrypt(""), bean.getImpressionOrder());
            attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            // A null ad-pool position id is skipped here explicitly. If it were passed to put
            // instead, put would simply remove the key.
            if(bean.getAdpoolAdposId() != null) {
                attributes.put(CipherUtils.decrypt(""), bean.getAdpoolAdposId());
            }
            attributes.put(CipherUtils.decrypt(""), bean.getAdImpressionTake());
            // -1 marks an unset ad-pool cache eCPM, so no key is written in that case.
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                attributes.put(CipherUtils.decrypt(""), bean.getAdPoolCachePlacementEcpm());
            }
            attributes.put(CipherUtils.decrypt(""), bean.getTodayImpTimes());
            attributes.put(CipherUtils.decrypt(""), bean.getTotalImpTimes());
            if (resultCode == 200) {
                getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
            } else {
                getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Click event: base fields, unit request count and type, timing, optional ad-pool position and
     * click duration.
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        if (bean == null) return;
        JSONObject attributes = new JSONObject();
        try {
            putAdBaseFields(bean, attributes);
            attributes.put(CipherUtils.decrypt(""), bean.getUnitRequestNum());
            attributes.put(CipherUtils.decrypt(""), bean.getUnitRequestType());
            attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            if(bean.getAdpoolAdposId() != null) {
                attributes.put(CipherUtils.decrypt(""), bean.getAdpoolAdposId());
            }
            attributes.put(CipherUtils.decrypt(""), bean.getAdClickTake());
            getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the fields shared by most ad events, starting with the position fields. Its own try
     * means a JSONException stops the remaining puts here, yet the caller still goes on to add its
     * fields and send a partial object.
     */
    private static void putAdBaseFields(StatisticsAdBean bean, JSONObject attributes) {
        putPositionFields(bean, attributes);
        try {
            attributes.put(CipherUtils.decrypt(""), bean.getSourceId());
            attributes.put(CipherUtils.decrypt(""), bean.getPlacementId());
            attributes.put(CipherUtils.decrypt(""), bean.getMediation());
            attributes.put(CipherUtils.decrypt(""), bean.getMediationId());
            attributes.put(CipherUtils.decrypt(""), bean.getStgId());
            attributes.put(CipherUtils.decrypt(""), bean.getStgName());
            attributes.put(CipherUtils.decrypt(""), bean.getCrowdId());
            attributes.put(CipherUtils.decrypt(""), bean.getAdModule());
            attributes.put(CipherUtils.decrypt(""), bean.getAdModuleName());
            attributes.put(CipherUtils.decrypt(""), bean.getStgType());
            // -1 means no stratify wait was recorded. That sentinel is filtered out, while any
            // other value, including 0, is written.
            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                attributes.put(CipherUtils.decrypt(""), stratifyBestWaiting);
            }
            // Creative and app descriptors are optional. Each is written only when non-null and
            // non-empty, so absent data leaves no key instead of an empty string.
            if (!TextUtils.isEmpty(bean.getAderIds())) {
                attributes.put(CipherUtils.decrypt(""), bean.getAderIds());
            }
            if (!TextUtils.isEmpty(bean.getAdAppName())){
                attributes.put(CipherUtils.decrypt(""),bean.getAdAppName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())){
                attributes.put(CipherUtils.decrypt(""),bean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())){
                attributes.put(CipherUtils.decrypt(""),bean.getAdAppDeveloperName());
            }
            if(!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                attributes.put(CipherUtils.decrypt(""), bean.getAdReflectionAbnormalClassName());
            }
            if(!TextUtils.isEmpty(bean.getAdvertiser())) {
                attributes.put(CipherUtils.decrypt(""), bean.getAdvertiser());
            }
            if(!TextUtils.isEmpty(bean.getAdTitle())) {
                attributes.put(CipherUtils.decrypt(""), bean.getAdTitle());
            }
            if(!TextUtils.isEmpty(bean.getAdDesc())) {
                attributes.put(CipherUtils.decrypt(""), bean.getAdDesc());
            }
            if(!TextUtils.isEmpty(bean.getAdIcon())) {
                attributes.put(CipherUtils.decrypt(""), bean.getAdIcon());
            }
            if(!TextUtils.isEmpty(bean.getAdImage())) {
                attributes.put(CipherUtils.decrypt(""), bean.getAdImage());
            }
            // A null promotion eCPM is skipped explicitly, which keeps the key out of the event.
            if(bean.getPromotionPrdEcpm() != null) {
                attributes.put(CipherUtils.decrypt(""), bean.getPromotionPrdEcpm());
            }
            attributes.put(CipherUtils.decrypt(""), bean.getAdEcpm());
            attributes.put(CipherUtils.decrypt(""), bean.getAdEcpmReveal());
            attributes.put(CipherUtils.decrypt(""), bean.getAdType());
            String adName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adName)) {
                attributes.put(CipherUtils.decrypt(""), adName);
            }
            attributes.put(CipherUtils.decrypt(""), bean.getAdStyle());
            attributes.put(CipherUtils.decrypt(""), bean.getAdMode());
            attributes.put(CipherUtils.decrypt(""), bean.getPriority());
            attributes.put(CipherUtils.decrypt(""), bean.getWeight());
            attributes.put(CipherUtils.decrypt(""), bean.getSessionId());
            // The SDK version code and name are written as a pair, and only when the name is
            // present. A code without a name is dropped.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                attributes.put(CipherUtils.decrypt(""), bean.getAdSdkVersionCode());
                attributes.put(CipherUtils.decrypt(""), bean.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the base fields alone under one event name. This has the same shape as
     * reportAdBaseEvent, reportAdShowEvent and reportAdCacheEvent, which differ only in the event
     * name they pass.
     */
    public static void reportAdSimpleEvent(StatisticsAdBean bean) {
        if(bean == null) return;
        JSONObject attributes = new JSONObject();
        putAdBaseFields(bean, attributes);
        getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
    }

    /**
     * Holder idiom: the JVM initializes InstanceHolder on first access, so the constructor and
     * buildCommonParams run once, lazily and thread-safely, on the first report.
     */
    private static AdStatisticsReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reward-close event: base fields, unit request count and type, timing and the reward-close
     * duration.
     */
    public static void reportRewardClose(StatisticsAdBean bean) {
        if (bean == null) return;
        JSONObject attributes = new JSONObject();
        try {
            putAdBaseFields(bean, attributes);
            attributes.put(CipherUtils.decrypt(""), bean.getUnitRequestNum());
            attributes.put(CipherUtils.decrypt(""), bean.getUnitRequestType());
            attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getAdRewardCloseTake());
            getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses among three outcomes for a request result. If the bean is not marked for
     * source-request upload, the result is only logged in debug mode. If the strategy type matches
     * one value and the code/message pair is not in the ignore table, it is likewise only logged.
     * Every other case is sent.
     */
    public static void reportAdRequestResult(StatisticsAdBean bean, int resultCode, String resultMessage) {
        if (bean == null) return;

        // Beans not flagged for upload never reach the cache or third-party upload, even in debug
        // mode, where the attributes are only formatted and logged.
        if (!bean.isSourceRequestUpload()) {
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject attributes = new JSONObject();
                    putAdBaseFields(bean, attributes);
                    attributes.put(CipherUtils.decrypt(""), resultCode);
                    attributes.put(CipherUtils.decrypt(""), resultMessage);
                    attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
                    attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
                    attributes.put(CipherUtils.decrypt(""), bean.getAdRequestTake());
                    JSONObject json = new JSONObject();
                    json.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                    json.put(CipherUtils.decrypt(""), attributes);
                    LogUtils.logd(TAG, JsonUtils.formatJson(json.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Only the combination of this strategy type and a non-ignored result is held back. For
        // example, with that strategy type, a code missing from ERROR_CODES is not ignored, so the
        // result is only logged. A listed code with a matching message is ignored and falls
        // through to the send branch. Any other strategy type always sends.
        if (bean.getStgType().equals(CipherUtils.decrypt("")) && !isErrorCodeIgnored(resultCode, resultMessage)) {

            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject attributes = new JSONObject();
                    putAdBaseFields(bean, attributes);
                    attributes.put(CipherUtils.decrypt(""), resultCode);
                    attributes.put(CipherUtils.decrypt(""), resultMessage);
                    attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
                    attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
                    attributes.put(CipherUtils.decrypt(""), bean.getAdRequestTake());
                    JSONObject json = new JSONObject();
                    json.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                    json.put(CipherUtils.decrypt(""), attributes);
                    LogUtils.logd(TAG, JsonUtils.formatJson(json.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Upload path. It carries the same attributes as the debug logs above, but goes
            // through sendEvent, so the result is cached and may be forwarded.
            JSONObject attributes = new JSONObject();
            try {
                putAdBaseFields(bean, attributes);
                attributes.put(CipherUtils.decrypt(""), resultCode);
                attributes.put(CipherUtils.decrypt(""), resultMessage);
                attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
                attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
                attributes.put(CipherUtils.decrypt(""), bean.getAdRequestTake());
                getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reward event: base fields, unit request count and type, timing and the reward duration.
     */
    public static void reportRewardTake(StatisticsAdBean bean) {
        if (bean == null) return;
        JSONObject attributes = new JSONObject();
        try {
            putAdBaseFields(bean, attributes);
            attributes.put(CipherUtils.decrypt(""), bean.getUnitRequestNum());
            attributes.put(CipherUtils.decrypt(""), bean.getUnitRequestType());
            attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getAdRewardTake());
            getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a code/message pair matches the ERROR_CODES table. For example, a stored
     * rule "A<sep>B" with the incoming message "B" is split into A and B, and B matches exactly,
     * so the method returns true. The incoming message "C" returns false. A rule with no separator
     * requires the whole message to be equal.
     */
    private static boolean isErrorCodeIgnored(int code, String message) {
        Map<Integer, String> map = ERROR_CODES;
        if (!map.containsKey(code)) return false;
        String msg = map.get(code);
        if (TextUtils.isEmpty(msg)) return true;
        if (msg == null) return false;
        if (msg.contains(CipherUtils.decrypt(""))) {
            // String.split treats its argument as a regular expression, so any regex
            // metacharacters in the separator act as regex syntax, not literal text.
            String[] messages = msg.split(CipherUtils.decrypt(""));
            for (String m : messages) {
                if (m.equals(message)) return true;
            }
        } else {
            return msg.equals(message);
        }
        return false;
    }

    /**
     * Runs once through InstanceHolder. It needs SceneAdSdk.getApplication() to be available at
     * that point, because buildCommonParams reads the package manager, resources and system
     * services from it.
     */
    private AdStatisticsReporter() {
        this.commonParams = buildCommonParams();
    }

    private static class InstanceHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    /**
     * Collects device and app parameters. Most values are written under two separate keys with
     * identical content. Failures in the package and display lookups fall back or skip rather than
     * abort, so the map is always produced.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> map = new HashMap<>();
        map.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        map.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        String ver = Build.VERSION.RELEASE;
        // Build.VERSION.RELEASE is guarded against null with a fallback value, so the OS version
        // keys are always present.
        map.put(CipherUtils.decrypt(""), ver == null ? CipherUtils.decrypt("") : ver);
        map.put(CipherUtils.decrypt(""), ver == null ? CipherUtils.decrypt("") : ver);
        map.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getOsName());
        map.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getOsName());
        map.put(CipherUtils.decrypt(""), Build.BRAND);
        String model = Build.MODEL;
        // An empty or null model string gets a fallback value. Otherwise the model is trimmed so
        // leading and trailing spaces do not reach the event.
        if (TextUtils.isEmpty(model)) {
            map.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            map.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        } else {
            map.put(CipherUtils.decrypt(""), model.trim());
            map.put(CipherUtils.decrypt(""), model.trim());
        }
        // If the package lookup throws, the version name and code keys are simply absent from
        // every event this instance sends.
        try {
            PackageInfo pi = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            map.put(CipherUtils.decrypt(""), pi.versionName);
            map.put(CipherUtils.decrypt(""), pi.versionCode);
            map.put(CipherUtils.decrypt(""), pi.versionName);
        } catch (Exception e) {
        }

        // The starting size comes from DisplayMetrics, which on many devices excludes system
        // decoration. It is used as-is when the real-size query below is unavailable or fails.
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        try {
            WindowManager wm = (WindowManager) SceneAdSdk.getApplication().getSystemService(CipherUtils.decrypt(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // getRealSize exists from API 17. On API 17 and later it replaces the metrics size
            // with the full display size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            // The width and height are passed with the rotation so that getScreenWidth and
            // getScreenHeight can pick the orientation. Each is written under two keys.
            map.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getScreenWidth(rotation, width, height));
            map.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getScreenHeight(rotation, width, height));
            map.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getScreenWidth(rotation, width, height));
            map.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getScreenHeight(rotation, width, height));
        } catch (Exception e) {
            map.put(CipherUtils.decrypt(""), width);
            map.put(CipherUtils.decrypt(""), height);
            map.put(CipherUtils.decrypt(""), width);
            map.put(CipherUtils.decrypt(""), height);
        }

        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        // The Android ID keys are written only when a non-empty id was obtained; otherwise they
        // are omitted.
        if (!TextUtils.isEmpty(androidId)) {
            map.put(CipherUtils.decrypt(""), androidId);
            map.put(CipherUtils.decrypt(""), androidId);
        }
        map.put(CipherUtils.decrypt(""), SceneAdSdk.getPrdid());
        map.put(CipherUtils.decrypt(""), 636);
        map.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        map.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        map.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        // Wrapped unmodifiable because this one map is shared as the seed of every payload for the
        // life of the singleton.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Sends the base fields alone under its own event name.
     */
    public static void reportAdBaseEvent(StatisticsAdBean bean) {
        if(bean == null) return;

        JSONObject attributes = new JSONObject();
        putAdBaseFields(bean, attributes);
        getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
    }

    /**
     * Sends the base fields alone under its own event name.
     */
    public static void reportAdShowEvent(StatisticsAdBean bean) {
        if(bean == null) return;

        JSONObject attributes = new JSONObject();
        putAdBaseFields(bean, attributes);
        getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
    }

    /**
     * 事件仅保存, 不发送
     */
    public static void recordEvent(String eventName, JSONObject attributes){
        // Caches the event without the third-party forwarding that sendEvent may do.
        getInstance().saveEvent(eventName, attributes);
    }

    /**
     * Ad-pool impression: base fields, impression type and order, timing, optional pool position,
     * impression duration and the winning pool cache eCPM.
     */
    public static void reportAdPoolImpression(StatisticsAdBean bean) {
        if (bean == null) return;
        JSONObject attributes = new JSONObject();
        try {
            putAdBaseFields(bean, attributes);
            attributes.put(CipherUtils.decrypt(""), bean.getImpressionType());
            attributes.put(CipherUtils.decrypt(""), bean.getImpressionOrder());
            attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            if(bean.getAdpoolAdposId() != null) {
                attributes.put(CipherUtils.decrypt(""), bean.getAdpoolAdposId());
            }
            attributes.put(CipherUtils.decrypt(""), bean.getAdImpressionTake());
            // -1 marks an unset winning ad-pool cache eCPM, so no key is written in that case.
            if (bean.getWinAdPoolCachePlacementEcpm() != -1) {
                attributes.put(CipherUtils.decrypt(""), bean.getWinAdPoolCachePlacementEcpm());
            }
            getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the base fields alone under its own event name.
     */
    public static void reportAdCacheEvent(StatisticsAdBean bean) {
        if(bean == null) return;
        JSONObject attributes = new JSONObject();
        putAdBaseFields(bean, attributes);
        getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
    }

    /**
     * 获取设备id
     */
    public static String getDeviceId() {
        // Delegates to DeviceIdUtils; this class does not use the result itself.
        return DeviceIdUtils.getDeviceId();
    }

    /**
     * 配置请求结果
     * @param bean 数据封装类
     */
    public static void reportConfigResult(StatisticsAdBean bean){
        // Config-load event with timing, result code, config version and a group-package support
        // flag. It carries no position or base fields.
        JSONObject attributes = new JSONObject();
        try{
            attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getAdRequestTake());
            attributes.put(CipherUtils.decrypt(""), bean.getConfigResultCode());
            attributes.put(CipherUtils.decrypt(""), AdConfigCenter.getInstance().getConfigVersion());
            attributes.put(CipherUtils.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Outside the try, so a JSONException partway through still sends whatever attributes were
        // added before it.
        getInstance().sendEvent(CipherUtils.decrypt(""), attributes);
    }

    /**
     * 广告位上报
     * @param bean 数据封装类
     */
    public static void reportAdPosEvent(StatisticsAdBean bean){
        // Ad-position event: position id and session id plus config version and the group-package
        // flag. As with reportConfigResult, sendEvent runs even after a caught JSONException.
        JSONObject attributes = new JSONObject();
        try{
            attributes.put(CipherUtils.decrypt(""), bean.getAdPosId());
            attributes.put(CipherUtils.decrypt(""), bean.getSessionId());
            attributes.put(CipherUtils.decrypt(""), AdConfigCenter.getInstance().getConfigVersion());
            attributes.put(CipherUtils.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        }catch (JSONException e){
            e.printStackTrace();
        }
        getInstance().sendEvent(CipherUtils.decrypt(""),attributes);
    }

    /**
     * Config failure event: position fields plus strategy, config result and timing fields,
     * without putAdBaseFields. The send comes after the catch, so a partial object is still sent.
     */
    public static void reportConfigFailure(StatisticsAdBean bean){
        JSONObject attributes = new JSONObject();
        try{
            putPositionFields(bean, attributes);
            attributes.put(CipherUtils.decrypt(""), bean.getStgType());
            attributes.put(CipherUtils.decrypt(""), bean.getStgId());
            attributes.put(CipherUtils.decrypt(""), bean.getStgName());
            attributes.put(CipherUtils.decrypt(""), bean.getCrowdId());
            attributes.put(CipherUtils.decrypt(""), bean.getAdModule());
            attributes.put(CipherUtils.decrypt(""), bean.getAdModuleName());
            attributes.put(CipherUtils.decrypt(""), bean.getConfigResultCode());
            attributes.put(CipherUtils.decrypt(""), bean.getConfigResultMessage());
            attributes.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            attributes.put(CipherUtils.decrypt(""), bean.getAdRequestTake());
            attributes.put(CipherUtils.decrypt(""), bean.getSessionId());
        }catch (JSONException e){
            e.printStackTrace();
        }
        getInstance().sendEvent(CipherUtils.decrypt(""),attributes);
    }

    /**
     * Writes the position, limit and config-version fields, plus the user's IP and city when a
     * login result is available. Both putAdBaseFields and reportAdFill start from it.
     */
    private static void putPositionFields(StatisticsAdBean bean, JSONObject attributes) {
        try {
            attributes.put(CipherUtils.decrypt(""),bean.getPositionId());
            attributes.put(CipherUtils.decrypt(""),bean.getAdPosId());
            attributes.put(CipherUtils.decrypt(""),bean.getAdPosDbId());
            String vAdPosId = bean.getvAdPosId();
            // Chooses which id and name fill the v-position keys. For example, vAdPosId "" uses
            // getAdPosId and getAdPosName. vAdPosId "v1" uses "v1" and getvAdPosName, and the
            // plain ad-position name is still written on the next line either way.
            if(TextUtils.isEmpty(vAdPosId)){
                attributes.put(CipherUtils.decrypt(""),bean.getAdPosId());
                attributes.put(CipherUtils.decrypt(""),bean.getAdPosName());
            }else{
                attributes.put(CipherUtils.decrypt(""),vAdPosId);
                attributes.put(CipherUtils.decrypt(""),bean.getvAdPosName());
            }
            attributes.put(CipherUtils.decrypt(""),bean.getAdPosName());
            attributes.put(CipherUtils.decrypt(""),bean.getAdPositionType());
            attributes.put(CipherUtils.decrypt(""),bean.getAdPositionTypeName());
            attributes.put(CipherUtils.decrypt(""),bean.getShowLimit());
            attributes.put(CipherUtils.decrypt(""),bean.getEcpmLimit());
            attributes.put(CipherUtils.decrypt(""),AdConfigCenter.getInstance().getConfigVersion());
            attributes.put(CipherUtils.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
            attributes.put(CipherUtils.decrypt(""),bean.getLoadMode());

            // Both the service and its login result may be null, and either case leaves out the IP
            // and city keys. A null IP or city passed to put also leaves its key out, because
            // JSONObject.put with a null value removes the mapping.
            IUserService userService = ModuleServiceManager.getService(IUserService.class);
            if(userService != null){
                WxUserLoginResult wxUserLoginResult = userService.getWxUserInfo();
                if(wxUserLoginResult != null){
                    String currentIp = wxUserLoginResult.getCurrentIp();
                    String currentCity = wxUserLoginResult.getCurrentCity();
                    attributes.put(CipherUtils.decrypt(""), currentIp);
                    attributes.put(CipherUtils.decrypt(""), currentCity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 仅仅保存, 不发送
     * @param eventName 事件名
     * @param attributes 需要上报的属性
     */
    public void saveEvent(String eventName, JSONObject attributes){
        try {
            JSONObject obj = buildPayload(eventName, attributes);
            /***数据缓存*/
            StatisticsCacheController.getInstance(SceneAdSdk.getApplication()).cacheEvent(eventName, obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Builds and caches every event; for two specific event names it also uploads the built
     * payload to third-party statistics. The upload runs after caching, so a cached event may
     * exist even if forwarding fails inside the manager. A JSONException from buildPayload is
     * swallowed, so nothing is cached or sent.
     */
    public void sendEvent(String eventName, JSONObject attributes) {
        try {
            JSONObject obj = buildPayload(eventName, attributes);

            /***数据缓存*/
            StatisticsCacheController.getInstance(SceneAdSdk.getApplication()).cacheEvent(eventName, obj);

            // Exact string comparison against two names; all other events are cached only.
            if (eventName.equals(CipherUtils.decrypt(""))
                    || eventName.equals(CipherUtils.decrypt(""))
            ) {
                /***第三方统计同步上报*/
                ThirdPartyStatisticsManager.getInstance().execUpload(SceneAdSdk.getApplication(), eventName, obj);
            }
        } catch (JSONException e) {
        }
    }
}
