/*
 * Eager singleton around one nullable ExitDialogConfigBean. Check isRetainActivityEnabled before
 * calling getRetainActivitiesConfig, because that getter reads config without a null check.
 */
package com.quavafen.stepaward.business.ab;

import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;

/**
 * 退出弹窗的配置; 应用没有下发配置时不展示挽留活动
 */
public class ExitDialogConfigHelper {

    private static final ExitDialogConfigHelper INSTANCE = new ExitDialogConfigHelper();

    private ExitDialogConfigBean config;

    public static ExitDialogConfigHelper getInstance() {
        return INSTANCE;
    }

    public boolean isRetainActivityEnabled() {
        // True only when both the bean and its nested retain config are present.
        return config != null && config.getRetainActivitiesConfig() != null;
    }

    public ExitDialogConfigBean.RetainActivitiesConfigBean getRetainActivitiesConfig() {
        return config.getRetainActivitiesConfig();
    }
}
