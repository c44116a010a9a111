/*
 * Answers eCPM requests only for ad loaders whose position type is 5: it asks AdRevenueManager
 * asynchronously for the revenue and hands its string form to the caller's callback, while cancel
 * does nothing.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.xmbranch.app.CipherUtils;

public class EcpmReporter implements AdLoaderListener{

    private static final String logTag = CipherUtils.decrypt("");


    @Override
    public int getAdType() {
        return 6;
    }

    @Override
    public void reportEcpm(AdLoader adLoader, AdLoaderListener.EcpmCallback callback) {
        if (adLoader == null) {
            return;
        }
        // Null loaders and every other position type return early without touching the callback,
        // so those callers receive no eCPM result at all.
        if (adLoader.getPositionType() != 5) {
            return;
        }
        String positionId = adLoader.getPositionId();
        AdRevenueManager.getInstance().getEcpmAsync(adLoader.getPositionType(), adLoader.getSource().getSourceType(), positionId, adLoader.getEcpm(), (showRevenue) -> {
            LogUtils.logd(logTag, CipherUtils.decrypt("") + positionId);
            LogUtils.logd(logTag, CipherUtils.decrypt("") + showRevenue.toString());
            callback.onEcpmLoaded(showRevenue.toString());
        });
    }

    @Override
    public void cancel(AdLoaderListener.EcpmCallback callback) {}
}
