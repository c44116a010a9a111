/*
 * Returns the channel held in the BucketManager config, so BucketManager.initialize must have run
 * before getChannel is called.
 */
package com.obraren.tool.utils;

import android.content.Context;

import com.obraren.tool.bucket.BucketManager;

/**
 * 应用启动时配置的渠道
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return BucketManager.getConfig().getChannel();
    }
}
