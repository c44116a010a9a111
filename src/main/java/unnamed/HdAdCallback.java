/*
 * Callback for one ad load: a failure message, the loaded HdAdData, and close and click events.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

public interface HdAdCallback {
    void onFail(String errMsg);

    void onAdLoaded(HdAdData response);

    void onClose();

    void onAdClick();
}
