/*
 * IComponentService implementation whose only state is a flag that init sets. Every other method,
 * including registerCallbacks, all the setters and the handler hooks, does nothing. As a result,
 * isInitialized returns false until init is first called and true after that, whatever arguments
 * were passed.
 */
package unnamed;

import android.app.Application;

import com.tt.union.IComponentService;

/**
 * 找不到外部场景组件时使用的空实现: 只记录是否已初始化
 */
public class NoOpComponentService implements IComponentService {

    /**
     * Starts false and is never reset, so a second call to init changes nothing.
     */
    private boolean initialized;

    @Override
    public void init(Application application, String channel, String appId, String ttPkg, boolean isDebug) {
        // All init arguments are ignored, and nulls pass without any check.
        initialized = true;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Empty, so no callbacks are registered on the Application.
     */
    @Override
    public void registerCallbacks(Application application) {
    }

    /**
     * Does nothing and produces no result.
     */
    @Override
    public void requestConfigBySceneSdk() {
    }

    /**
     * Handlers passed to this method and to the other set...Handler methods are dropped rather
     * than stored, so they are never invoked.
     */
    @Override
    public void setAutoStartHandler(IAutoStartHandler handler) {
    }

    @Override
    public void setContentId(String contentId) {
    }

    @Override
    public void setIsDoubleDelayInitTime(boolean enable) {
    }

    @Override
    public void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean enable) {
    }

    @Override
    public void setIsHalfTimes(boolean enable) {
    }

    @Override
    public void setLogcatEnabled(boolean enable) {
    }

    @Override
    public void setNewSceneOSEnable(boolean enable) {
    }

    @Override
    public void setOAEnabled(boolean enable) {
    }

    @Override
    public void setRandomUrlEnable(boolean enable) {
    }

    @Override
    public void setShownCountHandler(IShownCountHandler handler) {
    }

    @Override
    public void setSysCloseOldStyle(boolean enable) {
    }

    @Override
    public void setSysShowFlowAD(boolean enable) {
    }

    @Override
    public void setSysShowSplashAd(boolean enable) {
    }

    @Override
    public void setTestHandler(ITestHandler handler) {
    }

    @Override
    public void setTimeTaskHandler(ITimeTaskHandler handler) {
    }

    @Override
    public void setWallpaperServiceName(String serviceName) {
    }

    @Override
    public void setWriteLogFile(boolean enable) {
    }

    @Override
    public void testPageResultReport() {
    }

    @Override
    public void updateTestMode(boolean isTest) {
    }

    @Override
    public void useCustomLockScreenStyle() {
    }
}
