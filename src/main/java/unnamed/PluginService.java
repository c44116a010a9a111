package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PluginService extends IProvider {

    public void setup(Application application);

    boolean isEnabled(String flag);

    void setLevel(int debugLevel);
}
