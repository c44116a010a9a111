/*
 * Base for a plugin download that checks its result against an MD5. download() bumps the retry
 * counter and hands the URL and save path to the subclass's doDownload. handleFile validates the
 * saved file: on a mismatch it deletes the file and downloads again while retries remain,
 * otherwise it reports success or failure to the listener. A listener that was never set only
 * suppresses callbacks.
 */
package unnamed;

import android.content.Context;

import com.xmbranch.app.StringDecoder;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

public abstract class BasePluginDownloader implements DownloadTask {
    private static final String TAG = StringDecoder.decode("");

    static final int MAX_RETRY = 3;


    protected Context context;

    private String filePath;

    private DownloadCallback listener;

    private int retryCount;

    private PluginListBean pluginBean;

    BasePluginDownloader(Context context, PluginListBean pluginBean, String filePath) {
        this.filePath = filePath;
        this.pluginBean = pluginBean;
        this.context = context;
        retryCount = 0;
    }

    void deleteFile() {
        File file = new File(filePath);
        if (file.exists() && file.canWrite()) {
            file.delete();
        }
    }

    @Override
    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    String getMd5() {
        return pluginBean.getMd5();
    }

    String getId() {
        return pluginBean.getId();
    }

    void logWarn(String message) {
        LogUtils.logw(StringDecoder.decode(""), message);
    }

    void logInfo(String message) {
        LogUtils.logi(StringDecoder.decode(""), message);
    }

    /**
     * download() increments retryCount before each attempt, so handleFile still allows a retry
     * after attempts 1, 2 and 3. After attempt 4 the count is 4, which exceeds MAX_RETRY, so there
     * are at most four attempts in total.
     */
    protected boolean canRetry() {
        return retryCount <= MAX_RETRY;
    }

    protected String getUrl() {
        return pluginBean.getUrl();
    }

    void reportError(String msg) {
        logWarn(StringDecoder.decode("") + getUrl());

        if (listener != null) {
            listener.onFailure(msg);
        }
    }

    @Override
    public void download() {
        retryCount++;
        doDownload(getUrl(), filePath);
    }

    /**
     * A missing or unreadable file counts as invalid; the MD5 comparison ignores case.
     */
    boolean isFileValid() {
        File file = new File(filePath);
        if (file.exists() && file.canRead()) {
            String md5 = PluginFileManager.getFileMd5(file);
            return getMd5().equalsIgnoreCase(md5);
        }
        return false;
    }

    protected void retry() {
        download();
    }

    abstract void doDownload(String url, String savePath);

    /**
     * needRetry is read before validation. When a retry starts, this call reports nothing, and the
     * outcome is left to the handleFile run that follows the new attempt.
     */
    void handleFile() {
        boolean needRetry = canRetry();
        boolean retried = false;
        boolean valid = isFileValid();
        if (!valid) {
            deleteFile();
            if (needRetry) {
                retried = true;
                retry();
            }
        }

        if (!retried) {
            if (valid) {
                if (listener != null) {
                    listener.onSuccess(getId(), filePath);
                }
            } else {
                reportError(StringDecoder.decode(""));
            }
        }
    }

    protected int getRetryCount() {
        return retryCount;
    }
}
