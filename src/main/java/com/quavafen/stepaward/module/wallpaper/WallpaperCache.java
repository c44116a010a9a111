/*
 * Keeps one process-wide copy of the system wallpaper bitmap. register() fills it and getBitmap()
 * reads it.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 缓存系统的静态壁纸, 动态壁纸在桌面上画它
 */
public class WallpaperCache {

    private static final WallpaperCache INSTANCE = new WallpaperCache();

    /**
     * Null until register() finds a bitmap wallpaper.
     */
    private Bitmap bitmap;

    public static WallpaperCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only a bitmap wallpaper is kept. For any other drawable, including null, the earlier bitmap,
     * or null before the first success, stays in place.
     */
    public void register(Context context) {
        Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }
}
