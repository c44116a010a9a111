/*
 * Carries the bucket module's settings: page classes to open, display texts, two kinds of
 * notification setup, a callback, and flags such as debug, keep-alive and cache. Callers fill the
 * nested Builder with chained setters and call build, which copies each Builder value into a new
 * BucketConfig, falls back to the type when no title was given, and pushes the debug flag into
 * FlavorUtils and LogUtils. Once built, only callback, duration and extraData can be changed
 * through setters. BucketManager.initialize then keeps the config and hands it out through
 * getConfig.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.noah.keeplivedemo.NotificationConfig;
import com.xmbranch.app.CipherUtils;
import com.obraren.tool.utils.FlavorUtils;
import com.obraren.tool.utils.LogUtils;

import java.util.List;

import unnamed.BucketCallback;
import unnamed.TargetConfig;

/**
 * The implicit public constructor stays usable, but a config made with new skips the Builder and
 * keeps the initializers below, several of which differ from the Builder defaults that build
 * copies in.
 */
public class BucketConfig {

    /**
     * Doubles as the title: build copies the type into title when the Builder's title is null or
     * empty.
     */
    private String type = "";

    @NonNull
    private Class<?> targetClass;

    /**
     * Same rule as targetClass; it is only filled through setFallbackClass.
     */
    @NonNull
    private Class<?> fallbackClass;

    /**
     * Holds the same list object passed to setPageClasses, not a copy, so later edits to that list
     * show up here; null if never set.
     */
    private List<Class<?>> pageClasses;

    /**
     * False only for a config made with new; the Builder starts at true.
     */
    private boolean enableCache;

    /**
     * Initializers calling CipherUtils.decrypt run for every new instance; for fields the Builder
     * copies, build then replaces that result with the Builder's own value.
     */
    private String iconUrl = CipherUtils.decrypt("");

    private String url = "";

    /**
     * No range check anywhere in this class; negative values pass through unchanged.
     */
    private int retryCount = 0;

    private String sourceId = "";

    private String appId = "";

    private String title = "";

    private String notificationTitle;

    private String content = "";

    private String subtitle = "";

    private String description = "";

    private String source;

    private String buttonText;

    private String notificationText;

    private String prompt = "";

    /**
     * Built configs start at the Builder default of 1; the 0 here only applies to a config made
     * with new.
     */
    private int priority;

    /**
     * Fully qualified because the imported com.noah.keeplivedemo NotificationConfig already owns
     * the simple name; the two types are set through separate Builder setters and read through
     * separate getters.
     */
    private net.keep.NotificationConfig keepConfig;

    /**
     * Untyped payload that setExtraData can still replace after build; readers must cast it
     * themselves.
     */
    private Object extraData;

    private TargetConfig targetConfig;

    private String token = CipherUtils.decrypt("");

    /**
     * Both setLabel and setLabelText write this, so whichever is called last on the Builder wins.
     */
    private String label;

    private String name = CipherUtils.decrypt("");

    private String theme = CipherUtils.decrypt("");

    private String tip = CipherUtils.decrypt("");

    private String channel = "";

    /**
     * False unless the Builder received setKeepAlive(true).
     */
    private boolean keepAlive;

    /**
     * Starts as the Builder's value but setCallback can swap it later, so a reference fetched
     * earlier through getCallback may be outdated.
     */
    private BucketCallback callback;

    @NonNull
    private String tag = "";

    /**
     * The only int field with a setter on the built config; values are stored without checks.
     */
    private int duration;

    /**
     * Matches the flag build pushed into FlavorUtils and LogUtils, though a later build can change
     * those globals without touching this copy.
     */
    private boolean debug;

    private String appName = "";

    private String hint = CipherUtils.decrypt("");

    /**
     * False here and in the Builder, so only an explicit setShowTitleBar(true) turns it on;
     * showDialog below works the same way.
     */
    private boolean showTitleBar = false;

    private String slogan = "";

    private NotificationConfig notificationConfig;

    private boolean showDialog = false;

    private String shareText = "";

    private String footer = CipherUtils.decrypt("");

    /**
     * Filled by build from the Builder's extraText field, which setExtraText sets.
     */
    private String extra = CipherUtils.decrypt("");

    private String summary = CipherUtils.decrypt("");

    private String remark = CipherUtils.decrypt("");

    private String activityName;
    private String prdId;
    private String userAgent;
    private String privacyUrl;
    private String userAgreementUrl;
    private String buildType;
    private String serverHost;
    private String logTag;
    private String umengKey;
    private String reportUrl;
    private String environment;
    private String subChannel;
    private int netMode;
    private String sdkVersion;
    private String channelName;

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public String getSubTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    public String getButtonText() {
        return buttonText;
    }

    public TargetConfig getTargetConfig() {
        return targetConfig;
    }

    public String getExtra() {
        return extra;
    }

    public Object getExtraData() {
        return extraData;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public String getShareText() {
        return shareText;
    }

    public void setCallback(BucketCallback callback) {
        this.callback = callback;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Returns the shared list itself, or null when the Builder never got setPageClasses.
     */
    public List<Class<?>> getPageClasses() {
        return pageClasses;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Changes the built config in place; anyone holding this config sees the new value.
     */
    public void setDuration(int value) {
        duration = value;
    }

    public String getToken() {
        return token;
    }

    public String getTip() {
        return tip;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    /**
     * Reads 1 for a built config unless setPriority changed it.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Reads true for a built config unless setEnableCache(false) was called.
     */
    public boolean isEnableCache() {
        return enableCache;
    }

    public String getHint() {
        return hint;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    /**
     * Returns null when the Builder never got setTargetClass.
     */
    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Class<?> getFallbackClass() {
        return fallbackClass;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the current value, whether it came from the Builder or from a later setCallback.
     */
    public BucketCallback getCallback() {
        return callback;
    }

    public String getDescription() {
        return description;
    }

    public void setExtraData(Object data) {
        extraData = data;
    }

    public String getName() {
        return name;
    }

    public String getTheme() {
        return theme;
    }

    public String getType() {
        return type;
    }

    public String getLogo() {
        return subtitle;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getFooter() {
        return footer;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns this config's copy of the flag, which may differ from the global one after another
     * build call.
     */
    public boolean isDebug() {
        return debug;
    }

    public String getRemark() {
        return remark;
    }

    public String getSource() {
        return source;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the net.keep type, not the imported NotificationConfig that getNotificationConfig
     * returns.
     */
    public net.keep.NotificationConfig getKeepConfig() {
        return keepConfig;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getBuildType() {
        return buildType;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getLogTag() {
        return logTag;
    }

    public String getUmengKey() {
        return umengKey;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public int getNetMode() {
        return netMode;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Each setter returns this for chaining; one Builder can call build several times, and the
     * configs share the references it holds, such as the page-class list and callback.
     */
    public static final class Builder {
        private boolean keepAlive;
        private String type = "";
        @NonNull
        private Class<?> targetClass;
        @NonNull
        private Class<?> fallbackClass;
        private List<Class<?>> pageClasses;
        private String iconUrl = CipherUtils.decrypt("");
        /**
         * Builder defaults like this 1 and enableCache true are what built configs start from, not
         * the BucketConfig initializers.
         */
        private int priority = 1;
        private String iconLink;
        private String token = CipherUtils.decrypt("");
        private String theme = CipherUtils.decrypt("");
        private TargetConfig targetConfig;
        private NotificationConfig notificationConfig;
        private String notificationText;
        private BucketCallback callback;
        private int retryCount = 0;
        private int duration;
        private Object extraData;
        private boolean enableCache = true;
        @NonNull
        private String tag = "";
        private boolean debug;
        private String url = "";
        private String channel = "";
        private String name = CipherUtils.decrypt("");
        private String appName = "";
        private String source;
        private String extraText = CipherUtils.decrypt("");
        private String slogan = "";
        private String label;
        private String tip = CipherUtils.decrypt("");
        private String buttonText;
        private String hint = CipherUtils.decrypt("");
        private String description = "";
        private net.keep.NotificationConfig keepConfig;
        private String prompt = "";
        private String shareText = "";
        private String appId = "";
        private String subtitle = "";
        private String content = "";
        private String sourceId = "";
        private String title = "";
        private String activityName;
        private boolean showDialog = false;
        private boolean showTitleBar = false;

        /**
         * Same as the public constructor, for a create().setX(...).build() chain.
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder() {

        }

        public Builder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public Builder setPageClasses(@NonNull List<Class<?>> pageClasses) {
            this.pageClasses = pageClasses;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setExtraData(Object extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setEnableCache(boolean enableCache) {
            this.enableCache = enableCache;
            return this;
        }

        public Builder setLogo(String logo) {
            this.subtitle = logo;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        /**
         * Passing null breaks the non-null contract that getTag advertises.
         */
        public Builder setTag(@NonNull String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTheme(String theme) {
            this.theme = theme;
            return this;
        }

        public Builder setSlogan(String slogan) {
            this.slogan = slogan;
            return this;
        }

        public Builder setActivityName(String activityName) {
            this.activityName = activityName;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setShowTitleBar(boolean showTitleBar) {
            this.showTitleBar = showTitleBar;
            return this;
        }

        public Builder setNotificationText(String notificationText) {
            this.notificationText = notificationText;
            return this;
        }

        public Builder setShareText(String shareText) {
            this.shareText = shareText;
            return this;
        }

        public Builder setLabelText(String label) {
            this.label = label;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public Builder setKeepConfig(net.keep.NotificationConfig keepConfig) {
            this.keepConfig = keepConfig;
            return this;
        }

        public Builder setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNotificationConfig(NotificationConfig config) {
            this.notificationConfig = config;
            return this;
        }

        /**
         * Stored only on the Builder; the global FlavorUtils and LogUtils flags change when build
         * runs, not here.
         */
        public Builder setDebug(boolean value) {
            this.debug = value;
            return this;
        }

        public Builder setCallback(BucketCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setNotificationTitle(String notificationTitle) {
            this.iconLink = notificationTitle;
            return this;
        }

        /**
         * Along with setFallbackClass, this is the only way the class fields get a value.
         */
        public Builder setTargetClass(@NonNull Class<?> pageClass) {
            this.targetClass = pageClass;
            return this;
        }

        public Builder setPrompt(String prompt) {
            this.prompt = prompt;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setFallbackClass(@NonNull Class<?> backupPageClass) {
            this.fallbackClass = backupPageClass;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setTargetConfig(TargetConfig targetConfig) {
            this.targetConfig = targetConfig;
            return this;
        }

        public Builder setIconUrl(String source) {
            this.iconUrl = source;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Assigns fields one by one, so a field added to both classes needs its own line here or
         * the config keeps its initializer.
         */
        public BucketConfig build() {
            BucketConfig config = new BucketConfig();
            config.url = this.url;
            config.description = this.description;
            config.channel = this.channel;
            config.type = this.type;
            config.theme = this.theme;
            config.name = this.name;
            config.content = this.content;
            config.iconUrl = this.iconUrl;
            config.subtitle = this.subtitle;
            config.sourceId = this.sourceId;
            config.slogan = this.slogan;
            config.token = this.token;
            config.tip = this.tip;
            config.title = this.title;
            config.shareText = this.shareText;
            config.appId = this.appId;
            config.prompt = this.prompt;
            config.appName = this.appName;
            config.retryCount = this.retryCount;
            config.debug = this.debug;
            config.priority = this.priority;
            config.keepConfig = this.keepConfig;
            config.notificationConfig = this.notificationConfig;
            config.enableCache = this.enableCache;
            config.label = this.label;
            config.activityName = this.activityName;
            config.keepAlive = this.keepAlive;
            config.callback = this.callback;
            config.fallbackClass = this.fallbackClass;
            config.targetClass = this.targetClass;
            config.tag = this.tag;
            config.duration = this.duration;
            config.extraData = this.extraData;
            config.pageClasses = this.pageClasses;
            config.source = this.source;
            config.buttonText = this.buttonText;
            config.hint = this.hint;
            config.extra = this.extraText;
            config.showDialog = this.showDialog;
            config.showTitleBar = this.showTitleBar;
            config.targetConfig = this.targetConfig;
            config.notificationText = this.notificationText;
            config.notificationTitle = this.iconLink;
            // Reads the Builder's title; TextUtils.isEmpty treats null and zero-length alike, so
            // with setType("step") and no setTitle call, or setTitle(null), the built title is
            // "step", while setTitle("Walk") keeps "Walk".
            if (TextUtils.isEmpty(title)) {
                config.title = type;
            }
            // Process-wide side effect: each build overwrites the debug flag in FlavorUtils and
            // LogUtils, and BucketManager.initialize consults FlavorUtils.isDebug, so build the
            // config before calling initialize.
            FlavorUtils.setDebug(debug);
            LogUtils.setDebug(debug);
            return config;
        }
    }
}
