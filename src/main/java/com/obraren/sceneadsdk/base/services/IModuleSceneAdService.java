/*
 * Host-provided contract supplying the ak and sk strings used for request signing.
 */
package com.obraren.sceneadsdk.base.services;

/**
 * 宿主提供给SDK的服务: 请求签名用的ak/sk
 */
public interface IModuleSceneAdService {

    String getAk();

    String getSk();
}
