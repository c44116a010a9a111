/*
 * Read-only model of the exit dialog config: an optional nested retain-activity section with
 * image, title, content and jump-target strings.
 */
package com.quavafen.stepaward.business.net.bean;

/**
 * 退出弹窗的配置: 挽留活动
 */
public class ExitDialogConfigBean {

    /**
     * Null means no retain activity, and ExitDialogConfigHelper then reports the feature as
     * disabled.
     */
    private RetainActivitiesConfigBean retainActivitiesConfig;

    public RetainActivitiesConfigBean getRetainActivitiesConfig() {
        return retainActivitiesConfig;
    }

    /**
     * Static nested class, so it needs no outer instance; every field has a getter and none has a
     * setter.
     */
    public static class RetainActivitiesConfigBean {

        private String imgUrl;
        private String jumpTitle;
        private String jumpContent;
        private String jumpUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getJumpTitle() {
            return jumpTitle;
        }

        public String getJumpContent() {
            return jumpContent;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
