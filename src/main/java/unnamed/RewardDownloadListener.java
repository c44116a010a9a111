/*
 * Callback that delivers the list of download data prepared for rewarded-video downloads.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadData;

import java.util.List;

/**
 * 激励视频下载
 */
public interface RewardDownloadListener {

    void onDownloadListReady(List<RewardDownloadData> adDownloadViewList);
}
