/*
 * Wraps the SensorsDataAPI analytics singleton for the app. init builds the SDK config from the
 * config provider's server URL and registers one-time profile and super properties. It also
 * installs a once-a-day config refresh callback and a flush listener, then turns on auto-tracking
 * and install tracking. The other public methods send events or register super properties through
 * the same singleton. Remote user properties fetched by identifyUser go through convertProperties,
 * and problems found there are queued in pendingEntries and sent as events two seconds after a
 * successful fetch.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.xmbranch.app.CipherUtils;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.UserSession;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.ChannelUtils;
import com.obraren.tool.utils.FlavorUtils;
import com.obraren.tool.utils.LogUtils;
import com.obraren.tool.utils.SpUtils;
import com.obraren.tool.utils.DelayedExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceIdProvider;
import unnamed.ConfigRepository;
import unnamed.UniqueIdProvider;

public class SensorsTracker {
    /**
     * SpUtils flag that stays true, its default, until init has sent the one-time profile.
     */
    private static final String firstLaunchKey = CipherUtils.decrypt("");
    private static final String eventNameKey = CipherUtils.decrypt("");
    private static final String TAG = SensorsTracker.class.getSimpleName();
    /**
     * Static queue filled by isValidPropertyName and convertProperties and drained by the delayed
     * task in fetchRemoteProperties.
     */
    private static List<PropertyEntry> pendingEntries = new ArrayList<>();

    /**
     * Matched case-insensitively, and isValidPropertyName requires the whole key to match.
     */
    private static final Pattern propertyNamePattern = Pattern.compile(CipherUtils.decrypt(""), Pattern.CASE_INSENSITIVE);


    /**
     * A null or empty event name is dropped; a null properties object is replaced by an empty one
     * before tracking.
     */
    public static void trackEvent(String event, JSONObject properties) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (properties == null) {
            properties = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    /**
     * Sends a decrypted event carrying the given event name, the report name unless it is null or
     * empty, and the device SDK_INT as a string.
     */
    public static void trackWithSdkVersion(String event,
                                           String reportName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(CipherUtils.decrypt(""), event);
            if(!StringUtils.isEmpty(reportName)) {
                properties.put(CipherUtils.decrypt(""), reportName);
            }
            properties.put(CipherUtils.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(CipherUtils.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each fastjson entry that has a valid key and a supported value type into a new
     * org.json object. Long strings are cut in the source object before copying. Any exception for
     * a key queues an entry and drops only that key. A null source gives an empty result.
     */
    private static JSONObject convertProperties(com.alibaba.fastjson.JSONObject object) {
        JSONObject result = new JSONObject();
        if (object == null) {
            return result;
        }

        for (String key : object.keySet()) {
            if (!isValidPropertyName(key)) {
                continue;
            }
            try {
                Object value = object.get(key);
                if (value instanceof com.alibaba.fastjson.JSONArray) {
                    // The converted org.json array replaces the fastjson one in the source, and
                    // value now points to it, so the type check below accepts it.
                    object.put(key, value = new JSONArray((com.alibaba.fastjson.JSONArray) value));
                }
                // Supported types are char sequences, numbers, org.json arrays, booleans and
                // dates. A null value fails every check, and its toString then throws, so the
                // catch below queues it.
                if (!(value instanceof CharSequence) && !(value instanceof Number) && !(value instanceof JSONArray) &&
                        !(value instanceof Boolean) && !(value instanceof Date)) {
                    pendingEntries.add(new PropertyEntry(key, CipherUtils.decrypt("") + key + CipherUtils.decrypt("") + value.toString()
                            + CipherUtils.decrypt("")));
                    continue;
                }
                // One decrypted key may hold up to 16382 characters and every other key 8191. For
                // example, a 20000-character string under that key becomes its first 16382
                // characters plus a decrypted suffix.
                if (CipherUtils.decrypt("").equals(key)) {
                    if (value instanceof String && ((String) value).length() > 16382) {
                        // Over-long value: truncate it and record the key
                        object.put(key, ((String) value).substring(0, 16382) + CipherUtils.decrypt(""));
                        pendingEntries.add(new PropertyEntry(key, CipherUtils.decrypt("") + key + CipherUtils.decrypt("") +
                                value.toString() + CipherUtils.decrypt("")));
                    }

                } else {
                    // Strings over 8191 characters are cut, logged and queued; shorter strings and
                    // non-string values pass through unchanged.
                    if (value instanceof String && ((String) value).length() > 8191) {
                        object.put(key, ((String) value).substring(0, 8191) + CipherUtils.decrypt(""));
                        LogUtils.log(CipherUtils.decrypt("") + key + CipherUtils.decrypt("") + value.toString()
                                + CipherUtils.decrypt(""));
                        pendingEntries.add(new PropertyEntry(key, CipherUtils.decrypt("") + key + CipherUtils.decrypt("") +
                                value.toString() + CipherUtils.decrypt("")));
                    }
                }
                // Reads back from the source, so any cut string or converted array is what gets
                // copied.
                result.put(key, object.get(key));
            } catch (Exception e) {
                pendingEntries.add(new PropertyEntry(key, CipherUtils.decrypt("") + key + CipherUtils.decrypt("")));
            }
        }
        return result;
    }

    /**
     * Turns data collection on, since init leaves it off when setUserIdentifier is false. It then
     * sets the distinct id from DeviceIdProvider and requests remote user properties.
     */
    public static void identifyUser(Context baseContext) {
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify(DeviceIdProvider.getDeviceId(baseContext));
        fetchRemoteProperties(baseContext);
    }

    /**
     * Creates the SDK instance with the application and options; the other methods here use the
     * no-argument sharedInstance().
     */
    public static void init(final Application application, boolean setUserIdentifier, boolean enableDebugLog) {
        // The test server URL is used when FlavorUtils reports a test environment.
        SAConfigOptions configOptions = new SAConfigOptions(FlavorUtils.isTestEnvironment()
                ? ProviderRouter.getInstance().getConfigProvider().getTestServerUrl()
                : ProviderRouter.getInstance().getConfigProvider().getServerUrl());
        configOptions.enableHeatMap(true);
        configOptions.enableLog(enableDebugLog);

        // Without an identifier, collection starts off and stays off until identifyUser calls
        // enableDataCollect.
        if (!setUserIdentifier) {
            configOptions.disableDataCollect();
        }

        SensorsDataAPI.sharedInstance(application, configOptions);
        // Runs only after the instance exists, because identifyUser uses the no-argument
        // sharedInstance().
        if (setUserIdentifier) {
            identifyUser(application);
        }
        final String channelId = ChannelUtils.getChannel(application);

        // Any exception in this block is ignored. It skips the rest of the profile and super
        // property setup, but init still continues.
        try {
            /**
             * 一次 profile
             */
            JSONObject profileOnceProperties = new JSONObject();
            profileOnceProperties.put(CipherUtils.decrypt(""), ProviderRouter.getInstance().getConfigProvider().getProfileTag());
            profileOnceProperties.put(CipherUtils.decrypt(""), channelId);
            profileOnceProperties.put(CipherUtils.decrypt(""), AppUtils.getAppName());
            // profileSetOnce runs only while the stored flag is still true, as on a fresh install,
            // and the flag is then set false so later launches skip it.
            boolean firstLaunch = SpUtils.getBoolean(firstLaunchKey, true);
            if (firstLaunch) {
                SensorsDataAPI.sharedInstance().profileSetOnce(profileOnceProperties);
                SpUtils.putBoolean(firstLaunchKey, false);
            }

            // Registered again on every init; the SDK adds super properties to each later event.
            JSONObject superProperties = new JSONObject();
            superProperties.put(CipherUtils.decrypt(""), ProviderRouter.getInstance().getConfigProvider().getProfileTag());
            superProperties.put(CipherUtils.decrypt(""), channelId);
            superProperties.put(CipherUtils.decrypt(""), !TextUtils.isEmpty(UserSession.getAccessToken()));
            superProperties.put(CipherUtils.decrypt(""), ProviderRouter.getInstance().getConfigProvider().getPrdId());
            superProperties.put(CipherUtils.decrypt(""), UniqueIdProvider.getId());
            superProperties.put(CipherUtils.decrypt(""), String.valueOf(AppUtils.getAppVersionCode()));
            superProperties.put(CipherUtils.decrypt(""), channelId);
            superProperties.put(CipherUtils.decrypt(""), AppUtils.getAppVersionCode());
            superProperties.put(CipherUtils.decrypt(""), BuildInfo.VERSION_CODE);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (Exception e) {
        }

        // Once per day, on the matching events, refresh the config and flush
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject eventProperties) {
                // Only two decrypted event names start the check. The day of year is compared with
                // the stored day, which defaults to 0. On a new day the config is requested, a
                // flush is scheduled 300 ms later and today is stored. For example, stored 45 and
                // today 46 runs the refresh and stores 46.
                if (eventName.equals(CipherUtils.decrypt("")) || eventName.equals(CipherUtils.decrypt(""))) {
                    int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    if (currentDay != SpUtils.getInt(CipherUtils.decrypt(""), 0)) {
                        ConfigRepository.getInstance(application).requestConfig();
                        DelayedExecutor.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300);
                        SpUtils.putInt(CipherUtils.decrypt(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                // Returning true lets every event be recorded, so this callback never filters
                // anything.
                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject jsonObject) {
                try {
                    // A flush runs one second after an event whose decrypted field equals a
                    // decrypted value. If the field is missing, getString throws JSONException,
                    // which is only printed.
                    if (jsonObject.getString(CipherUtils.decrypt("")).equals(CipherUtils.decrypt(""))) {
                        DelayedExecutor.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The login, logout, identify and reset callbacks do nothing.
            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });
        // Applies the same log setting to the created instance that was given in configOptions.
        SensorsDataAPI.sharedInstance().enableLog(enableDebugLog);

        // Auto-tracking, install tracking, React Native auto-tracking and heat map are enabled
        // last, after the callback and listener are in place.
        enableAutoTrack();
        trackInstallation();
        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();
        SensorsDataAPI.sharedInstance().enableHeatMap();
    }

    /**
     * Registers a single decrypted super property holding the given boolean; a JSONException is
     * printed and ignored.
     */
    public static void registerBooleanSuperProperty(boolean value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(CipherUtils.decrypt(""), value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a decrypted event with the action, the message and a third property set to an empty
     * string. If a put throws, the event is still sent with whatever was already added.
     */
    public static void trackWithExtras(String action, String msg) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(CipherUtils.decrypt(""), action);
            properties.put(CipherUtils.decrypt(""), msg);
            properties.put(CipherUtils.decrypt(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent(CipherUtils.decrypt(""), properties);
    }

    /**
     * Registers a non-null WebView with the SDK; null is ignored.
     */
    public static void showX5WebView(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    private static void trackInstallation() {
        // Called once per init and records the installation under a decrypted name.
        SensorsDataAPI.sharedInstance().trackInstallation(CipherUtils.decrypt(""));
    }

    /**
     * A null context skips the request. On failure, only the code and message are logged. On
     * success the converted properties are registered, and 2000 ms later every queued
     * PropertyEntry is sent as its own event.
     */
    private static void fetchRemoteProperties(Context baseContext) {
        if (baseContext == null) {
            return;
        }
        ConfigRepository repository = ConfigRepository.getInstance(baseContext.getApplicationContext());
        repository.requestUserProperties(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onFailure(String code, String msg) {
                LogUtils.log(CipherUtils.decrypt("") + code + CipherUtils.decrypt("") + msg);
            }

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject data) {
                SensorsDataAPI.sharedInstance().registerSuperProperties(convertProperties(data));
                DelayedExecutor.postDelayed(() -> {
                    try {
                        // One JSONObject is reused, and each entry's puts replace the previous key
                        // and value before trackEvent is called.
                        JSONObject entry = new JSONObject();
                        for (PropertyEntry propertyEntry : pendingEntries) {
                            entry.put(CipherUtils.decrypt(""), propertyEntry.getKey());
                            entry.put(CipherUtils.decrypt(""), propertyEntry.getValue());
                            trackEvent(CipherUtils.decrypt(""), entry);
                        }
                        // Cleared only after every entry is sent; a JSONException skips the clear
                        // and leaves the queue for the next successful fetch.
                        pendingEntries.clear();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Turns on start, end and screen-view auto-tracking plus fragment screen views; any exception
     * is printed and ignored.
     */
    private static void enableAutoTrack() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> types = new ArrayList<>();
            types.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            types.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            types.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(types);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the event name, the extra unless it is null or empty, and SDK_INT as a string under a
     * decrypted event name.
     */
    public static void trackWithSdkVersionAndExtra(String event, String extra) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(CipherUtils.decrypt(""), event);
            if(!StringUtils.isEmpty(extra)) {
                properties.put(CipherUtils.decrypt(""), extra);
            }
            properties.put(CipherUtils.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(CipherUtils.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a single decrypted super property holding the given type string.
     */
    public static void registerSuperProperty(String type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(CipherUtils.decrypt(""), type);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rejects null or empty names and names that do not fully match the pattern. Each rejection
     * queues a PropertyEntry, which is reported after the next successful remote fetch.
     */
    private static boolean isValidPropertyName(String propertyName) {
        if (propertyName == null || propertyName.length() < 1) {
            pendingEntries.add(new PropertyEntry(CipherUtils.decrypt(""), CipherUtils.decrypt("")));
            return false;
        }
        Matcher matcher = propertyNamePattern.matcher(propertyName);
        if (!matcher.matches()) {
            pendingEntries.add(new PropertyEntry(propertyName, CipherUtils.decrypt("") + propertyName
                    + CipherUtils.decrypt("")));
            return false;
        }
        return true;
    }

    /**
     * A key and message pair waiting in pendingEntries to be sent as an event; only the getters
     * are used here.
     */
    public static class PropertyEntry {
        private String key;
        private String value;

        public PropertyEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
