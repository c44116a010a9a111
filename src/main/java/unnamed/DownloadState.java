/*
 * Plain holder for one download's state: completion and failure flags, progress, timeout, retry
 * count, URL, file path and a list of DownloadTask2 entries. The fields are package-private and
 * set directly by code in the same package. Only url and filePath have public setters; everything
 * else is read through getters.
 */
package unnamed;

import java.util.List;

public final class DownloadState {

    boolean completed;
    int progress;
    int timeoutSeconds;
    boolean paused;
    boolean failed;
    /**
     * 任务是否完成
     */
    boolean finished;
    String url;
    String filePath;
    boolean running;
    List<DownloadTask2> tasks;
    boolean cached;
    int retryCount;

    /**
     * Package-private, so only same-package code creates instances. All fields start at their Java
     * defaults.
     */
    DownloadState() {
    }

    public boolean isFailed() {
        return failed;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<DownloadTask2> getTasks() {
        return tasks;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getUrl() {
        return url;
    }
}
