/*
 * Process-wide reporter that turns load, request, ad, show, click and error events into JSON and
 * uploads them through StatisticsManager. Each public report method fixes a report type (0
 * request, 1 load, 2 ad, 3 show, 4 click, 5 error) and funnels into reportEventDetailed. That
 * method fills the common fields, merges caller parameters, nests an extra object that gains the
 * city, and adds stored show and click counts. uploadEvent then maps the type to an event name and
 * flattens a nested object into the top level before handing it on. logToRemote is a separate path
 * through StatReportRequest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceManager;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.third_party.StatisticsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计上报
 */
public class StatisticsReporter {
    private Context appContext;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StatisticsReporter instance;
    private StatReportRequest requestHelper;

    private StatisticsReporter(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // Activity.
        this.appContext = context.getApplicationContext();
        requestHelper = new StatReportRequest(context.getApplicationContext());
    }

    /**
     * The first caller's context creates the instance; contexts passed on later calls are ignored.
     */
    public static StatisticsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter(context);
                }
            }
        }
        return instance;
    }

    public void reportLoadEvent(SceneAdRequest sceneAdRequest, String adStyle, String eventStatus, int code, Map<String,Object> otherParamsMap) {
        reportEvent(sceneAdRequest.getProductId(), adStyle, eventStatus, code, 1, sceneAdRequest,otherParamsMap);
    }

    public void reportLoadEventDetailed(SceneAdRequest sceneAdRequest, String adStyle, String eventStatus, int code, Map<String,Object> sceneParams, Map<String,Object> extra) {
        reportEventDetailed(sceneAdRequest.getProductId(), adStyle, eventStatus, code, 1, sceneAdRequest, sceneParams, extra);
    }

    public void reportErrorEvent(String prodId, String eventStatus, int code, Map<String,Object> extra) {
        // No SceneAdRequest is passed, so error events carry no ad source id or scene fields.
        reportEvent(prodId, CipherUtils.decrypt(""), eventStatus, code, 5, null,extra);
    }

    public void reportRequestEvent(SceneAdRequest sceneAdRequest, String requestStatus, String eventStatus, int code, Map<String,Object> sceneParams, Map<String,Object> extra) {
        reportEventDetailed(sceneAdRequest.getProductId(), requestStatus, eventStatus, code, 0, sceneAdRequest, sceneParams, extra);
    }

    public void reportRequestEventSimple(SceneAdRequest sceneAdRequest, String requestStatus, String eventStatus, int code, Map<String,Object> otherParamsMap) {
        reportEvent(sceneAdRequest.getProductId(), requestStatus, eventStatus, code, 0, sceneAdRequest,otherParamsMap);
    }

    public void reportAdEvent(String prodId, String adStyle, String eventStatus, int code, Map<String,Object> extra) {
        // Type 2 has no event name in uploadEvent, so these events are built but never uploaded.
        reportEvent(prodId, adStyle, eventStatus, code, 2, null,extra);
    }

    public void reportShowEvent(String prodId, String adStyle, String eventStatus, int code, Map<String,Object> extra) {
        reportEvent(prodId, adStyle, eventStatus, code, 3, null,extra);
    }

    public void reportClickEvent(String prodId, String adStyle, String eventStatus, int code, Map<String,Object> extra) {
        reportEvent(prodId, adStyle, eventStatus, code, 4, null,extra);
    }

    /**
     * Passes a null extra, so the nested extra object ends up holding only the city.
     */
    private void reportEvent(String sceneId, String channelId, String appPos, int code, int reportType, SceneAdRequest sceneAdRequest, Map<String,Object> sceneParams) {
        reportEventDetailed(sceneId, channelId, appPos, code, reportType, sceneAdRequest, sceneParams ,null);
    }

    private void reportEventDetailed(String sceneId, String channelId, String appPos, int code, int reportType, SceneAdRequest sceneAdRequest, Map<String,Object> sceneParams, Map<String,Object> extra) {

        JSONObject reportOtherParams = new JSONObject();
        try {
            reportOtherParams.put(CipherUtils.decrypt(""), sceneId);
            reportOtherParams.put(CipherUtils.decrypt(""), channelId);
            reportOtherParams.put(CipherUtils.decrypt(""), reportType);
            reportOtherParams.put(CipherUtils.decrypt(""), appPos);
            // A code of zero or below is written as an empty string rather than a number.
            reportOtherParams.put(CipherUtils.decrypt(""), code > 0 ? String.valueOf(code) : "");
            reportOtherParams.put(CipherUtils.decrypt(""), CipherUtils.decrypt(TextUtils.equals(channelId, CipherUtils.decrypt("")) ? "" : ""));

            if (sceneAdRequest != null) {
               reportOtherParams.put(CipherUtils.decrypt(""), sceneAdRequest.getSdkAdSourceId());
               reportOtherParams.put(CipherUtils.decrypt(""), sceneAdRequest.getScene());
            }



            // Caller entries go in at the top level after the fixed fields, so a matching key
            // overwrites a fixed field.
            if (sceneParams != null) {
                Iterator<Map.Entry<String, Object>> iterator = sceneParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    reportOtherParams.put(next.getKey(), next.getValue());
                }
            }
            // A caller-supplied extra map is written to directly, so the city entry stays in the
            // caller's map after the call.
            if(extra == null) {
                extra = new HashMap<>();
            }
            String city = ServiceManager.getService(ISdkConfigService.class).getCity();
            extra.put(CipherUtils.decrypt(""), city);

            // JSONObject(Map) copies the entries at this point, so later changes to the map do not
            // reach the report.
            JSONObject jsonObject = new JSONObject(extra);
            reportOtherParams.put(CipherUtils.decrypt(""), jsonObject);



            ISdkConfigService iSdkConfigService = ServiceManager.getService(ISdkConfigService.class);
            int adShowTimes = iSdkConfigService.getAdShowTimes(appContext);
            // Counts of zero or below are left out instead of being sent as 0.
            if(adShowTimes > 0) {
                reportOtherParams.put(CipherUtils.decrypt(""), adShowTimes);
            }

            int adClickTimes = iSdkConfigService.getAdClickTimes(appContext);
            if(adClickTimes > 0) {
                reportOtherParams.put(CipherUtils.decrypt(""), adClickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadEvent(reportOtherParams, reportType);
    }

    private void uploadEvent(@NonNull JSONObject eventData, int reportType) {
        // Report types without an event name (such as 2) are not uploaded
        String event = "";
        switch (reportType) {
            case 0:
                event = CipherUtils.decrypt("");
                break;
            case 1:
                event = CipherUtils.decrypt("");
                break;
            case 3:
                event = CipherUtils.decrypt("");
                break;
            case 4:
                event = CipherUtils.decrypt("");
                break;
            case 5:
                event = CipherUtils.decrypt("");
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }

        // If a nested object is present under this key, it is removed and its entries are copied
        // to the top level, overwriting any same-named top-level keys.
        JSONObject data = eventData.optJSONObject(CipherUtils.decrypt(""));
        if (data != null) {
            eventData.remove(CipherUtils.decrypt(""));
            try {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = data.opt(key);
                    eventData.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StatisticsManager.getInstance().execUpload(appContext, event, eventData);
    }


    /**
     * Goes through StatReportRequest instead of StatisticsManager and only logs the outcome;
     * success or failure is not passed back to the caller.
     */
    public void logToRemote(int reportType, String prodId, String channelId, String appPos, String errorDesc) {
        requestHelper.reportStat(reportType, prodId, channelId, appPos, errorDesc,
                response -> LogUtils.logd(null, CipherUtils.decrypt("")),
                error -> LogUtils.loge(null, CipherUtils.decrypt("") + error.getMessage()));

    }

}
