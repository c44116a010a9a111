/*
 * Reports eCPM for ad loaders whose position type is 4 or 6. It asks AdRevenueManager for the eCPM
 * asynchronously and passes the result, as a string, to the caller's EcpmCallback. A null loader
 * or any other position type gets no callback, and cancel does nothing.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.xmbranch.app.CipherUtils;

/**
 * ecpm上报
 */
public class EcpmReportListener implements AdLoaderListener {

    private static final String logTag = CipherUtils.decrypt("");

    @Override
    public int getPriority() {
        return 7;
    }

    @Override
    public void onEcpmLoaded(AdLoader loader, EcpmCallback callback) {
        if (loader == null) {
            return;
        }

        if (loader.getPositionType() == 6
                || loader.getPositionType() == 4) {
            // Sends the loader's position type, source type, position id and own eCPM. The lambda
            // runs when AdRevenueManager answers, and it forwards ecpm.toString() to the callback.
            AdRevenueManager.getInstance().getEcpmAsync(loader.getPositionType(), loader.getSource().getSourceType(),
                    loader.getPositionId(), loader.getEcpm(), ecpm -> {
                        LogUtils.logd(logTag, CipherUtils.decrypt("") + loader.getPositionId());
                        LogUtils.logd(logTag, CipherUtils.decrypt("") + ecpm.toString());
                        callback.onEcpm(ecpm.toString());
                    });
        }
    }

    @Override
    public void cancel(EcpmCallback callback) {

    }
}
