package com.obraren.sceneadsdk.support.functions.jindou_pendant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * Stand-in for the ad SDK's gold-bean pendant, an ad function that is not rebuilt: it shows nothing.
 */
public class JindouFloatView extends FrameLayout {

    public JindouFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startListener(SceneAdPath path) {
    }
}
