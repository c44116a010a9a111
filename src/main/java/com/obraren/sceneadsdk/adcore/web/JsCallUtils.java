/*
 * Builds a JavaScript call string from a function name and arguments, then runs it in a DWebView
 * on the view's thread.
 */
package com.obraren.sceneadsdk.adcore.web;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * 调用网页中的JS函数
 */
public class JsCallUtils {

    /**
     * 拼出 fn(arg1,arg2...) , 参数按JSON字符串转义
     */
    public static String buildCall(String function, Object... args) {
        StringBuilder call = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                call.append(',');
            }
            // Every argument becomes a quoted JSON string: f with "a" and 3 yields f("a","3"), and
            // a null argument becomes "null" in quotes.
            call.append(JSONObject.quote(String.valueOf(args[i])));
        }
        return call.append(')').toString();
    }

    public static void evaluate(DWebView webView, String call) {
        // Posted because evaluateJavascript must run on the UI thread; the result callback is
        // null, so return values are ignored.
        webView.post(() -> webView.evaluateJavascript(call, null));
    }
}
