/*
 * Robolectric tests for SceneAdSdk.launch and CommonWebViewActivity. The first test gives launch a
 * JSON object and a non-JSON string and checks that both are refused and no activity is started.
 * The second opens the web screen with URL and title extras and checks the loaded URL and the
 * missing action bar. It then invokes the JS bridge's call method through reflection and checks
 * that the evaluated JavaScript answer contains the package name it was given.
 */
package com.obraren.sceneadsdk.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.quavafen.stepaward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wendu.dsbridge.DWebView;

/** Launch parameters and the common web screen with its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void launchStopsAtTheHiddenJumpType() {
        Application app = RuntimeEnvironment.getApplication();
        // every handler compares the launch type against a hidden (empty) name, which no non-empty type equals
        assertFalse(SceneAdSdk.launch(app, "{\"\":\"web\"}"));
        // Input that is not JSON must also return false rather than throw.
        assertFalse(SceneAdSdk.launch(app, "not json"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theWebScreenLoadsItsPageAndAnswersTheAppListCall() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra(CommonWebViewActivity.EXTRA_URL, "https://example.com/offer")
                .putExtra(CommonWebViewActivity.EXTRA_TITLE, "Offers");
        // setup() runs create, start and resume, so the page load has already been issued when the
        // assertions run.
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        DWebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://example.com/offer", shadowOf(webView).getLastLoadedUrl());
        // it draws its own title bar, so it has no action bar above it
        assertNull(activity.getSupportActionBar());

        // the page calls the registered handler through the bridge, as window._dsbridge.call would
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        // Reflection reaches the bridge's call(String, String) method without depending on its
        // concrete class; the arguments are a handler name and a JSON argument string.
        bridge.getClass().getMethod("call", String.class, String.class).invoke(bridge,
                "handleTabList", "{\"\":[{\"\":\"com.example.game\"}]}");
        // Idles the main looper so the bridge's reply is evaluated before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("com.example.game"));
    }
}
