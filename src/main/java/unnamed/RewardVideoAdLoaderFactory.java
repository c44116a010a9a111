/*
 * Chooses which AdLoader to build from an AdSource and a position config item. The context,
 * listener, worker params and uuid are passed unchanged to the loader's constructor, and any input
 * that does not match yields null.
 */
package unnamed;

import android.content.Context;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class RewardVideoAdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                        AdWorkerParams adWorkerParams, String uuid){
        // A null adSource leaves platform empty instead of null, so a missing source does not make
        // the equals call below throw.
        String platform = "";
        if (adSource != null) {
            platform = adSource.getSourceType();
        }

        // -1 marks a missing config item; it matches no case, so the loader stays null.
        int adType = -1;
        if(positionConfigItem != null){
            adType = positionConfigItem.getAdType();
        }

        // Only one source type with ad type 1 gets a loader
        AdLoader adLoader = null;
        // Compares the platform with the text that CipherUtils.decrypt returns; callers must
        // handle the null result for any other source.
        if (platform.equals(CipherUtils.decrypt(""))) {
            switch (adType){
                case 1:
                    adLoader = new RewardVideoAdLoader(context, adSource, positionConfigItem,
                            adListener, adWorkerParams, uuid);
                    break;
            }
        }
        return adLoader;
    }
}
