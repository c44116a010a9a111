/*
 * Base for objects that serve a web page's JavaScript calls, holding the page's Context, its
 * WebView and the hosting container, and leaving to subclasses how results are sent back through
 * evaluateJs.
 */
package com.obraren.sceneadsdk.base.common;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 网页JS调用的处理基类: 持有页面和网页, 向网页回调
 */
public abstract class BaseWebHandler {

    protected Context mContext;
    /**
     * Weak so the handler does not keep the WebView alive; subclasses must expect get() to return
     * null.
     */
    protected WeakReference<WebView> webViewReference;
    protected WebViewContainer container;

    public BaseWebHandler(Context context, WebView webView, WebViewContainer container) {
        this.mContext = context;
        this.webViewReference = new WeakReference<>(webView);
        this.container = container;
    }

    public abstract void evaluateJs(Object... objects);

    /**
     * After destroy, mContext and container are null and the reference is empty, so subclasses
     * must not use them again.
     */
    public void destroy() {
        webViewReference.clear();
        mContext = null;
        container = null;
    }
}
