/*
 * Feeds URIs to WebviewUriUtils.overrideUrlLoading with a real WebView and checks its return
 * value, the activity it starts and what the page loads. An app that takes a scheme is simulated
 * by registering an activity and a VIEW intent filter with Robolectric's package manager.
 */
package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** How a web page's link is handled: loaded in the page, handed to an app, or swallowed. */
@RunWith(RobolectricTestRunner.class)
public class WebviewUriUtilsTest {

    private Application app;
    private WebView view;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        view = new WebView(app);
    }

    /**
     * The filter needs CATEGORY_DEFAULT, because an implicit intent passed to startActivity
     * matches only activities that declare it.
     */
    private void installAppFor(String scheme) {
        ComponentName component = new ComponentName("com.other.app", "com.other.app.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void webLinksLoadInThePageAndAppLinksOpenTheApp() throws Exception {
        // false leaves the WebView to load an https link itself, and no activity is started.
        assertFalse(WebviewUriUtils.overrideUrlLoading(view, Uri.parse("https://example.com/a")));
        assertNull(shadowOf(app).getNextStartedActivity());

        installAppFor("alipays");
        // true means the link was handled outside the page; here the registered app receives a
        // VIEW intent carrying the link unchanged.
        assertTrue(WebviewUriUtils.overrideUrlLoading(view, Uri.parse("alipays://platformapi/start")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("alipays://platformapi/start", started.getDataString());
    }

    @Test
    public void aPaymentAppThatIsMissingGetsAnInstallHint() {
        // With no app for weixin, the call still returns true and shows an install hint instead of
        // starting anything.
        assertTrue(WebviewUriUtils.overrideUrlLoading(view, Uri.parse("weixin://wap/pay?x=1")));
        assertEquals("请先安装微信app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anIntentLinkWithNoAppFallsBackToItsBrowserUrl() {
        // The fallback URL is percent-encoded inside the intent URI and is expected to load in
        // decoded form.
        String url = "intent://open#Intent;scheme=nosuchapp;package=com.none;"
                + "S.browser_fallback_url=https%3A%2F%2Fexample.com%2Ffallback;end";
        assertTrue(WebviewUriUtils.overrideUrlLoading(view, Uri.parse(url)));
        assertEquals("https://example.com/fallback", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aListedSchemeIsSwallowedEvenWhenAnAppTakesIt() {
        installAppFor("hap");
        // Returns true yet starts nothing, although the registered app would resolve the hap
        // scheme.
        assertTrue(WebviewUriUtils.overrideUrlLoading(view, Uri.parse("hap://app/com.VIP.VIPQuickAPP/page")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
