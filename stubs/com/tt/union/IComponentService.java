package com.tt.union;

import android.app.Application;

/**
 * Stand-in for the outside scene component SDK's service interface (not served): the members the
 * app calls. The SDK itself is not rebuilt; the app falls back to its own NoOpComponentService.
 */
public interface IComponentService {

    interface ITimeTaskHandler {
    }

    interface IShownCountHandler {
    }

    interface IAutoStartHandler {
    }

    interface ITestHandler {
    }

    void init(Application application, String channel, String appId, String ttPkg, boolean isDebug);

    boolean isInitialized();

    void registerCallbacks(Application application);

    void requestConfigBySceneSdk();

    void setAutoStartHandler(IAutoStartHandler handler);

    void setContentId(String contentId);

    void setIsDoubleDelayInitTime(boolean enable);

    void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean enable);

    void setIsHalfTimes(boolean enable);

    void setLogcatEnabled(boolean enable);

    void setNewSceneOSEnable(boolean enable);

    void setOAEnabled(boolean enable);

    void setRandomUrlEnable(boolean enable);

    void setShownCountHandler(IShownCountHandler handler);

    void setSysCloseOldStyle(boolean enable);

    void setSysShowFlowAD(boolean enable);

    void setSysShowSplashAd(boolean enable);

    void setTestHandler(ITestHandler handler);

    void setTimeTaskHandler(ITimeTaskHandler handler);

    void setWallpaperServiceName(String serviceName);

    void setWriteLogFile(boolean enable);

    void testPageResultReport();

    void updateTestMode(boolean isTest);

    void useCustomLockScreenStyle();
}
