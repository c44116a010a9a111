package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModuleProvider extends IProvider {

    void clear();

    void destroy();

    void pause();

    void start(Context context);

    void load(Context context);

    void resume();

    void refresh(Context context);

    void stop();

    void show(Context context);
}
