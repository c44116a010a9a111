/*
 * Adapts one Baidu content item to the app's InfoData interface, so feed code can read titles,
 * images, counts, app-download details and the item type without touching the Baidu SDK. Most
 * getters forward directly. A few derive values: a default brand name for ads, a heat value from
 * the score, a prefixed hot-image address, and an InfoType mapped from the type string. Click and
 * impression calls go to the Baidu item and also to content statistics, tagged with the
 * ContentConfig that setConfig supplies.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.content.ContentType;
import com.obraren.content.baidu.R;
import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoType;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.IBaiduModule;
import com.obraren.content.module.Module;
import com.obraren.content.network.stat.ContentStatistics;

import java.util.List;

public final class BaiduInfoData implements InfoData {

    private final IBasicCPUData basicData;
    /**
     * Set after construction through setConfig and used only to tag click and impression
     * statistics. It stays null until setConfig is called.
     */
    private ContentConfig config;

    public BaiduInfoData(@NonNull IBasicCPUData data) {
        basicData = data;
    }

    @Override
    public String getAppBrandName() {
        String brandName = basicData.getBrandName();
        // Only ad items with a null or empty brand fall back to the default brand string resource.
        // Non-ad items return the raw value even when it is empty.
        if (!TextUtils.isEmpty(brandName) || getInfoType() != InfoType.Ad) {
            return brandName;
        }
        return Module.get(IBaiduModule.class).getApplicationContent().getString(R.string.content_sdk_baidu_default_brand_name);
    }

    @Override
    public String getAppPackageName() {
        return basicData.getAppPackageName();
    }

    @Override
    public String getAppPermissionUrl() {
        return basicData.getAppPermissionUrl();
    }

    @Override
    public String getAppPrivacyUrl() {
        return basicData.getAppPrivacyUrl();
    }

    @Override
    public String getAppPublisher() {
        return basicData.getAppPublisher();
    }

    @Override
    public String getAppVersion() {
        return basicData.getAppVersion();
    }

    @Override
    public String getAuthor() {
        return basicData.getAuthor();
    }

    @Override
    public int getCommentCount() {
        return basicData.getCommentCounts();
    }

    @Override
    public long getHotCount() {
        // Example: a score of 0.0123456 becomes 12345.6, which Math.round turns into the long
        // 12346.
        double score = basicData.getScore();
        return Math.round(score * 1_000_000); // 将分值乘以固定基准值,当做热度值
    }

    @Override
    public String getHotImage() {
        return "https:" + basicData.getImage();
    }

    @Override
    public String getHotTitle() {
        return basicData.getHotWord();
    }

    @Override
    public List<String> getImages() {
        return basicData.getImageUrls();
    }

    @Override
    public InfoType getInfoType() {
        // Matching ignores case, so "AD" and "ad" both map to Ad. A null type or any other string
        // maps to UNKNOWN, which also makes getAppBrandName return the raw brand.
        String type = basicData.getType();
        if ("ad".equalsIgnoreCase(type)) {
            return InfoType.Ad;
        } else if ("news".equalsIgnoreCase(type)) {
            return InfoType.INFO;
        } else if ("image".equalsIgnoreCase(type)) {
            return InfoType.IMAGE;
        } else if ("video".equalsIgnoreCase(type)) {
            return InfoType.VIDEO;
        } else {
            return InfoType.UNKNOWN;
        }
    }

    @Override
    public String getLabel() {
        return basicData.getLabel();
    }

    @Override
    public List<String> getSmallImages() {
        return basicData.getSmallImageUrls();
    }

    @Override
    public String getTitle() {
        return basicData.getTitle();
    }

    @Override
    public ContentType getType() {
        // Every item from this adapter reports the Baidu info content type, whatever its InfoType.
        return ContentType.INFO_BAIDU;
    }

    @Override
    public String getUpdateTime() {
        return basicData.getUpdateTime();
    }

    @Override
    public int getVideoDuration() {
        return basicData.getDuration();
    }

    @Override
    public int getVideoPlayCount() {
        return basicData.getPlayCounts();
    }

    @Override
    public String getVideoThumbImage() {
        return basicData.getThumbUrl();
    }

    @Override
    public boolean isAppDownload() {
        return basicData.isNeedDownloadApp();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The Baidu item handles the click first. The click is then sent to content statistics and
        // to ClickTracker with the same config, and last to the Sensors auto-tracking helper.
        basicData.handleClick(view);
        ContentStatistics.newRequest("Hummer_info_click").config(config).request23();
        ClickTracker.trackClick(config);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onImpression(View view) {
        // Impressions go only to the Baidu item and one statistics request. There is no
        // ClickTracker or Sensors call as in onClick.
        basicData.onImpression(view);
        ContentStatistics.newRequest("Hummer_info_impression").config(config).request23();
    }

    public void setConfig(ContentConfig config) {
        this.config = config;
    }
}
