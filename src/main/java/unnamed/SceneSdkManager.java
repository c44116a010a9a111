package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tt.union.IComponentService;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneSdkManager {

    private static IComponentService service;
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static CopyOnWriteArrayList<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    private static void applyRandomUrlEnable(boolean enable) {
        getService().setRandomUrlEnable(enable);
    }

    private static void applyWallpaperServiceName(String serviceName) {
        getService().setWallpaperServiceName(serviceName);
    }

    /**
     * 设置定时任务
     */
    public static void setTimeTaskHandler(IComponentService.ITimeTaskHandler taskHandler) {
        if (initialized.get()) {
            getService().setTimeTaskHandler(taskHandler);
        } else {
            pendingTasks.add(() -> applyTimeTaskHandler(taskHandler));
        }
    }

    private static void applyCustomLockScreenStyle() {
        getService().useCustomLockScreenStyle();
    }

    private static void applyShownCountHandler(IComponentService.IShownCountHandler shownCountHandler) {
        getService().setShownCountHandler(shownCountHandler);
    }

    private static void applyRegisterCallbacks(Application application) {
        getService().registerCallbacks(application);
    }

    public static void setNewSceneOSEnable(boolean enable) {
        if (initialized.get()) {
            getService().setNewSceneOSEnable(enable);
        } else {
            pendingTasks.add(() -> applyNewSceneOSEnable(enable));
        }
    }

    private static void applyAutoStartHandler(IComponentService.IAutoStartHandler autoStartHandler) {
        getService().setAutoStartHandler(autoStartHandler);
    }

    public static void testPageResultReport() {
        if (initialized.get()) {
            getService().testPageResultReport();
        } else {
            pendingTasks.add(() -> applyTestPageResultReport());
        }
    }

    private static void applyRequestConfigBySceneSdk() {
        getService().requestConfigBySceneSdk();
    }

    private static void applyTestHandler(IComponentService.ITestHandler testBridgeApi) {
        getService().setTestHandler(testBridgeApi);
    }

    public static void setTestHandler(IComponentService.ITestHandler testHandler) {
        if (initialized.get()) {
            getService().setTestHandler(testHandler);
        } else {
            pendingTasks.add(() -> applyTestHandler(testHandler));
        }
    }

    /**
     * 更新测试模式
     *
     * @param isTest true：测试模式，false：正式模式
     */
    private static void applyTestMode(boolean isTest) {
        getService().updateTestMode(isTest);
    }

    public static void updateTestMode(boolean isTest) {
        if (initialized.get()) {
            getService().updateTestMode(isTest);
        } else {
            pendingTasks.add(() -> applyTestMode(isTest));
        }
    }

    private static void applyOAEnabled(boolean enabled) {
        getService().setOAEnabled(enabled);
    }

    private static void applySysCloseOldStyle(boolean enabled) {
        getService().setSysCloseOldStyle(enabled);
    }

    private static void applyContentId(String contentId) {
        getService().setContentId(contentId);
    }

    public static void setIsHalfTimes(boolean isHalfTimes) {
        if (initialized.get()) {
            getService().setIsHalfTimes(isHalfTimes);
        } else {
            pendingTasks.add(() -> applyIsHalfTimes(isHalfTimes));
        }
    }

    /**
     * 设置是否写入日志文件
     */
    public static void setWriteLogFile(boolean enable) {
        if (initialized.get()) {
            getService().setWriteLogFile(enable);
        } else {
            pendingTasks.add(() -> applyWriteLogFile(enable));
        }
    }

    public static void setSysShowFlowAD(boolean sysShowFlowAD) {
        if (initialized.get()) {
            getService().setSysShowFlowAD(sysShowFlowAD);
        } else {
            pendingTasks.add(() -> applySysShowFlowAD(sysShowFlowAD));
        }
    }

    /**
     * @param sysShowSplashAD true：显示，false：不显示
     */
    public static void setSysShowSplashAd(boolean sysShowSplashAD) {
        if (initialized.get()) {
            getService().setSysShowSplashAd(sysShowSplashAD);
        } else {
            pendingTasks.add(() -> applySysShowSplashAd(sysShowSplashAD));
        }
    }

    /**
     * 是否在壁纸服务活跃的情况下，间隔时长翻倍
     */
    public static void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean isDoubleIntervalWhenWallpaperServiceAlive) {
        if (initialized.get()) {
            getService().setIsDoubleIntervalWhenWallpaperServiceAlive(isDoubleIntervalWhenWallpaperServiceAlive);
        } else {
            pendingTasks.add(() -> applyDoubleIntervalWhenWallpaperServiceAlive(isDoubleIntervalWhenWallpaperServiceAlive));
        }
    }

    /**
     * 是否启动延迟时长翻倍
     */
    public static void setIsDoubleDelayInitTime(boolean isDoubleDelayInitTime) {
        if (initialized.get()) {
            getService().setIsDoubleDelayInitTime(isDoubleDelayInitTime);
        } else {
            pendingTasks.add(() -> applyDoubleDelayInitTime(isDoubleDelayInitTime));
        }
    }

    /**
     * 设置配置ID
     *
     * @param contentID 配置ID
     */
    public static void setContentId(String contentID) {
        if (initialized.get()) {
            getService().setContentId(contentID);
        } else {
            pendingTasks.add(() -> applyContentId(contentID));
        }
    }

    public static void setSysCloseOldStyle(boolean sysCloseOldStyle) {
        if (initialized.get()) {
            getService().setSysCloseOldStyle(sysCloseOldStyle);
        } else {
            pendingTasks.add(() -> applySysCloseOldStyle(sysCloseOldStyle));
        }
    }

    /**
     * 设置开关sdk日志打印
     */
    public static void setLogcatEnabled(boolean enable) {
        if (initialized.get()) {
            getService().setLogcatEnabled(enable);
        } else {
            pendingTasks.add(() -> applyLogcatEnabled(enable));
        }
    }

    /**
     * 获取tag
     */
    public static String getTag() {
        return CipherUtils.decrypt("");
    }

    /**
     * 是否使用随机url
     */
    public static void setRandomUrlEnable(boolean enable) {
        if (initialized.get()) {
            getService().setRandomUrlEnable(enable);
        } else {
            pendingTasks.add(() -> applyRandomUrlEnable(enable));
        }
    }

    /**
     * 设置壁纸service完整类名
     */
    public static void setWallpaperServiceName(String serviceName) {
        if (initialized.get()) {
            getService().setWallpaperServiceName(serviceName);
        } else {
            pendingTasks.add(() -> applyWallpaperServiceName(serviceName));
        }
    }

    private static void applyLogcatEnabled(boolean enable) {
        getService().setLogcatEnabled(enable);
    }

    /**
     * 设置显示的次数处理
     *
     * @param shownCountHandler 处理器
     */
    public static void setShownCountHandler(IComponentService.IShownCountHandler shownCountHandler) {
        if (initialized.get()) {
            getService().setShownCountHandler(shownCountHandler);
        } else {
            pendingTasks.add(() -> applyShownCountHandler(shownCountHandler));
        }
    }

    public static synchronized void requestConfigBySceneSdk() {
        if (initialized.get()) {
            getService().requestConfigBySceneSdk();
        } else {
            pendingTasks.add(() -> applyRequestConfigBySceneSdk());
        }
    }

    public static void useCustomLockScreenStyle() {
        if (initialized.get()) {
            getService().useCustomLockScreenStyle();
        } else {
            pendingTasks.add(() -> applyCustomLockScreenStyle());
        }
    }

    /**
     * 设置自启动的处理者
     *
     * @param autoStartHandler 处理器
     */
    public static void setAutoStartHandler(IComponentService.IAutoStartHandler autoStartHandler) {
        if (initialized.get()) {
            getService().setAutoStartHandler(autoStartHandler);
        } else {
            pendingTasks.add(() -> applyAutoStartHandler(autoStartHandler));
        }
    }

    public static void setOAEnabled(boolean enabled) {
        if (initialized.get()) {
            getService().setOAEnabled(enabled);
        } else {
            pendingTasks.add(() -> applyOAEnabled(enabled));
        }
    }

    private static void applyWriteLogFile(boolean enable) {
        getService().setWriteLogFile(enable);
    }

    private static void applySysShowFlowAD(boolean sysShowFlowAD) {
        getService().setSysShowFlowAD(sysShowFlowAD);
    }

    private static void applySysShowSplashAd(boolean sysShowSplashAD) {
        getService().setSysShowSplashAd(sysShowSplashAD);
    }

    private static void applyDoubleIntervalWhenWallpaperServiceAlive(boolean isDoubleIntervalWhenWallpaperServiceAlive) {
        getService().setIsDoubleIntervalWhenWallpaperServiceAlive(isDoubleIntervalWhenWallpaperServiceAlive);
    }

    private static void applyDoubleDelayInitTime(boolean isDoubleDelayInitTime) {
        getService().setIsDoubleDelayInitTime(isDoubleDelayInitTime);
    }

    private static void applyTestPageResultReport() {
        getService().testPageResultReport();
    }

    private static void applyTimeTaskHandler(IComponentService.ITimeTaskHandler taskHandler) {
        getService().setTimeTaskHandler(taskHandler);
    }

    private static void applyNewSceneOSEnable(boolean switchEnable) {
        getService().setNewSceneOSEnable(switchEnable);
    }

    private static void applyIsHalfTimes(boolean isHalfTimes) {
        getService().setIsHalfTimes(isHalfTimes);
    }

    public static void registerActivityCallbacks(final Application application) {
        LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        if (initialized.get()) {
            getService().registerCallbacks(application);
        } else {
            pendingTasks.add(() -> applyRegisterCallbacks(application));

            final MMKV kv;

            String rootDir = application.getFilesDir().getAbsolutePath() + CipherUtils.decrypt("");
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                MMKV.initialize(rootDir, libName -> loadMmkvLibrary(application, libName));
            } else {
                MMKV.initialize(application);
            }
            kv = MMKV.mmkvWithID(CipherUtils.decrypt(""), MMKV.MULTI_PROCESS_MODE);
            if (application.getPackageName().equals(DeviceUtils.getProcessName(application))) {
                kv.putBoolean(CipherUtils.decrypt(""), false);
                kv.putInt(CipherUtils.decrypt(""), 0);
            }

            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (!initialized.get()) {
                        boolean needReport = kv.getBoolean(CipherUtils.decrypt(""), false);
                        int count = kv.getInt(CipherUtils.decrypt(""), 0);
                        kv.putInt(CipherUtils.decrypt(""), count + 1);
                        if (!needReport) {
                            kv.putBoolean(CipherUtils.decrypt(""), true);
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (!initialized.get()) {
                        boolean needReport = kv.getBoolean(CipherUtils.decrypt(""), false);
                        int count = kv.getInt(CipherUtils.decrypt(""), 0);
                        kv.putInt(CipherUtils.decrypt(""), count - 1);
                        if (count - 1 == 0 && needReport) {
                            kv.putBoolean(CipherUtils.decrypt(""), false);
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    private static void loadMmkvLibrary(Application application, String libName) {
        ReLinker.loadLibrary(application, libName);
    }

    public static synchronized void init(Application application, String packageName, String appId, boolean setDebug, String serializable) {
        initInternal(application, packageName, appId, null, setDebug, serializable);
    }

    public static synchronized void initInternal(Application application, String channel, String appId, String ttPkg, boolean isDebugBuild, String serializable) {
        initExternalSdk(serializable);

        // 执行所有排队的任务, 执行中排入的也执行, 执行过的移出队列
        while (!pendingTasks.isEmpty()) {
            pendingTasks.remove(0).run();
        }

        getService().init(application, channel, appId, ttPkg, isDebugBuild);
        initialized.set(true);
    }

    // 通过反射调用外部类的静态初始化方法
    private static void initExternalSdk(String serializable) {
        try {
            LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            Class<?> contextClass = Class.forName(CipherUtils.decrypt(""));
            Method initMethod = contextClass.getMethod(CipherUtils.decrypt(""), Context.class, String.class);
            initMethod.invoke(contextClass, com.blankj.utilcode.util.Utils.getApp(), serializable);
            LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt("") + e.getMessage());
        }
    }

    public static boolean isInitialized() {
        if (initialized.get()) {
            return getService().isInitialized();
        }
        return false;
    }

    // 通过反射获取服务实例，失败时使用空实现
    private static IComponentService getService() {
        if (service != null) {
            return service;
        }

        try {
            LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            Class<?> componentClass = Class.forName(CipherUtils.decrypt(""));
            Method initMethod = componentClass.getMethod(CipherUtils.decrypt(""));
            service = (IComponentService) initMethod.invoke(null);
            initialized.set(true);
            return service;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt("") + e.getMessage());
            LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            service = new NoOpComponentService();
            return service;
        }
    }

    // 通过反射在服务上调用方法，未初始化时先排队
    public static void invokeReflectively(String methodName) {
        final Runnable executeRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt("") + methodName);
                    IComponentService currentService = getService();
                    String className = CipherUtils.decrypt("");
                    Class<?> componentClass = Class.forName(className);
                    Method method = componentClass.getMethod(CipherUtils.decrypt(""), String.class);
                    method.invoke(currentService, methodName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        };

        if (initialized.get()) {
            executeRunnable.run();
        } else {
            pendingTasks.add(executeRunnable);
        }
    }
}
