/*
 * Creates one router on first use; it looks up service providers by route path through ARouter and
 * caches each result by path. Each typed getter passes a fixed path to getProvider, which returns
 * the cached entry when the path is known, or navigates once and stores whatever comes back.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.activity.MallActivityService;

import java.util.HashMap;

public class ServiceRouter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ServiceRouter instance;

    private HashMap<String, IProvider> providerCache = new HashMap<>();

    public static ServiceRouter getInstance() {
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }
        return instance;
    }

    @Nullable
    public IModuleMainService getMainService() {
        return getProvider("/main/IModuleMainService");
    }

    @NonNull
    public IModuleAppService getAppService() {
        return getProvider("/app/IModuleAppService");
    }

    public MallActivityService getMallActivityService() {
        return getProvider("/activity_manager/provider/mallProviderService");
    }

    /**
     * The cast to T is unchecked, so a provider of the wrong type fails only where the caller uses
     * it as T.
     */
    public <T extends IProvider> T getProvider(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        T result = null;
        // A lookup that returned null is cached too, so later calls return null without navigating
        // again; a lookup that threw is not cached and is retried next time.
        if (providerCache.containsKey(path)) {
            return (T) providerCache.get(path);
        } else {
            try {
                T service = (T) ARouter.getInstance().build(path).navigation();
                result = service;
                providerCache.put(path, service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public ModuleProvider getPushService() {
        return getProvider("/bbz_push/provider/PushProviderService");
    }

    public PluginService getFakeMallService() {
        return getProvider("/fake_mall/provider/mallProviderService");
    }
}
