/*
 * ARouter provider contract for an external component: report whether it is initialized, register
 * Application callbacks, initialize an SDK from a channel, two app keys, a log flag and a version,
 * and toggle debug.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 外部场景组件的服务
 */
public interface IOsService extends IProvider {

    boolean isInitialized();

    void registerCallbacks(Application app);

    void initSdk(Application app, String channel, String oAppKey, String tAppKey, boolean enableOALog, String oVersion);

    void setDebug(boolean debug);
}
