/*
 * Wraps PermissionUtils so callers request several runtime permissions at once and receive two
 * flags through Callback instead of the library's permission lists.
 */
package com.obraren.sceneadsdk.adcore.web.appOffer.permission;

import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

/**
 * 申请运行时权限, 结果为(是否全部授予, 是否有权限被永久拒绝)
 */
public class PermissionRequestActivity {

    public interface Callback {
        /**
         * Both flags are always non-null when the call comes from requestPermissions.
         */
        void onResult(Boolean granted, Boolean deniedForever);
    }

    public static void requestPermissions(Context context, String[] permissions, Callback callback) {
        PermissionUtils.permission(permissions).callback(new PermissionUtils.SingleCallback() {
            @Override
            public void callback(boolean isAllGranted, List<String> granted, List<String> deniedForever,
                                 List<String> denied) {
                // deniedForever is true when at least one permission was permanently denied, even
                // if others were granted; two granted and one permanently denied gives (false,
                // true).
                callback.onResult(isAllGranted, !deniedForever.isEmpty());
            }
        }).request();
    }
}
