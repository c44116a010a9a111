package com.obraren.tool.network;

import unnamed.ServerEnvironment;

/**
 * 用户会话: 接口地址
 */
public class UserSession {

    public static String buildUrl(String path) {
        return ServerEnvironment.getApiServer(NetworkManager.getApplication()) + path;
    }
}
