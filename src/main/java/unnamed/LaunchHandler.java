/*
 * Chain link: doLaunch returns whether this link handled the data, and the next link can be read
 * or set.
 */
package unnamed;

import android.content.Context;

/**
 * 启动参数的处理链: 处理不了时交给下一个
 */
public interface LaunchHandler {

    boolean doLaunch(Context context, String data);

    LaunchHandler getNextLaunchHandle();

    void setNextLaunchHandle(LaunchHandler handler);
}
