/*
 * Checks under Robolectric's native graphics that LiveWallpaperService's engine draws the bitmap
 * held by WallpaperCache onto its surface. It also checks that the engine draws again after the
 * surface is destroyed, created again and shown. BitmapHolder takes the place of the system
 * surface: each lockCanvas gives a canvas over one 40x40 bitmap and each post is counted, so the
 * test can read both the drawn pixels and the number of frames.
 */
package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/** The live wallpaper's engine draws the cached wallpaper on its surface. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

    /** A surface that hands out a canvas over a bitmap. */
    static class BitmapHolder implements SurfaceHolder {
        /**
         * Same size as the frame that getSurfaceFrame reports and as the wallpaper bitmap, so the
         * engine sees a 40x40 surface.
         */
        final Bitmap surface = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        /**
         * Frames posted so far; each draw is expected to add exactly one.
         */
        int posted;

        /**
         * Each lock gives a new Canvas over the same bitmap, so pixels drawn earlier stay in
         * place.
         */
        @Override public Canvas lockCanvas() { return new Canvas(surface); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { posted++; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * There is no real Surface behind this holder.
         */
        @Override public Surface getSurface() { return null; }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 40, 40); }
    }

    @Test
    public void engineDrawsTheCachedWallpaper() throws Exception {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        Bitmap wallpaper = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.BLUE);
        // Robolectric's WallpaperManager does not load on SDK 35, so the cache is given the system wallpaper here
        Field cached = WallpaperCache.class.getDeclaredField("bitmap");
        cached.setAccessible(true);
        // Writes the singleton cache's private bitmap field directly, so this test depends on that
        // field's name.
        cached.set(WallpaperCache.getInstance(), wallpaper);

        // an engine that the system has not attached: it is on the home screen, not in the preview
        LiveWallpaperService.LiveEngine engine = service.new LiveEngine(service) {
            @Override
            public boolean isPreview() {
                return false;
            }
        };
        final BitmapHolder holder = new BitmapHolder();
        // SurfaceViewTemplate is an inner class of the engine, so it is created through this
        // engine; getHolder returns the bitmap holder instead of a real surface holder.
        LiveWallpaperService.LiveEngine.SurfaceViewTemplate view = engine.new SurfaceViewTemplate(service) {
            @Override
            public SurfaceHolder getHolder() {
                return holder;
            }
        };
        // One draw is expected: one post and a blue centre pixel.
        view.startDrawing();

        assertEquals(1, holder.posted);
        assertEquals(Color.BLUE, holder.surface.getPixel(20, 20));

        // the surface goes and comes back: shown again, the engine draws again
        Field surfaceView = LiveWallpaperService.LiveEngine.class.getDeclaredField("surfaceView");
        surfaceView.setAccessible(true);
        // Puts the view into the engine's private surfaceView field, so the engine's surface and
        // visibility callbacks act on this view.
        surfaceView.set(engine, view);
        engine.onSurfaceDestroyed(holder);
        engine.onSurfaceCreated(holder);
        engine.onVisibilityChanged(true);
        // The post count going from 1 to 2 shows that the engine drew again once shown.
        assertEquals(2, holder.posted);
    }
}
