/*
 * Holds an app offered from a web page together with its download state, and writes part of it out
 * as JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页中推荐下载的应用和它的下载状态
 */
public class AppInfo {

    private String packageName;
    private String appName;
    private String downloadUrl;
    private String prdId;
    private String keyFrom;
    private String status;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getKeyFrom() {
        return keyFrom;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Only the package name, app name, download URL and status are written; prdId and keyFrom are
     * left out. Put with a null value removes that key, so unset fields are simply absent.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("packageName", packageName).put("appName", appName)
                .put("downloadUrl", downloadUrl).put("status", status);
    }
}
