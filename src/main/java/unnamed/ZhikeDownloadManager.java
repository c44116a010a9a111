/*
 * Manages app-package downloads for ad data through one process-wide instance that keeps a bean
 * per download URL, attaches a listener to the downloader, and registers a non-exported broadcast
 * receiver once. downloadApp is the main entry: it records the bean, makes sure registration
 * happened, then opens an already installed app, starts a download, or installs a file that is
 * already downloaded. Downloader callbacks become custom notifications and download/install event
 * hooks, and a notification button's broadcast comes back to the receiver, which restarts or
 * cancels that URL. downloadBatch runs a filtered list one task at a time, chaining each next task
 * from the previous one's finish callback. The downloadBeans map doubles as the lock for itself
 * and notifyKeys.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.ZhikeAdData;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadUtils;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloader;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.adcore.utils.common.FormatUtils;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 知客下载管理器
 */
public class ZhikeDownloadManager {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile ZhikeDownloadManager instance;

    private final Context appContext;

    /**
     * The same action string is set on outgoing intents in createPendingIntent and on the
     * receiver's filter; if the two differ, notification button clicks never reach actionReceiver.
     */
    private static final String actionName = CipherUtils.decrypt("");

    private static final String extraKey = CipherUtils.decrypt("");

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static ZhikeDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (instance == null) {
                    instance = new ZhikeDownloadManager(context);
                }
            }
        }
        return instance;
    }

    private ZhikeDownloadManager(Context context) {
        // Keeping the application context means the long-lived singleton holds no Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Holds the URLs whose downloads may show notifications; a URL is added only when its first
     * downloadApp call passes handleNotification as true.
     */
    private Set<String> notifyKeys = new HashSet<>();
    /**
     * Keyed by download URL. The first registration for a URL wins, and later adds for the same
     * URL are ignored.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();
    private volatile boolean receiverRegistered;
    /**
     * Each callback looks its bean up by URL. For a URL with no bean, the listener only attempts a
     * notification, which showNotification then drops.
     */
    private ZhikeDownloadListener downloadListener = new ZhikeDownloadListener() {

        @Override
        public void onProgress(String url, int progress, long totalSize) {
            synchronized (downloadBeans) {
                ZhikeDownloadBean bean = downloadBeans.get(url);
                if (bean != null) {
                    long now = System.currentTimeMillis();
                    // The check throttles notification rebuilds to at most one per URL in any
                    // period over 1000 ms. For example, progress at 400 ms and 1000 ms after the
                    // last update is skipped, and progress at 1001 ms updates the notification and
                    // resets the timestamp.
                    if (now - bean.getLastUpdateTime() > 1000) {
                        showNotification(url);
                        bean.setLastUpdateTime(now);
                    }
                }
            }
        }

        @Override
        public void onStarted(String url) {
            showNotification(url);
            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                onDownloadEvent(CipherUtils.decrypt(""), bean.getPackageName());
            }
        }

        @Override
        public void onPaused(String url) {
            showNotification(url);
            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                onDownloadEvent(CipherUtils.decrypt(""), bean.getPackageName());
            }
        }

        @Override
        public void onFailed(String url) {
            // Failure and completion remove the notification instead of refreshing it.
            cancelNotification(url);
            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                onDownloadEvent(CipherUtils.decrypt(""), bean.getPackageName());
            }
        }

        @Override
        public void onCompleted(String url) {
            cancelNotification(url);
            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                onDownloadEvent(CipherUtils.decrypt(""), bean.getPackageName());
                // The finished file is queued with the install reminder before its existence is
                // checked; the install event is reported only when the path exists and is a
                // regular file.
                InstallAppData data = new InstallAppData();
                data.setAdSource(CipherUtils.decrypt(""));
                data.setPackageName(bean.getPackageName());
                data.setFilePath(ZhikeDownloadUtils.getFilePath(bean.getDownloadUrl()));
                InstallReminderManager.getInstance().scan(data);
                File file = new File(ZhikeDownloadUtils.getFilePath(bean.getDownloadUrl()));
                if (appContext == null || !file.exists() || !file.isFile()) {
                    return;
                }
                onInstallEvent(CipherUtils.decrypt(""), bean.getPackageName());
            }
        }
    };
    /**
     * This is captured once when the manager is created and later used as every notification's
     * timestamp, so all of them show the same time.
     */
    private long startTime = System.currentTimeMillis();
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tracking hook runs before any filtering, so it also sees intents that are then
            // ignored.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(CipherUtils.decrypt(""))) {
                // 开始或暂停下载
                String needDownloadUrl = intent.getStringExtra(CipherUtils.decrypt(""));
                if (!TextUtils.isEmpty(needDownloadUrl)) {
                    int status = ZhikeDownloadUtils.getStatus(needDownloadUrl);
                    // A status of -2 sends the URL back through startDownload. Any other status
                    // cancels the task and redraws the notification, so the button labels follow
                    // the new status.
                    if (status == -2) {
                        startDownload(needDownloadUrl, null, null);
                    } else {
                        ZhikeDownloadUtils.getDownloader(context).cancel(needDownloadUrl);
                        showNotification(needDownloadUrl);
                    }
                }
            }
        }
    };

    /**
     * Only the first call for a URL creates the bean and opts it into notifications. The
     * downloader's removeTask for the package runs only in that case, and outside the lock.
     */
    private void addDownloadBean(String url, String adName, String packageName, boolean handleNotification) {
        synchronized (downloadBeans) {
            if (!downloadBeans.containsKey(url)) {
                downloadBeans.put(url, new ZhikeDownloadBean(url, adName, packageName));
                if (handleNotification) {
                    notifyKeys.add(url);
                }
            } else {
                return;
            }
        }
        ZhikeDownloader.getInstance().removeTask(packageName);
    }

    /**
     * Attaches the downloader listener and the receiver once per manager; the flag is set only
     * after both are in place.
     */
    private void registerDownloadReceiver() {
        if (receiverRegistered) {
            return;
        }
        ZhikeDownloadUtils.getDownloader(appContext).addListener(downloadListener);

        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(actionName);
        // The category is the app's own package name, and createPendingIntent adds the same
        // category and package, so its broadcasts match this filter.
        actionFilter.addCategory(appContext.getPackageName());
        ContextCompat.registerReceiver(appContext, actionReceiver, actionFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        receiverRegistered = true;
    }

    private PendingIntent createPendingIntent(String url) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, url);
        intent.setAction(actionName);
        intent.addCategory(appContext.getPackageName());
        intent.setPackage(appContext.getPackageName());
        int pendingRequestId = ZhikeDownloadUtils.getNotificationId(url);
        // The request code is the notification id shifted right by two bits, so id 100 gives 25
        // and id -7 gives -2. With FLAG_UPDATE_CURRENT, a pending intent that reuses a request
        // code takes the newest extras, that is, the latest URL.
        int requestCode = pendingRequestId >> 2;

        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent intent2 = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(intent2, appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        return intent2;
    }

    /**
     * Rebuilds the whole notification under the bean lock from the downloader's current size,
     * progress and status. It returns silently when the URL was not opted in or has no bean, and
     * any exception is printed and swallowed.
     */
    private void showNotification(String url) {
        synchronized (downloadBeans) {
            if (!notifyKeys.contains(url)) {
                return;
            }

            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (bean == null) {
                return;
            }

            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext,
                        CipherUtils.decrypt(""));
                RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(),
                        R.layout.sceneadsdk_zhike_download_notification_layout);
                builder.setAutoCancel(false)
                        .setCustomContentView(remoteViews)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(CipherUtils.decrypt(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                remoteViews.setTextViewText(R.id.download_name, bean.getAppName());

                // Both sizes are formatted to one decimal place and inserted into the decrypted
                // format string in the order downloaded, then total.
                long totalSize = ZhikeDownloadUtils.getTotalSize(url);
                long downloadedSize = ZhikeDownloadUtils.getDownloadedSize(url);
                remoteViews.setTextViewText(R.id.download_size_info,
                        String.format(CipherUtils.decrypt(""),
                                FormatUtils.formatSize(downloadedSize, 1),
                                FormatUtils.formatSize(totalSize, 1)));

                int progress = ZhikeDownloadUtils.getProgress(url);
                // The progress bar has a maximum of 100, so getProgress is shown as a percentage.
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress,
                        false);

                String status = CipherUtils.decrypt("");
                String btn = CipherUtils.decrypt("");
                // A status of -2 swaps both labels at once. The btn text goes to the
                // download_state view and the status text to the pause button.
                if (ZhikeDownloadUtils.getStatus(url) == -2) {
                    status = CipherUtils.decrypt("");
                    btn = CipherUtils.decrypt("");
                }
                remoteViews.setTextViewText(R.id.download_state, btn);
                remoteViews.setTextViewText(R.id.pause_btn, status);
                // Tapping the button fires the broadcast that actionReceiver handles for this URL.
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(url));

                Notification notification = builder.build();

                NotificationManager systemManager = (NotificationManager) appContext.getSystemService(CipherUtils.decrypt(""));
                // The channel is created on every post on API 26 and above. Creating a channel
                // whose id already exists does not add a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // setup notification channel for android 8.0 and above
                    NotificationChannel notificationChannel = new NotificationChannel(
                            CipherUtils.decrypt(""),
                            CipherUtils.decrypt(""),
                            android.app.NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableVibration(false);
                    systemManager.createNotificationChannel(notificationChannel);
                }
                // cancelNotification derives the same id from the URL, which is how it removes
                // this exact notification.
                int notificationId = ZhikeDownloadUtils.getNotificationId(url);
                systemManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(systemManager, notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelNotification(String url) {
        try {
            NotificationManager notificationManager =
                    (NotificationManager) appContext.getSystemService(CipherUtils.decrypt(""));
            int notificationId = ZhikeDownloadUtils.getNotificationId(url);
            notificationManager.cancel(notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter order is packageName then appName, and both are passed through reordered to
     * downloadApp. Notifications are always off on this path, unless an earlier call for the URL
     * already enabled them.
     */
    public void startDownload(String needDownloadUrl, String packageName, String appName) {
        downloadApp(needDownloadUrl, appName, packageName, false);
    }

    /**
     * 开始下载列表中的应用
     *
     * @param limit 最多下载的apk数量
     */
    public void downloadBatch(List<ZhikeAdData> list, int limit) {
        List<ZhikeAdData> needDownloadList = new ArrayList<>();
        StringBuilder sbDownload = new StringBuilder();
        StringBuilder sbAllDownload = new StringBuilder();
        // The limit counts accepted items, not scanned ones. For example, with limit 2 and four
        // items where the second is installed, the first and third are kept and the fourth is
        // skipped. A limit of zero or less accepts nothing.
        for (ZhikeAdData data : list) {
            sbAllDownload.append(CipherUtils.decrypt(""));
            sbAllDownload.append(data.getPackageName());
            sbAllDownload.append(CipherUtils.decrypt(""));
            // 超出数量的不下载
            // 已下载的不下载
            // 已安装的不下载
            if (needDownloadList.size() >= limit
                    || downloadBeans.containsKey(data.getDownloadUrl())
                    || DeviceUtils.isAppInstalled(appContext, data.getPackageName())
                    || ZhikeDownloadUtils.isDownloaded(data.getDownloadUrl())) {
                // An item is skipped if it already has a bean, is installed, is already
                // downloaded, or if the limit has been reached.
                LogUtils.logw(null, CipherUtils.decrypt("") + data.getPackageName());
                continue;
            }

            needDownloadList.add(data);
            sbDownload.append(CipherUtils.decrypt(""));
            sbDownload.append(data.getPackageName());
            sbDownload.append(CipherUtils.decrypt(""));
            sbDownload.append(data.getDownloadUrl());
            sbDownload.append(CipherUtils.decrypt(""));
        }

        LogUtils.logw(null, CipherUtils.decrypt("") + limit + CipherUtils.decrypt("") + sbAllDownload.toString());
        // When nothing passes the filter, no listener is created and no download starts.
        if (needDownloadList.size() == 0) {
            // 没有需要下载的应用
            LogUtils.logw(null, CipherUtils.decrypt(""));
            return;
        }
        LogUtils.logi(null, CipherUtils.decrypt("") + needDownloadList.size() + CipherUtils.decrypt("") + sbDownload.toString());
        com.liulishuo.filedownloader.BaseDownloadTask.FinishListener listener = new com.liulishuo.filedownloader.BaseDownloadTask.FinishListener() {

            // Index into needDownloadList of the item whose task just finished. This works because
            // only one task runs at a time and tasks are started in list order.
            private int downloadCount = 0;

            @Override
            public void over(com.liulishuo.filedownloader.BaseDownloadTask task) {
                // Detaching here keeps this listener from firing again for the finished task
                // before it is reused for the next one.
                task.removeFinishListener(this);
                task.setListener(null);
                // A task that carries a tag under key 999 takes the error-level log branch. Both
                // branches report an event for the finished item.
                if (task.getTag(999) != null) {
                    LogUtils.loge(null, CipherUtils.decrypt("") + downloadCount + CipherUtils.decrypt("") + task.getTag() + CipherUtils.decrypt("") + task.getPath());
                    ZhikeAdData adData = needDownloadList.get(downloadCount);
                    reportAdEvent(CipherUtils.decrypt(""), adData);
                } else {
                    LogUtils.logi(null, CipherUtils.decrypt("") + downloadCount + CipherUtils.decrypt("") + task.getTag() + CipherUtils.decrypt("") + task.getPath());
                    ZhikeAdData adData = needDownloadList.get(downloadCount);
                    reportAdEvent(CipherUtils.decrypt(""), adData);
                }
                downloadCount++;
                // With three items, the finishes move the count from 0 to 1 (start item 1), from 1
                // to 2 (start item 2), then from 2 to 3 (the chain ends).
                if (downloadCount < needDownloadList.size()) {
                    ZhikeAdData adData = needDownloadList.get(downloadCount);
                    LogUtils.logi(null, CipherUtils.decrypt("") +
                            downloadCount + CipherUtils.decrypt("") + adData.getPackageName() + CipherUtils.decrypt("") + adData.getDownloadUrl());
                    reportAdEvent(CipherUtils.decrypt(""), adData);
                    // Passing this reuses the same listener, which keeps downloadCount in step
                    // with the chain.
                    ZhikeDownloadUtils.getDownloader(appContext).download(adData.getDownloadUrl(),
                            adData.getPackageName(), this);
                } else {
                    LogUtils.logi(null, CipherUtils.decrypt("") + downloadCount + CipherUtils.decrypt(""));
                }
            }
        };
        // 防止立刻下发多个任务，只下第一个，后面的在监听中触发
        ZhikeAdData adData = needDownloadList.get(0);
        LogUtils.logi(null, CipherUtils.decrypt("") + adData.getPackageName() + CipherUtils.decrypt("") + adData.getDownloadUrl());
        // Batch tasks go through download() with a finish listener and never get a bean, so the
        // bean-based notifications and event hooks do not apply to them.
        ZhikeDownloadUtils.getDownloader(appContext)
                .download(adData.getDownloadUrl(), adData.getPackageName(), listener);
    }

    /**
     * 下载应用
     *
     * @param needDownloadUrl 应用下载地址
     * @param appName         应用名
     * @param packageName     包名
     */
    public void downloadApp(String needDownloadUrl, String appName, String packageName, boolean handleNotification) {
        LogUtils.logi(null, CipherUtils.decrypt("") + packageName + CipherUtils.decrypt("") + needDownloadUrl);
        // The bean is registered before the listener is attached, so the first callbacks for this
        // URL already find it.
        addDownloadBean(needDownloadUrl, appName, packageName, handleNotification);
        registerDownloadReceiver();

        // Three outcomes: open the installed app, start a download if no finished file exists, or
        // otherwise install the existing file at once.
        if (DeviceUtils.isAppInstalled(appContext, packageName)) {
            // 已安装
            DeviceUtils.openApp(appContext, packageName);
            onDownloadEvent(CipherUtils.decrypt(""), packageName);
        } else if (!ZhikeDownloadUtils.isDownloaded(needDownloadUrl)) {
            ZhikeDownloadUtils.getDownloader(appContext).start(needDownloadUrl, appName, false);
            DebugLogger2.makeText(appContext, CipherUtils.decrypt(""), Toast.LENGTH_SHORT).show();
        } else {
            // The already-downloaded branch installs immediately, reports the install event, and
            // queues the file with the install reminder, as onCompleted does.
            File file = new File(ZhikeDownloadUtils.getFilePath(needDownloadUrl));
            DeviceUtils.installApk(appContext, file);
            onInstallEvent(CipherUtils.decrypt(""), packageName);

            InstallAppData data = new InstallAppData();
            data.setAdSource(CipherUtils.decrypt(""));
            data.setPackageName(packageName);
            data.setFilePath(ZhikeDownloadUtils.getFilePath(needDownloadUrl));
            InstallReminderManager.getInstance().scan(data);
        }
    }

    // region 自建下载包相关API

    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    /**
     * 存储应用包
     *
     * @param packageName 包名
     * @param adPlanDto   广告计划
     */
    public void putAdPlan(String packageName, AdPlanDto adPlanDto) {
        // ConcurrentHashMap rejects null keys and values with a NullPointerException, so both
        // arguments must be non-null.
        adPlans.put(packageName, adPlanDto);
    }

    /**
     * 尝试处理自建下载包
     * 若有需要的下载包，则处理它
     */
    public boolean tryHandleAdPlan(String packageName) {
        // A stored plan is not removed, so each call for the same package reports the install
        // event again and returns true.
        AdPlanDto adPlanDto = adPlans.get(packageName);
        if (adPlanDto != null) {
            // 上报安装事件
            onInstallEvent(CipherUtils.decrypt(""), packageName);
            return true;
        }
        return false;
    }

    public void onDownloadEvent(String status, String packageName) {
    }

    public void onInstallEvent(String status, String packageName) {
    }
    // endregion

    public void reportAdEvent(String eventName, ZhikeAdData adData) {
        // Sends the event name and package as parameters of an error event keyed by the ad's id.
        // Any exception is swallowed, so a failed report never breaks the batch chain that calls
        // it.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put(CipherUtils.decrypt(""), eventName);
            params.put(CipherUtils.decrypt(""), adData.getPackageName());

            StatisticsReporter.getInstance(appContext).reportErrorEvent(String.valueOf(adData.getId()),
                    adData.getErrorMsg(), adData.getErrorCode(), params);
        } catch (Exception ignore) {

        }
    }
}
