/*
 * Reuses all of CommonWebViewActivity's behavior and changes only the layout it inflates.
 */
package com.obraren.sceneadsdk.adcore.web;

import com.quavafen.stepaward.R;

/**
 * 通用网页样式1: 没有标题栏, 网页占满页面
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview_style1;
    }
}
