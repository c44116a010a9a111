/*
 * Base listener for FunctionWakeup events. onWakeup marks the instance as woken and uploads a
 * statistics event carrying getType(). In debug mode it also shows a toast with the type and the
 * app's version name. Subclasses supply the type and decide how enabling is applied; wakeupOther
 * does nothing here.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.function.FunctionWakeup;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONObject;

abstract class WakeupListener implements FunctionWakeup.Listener {

    /**
     * Set by onWakeup and never reset in this class, so isWakeup stays true afterwards.
     */
    private boolean wokenUp;

    protected abstract String getType();

    public abstract void setEnable(boolean enable);

    public boolean isWakeup() {
        return wokenUp;
    }

    @Override
    public void wakeupOther() {
    }

    @Override
    public void onWakeup() {
        wokenUp = true;
        sendStat(CipherUtils.decrypt(""), getType());
        Context applicationContext = SceneAdSdk.getApplication();
        if (SceneAdSdk.isDebug() && applicationContext != null) {
            DebugToast.show(applicationContext, getType() +
                CipherUtils.decrypt("") + DeviceUtils.getAppVersionName(applicationContext, applicationContext.getPackageName()));
        }
    }

    /**
     * Does nothing when the SDK has no application; JSON or upload exceptions are logged rather
     * than thrown, so a failed stat does not break the wake-up flow.
     */
    protected final void sendStat(String eventType, String feature) {
        Application application = SceneAdSdk.getApplication();
        if (application == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(CipherUtils.decrypt(""), feature);
            StatisticsManager.getInstance(application).uploadEvent(eventType, jsonObject);
        } catch (Exception e) {
            LogUtils.loge(null, e);
        }
    }
}
