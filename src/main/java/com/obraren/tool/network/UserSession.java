/*
 * Reads stored session values through SpUtils and builds API URLs.
 */
package com.obraren.tool.network;

import com.obraren.tool.utils.SpUtils;

import unnamed.ServerEnvironment;

/**
 * 用户会话: 接口地址和登录凭证
 */
public class UserSession {

    private static final String KEY_ACCESS_TOKEN = "access_token";

    /**
     * 会话中保存的值
     */
    public static String get(String key) {
        // Missing keys yield the empty-string default passed to SpUtils.
        return SpUtils.getString(key, "");
    }

    public static String getAccessToken() {
        return SpUtils.getString(KEY_ACCESS_TOKEN, "");
    }

    public static String buildUrl(String path) {
        // Needs NetworkManager.init first; the path is appended with no separator added.
        return ServerEnvironment.getApiServer(NetworkManager.getApplication()) + path;
    }
}
