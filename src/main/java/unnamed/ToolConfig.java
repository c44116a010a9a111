/*
 * ARouter provider interface through which the tool layer reads app-wide settings. These include
 * identifiers, channel and sub-channel, keys, server URLs, build and version numbers, privacy and
 * agreement URLs, notification settings, and the activity classes it needs to know about. It
 * declares only getters, and the values come from whichever implementation ARouter supplies.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import net.keep.NotificationConfig;

/**
 * 工具层的应用配置
 */
public interface ToolConfig extends IProvider {

    String getPrdId();

    String getBuiltInString();

    boolean isDisableAndroidId();

    String getAppName();

    String getChannel();

    String getUserAgent();

    List<Class<?>> getActivityClasses();

    Class<?> getMainActivityClass();

    Class<?> getSplashActivityClass();

    String getPrivacyUrl();

    NotificationConfig getNotificationConfig();

    String getUserAgreementUrl();

    String getExtraInfo();

    int getVersionCode();

    String getBuildType();

    String getServerHost();

    String getLogTag();

    int getDebugMode();

    String getAppKey();

    String getUmengKey();

    String getReportUrl();

    String getEnvironment();

    String getSubChannel();

    int getNetMode();

    String getSdkVersion();

    String getChannelName();

    int getAppVersionCode();

    int getBuildNumber();

    String getOaid();

    String getCdid();

    String getPresetString();

    String getServerUrl();

    String getTestServerUrl();

    String getProfileTag();
}
