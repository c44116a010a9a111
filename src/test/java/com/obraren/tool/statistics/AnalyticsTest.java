/*
 * Runs the app's start-up under Robolectric and checks what the analytics SDK records and what the
 * tool layer's config answers. The first test clears two static caches by reflection. It then
 * re-runs the Application's onCreate and listens for the screen event that opening MainActivity
 * produces. The other tests read the config that the regular start left behind, and a BucketConfig
 * built directly.
 */
package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.router.ProviderRouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepAwardApplication;
import com.quavafen.stepaward.module.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceIdProvider;
import unnamed.ToolConfig;

/** Analytics and the tool layer's configuration, as the app's start sets them up. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Clears a static field so that its next use behaves as in a fresh process: a String field
     * gets an empty string and a field of any other type gets null.
     */
    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // Passing null as the target works only for static fields; an instance field would make
        // set throw.
        f.set(null, f.getType() == String.class ? "" : null);
    }

    @Test
    public void analyticsStartsWithTheAppAndKeepsTheScreenShownForThisDevice() throws Exception {
        // a fresh process: the SDK and the device id are not set up yet
        reset(SensorsDataAPI.class, "instance");
        reset(DeviceIdProvider.class, "cachedDeviceId");
        StepAwardApplication app = (StepAwardApplication) RuntimeEnvironment.getApplication();
        // Stores the id in secure settings before onCreate, so that start-up reads device-1 as
        // this device's id.
        Settings.Secure.putString(app.getContentResolver(), "", "device-1");
        // onCreate is called a second time on purpose, so start-up runs again against the cleared
        // SDK instance and device id.
        app.onCreate();

        List<JSONObject> events = new ArrayList<>();
        // Registered after onCreate, so it lands on the instance that the fresh start-up created;
        // every tracked event's JSON is appended to events in order.
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject jsonObject) {
                events.add(jsonObject);
            }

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
        Robolectric.buildActivity(MainActivity.class).setup();

        // Taking the last event skips any events recorded earlier during start-up.
        JSONObject screen = events.get(events.size() - 1);
        assertEquals("$AppViewScreen", screen.getString("event"));
        assertEquals(MainActivity.class.getCanonicalName(), screen.getJSONObject("properties").getString("$screen_name"));
        // identify runs after the SDK has started, so the event is the device's
        assertEquals("device-1", screen.getString("distinct_id"));
    }

    @Test
    public void toolConfigAnswersFromTheBucketConfigTheAppStartsWith() {
        ToolConfig config = ProviderRouter.getInstance().getConfigProvider();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), config.getAppName());
        assertEquals("xmaili", config.getChannel());
        assertEquals(MainActivity.class, config.getMainActivityClass());
        assertEquals(328, config.getVersionCode());
    }

    @Test
    public void eachBuilderSetterFillsItsOwnField() {
        BucketConfig config = BucketConfig.Builder.create().setAppId("app").setNotificationTitle("title")
                .setLabel("label").setIconUrl("icon").setHint("hint").setExtraText("extra").build();
        assertEquals("app", config.getAppId());
        assertEquals("title", config.getNotificationTitle());
        assertEquals("label", config.getLabel());
        assertEquals("icon", config.getIconUrl());
        assertEquals("hint", config.getHint());
        // The text given through setExtraText comes back from getExtra.
        assertEquals("extra", config.getExtra());
    }
}
