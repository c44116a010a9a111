/*
 * Decides how a WebView handles a navigation to a non-web URI. Links starting with "http" go back
 * to the WebView to load. Other URIs are opened in an external app when one can handle them,
 * unless they match the prefix whitelist. URIs with the "intent:" scheme are parsed into an
 * Intent, which is launched or sent to its fallback URL or app-store page. The whitelist is shared
 * static state, and setWhitelist can replace it at any time.
 */
package com.quavafen.stepaward.business.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.business.utils.UrlLogger;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class WebviewUriUtils {

    /**
     * Prefixes matched by isWhitelisted. The default list holds a single prefix until setWhitelist
     * replaces it.
     */
    private static ArrayList<String> externalAppWhitelist = new ArrayList<String>() {
        {
            add("hap://app/com.VIP.VIPQuickAPP");
        }
    };

    /**
     * Returns false only for URLs beginning with "http", which lets the WebView load them itself.
     * Every other URL returns true on all paths, even when nothing could be launched, so the
     * WebView never tries to load it.
     */
    public static boolean overrideUrlLoading(WebView view, Uri uri) {
        String url = uri.toString();
        UrlLogger.log(url);
        // This is a plain prefix test, so both "http" and "https" links pass through it.
        boolean webLink = url.startsWith("http");
        if (webLink) {
            return false;
        }
        Context context = view.getContext().getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        // Whitelisted prefixes skip this direct launch and reach only the "intent:" branch below.
        if (!isWhitelisted(url)) {
            Uri parse = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(parse);
            // resolveActivity returning null means no installed app handles the URI, so the method
            // shows an install hint instead of starting an activity.
            if (intent.resolveActivity(packageManager) != null) {
                try {
                    // The context here is the application context, not an Activity.
                    // FLAG_ACTIVITY_NEW_TASK is therefore required for startActivity to succeed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showInstallHint(url, context);
            }
        }

        // Reached when the URI is whitelisted, when no app handles it, or when the direct launch
        // threw an exception.
        if(url.startsWith("intent:")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves the Intent resolving only through its
                // action, data and categories, and CATEGORY_BROWSABLE limits it to activities that
                // accept browser links.
                intent.setComponent(null);
                intent.setSelector(null);
                //intent scheme
                if (intent.resolveActivity(context.getPackageManager()) == null) {// 内部处理直接跳转应用市场
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (fallbackUrl != null) {
                        view.loadUrl(fallbackUrl);
                        // Passes the same load on to the analytics SDK's auto-tracking helper.
                        SensorsDataAutoTrackHelper.loadUrl2(view, fallbackUrl);
                        return true;
                    } else if (intent.getPackage() != null) {
                        intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        if (intent.resolveActivity(packageManager) != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return true;
                        }
                    }
                } else {
                    try {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            return true;
        }
        return true;
    }


    /**
     * Returns true when the URL starts with any listed prefix. An empty URL or an empty list gives
     * false.
     */
    private static boolean isWhitelisted(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        if(externalAppWhitelist==null || externalAppWhitelist.size() == 0){
            return false;
        }
        for(int i=0;i<externalAppWhitelist.size();i++){
            if(url.startsWith(externalAppWhitelist.get(i))){
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a hint only for the weixin and alipays schemes; other schemes fail with no message.
     * The two checks are independent, but no URL can start with both prefixes.
     */
    private static void showInstallHint(String url, Context context){
        if(TextUtils.isEmpty(url)){
            return ;
        }
        if(url.startsWith("weixin")){
            ToastUtils.show(context,"请先安装微信app");
        }
        if(url.startsWith("alipays")){
            ToastUtils.show(context,"请先安装支付宝app");
        }
    }

    /**
     * A null argument is ignored and the current list is kept. Otherwise the given list becomes
     * the one isWhitelisted reads.
     */
    public static void setWhitelist(ArrayList<String> externalAppWhitelist) {
        if(externalAppWhitelist!=null){
            UrlLogger.log("init " + externalAppWhitelist.toString());
            WebviewUriUtils.externalAppWhitelist = externalAppWhitelist;
        }

    }
}
