/*
 * Builds the loader for one ad request, choosing the class from the request's source type and the
 * position's ad type. Only when the source type equals the decoded key are the type codes 1, 2 and
 * 3 mapped to SigmobSplashAd, NativeAdWorker and SigmobInterstitialAdAdapter, each getting the
 * same six arguments.
 */
package unnamed;

import android.content.Context;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class AdLoaderFactory {
    public static AdLoader create(Context context,
                                  AdSource sceneAdRequest,
                                  PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerLoadListener,
                                  AdWorkerParams adWorkerParams,
                                  String requestId) {
        AdLoader adLoader = null;
        // A null request or config falls back to an empty type and -1, so neither can match and
        // the method returns null rather than throwing.
        String sourceType = sceneAdRequest != null ? sceneAdRequest.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(CipherUtils.decrypt(""))) {
            if (adType == 1) {
                adLoader = new SigmobSplashAd(context, sceneAdRequest, positionConfigItem, adWorkerLoadListener, adWorkerParams, requestId);
            } else if (adType == 2) {
                adLoader = new NativeAdWorker(context, sceneAdRequest, positionConfigItem, adWorkerLoadListener, adWorkerParams, requestId);
            } else if (adType == 3) {
                adLoader = new SigmobInterstitialAdAdapter(context, sceneAdRequest, positionConfigItem, adWorkerLoadListener, adWorkerParams, requestId);
            }
        }
        // Null for any other source type or ad type, so callers must check before using the
        // loader.
        return adLoader;
    }
}
