/*
 * Supplies device identifiers to the QyCustomMade ad SDK hooks. Both permission flags return
 * false; the IMEI and Android ID instead come from Machine and DeviceIdHelper, read with the
 * application context. The OAID prefers SceneAdSdk's Mdid info and falls back to the superclass
 * value when that info is null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mcto.sspsdk.QyCustomMade;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.DeviceIdHelper;
import com.obraren.sceneadsdk.base.utils.device.Machine;

/**
 * 实现用于广告投放的设备信息
 */
public final class SspDeviceInfo extends QyCustomMade
{

    private final Context appContext;

    public SspDeviceInfo(@NonNull Context context)
    {
        // The application context is kept so that an Activity passed in is not retained.
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean isCanUsePhoneIMEI()
    {
        // 不允许直接获取imei，由getDevImei提供
        return false;
    }

    @Override
    public boolean isCanUsePhoneAndroidId()
    {
        // 不允许直接获取android id，由getDevAndroidId提供
        return false;
    }

    @Override
    public String getDevAndroidId()
    {
        return DeviceIdHelper.getAndroidId(appContext);
    }

    @Override
    public String getDevImei()
    {
        return Machine.getIMEI(appContext);
    }

    @Override
    public String getOaid()
    {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        return mdidInfo == null ? super.getOaid() : mdidInfo.getOaid();
    }
}
