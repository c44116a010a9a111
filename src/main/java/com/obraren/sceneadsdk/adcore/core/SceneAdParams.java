/*
 * Immutable carrier for the product id handed to the SDK; the value is fixed at construction.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * SDK的启动参数: 产品id
 */
public class SceneAdParams {

    private final String prdid;

    public SceneAdParams(String prdid) {
        this.prdid = prdid;
    }

    public String getPrdid() {
        return prdid;
    }
}
