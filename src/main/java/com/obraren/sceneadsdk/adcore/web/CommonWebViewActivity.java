/*
 * Shows a URL from the launching Intent in a DWebView, optionally under a title bar, and keeps
 * every live instance in a static set so notifyWebPageMessage can call a JavaScript function in
 * all open pages. onCreate wires WebJsHandler as the page's JavaScript object and sends each
 * navigation through WebviewUriUtils; subclasses change only the layout via getLayoutId. onDestroy
 * unregisters the page before tearing down the handler and the web view.
 */
package com.obraren.sceneadsdk.adcore.web;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.base.common.WebViewContainer;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.web.WebviewUriUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.WebJsHandler;

import wendu.dsbridge.DWebView;

/**
 * 通用网页: 标题栏加网页, 网页的JS调用交给WebJsHandler, 非网页链接交给WebviewUriUtils
 */
public class CommonWebViewActivity extends AppCompatActivity implements WebViewContainer {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    /**
     * Insertion-ordered, so notifications reach pages in the order they were opened; an entry
     * lives from the end of onCreate to the start of onDestroy.
     */
    private static final Set<CommonWebViewActivity> OPEN_PAGES = new LinkedHashSet<>();

    protected DWebView webView;
    private WebJsHandler jsHandler;

    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        TextView title = findViewById(R.id.tv_web_title);
        // Layouts without tv_web_title skip both the title text and the back-button listener, so
        // iv_web_back is only looked up when the title view exists.
        if (title != null) {
            title.setText(getIntent().getStringExtra(EXTRA_TITLE));
            // Routing the back icon through onBackPressed gives it the same web-history behavior
            // as the system back key.
            findViewById(R.id.iv_web_back).setOnClickListener(v -> onBackPressed());
        }
        webView = findViewById(R.id.web_view);
        // The handler receives this activity both as Context and as WebViewContainer;
        // BaseWebHandler holds the web view only weakly.
        jsHandler = new WebJsHandler(this, webView, this);
        // Registered before loadUrl so the handler is in place when the page's scripts first run.
        webView.addJavascriptObject(jsHandler, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the WebView from loading the URL itself, so WebviewUriUtils
                // decides per link whether the page navigates.
                return WebviewUriUtils.overrideUrlLoading(view, request.getUrl());
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        // Registered only after the URL is requested, so a notification never targets a page whose
        // web view is not yet set up.
        OPEN_PAGES.add(this);
    }

    /**
     * 通知每个打开着的网页
     */
    public static void notifyWebPageMessage(String type, String message) {
        for (CommonWebViewActivity page : OPEN_PAGES) {
            // Each call is posted to that page's web view, so the script runs on the UI thread
            // wherever this method is called from.
            JsCallUtils.evaluate(page.webView, JsCallUtils.buildCall(type, message));
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first and closes the activity only when no history
        // is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destroying the handler and view keeps later notifications from
        // being sent to this page.
        OPEN_PAGES.remove(this);
        jsHandler.destroy();
        webView.destroy();
        super.onDestroy();
    }
}
