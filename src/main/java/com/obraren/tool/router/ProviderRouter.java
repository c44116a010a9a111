/*
 * Resolves service providers by route path through ARouter and keeps each result in one shared
 * instance's cache. Each typed getter passes a path from CipherUtils.decrypt to getProvider, which
 * returns the cached entry or navigates once and stores the result. The getters for the init
 * provider, the OS service and the config fall back to no-op or default objects when lookup yields
 * null. The remaining getters may return null.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xmbranch.app.CipherUtils;

import java.util.HashMap;

import unnamed.GatherCallback;
import unnamed.GatherProvider;
import unnamed.IOsService;
import unnamed.ProviderA;
import unnamed.ProviderB;
import unnamed.ProviderC;
import unnamed.ProviderE;
import unnamed.ProviderF;
import unnamed.ServiceInfoProvider;
import unnamed.ToolConfig;
import unnamed.ToolConfigProvider;

/**
 * desc:Provider路由请求分发
 */
public class ProviderRouter {
    /**
     * Volatile so that the double-checked lazy init in getInstance publishes a fully built router
     * to other threads.
     */
    private static volatile ProviderRouter instance;
    /**
     * Maps a route path to its resolved provider. A null navigation result is stored as well, so
     * that path is not looked up again.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    public static ProviderRouter getInstance() {
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }

    @Nullable
    public ProviderA getProviderA() {
        return getProvider(CipherUtils.decrypt(""));
    }

    @Nullable
    public GatherProvider getInitProvider() {
        GatherProvider gatherProvider = getProvider(CipherUtils.decrypt(""));
        if (gatherProvider != null) return gatherProvider;
        //兜底
        return new GatherProvider() {
            @Override
            public void gather(Context context, GatherCallback gatherCallback) {

            }

            @Override
            public void init(Context context) {

            }

            @Override
            public void stop() {

            }
        };
    }

    @Nullable
    public ProviderB getProviderB() {
        return getProvider(CipherUtils.decrypt(""));
    }

    @Nullable
    public ProviderC getProviderC() {
        return getProvider(CipherUtils.decrypt(""));
    }

    @Nullable
    public IOsService getOsServiceProvider() {
        IOsService osService = getProvider(CipherUtils.decrypt(""));
        if (osService != null) return osService;
        //兜底
        return new IOsService() {
            @Override
            public void init(Context context) {

            }

            @Override
            public boolean isInitialized() {
                return false;
            }

            @Override
            public void registerCallbacks(Application app) {

            }

            @Override
            public void initSdk(Application app, String channel, String oAppKey, String tAppKey, boolean enableOALog, String oVersion) {

            }

            @Override
            public void setDebug(boolean debug) {

            }
        };
    }

    @Nullable
    public ToolConfig getToolConfig() {
        return getProvider(CipherUtils.decrypt(""));
    }

    /**
     * Unlike getToolConfig, this never returns null. When lookup fails, it builds a new
     * ToolConfigProvider on each call, and that object is not cached.
     */
    public ToolConfig getConfigProvider() {
        ToolConfig toolConfig = getToolConfig();
        if (toolConfig != null) return toolConfig;
        //兜底
        return new ToolConfigProvider();
    }

    public <T extends IProvider> T getProvider(String path) {
        // An empty path returns null without touching ARouter or the cache.
        if (TextUtils.isEmpty(path)) return null;
        // Uses containsKey rather than a null check on get, so a cached null is returned as it is.
        if (providerCache.containsKey(path)) {
            return (T) providerCache.get(path);
        }
        T provider = null;
        try {
            // The cast is checked only against IProvider here. A mismatch with the caller's
            // expected type surfaces at the caller's assignment.
            provider = (T) ARouter.getInstance().build(path).navigation();
            providerCache.put(path, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provider;
    }
    /**
     * Like the other plain getters, this returns whatever getProvider yields, including null.
     */
    @Nullable
    public ProviderE getProviderE() {
        return getProvider(CipherUtils.decrypt(""));
    }

    @Nullable
    public ProviderF getProviderF() {
        return getProvider(CipherUtils.decrypt(""));
    }

    @Nullable
    public ServiceInfoProvider getServiceInfoProvider() {
        return getProvider(CipherUtils.decrypt(""));
    }


}
