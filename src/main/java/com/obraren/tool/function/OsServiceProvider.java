/*
 * Backs the IOsService route with SceneSdkManager, forwarding each call to a static method on that
 * manager. initSdk turns logcat output on or off from enableOALog before initInternal starts the
 * SDK. setDebug toggles the manager's OA flag.
 */
package com.obraren.tool.function;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.IOsService;
import unnamed.SceneSdkManager;

@Route(path = "/tooloutside/provider/osService")
public class OsServiceProvider implements IOsService {

    /**
     * Left empty; all setup goes through initSdk.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isInitialized() {
        return SceneSdkManager.isInitialized();
    }

    @Override
    public void registerCallbacks(Application app) {
        SceneSdkManager.registerActivityCallbacks(app);
    }

    @Override
    public void initSdk(Application app, String channel, String oAppKey, String tAppKey, boolean enableOALog, String oVersion) {
        SceneSdkManager.setLogcatEnabled(enableOALog);
        SceneSdkManager.initInternal(app, channel, oAppKey, null, enableOALog, oVersion);
    }

    @Override
    public void setDebug(boolean debug) {
        SceneSdkManager.setOAEnabled(debug);
    }
}
