package com.obraren.sceneadsdk.base.common;

/**
 * 承载网页的页面
 */
public interface WebViewContainer {
}
