/*
 * Base listener for Baidu native CPU content ads. It gives empty error and load handlers, and logs
 * dislike reasons, video cache results and a download-status line under the "info_baidu" tag.
 * Subclasses override only the callbacks they need.
 */
package unnamed;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.obraren.content.ContentLog;

import java.util.List;

public abstract class CpuAdAdapter implements NativeCPUManager.CPUAdListener {
    @Override
    public void onAdError(String message, int code) {

    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> cpuAdDataList) {
    }

    @Override
    public void onDisLikeAdClick(int which, String reason) {
        ContentLog.developD("info_baidu", "不感兴趣:"+reason);
    }

    @Override
    public void onVideoDownloadFailed() {
        ContentLog.developD("info_baidu", "预留接口，视频物料缓存失败");
    }

    @Override
    public void onVideoDownloadSuccess() {
        ContentLog.developD("info_baidu", "预留接口，视频物料缓存成功");
    }

    /**
     * 广告下载状态日志
     */
    public void logAdDownloadStatus(String value){
        ContentLog.developD("info_baidu", "广告下载状态");
    }
}
