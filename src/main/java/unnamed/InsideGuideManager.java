package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import c.x.s.InsideGuideService;
import c.x.s.ig.InsideGuideInstallActivity;

import com.android.volley.Response;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.net.ChannelUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ServiceManager;
import com.obraren.sceneadsdk.base.services.function.FunctionInsideGuide;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideError;
import com.obraren.sceneadsdk.base.utils.device.DeviceIdUtils;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class InsideGuideManager implements AdDependencies, FunctionInsideGuide {

    private static final String logTag = InsideGuideService.TAG;
    
    private static final Object instanceLock = new Object();
    private static InsideGuideManager instance;

    private final Context appContext;
    private final GuideRequester guideRequester;
    private final AdLifecycle guideTracker;
    private ShortcutCreator shortcutCreator;
    private DownloadTask2 currentDetail;
    private DownloadState guideResponse;
    private InsideGuideDownloadListener downloadListener;
    private boolean downloadFinished = false;
    private boolean downloading = false;
    private boolean installing = false;
    private boolean forceRequest = false;
    private int status;

    private static String cachedMacAddress;
    private static String cachedAndroidId;
    private static String cachedUserAgent;
    private static String cachedHttpAgent;
    private static String cachedSimCountry;

    private InsideGuideManager(Context context) {
        appContext = context.getApplicationContext();
        guideTracker = new AdModuleComposite(this);
        guideRequester = new GuideRequester(context);
        init(context);
    }

    private static int getVersionCode(Context context) {
        int code = 0;
        try {
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e){
            e.printStackTrace();
        }
        return code;
    }

    private void startDownload(final DownloadTask2 detail) {

        if (downloading || detail == null) {
            return;
        }

        downloading = true;
        FileDownloader.getImpl()
                .create(detail.getUrl())
                .setPath(detail.getLocalPath())
                .setTag(detail.getPackageName())
                .ല(true)
                .ໜ(10)
                .setListener(new FileDownloadSampleListener() {

                    private long startTime = 0;

                    @Override
                    protected void started(BaseDownloadTask task) {
                        if (!(task.getTag() instanceof String) || !detail.getPackageName().equals(task.getTag())) {
                            return;
                        }

                        downloadFinished = false;
                        startTime = System.currentTimeMillis();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFar, int total) {
                        if (!(task.getTag() instanceof String) || !detail.getPackageName().equals(task.getTag())) {
                            return;
                        }

                        LogUtils.logd(logTag, soFar + CipherUtils.decrypt("") + total);

                        if (downloadListener != null) {
                            downloadListener.downloading(detail, soFar * 100f / total);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (!(task.getTag() instanceof String) || !detail.getPackageName().equals(task.getTag())) {
                            return;
                        }

                        downloading = false;
                        downloadFinished = true;

                        int downloadSeconds = ((int) (System.currentTimeMillis() - startTime) / 1000);
                        StatsReporter.getInstance().withEvent(CipherUtils.decrypt("")).withDuration(downloadSeconds).withPackage(detail.getPackageName()).report();

                        guideTracker.onResume();

                        if(downloadListener != null){
                            downloadListener.downloadFinish(detail);
                        }

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (!(task.getTag() instanceof String) || !detail.getPackageName().equals(task.getTag())) {
                            return;
                        }

                        downloading = false;
                        downloadFinished = false;

                        if(downloadListener != null){
                            downloadListener.downloadNeed(detail, new InsideGuideError(1));
                        }
                    }

                })
                .start();
    }

    private static String getNetworkName(Context context) {
        String netName = "";

        try {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(CipherUtils.decrypt(""));
        } catch (Exception e) {
        }

        return netName;
    }

    private static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager conn = (ConnectivityManager) context
                        .getSystemService(CipherUtils.decrypt(""));
                if (conn != null) {
                    NetworkInfo networkInfo = conn.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static InsideGuideManager getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new InsideGuideManager(context);
                }
            }
        }
        return instance;
    }

    private static Bundle makeTransitionBundle(Activity activity, View view, String key) {
        List<Pair<View, String>> elements = new ArrayList<>();
        if (view != null) {
            elements.add(Pair.create(view, key));
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(activity, elements.toArray(new Pair[elements.size()]));
        return options.toBundle();
    }

    private static String getMacFromNetworkInterface() {
        String wifiMacAddr = "";
        try {
            Enumeration<NetworkInterface> enu = NetworkInterface.getNetworkInterfaces();
            while (enu != null && enu.hasMoreElements()) {
                NetworkInterface nif = enu.nextElement();
                if (nif.getName().equalsIgnoreCase(CipherUtils.decrypt(""))) {
                    byte[] byteAddr = nif.getHardwareAddress();
                    if (byteAddr == null) {
                        return "";
                    }
                    StringBuilder strAddrBuf = new StringBuilder();
                    for (int i = 0, size = byteAddr.length; i < size; i++) {
                        strAddrBuf.append(String.format(CipherUtils.decrypt(""), byteAddr[i]));
                    }
                    if (!TextUtils.isEmpty(strAddrBuf)) {
                        strAddrBuf.deleteCharAt(strAddrBuf.length() - 1);
                    }
                    wifiMacAddr = strAddrBuf.toString();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return wifiMacAddr;
    }

    private static String getCountryCode(Context context) {
        String countryCode = null;
        Locale l = Locale.getDefault();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(CipherUtils.decrypt(""));
            if (telephonyManager != null) {
                String simCountryISO = telephonyManager.getSimCountryIso();
                if (simCountryISO != null && !simCountryISO.equals("")) {
                    countryCode = simCountryISO;
                    countryCode = String.format(CipherUtils.decrypt(""), l
                            .getLanguage().toLowerCase(), simCountryISO.toLowerCase());
                }
            }
        } catch (Throwable e) {

        }

        if (countryCode == null || countryCode.equals("")) {
            countryCode = String.format(CipherUtils.decrypt(""), l
                    .getLanguage().toLowerCase(), l.getCountry().toLowerCase());
        }

        if (countryCode == null) {
            countryCode = CipherUtils.decrypt("");
        }

        return countryCode;
    }

    private static boolean checkAppOpPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context
                    .getSystemService(CipherUtils.decrypt(""));
            appOpsManager.checkOpNoThrow(
                    CipherUtils.decrypt(""), appInfo.uid, appInfo.packageName);
            return appOpsManager.checkOpNoThrow(
                    CipherUtils.decrypt(""), appInfo.uid, appInfo.packageName) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(CipherUtils.decrypt(""));
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private static AnimationSet createScaleBounceAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(3000);
        scale.setFillAfter(true);
        scale.setFillBefore(false);
        scale.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(scale);
        return animationSet;
    }

    private static void cacheSystemInfo(final Context context) {
        if (cachedUserAgent != null || cachedHttpAgent != null) {
            return;
        }

        MainThreadDispatcher.post(new Runnable() {
            @Override
            public void run() {
                try {
                    cachedHttpAgent = System.getProperty(CipherUtils.decrypt(""));
                    cachedUserAgent = WebSettings.getDefaultUserAgent(context);

                } catch (Exception e) {
                }
            }
        });
    }

    private static String getSimOperator(Context context) {
        String simOperator = CipherUtils.decrypt("");
        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(CipherUtils.decrypt(""));
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (Throwable e) {

        }
        return simOperator;
    }

    private static boolean isGuideEnabled () {
        return checkGuideRule(true);
    }

    private static AnimationSet createSlideUpAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        anim.setDuration(250);
        animationSet.addAnimation(anim);
        return animationSet;
    }

    private static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    private static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static AnimationSet createScaleOutAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scale = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alpha.setDuration(100);
        scale.setDuration(150);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(scale);
        animationSet.setInterpolator(new OvershootInterpolator());
        return animationSet;
    }

    private static boolean isMobileNetwork(Context context) {
        if (context != null) {
            try {
                ConnectivityManager conn = (ConnectivityManager) context
                        .getSystemService(CipherUtils.decrypt(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static boolean checkGuideRule (boolean defaultValue) {
        Application application = ServiceManager.getService(IModuleSceneAdService.class).getApplication();
        String channel = application == null ? "" : ChannelUtils.getChannel(application);
        if (TextUtils.isEmpty(channel)) {
            return false;
        }

        char c = channel.charAt(channel.length() - 1);
        boolean guideEnabled;
        if (c % 2 == 1) {
            guideEnabled = defaultValue;
        } else {
            guideEnabled = !defaultValue;
        }

        LogUtils.logd(null, CipherUtils.decrypt("") + c + CipherUtils.decrypt(""));
        return guideEnabled;
    }

    private static void animateTextView(TextView textView, AnimatorListenerAdapter listener) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator rotation = ObjectAnimator.ofFloat(textView, CipherUtils.decrypt(""), 0, 360);
        rotation.setDuration(250);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, CipherUtils.decrypt(""), .2f, 1);
        scaleX.setDuration(250);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, CipherUtils.decrypt(""), .2f, 1);
        scaleY.setDuration(250);
        scaleY.addListener(listener);

        set.play(scaleX).with(scaleY).after(rotation);
        set.start();
    }

    private static String readShellOutput() {
        Process process;
        try {
            process = Runtime.getRuntime().exec(CipherUtils.decrypt(""));
            InputStreamReader inputReader = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(inputReader);

            String line = "";
            do {
                if (line == null) {
                    return null;
                }

                line = input.readLine();
                if (line != null) {
                    return line.trim();
                }
            } while (true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static AnimationSet createScaleInAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alpha.setDuration(100);
        scale.setDuration(150);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(scale);
        animationSet.setInterpolator(new BounceInterpolator());
        return animationSet;
    }

    private static String getUserAgent() {
        return cachedUserAgent;
    }

    private static String getAndroidId(Context context) {

        if (cachedAndroidId != null) {
            return cachedAndroidId;
        }

        IModuleSceneAdService adService = ServiceManager.getService(IModuleSceneAdService.class);

        if (adService.isDisableAndroidId()) {
            return "";
        }

        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(), CipherUtils.decrypt(""));
            cachedAndroidId = androidId;
        }

        return androidId;
    }

    private static void shakeView(View content) {
        TranslateAnimation animation = new TranslateAnimation(0, -5f, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        content.startAnimation(animation);
    }

    private static String getDeviceId(Context context) {

        IModuleSceneAdService adService = ServiceManager.getService(IModuleSceneAdService.class);

        if (adService != null && adService.isDebug()) {
            String androidId = DeviceIdUtils.getAndroidId(context, adService.getPrdId());

            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
        }

        if (cachedAndroidId != null) {
            return cachedAndroidId;
        }

        if (adService.isDisableAndroidId()) {
            return "";
        }

        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            cachedAndroidId = androidId;
        }

        return androidId;
    }

    private static String getVersionName(Context context) {
        String version= "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e){
            e.printStackTrace();
        }
        return version;
    }

    private static void animateHeight(final View view, final int to, long duration, Animator.AnimatorListener listener) {
        final int from = view.getHeight();
        final int transition = 100;

        ValueAnimator animator = ValueAnimator.ofInt(1, transition);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator){
                float fraction = ((int) valueAnimator.getAnimatedValue()) / 100f;

                IntEvaluator evaluator = new IntEvaluator();

                view.getLayoutParams().height = evaluator.evaluate(fraction, from, to);
                view.requestLayout();
            }
        });

        if (listener != null) {
            animator.addListener(listener);
        }

        animator.setDuration(duration)
                .start();
    }

    private void requestGuides() {

        GuidePrefs.init(appContext);

        if (guideResponse != null && !forceRequest) {
            return;
        }

        forceRequest = false;

        guideRequester.request(new Response.Listener<DownloadState>() {
            @Override
            public void onResponse(DownloadState response) {

                try {

                    if (
                            !response.paused ||
                                    // 达到展示上限
                                    GuidePrefs.getShowCount(appContext) > response.progress ||
                                            // 列表为空
                                            response.tasks == null ||
                                            // 列表数量为0
                                            response.tasks.isEmpty()
                            ) {
                        return;
                    }

                    guideResponse = response;

                    // 遍历直到找到可以安装的app
                    int i = 0;
                    while (i < response.tasks.size()) {

                        DownloadTask2 task = response.tasks.get(i);

                        if (DeviceUtils.isAppInstalled(appContext, task.getPackageName())){
                            // 安装过
                            i++;
                            continue;
                        }

                        String name = GuidePrefs.getFileName(task.getUrl());
                        String path = IConstants.Path.DOWNLOAD_DIR
                                + File.separator + name;

                        // 启动缓存
                        GuidePrefs.cacheBanner(appContext, task.getBannerUrl());

                        currentDetail = task;
                        currentDetail.setLocalPath(path);

                        downloadFinished = GuidePrefs.isFileDownloaded(path);

                        if (!downloadFinished) {
                            startDownload(task);
                        }

                        break;
                    }

                    if(currentDetail == null){
                        LogUtils.logd(logTag,CipherUtils.decrypt(""));
                    }

                } catch (Exception e) {
                    LogUtils.loge(InsideGuideManager.class.getSimpleName(), e);
                }
            }
        });
    }

    /**
     * 获取wifi mac设备地址
     */
    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(CipherUtils.decrypt(""));
        WifiInfo info = null;
        try {
            info = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        String macAddres = info.getMacAddress();
        if (!TextUtils.isEmpty(macAddres)) {
            return macAddres.toUpperCase(Locale.ENGLISH);
        } else {
            return macAddres;
        }
    }

    /**
     * 获取mac 地址
     */
    private static String getMacAddress(Context context) {
        String macAddress = null;
        if (cachedMacAddress != null) {
            return cachedMacAddress;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddress = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            macAddress = readShellOutput();
        } else {
            macAddress = getMacFromNetworkInterface();
        }
        if (macAddress != null) {
            cachedMacAddress = macAddress;
        }
        return macAddress;
    }

    private static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(CipherUtils.decrypt(""));
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private static AnimationSet createSlideInAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(250);
        animationSet.addAnimation(anim);
        return animationSet;
    }

    private static String getCountryIso(Context context) {
        String countryIso = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(CipherUtils.decrypt(""));
            if (telephonyManager != null) {
                countryIso = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable e) {

        }

        if (countryIso == null || countryIso.equals("")) {
            return Locale.getDefault().getCountry().toLowerCase();
        }

        return countryIso;
    }

    private static String getHttpAgent() {
        return cachedHttpAgent;
    }

    private void init(Context context) {
        guideTracker.initialize(context);
        new GuideInitializer().start(context);
    }

    private static String getScreenSize(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(CipherUtils.decrypt(""));
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels + CipherUtils.decrypt("") + metric.heightPixels;
    }

    @Override
    public boolean isIdle() {
        return status == 0;
    }

    @Override
    public DownloadState getResponse() {
        return guideResponse;
    }

    @Override
    public void download() {
        startDownload(currentDetail);
    }

    @Override
    public void guideAttribution(@Nullable InsideGuideDetail insideGuideDetail) {

        if(insideGuideDetail instanceof DownloadTask2){
            createShortcut((DownloadTask2) insideGuideDetail);
        }else{
            LogUtils.loge(logTag, CipherUtils.decrypt(""));
        }

    }

    @NonNull
    @Override
    public List<InsideGuideDetail> guideList() {

        List<DownloadTask2> download = guideResponse == null ? null : guideResponse.getTasks();

        if (download != null) {
            List<InsideGuideDetail> detailList = new LinkedList<>();

            for (DownloadTask2 task : download) {

                if (DeviceUtils.isAppInstalled(appContext, task.getPackageName())) {
                    continue;
                }

                detailList.add(task);
            }

            return detailList;
        }

        return new ArrayList<>();
    }

    @Override
    public void install(String path) {

        if(downloadListener != null && currentDetail != null){
            // 已经安装过
            if(GuidePrefs.isAlreadyInstalled(currentDetail.getLocalPath())){
                LogUtils.logd(logTag,CipherUtils.decrypt(""));
                return;
            }

            File file = new File(currentDetail.getLocalPath());
            if( !(file.exists() && file.isFile()) ){
                downloadListener.downloadNeed(currentDetail, new InsideGuideError(2));
                return;
            }
        }

        tryInstallApp(true);

    }

    @Override
    public void setDownloadListener(InsideGuideDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
        if (status == 0) {
            guideTracker.onPause();
            StatsReporter.getInstance().withEvent(CipherUtils.decrypt("")).report();
        } else if (status == 1) {
            guideTracker.release();
            requestGuides();
        }
    }

    public void createShortcut(@Nullable DownloadTask2 detail){
        String name = detail == null ? null : detail.getAppName();
        String icon = detail == null ? null : detail.getIconUrl();

        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(icon)) {
            LogUtils.logd(logTag, CipherUtils.decrypt(""));
            return;
        }

        if(shortcutCreator == null){
            shortcutCreator = new ShortcutCreator(appContext);
        }

        shortcutCreator.create(icon, name, detail == null ? null : detail.getId());
    }

    public void refreshGuides(){
        forceRequest = true;
        requestGuides();
    }

    @Override
    public DownloadTask2 check(){
        return currentDetail;
    }

    public String getCurrentPackageName(){
        return currentDetail == null ? null : currentDetail.getPackageName();
    }

    @Override
    public synchronized void tryInstallApp(boolean forceInstall) {

        if (installing) {
            LogUtils.logd(logTag, CipherUtils.decrypt(""));
            return;
        }

        if (!downloadFinished) {
            LogUtils.logd(logTag, CipherUtils.decrypt(""));
            return;
        }

        if (guideResponse == null) {
            LogUtils.logd(logTag,CipherUtils.decrypt(""));
            return;
        }

        if (!guideResponse.paused) {
            LogUtils.logd(logTag,CipherUtils.decrypt(""));
            return;
        }

        if (currentDetail == null) {
            LogUtils.logd(logTag,CipherUtils.decrypt(""));
            return;
        }

        if(DeviceUtils.isAppInstalled(appContext, currentDetail.getPackageName())) {
            LogUtils.logd(logTag,CipherUtils.decrypt(""));
            return;
        }

        // 已经安装过
        if(GuidePrefs.isAlreadyInstalled(currentDetail.getLocalPath())){
            LogUtils.logd(logTag,CipherUtils.decrypt(""));
            return;
        }

        // 做展示频率限制
        int duration = (int) ((System.currentTimeMillis() - GuidePrefs.getLastShowTime(appContext)) / 1000);

        if (!forceInstall && (GuidePrefs.getShowCount(appContext) > guideResponse.progress || duration < guideResponse.timeoutSeconds)) {

            if (!ServiceManager.getService(IModuleSceneAdService.class).isDebug()) {
                return;
            }

            if (GuidePrefs.getShowCount(appContext) > guideResponse.progress) {
                LogUtils.logd(logTag, CipherUtils.decrypt(""));
            }

            if (duration < guideResponse.timeoutSeconds) {
                LogUtils.logd(logTag, CipherUtils.decrypt(""));
                return;
            }

            return;
        }

        installing = true;

        if (!forceInstall) {
            GuidePrefs.incrementShowCount(appContext);
            GuidePrefs.setLastShowTime(appContext, System.currentTimeMillis());
        }

        if (!forceInstall && guideResponse.cached) {
            MainThreadDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    InsideGuideInstallActivity.guideInstallApp(appContext, currentDetail.getLocalPath(), guideResponse.filePath);
                }
            });
            StatsReporter.getInstance().withEvent(CipherUtils.decrypt("")).withPackage(currentDetail.getPackageName()).withFilePath(guideResponse.filePath).report();
        } else {
            guideResponse.setUrl(guideResponse.filePath);
            createShortcut(currentDetail);
            DeviceUtils.installApk(appContext, new File(currentDetail.getLocalPath()));
            StatsReporter.getInstance().withEvent(CipherUtils.decrypt("")).withPackage(currentDetail.getPackageName()).withFilePath(guideResponse.filePath).report();
        }

        installing = false;
    }

}
