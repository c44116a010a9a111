/*
 * ARouter provider interface through which other modules fetch app, channel, version, user, device
 * and package details as strings.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ServiceInfoProvider extends IProvider {
    String getAppName();

    String getChannelCode();

    String getAppVersion();

    String getUserId();

    String getDeviceName();

    String getPackageName();
}
