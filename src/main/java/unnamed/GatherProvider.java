/*
 * ARouter provider contract: gather takes a Context and a GatherCallback, and stop takes no
 * arguments.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 采集服务
 */
public interface GatherProvider extends IProvider {

    void gather(Context context, GatherCallback gatherCallback);

    void stop();
}
