/*
 * Service contract returning the activity class used as the push detail page.
 */
package com.obraren.sceneadsdk.base.services;

/**
 * 推送模块: 推送详情页
 */
public interface IJPushService {

    Class<?> getDetailActivity();
}
