/*
 * Checks that the provider reports its scene component as not initialised after activity callbacks
 * are registered and a screen has run, and as initialised once initSdk has been called.
 */
package com.obraren.tool.function;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quavafen.stepaward.module.main.MainActivity;

/** The scene component's start through its provider. */
@RunWith(RobolectricTestRunner.class)
public class OsServiceProviderTest {

    @Test
    public void initSdkLeavesTheComponentInitialised() {
        Application app = RuntimeEnvironment.getApplication();
        OsServiceProvider provider = new OsServiceProvider();
        // activity counting before the start must not break opening a screen
        provider.registerCallbacks(app);
        // Running MainActivity from create through stop fires the callbacks registered above while
        // the component is still unstarted.
        Robolectric.buildActivity(MainActivity.class).setup().stop();
        assertFalse(provider.isInitialized());

        provider.initSdk(app, "xmaili", "appKey", "ttKey", false, "1.0");
        assertTrue(provider.isInitialized());
    }
}
