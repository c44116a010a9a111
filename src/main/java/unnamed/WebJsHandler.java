/*
 * Bridges JSON commands from a web page's JavaScript to an AppDownloadManager for app downloads,
 * cancels, settings and status refreshes, and reports back by evaluating JavaScript.
 * handleNativeCall dispatches on a decrypted command name. Two commands first ask for a runtime
 * permission through PermissionRequestActivity and continue in the callbacks. handleTabList turns
 * a JSON app list into AppInfo items for the manager. The manager is the shared state: destroy
 * releases it and sets it to null, and the permission callbacks check for that.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.web.JsCallUtils;
import com.obraren.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.obraren.sceneadsdk.base.common.BaseWebHandler;
import com.obraren.sceneadsdk.base.common.WebViewContainer;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebJsHandler extends BaseWebHandler implements DownloadListener {

    private AppDownloadManager downloadManager;

    public WebJsHandler(Context context, WebView webView, WebViewContainer container) {
        super(context, webView, container);
        downloadManager = new AppDownloadManager(context, this);
    }

    /**
     * Runs when the permission screen returns. If permission is granted, it starts the download
     * for the captured URL and app id. If not, it sends one of two decrypted scripts to the page,
     * chosen by whether the denial is permanent.
     */
    private void onPermissionResultPair(String appId, String downloadUrl, Boolean granted, Boolean deniedForever) {
        if (downloadManager == null) {
            // destroyed while the permission screen was open
            return;
        }
        if (granted) {
            downloadManager.startDownload(downloadUrl, appId);
        } else {
            evaluateJs(CipherUtils.decrypt(deniedForever ? "" : ""));
        }
    }


    /**
     * Same as onPermissionResultPair but with no URL: on grant it asks the manager to update the
     * app if missing.
     */
    private void onPermissionResult(String appId, Boolean granted, Boolean deniedForever) {
        if (downloadManager == null) {
            // destroyed while the permission screen was open
            return;
        }
        if (granted) {
            downloadManager.updateIfMissing(appId);
        } else {
            evaluateJs(CipherUtils.decrypt(deniedForever ? "" : ""));
        }
    }

    @Override
    public void destroy() {
        // Release comes before nulling so the manager can free its resources; the null then tells
        // late permission callbacks to do nothing.
        if (downloadManager != null) {
            downloadManager.release();
            downloadManager = null;
        }
        super.destroy();
    }

    public void handleNativeCall(JSONObject option) {
        LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        if (option == null) {
            return;
        }
        String cmd = option.optString(CipherUtils.decrypt(""));
        if (cmd == null) {
            return;
        }
        if (cmd.equals(CipherUtils.decrypt(""))) {
            String appId = option.optString(CipherUtils.decrypt(""));
            String downloadUrl = option.optString(CipherUtils.decrypt(""));
            // Both an app id and a URL are required; if either is empty, nothing happens and no
            // permission is requested.
            if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(appId)) {
                // The lambda captures appId and downloadUrl, so the download starts only after the
                // asynchronous permission result arrives.
                PermissionRequestActivity.requestPermissions(mContext, new String[]{CipherUtils.decrypt("")}, (granted, deniedForever) -> onPermissionResultPair(appId, downloadUrl, granted, deniedForever));
            }
        } else if (cmd.equals(CipherUtils.decrypt(""))) {
            String appId = option.optString(CipherUtils.decrypt(""));
            if (!TextUtils.isEmpty(appId)) {
                downloadManager.cancelDownload(appId);
            }
        } else if (cmd.equals(CipherUtils.decrypt(""))) {
            // This command reads no further fields from the JSON option.
            downloadManager.openAppSettings();
        } else if (cmd.equals(CipherUtils.decrypt(""))) {
            String appId = option.optString(CipherUtils.decrypt(""));
            if (!TextUtils.isEmpty(appId)) {
                // Same permission gate as the download command, but the callback goes to
                // onPermissionResult.
                PermissionRequestActivity.requestPermissions(mContext, new String[]{CipherUtils.decrypt("")}, (granted, deniedForever) -> onPermissionResult(appId, granted, deniedForever));
            }
        } else if (cmd.equals(CipherUtils.decrypt(""))) {
            String appId = option.optString(CipherUtils.decrypt(""));
            if (!TextUtils.isEmpty(appId)) {
                downloadManager.refreshItemStatus(appId);
            }
        }
    }

    @Override
    public void evaluateJs(Object... objects) {
        // Logs the first argument, or a decrypted placeholder when none is given.
        LogUtils.logd(CipherUtils.decrypt(""), objects.length == 0 ? CipherUtils.decrypt("") : (String) objects[0]);
        // The web view is read from a reference that can be empty, for example after the page is
        // gone; in that case no script runs.
        DWebView webView = (DWebView) webViewReference.get();
        if (webView == null) {
            return;
        }
        // Builds a call to one decrypted JavaScript function name with all arguments and evaluates
        // it in the page.
        JsCallUtils.evaluate(webView, JsCallUtils.buildCall(CipherUtils.decrypt(""), objects));
    }

    public void handleTabList(JSONObject def) {
        LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        if (def == null) {
            return;
        }
        JSONArray apps = def.optJSONArray(CipherUtils.decrypt(""));
        if (apps == null) {
            return;
        }
        // Capacity matches the JSON length, but entries that are not objects are skipped, so the
        // list can be shorter.
        List<AppInfo> appInfoList = new ArrayList<>(apps.length());
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.optJSONObject(i);
            if (app == null) {
                continue;
            }
            AppInfo appInfo = new AppInfo();
            // Missing fields become empty strings through optString, not null.
            appInfo.setPackageName(app.optString(CipherUtils.decrypt("")));
            appInfo.setAppName(app.optString(CipherUtils.decrypt("")));
            appInfo.setDownloadUrl(app.optString(CipherUtils.decrypt("")));
            appInfoList.add(appInfo);
        }
        // The whole list is handed to the manager in one call, even when it is empty.
        downloadManager.setItems(appInfoList);
    }
}
