/*
 * Supplies ToolConfig values and is registered with ARouter under a route path so it can be looked
 * up by that path. Most getters read BucketManager.getConfig() on each call, so they reflect
 * whatever config is current. A few return fixed numbers or decoded constants, or take identifiers
 * and flags from SceneAdSdk. init does nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.bucket.BucketManager;

import java.util.List;

import net.keep.NotificationConfig;

@Route(path = "/toolconfig/config")
public class ToolConfigProvider implements ToolConfig {
    @Override
    public String getPrdId() {
        return BucketManager.getConfig().getPrdId();
    }

    @Override
    public String getBuiltInString() {
        // A decoded constant, not a value from the config.
        return CipherUtils.decrypt( "");
    }

    @Override
    public boolean isDisableAndroidId() {
        // Comes from SceneAdSdk, not BucketManager.
        return SceneAdSdk.isDisableAndroidId();
    }


    @Override
    public String getAppName() {
        return BucketManager.getConfig().getAppName();
    }

    @Override
    public String getChannel() {
        return BucketManager.getConfig().getChannel();
    }

    @Override
    public String getUserAgent() {
        return BucketManager.getConfig().getUserAgent();
    }

    @Override
    public List<Class<?>> getActivityClasses() {
        return BucketManager.getConfig().getPageClasses();
    }

    @Override
    public Class<?> getMainActivityClass() {
        // Taken from the config's target class. The splash class below comes from its fallback
        // class.
        return BucketManager.getConfig().getTargetClass();
    }

    @Override
    public Class<?> getSplashActivityClass() {
        return BucketManager.getConfig().getFallbackClass();
    }

    @Override
    public String getPrivacyUrl() {
        return BucketManager.getConfig().getPrivacyUrl();
    }

    @Override
    public NotificationConfig getNotificationConfig() {
        // Taken from the config's keep config.
        return BucketManager.getConfig().getKeepConfig();
    }

    @Override
    public String getUserAgreementUrl() {
        return BucketManager.getConfig().getUserAgreementUrl();
    }

    @Override
    public String getExtraInfo() {
        // Taken from the config's extra field.
        return BucketManager.getConfig().getExtra();
    }

    @Override
    public int getVersionCode() {
        // Read from BucketManager itself, not from its config object.
        return BucketManager.getVersionCode();
    }

    @Override
    public String getBuildType() {
        return BucketManager.getConfig().getBuildType();
    }

    @Override
    public String getServerHost() {
        return BucketManager.getConfig().getServerHost();
    }

    @Override
    public String getLogTag() {
        return BucketManager.getConfig().getLogTag();
    }

    @Override
    public int getDebugMode() {
        // Fixed at 0, regardless of the config's build type or environment.
        return 0;
    }

    @Override
    public String getAppKey() {
        // The app key is the config's app id.
        return BucketManager.getConfig().getAppId();
    }

    @Override
    public String getUmengKey() {
        return BucketManager.getConfig().getUmengKey();
    }

    @Override
    public String getReportUrl() {
        return BucketManager.getConfig().getReportUrl();
    }

    @Override
    public String getEnvironment() {
        return BucketManager.getConfig().getEnvironment();
    }

    @Override
    public String getSubChannel() {
        return BucketManager.getConfig().getSubChannel();
    }

    @Override
    public int getNetMode() {
        return BucketManager.getConfig().getNetMode();
    }

    @Override
    public String getSdkVersion() {
        return BucketManager.getConfig().getSdkVersion();
    }
    
    @Override
    public String getChannelName() {
        return BucketManager.getConfig().getChannelName();
    }

    @Override
    public int getAppVersionCode() {
        // Fixed numbers, separate from the version code BucketManager supplies to getVersionCode,
        // so the two can differ.
        return 328;
    }

    @Override
    public int getBuildNumber() {
        return 636;
    }

    @Override
    public String getOaid() {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        // Returns an empty string instead of null when SceneAdSdk has no MdidInfo. getCdid does
        // the same.
        return mdidInfo != null ? mdidInfo.getOaid() : "";
    }

    @Override
    public String getCdid() {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        return mdidInfo != null ? mdidInfo.getCdid() : "";
    }

    @Override
    public String getPresetString() {
        return CipherUtils.decrypt( "");
    }

    @Override
    public String getServerUrl() {
        // getServerUrl, getTestServerUrl and getReportUrl all return the config's report URL.
        return BucketManager.getConfig().getReportUrl();
    }

    @Override
    public String getTestServerUrl() {
        return BucketManager.getConfig().getReportUrl();
    }

    @Override
    public String getProfileTag() {
        return BucketManager.getConfig().getTag();
    }

    /**
     * No setup happens here; every value is fetched when asked for.
     */
    @Override
    public void init(Context context) {

    }
}
