/*
 * Appends the entrance and source of a SceneAdPath to a URL as query parameters.
 */
package com.obraren.sceneadsdk.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 在页面地址上带上打开它的入口和来源
 */
public class SceneAdPathUtils {

    public static String appendPath(String url, SceneAdPath path) {
        if (TextUtils.isEmpty(url) || path == null) {
            // Empty URLs and a null path pass through unchanged.
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(path.getEntrance())) {
            // Added, not replaced, so an entrance already in the URL stays; page with entrance
            // home and an empty source gives page?entrance=home.
            builder.appendQueryParameter("entrance", path.getEntrance());
        }
        if (!TextUtils.isEmpty(path.getSource())) {
            builder.appendQueryParameter("source", path.getSource());
        }
        return builder.build().toString();
    }
}
