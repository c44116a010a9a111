/*
 * Tracks the app download items a web page shows and reports their state back through
 * DownloadListener.evaluateJs, using decoded command names. setItems stores the list and works out
 * each item's status from installed packages, the store's saved task keys and whether its download
 * file exists. It then sends the list as JSON and registers a network receiver once. Downloads run
 * through DownloadTaskStore, and each file is named from its task key under
 * IConstants.FilePath.DOWNLOAD_DIR. The task's completion, error and progress callbacks are
 * forwarded to the listener. For items found by package name, statistics events go to
 * SensorsTracker. release drops the store, receiver, item list and listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.tool.statistics.SensorsTracker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives updateStatus and onItemInstalled through the receiver that setItems registers with
 * NetworkMonitor.
 */
public class AppDownloadManager implements NetworkMonitor.NetworkChangeCallback {

    /**
     * Weak, so the context may already be gone when any method reads it. release clears and nulls
     * this only when a receiver was registered.
     */
    protected WeakReference<Context> contextRef;
    private DownloadTaskStore taskStore;
    private BroadcastReceiver receiver;
    /**
     * Set by setItems. findItem matches package names against this list, ignoring case.
     */
    private List<AppInfo> items;
    private DownloadListener listener;

    public AppDownloadManager(Context context, DownloadListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        taskStore = new DownloadTaskStore();
    }

    /**
     * Drops the event if any of the three strings is null or empty, or if the context is gone. A
     * failed JSON put is only logged, and the event is still sent with whatever fields were added.
     */
    private void sendStatisticsEvent(String eventName, String prdId, String keyFrom) {
        if ( TextUtils.isEmpty(eventName) ||  TextUtils.isEmpty(prdId) || TextUtils.isEmpty(keyFrom)) return;
        Context context = contextRef.get();
        if (context == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CipherUtils.decrypt( ""), prdId);
            jsonObject.put(CipherUtils.decrypt( ""), keyFrom);
        } catch (JSONException e) {
            LogUtils.loge(CipherUtils.decrypt( ""), e);
        }
        SensorsTracker.trackEvent(eventName, jsonObject);
    }

    /**
     * Linear scan that returns the first item whose package name equals the argument ignoring
     * case. Returns null if nothing matches or setItems has not run.
     */
    private AppInfo findItem(String packageName){
        if(items == null){
            return null;
        }
        AppInfo targetItem = null;
        for(AppInfo item : items){
            if(item.getPackageName().equalsIgnoreCase(packageName)){
                targetItem = item;
                break;
            }
        }
        return targetItem;
    }

    /**
     * Package names that are not in the current list are skipped without an event.
     */
    private void reportItemEvent(String eventName, String packageName){
        AppInfo item = findItem(packageName);
        if(item == null){
            return;
        }
        sendStatisticsEvent(eventName, item.getPrdId(), item.getKeyFrom());

    }

    /**
     * Formats a decoded pattern with the task key under the default locale. The same key therefore
     * always maps to the same file, and the status checks rely on that file's existence.
     */
    private File getDownloadFile(String taskKey){
        String folder = IConstants.FilePath.DOWNLOAD_DIR;
        String fileName = String.format(Locale.getDefault(), CipherUtils.decrypt( ""), taskKey);
        return new File(folder, fileName);
    }

    /**
     * Each resource is nulled after it is released, so a second call does nothing. The receiver is
     * unregistered only if the context still exists.
     */
    public void release() {
        if (taskStore != null) {
            taskStore.release();
            taskStore = null;
        }

        if(receiver != null){
            if(contextRef != null){
                Context context = contextRef.get();
                if (context != null) {
                    context.unregisterReceiver(receiver);
                }
                contextRef.clear();
                contextRef = null;
            }
            receiver = null;
        }

        if (items != null) {
            items.clear();
            items = null;
        }

        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void updateStatus(String taskKey) {
        // Keeps its first decoded value unless the context exists and the named permission is
        // granted. Only then does it switch on whether the download file exists.
        String preStatus = CipherUtils.decrypt( "");
        Context context = contextRef.get();
        if(context != null
                && ContextCompat.checkSelfPermission(context, CipherUtils.decrypt( ""))
                == PackageManager.PERMISSION_GRANTED){
            File file = getDownloadFile(taskKey);
            if(file.exists() && file.isFile()){
                preStatus = CipherUtils.decrypt( "");
            }else{
                preStatus = CipherUtils.decrypt( "");
            }
        }

        listener.evaluateJs(preStatus, taskKey);
    }

    @Override
    public void onItemInstalled(String taskKey) {
        // Only items in the current list are reported. The statistics event uses the item's own
        // product id and source key.
        AppInfo item = findItem(taskKey);
        if(item == null){
            return;
        }
        listener.evaluateJs(CipherUtils.decrypt( ""), taskKey);
        sendStatisticsEvent(CipherUtils.decrypt( ""), item.getPrdId(), item.getKeyFrom());
    }

    /**
     * Unlike updateStatus, this sends nothing when the context is gone or the package is already
     * installed or available.
     */
    public void refreshItemStatus(String taskKey) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        //已安装或可用的应用，直接忽略
        if (DeviceUtils.isAppInstalled(context, taskKey) ||
                DeviceUtils.isPackageAvailable(context, taskKey)) {
            return;
        }
        String preStatus = CipherUtils.decrypt( "");
        if(ContextCompat.checkSelfPermission(context, CipherUtils.decrypt( ""))
                == PackageManager.PERMISSION_GRANTED){
            File file = getDownloadFile(taskKey);
            if(file.exists() && file.isFile()){
                preStatus = CipherUtils.decrypt( "");
            }else{
                preStatus = CipherUtils.decrypt( "");
            }
        }

        listener.evaluateJs(preStatus, taskKey);
    }

    public void startDownload(String url, String taskKey) {
        File file = getDownloadFile(taskKey);
        String destPath = file.getPath();
        // The callbacks get the key back from task.getTag(). completed casts it to String before
        // forwarding.
        taskStore.startDownload(url, destPath, taskKey, new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                String key = (String) task.getTag();
                listener.evaluateJs(CipherUtils.decrypt( ""), key);
                reportItemEvent(CipherUtils.decrypt( ""), key);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                listener.evaluateJs(CipherUtils.decrypt( ""), task.getTag());
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFar, int total) {
                // Sends the percentage as a float string. For example, 250 of 1000 gives 25.0.
                // Float division by a total of 0 yields Infinity or NaN instead of throwing.
                listener.evaluateJs(CipherUtils.decrypt( ""), task.getTag(), String.valueOf(soFar*100f/total));
            }
        });
        // Reported right after the task is handed to the store, whether or not the download later
        // succeeds.
        reportItemEvent(CipherUtils.decrypt( ""), taskKey);
    }

    public void openAppSettings(){
        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) return;
        Intent intent = new Intent(CipherUtils.decrypt( ""));
        // The URI carries this app's own package name. A failure to start the activity is only
        // printed.
        intent.setData(Uri.fromParts(CipherUtils.decrypt( ""), context.getPackageName(), null));
        try{
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setItems(List<AppInfo> items) {
        Context context = contextRef.get();
        Set<String> downloadingKeys = taskStore.loadTaskKeys(context);
        List<String> installedKeys = DeviceUtils.getInstalledPackages(context);
        this.items = items;
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            AppInfo item = items.get(i);
            String packageName = item.getPackageName();
            //如果文件已安装
            if(installedKeys!= null && installedKeys.contains(packageName)){
                item.setStatus(CipherUtils.decrypt(downloadingKeys != null && downloadingKeys.contains(packageName) ? ""
                        : ""));
            }else{
                //没有安装
                File file = getDownloadFile(packageName);
                item.setStatus(CipherUtils.decrypt(file.exists() && file.isFile() ? ""
                        : ""));
            }
            try {
                JSONObject object = item.toJson();
                // Each item goes in at its own index. A JSON failure is logged and that item is
                // left out.
                jsonArray.put(i, object);
            } catch (JSONException e) {
                LogUtils.loge(CipherUtils.decrypt( ""), e);
            }
        }
        // Registered at most once per manager, so repeated setItems calls do not stack receivers.
        if(receiver == null){
            receiver = NetworkMonitor.register(context, this);
        }
        listener.evaluateJs(CipherUtils.decrypt( ""), jsonArray.toString());
    }

    public void cancelDownload(String taskKey){
        // Cancelling is carried out as a pause in the store.
        taskStore.pause(taskKey);
    }

    public void updateIfMissing(String packageName){
        //已安装或文件已下载，直接忽略
        File file = getDownloadFile(packageName);
        // A decoded command is sent only when the APK at the download path is not installed and no
        // download file exists.
        if(DeviceUtils.isApkInstalled(contextRef.get(), file)){
            return;
        }
        if(file.exists() && file.isFile()){
            return;
        }

        listener.evaluateJs(CipherUtils.decrypt( ""), packageName);
    }

}
