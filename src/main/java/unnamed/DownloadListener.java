/*
 * Receives values to be evaluated as JavaScript in a web page to report download status.
 */
package unnamed;

/**
 * 下载状态回调给网页
 */
public interface DownloadListener {

    void evaluateJs(Object... objects);
}
