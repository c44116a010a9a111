/*
 * Starts file downloads through FileDownloader and keeps each task in a map keyed by its task key,
 * so it can be paused later. The keys are also recorded in an ordered set that is written to a
 * JSON array file under the SDK root path. Each new download adds its key and rewrites the whole
 * file from a posted runnable that first takes a file lock. loadTaskKeys reads a JSON array file
 * back into a fresh set after a permission check. release pauses the tasks and drops both
 * collections, which later calls recreate lazily.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadTaskStore {

    private static final String taskKeysFileName = CipherUtils.decrypt("");

    /**
     * Insertion-ordered, so the file lists keys in the order downloads started; a repeated key is
     * stored once.
     */
    private Set<String> savedTaskKeys = new LinkedHashSet<>();

    /**
     * Created on the first startDownload; Hashtable rejects null keys and values, and the
     * empty-key check in startDownload already rules out a null key.
     */
    private Map<String, BaseDownloadTask> downloads;

    /**
     * Adds the key right away, but the file is rewritten later in a posted runnable, so it holds
     * the set as it stands when the runnable runs, not at the time of the call.
     */
    private void saveTaskKey(String key) {
        if (savedTaskKeys == null) {
            savedTaskKeys = new LinkedHashSet<>();
        }
        savedTaskKeys.add(key);
        MainThreadDispatcher.post(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(IConstants.FilePath.ROOT_PATH, CipherUtils.decrypt(""));
                    RandomAccessFile fileAccess;
                    fileAccess = new RandomAccessFile(file, CipherUtils.decrypt(""));
                    FileChannel channel = fileAccess.getChannel();
                    // Loops until a lock is obtained, sleeping 500 ms after each tryLock that
                    // throws or returns null; there is no upper bound on the number of tries.
                    while (true) {
                        FileLock lock;
                        try {
                            lock = channel.tryLock();
                        } catch (IOException e) {
                            LogUtils.loge(CipherUtils.decrypt(""), e);
                            try {
                                Thread.sleep(500L);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            continue;
                        }
                        if (lock == null) {
                            // another process holds the lock, retry later
                            try {
                                Thread.sleep(500L);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            continue;
                        }
                        try {
                            // Here this is the anonymous Runnable, not the store. setLength(0)
                            // truncates first, so a shorter array leaves no trailing bytes from
                            // the previous write.
                            synchronized (this) {
                                fileAccess.setLength(0);
                                fileAccess.write(new JSONArray(savedTaskKeys).toString().getBytes(StandardCharsets.UTF_8.name()));
                            }
                        } finally {
                            // Lock, channel and file are released even if the write throws; that
                            // IOException then reaches the outer catch and is logged.
                            lock.release();
                            channel.close();
                            fileAccess.close();
                        }
                        // One successful write ends the retry loop.
                        return;
                    }
                } catch (IOException e) {
                    LogUtils.loge(CipherUtils.decrypt(""), e);
                }
            }
        });
    }

    /**
     * Does nothing unless url, path and key are all non-empty. Progress is reported at most 100
     * times and a failed transfer is retried up to 5 times. A second call with the same key
     * replaces the mapped task, so pause then reaches only the newest task.
     */
    public void startDownload(String url, String filePath, String taskKey, FileDownloadListener listener) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(taskKey)) {
            BaseDownloadTask task = FileDownloader.getImpl().create(url)
                    .setPath(filePath)
                    .setTag(taskKey)
                    .setCallbackProgressTimes(100)
                    .setAutoRetryTimes(5)
                    .setListener(listener);
            if (downloads == null) {
                downloads = new Hashtable<>();
            }
            downloads.put(taskKey, task);
            task.start();
            saveTaskKey(taskKey);
        }
    }

    public void release() {
        if (downloads != null) {
            for (BaseDownloadTask downloadTask : downloads.values()) {
                if (downloadTask != null) {
                    downloadTask.pause();
                }
            }
            downloads.clear();
            downloads = null;
        }
        if (savedTaskKeys != null) {
            savedTaskKeys.clear();
            savedTaskKeys = null;
        }
    }

    /**
     * Ignored for an empty key, for an unknown key, and before any download has started.
     */
    public void pause(String taskKey) {
        if (downloads != null && !TextUtils.isEmpty(taskKey)) {
            BaseDownloadTask downloadTask = downloads.get(taskKey);
            if (downloadTask == null) {
                return;
            }
            downloadTask.pause();
        }
    }

    /**
     * Returns null when the context is null or the permission is not granted. Otherwise it returns
     * a set that is empty if the file is absent or its text is not a JSON array; a parse error is
     * logged.
     */
    public Set<String> loadTaskKeys(Context context) {
        if (context == null || ContextCompat.checkSelfPermission(context, CipherUtils.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Set<String> keys = new LinkedHashSet<>();
        File file = new File(IConstants.FilePath.ROOT_PATH, taskKeysFileName);
        if (file.exists() && file.isFile()) {
            String text = FileUtil.readFile(file.getPath());
            try {
                JSONArray array = new JSONArray(text.trim());
                for (int i = 0; i < array.length(); i++) {
                    keys.add(array.optString(i));
                }
            } catch (JSONException e) {
                LogUtils.loge(CipherUtils.decrypt(""), e);
            }
        }
        return keys;
    }
}
