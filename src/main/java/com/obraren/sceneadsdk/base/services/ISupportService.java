/*
 * Contract for opening the sign fuli page with a given Context and Intent.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

/**
 * 支持模块: 签到福利页
 */
public interface ISupportService {

    void openSignFuliActivity(Context context, Intent intent);
}
