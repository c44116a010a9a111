package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Sensors Analytics SDK, which no Maven registry here serves; the analytics
 * service is not rebuilt. Before sharedInstance(context, options) it is an empty instance that
 * keeps nothing. Once started, a tracked event with a name is merged with the super properties,
 * passed to the track callback and the event listeners, and kept until flush(), which drops what
 * is kept (there is no analytics server to send it to). Auto-track keeps $AppStart and
 * $AppViewScreen for the Activities that open.
 */
public class SensorsDataAPI {

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_VIEW_SCREEN
    }

    private static final SensorsDataAPI EMPTY = new SensorsDataAPI(null, null);
    private static SensorsDataAPI instance;

    private final Application application;
    private final JSONObject superProperties = new JSONObject();
    private final List<SAEventListener> listeners = new ArrayList<>();
    private final List<JSONObject> kept = new ArrayList<>();
    private SensorsDataTrackEventCallBack callBack;
    private String distinctId = UUID.randomUUID().toString();
    private boolean dataCollect;
    private boolean log;

    private SensorsDataAPI(Context context, SAConfigOptions options) {
        this.application = context == null ? null : (Application) context.getApplicationContext();
        this.dataCollect = options != null && options.dataCollect;
        this.log = options != null && options.log;
    }

    public static SensorsDataAPI sharedInstance() {
        return instance != null ? instance : EMPTY;
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        if (instance == null) {
            instance = new SensorsDataAPI(context, options);
        }
        return instance;
    }

    private boolean started() {
        return this != EMPTY;
    }

    public void track(String eventName, JSONObject properties) {
        if (!started() || !dataCollect || eventName == null || eventName.isEmpty()) {
            return;
        }
        try {
            JSONObject merged = new JSONObject(superProperties.toString());
            if (properties != null) {
                for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    merged.put(key, properties.get(key));
                }
            }
            if (callBack != null && !callBack.onTrackEvent(eventName, merged)) {
                return;
            }
            JSONObject event = new JSONObject().put("event", eventName).put("distinct_id", distinctId)
                    .put("time", System.currentTimeMillis()).put("properties", merged);
            kept.add(event);
            if (log) {
                Log.i("SA.SensorsDataAPI", event.toString());
            }
            for (SAEventListener listener : new ArrayList<>(listeners)) {
                listener.trackEvent(event);
            }
        } catch (JSONException e) {
            Log.e("SA.SensorsDataAPI", "bad properties for " + eventName, e);
        }
    }

    public void identify(String distinctId) {
        if (!started() || distinctId == null || distinctId.isEmpty()) {
            return;
        }
        this.distinctId = distinctId;
        for (SAEventListener listener : new ArrayList<>(listeners)) {
            listener.identify();
        }
    }

    public void enableDataCollect() {
        if (started()) {
            dataCollect = true;
        }
    }

    /**
     * Unlike the real SDK, which sets the user's profile properties once without recording an
     * event, this keeps an ordinary event named $profile_set_once that carries them.
     */
    public void profileSetOnce(JSONObject properties) {
        track("$profile_set_once", properties);
    }

    public void registerSuperProperties(JSONObject properties) {
        if (!started() || properties == null) {
            return;
        }
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            Log.e("SA.SensorsDataAPI", "bad super properties", e);
        }
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        this.callBack = callBack;
    }

    public void addEventListener(SAEventListener listener) {
        if (started()) {
            listeners.add(listener);
        }
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        if (!started() || types == null || types.isEmpty()) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0 && types.contains(AutoTrackEventType.APP_START)) {
                    track("$AppStart", null);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (types.contains(AutoTrackEventType.APP_VIEW_SCREEN)) {
                    try {
                        track("$AppViewScreen", new JSONObject()
                                .put("$screen_name", activity.getClass().getCanonicalName())
                                .put("$title", String.valueOf(activity.getTitle())));
                    } catch (JSONException ignored) {
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0 && types.contains(AutoTrackEventType.APP_END)) {
                    track("$AppEnd", null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The real SDK turns on page-view events for Fragments here; this stub tracks none.
     */
    public void trackFragmentAppViewScreen() {
    }

    /**
     * The real SDK records the install event only once per install and adds device details; this
     * stub tracks it on every call with no added properties.
     */
    public void trackInstallation(String eventName) {
        track(eventName, null);
    }

    public void enableReactNativeAutoTrack() {
    }

    public void enableHeatMap() {
    }

    /**
     * The real SDK joins an X5 web view's page to its event tracking; this stub does nothing with
     * the view.
     */
    public void showUpX5WebView(Object webView, boolean enableVerify) {
    }

    public void flush() {
        kept.clear();
    }
}
