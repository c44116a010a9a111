/*
 * Live wallpaper that paints the cached wallpaper bitmap and, in preview, overlays a looping
 * Lottie animation near a screen edge. Each engine creates a SurfaceViewTemplate that draws
 * straight onto the engine's surface holder. The view is never shown itself. Becoming visible
 * while the surface exists triggers startDrawing. A non-preview engine draws one background frame
 * per call. A preview engine starts the animation, whose update ticks call drawFrame to repaint
 * the bitmap and the current animation frame. Only a non-preview engine registers the service with
 * WallpaperCache.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quavafen.stepaward.base.utils.DensityUtils;
import com.xmbranch.app.CipherUtils;

public class LiveWallpaperService extends WallpaperService {

    private static final String LOG_TAG = CipherUtils.decrypt("");

    /**
     * Shared by the service and the nested drawing code; every draw reloads it from
     * WallpaperCache, so the value read in onCreate is soon replaced.
     */
    private Bitmap wallpaperBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(LOG_TAG, CipherUtils.decrypt(""));
        wallpaperBitmap = WallpaperCache.getInstance().getBitmap();
    }

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(LOG_TAG, CipherUtils.decrypt(""));
    }

    public class LiveEngine extends Engine {
        private final Context context;
        private SurfaceViewTemplate surfaceView;
        public Rect visibleRect = new Rect();
        /**
         * True from onSurfaceDestroyed until the next onSurfaceCreated. Both the visibility
         * handler and the animation tick check it, so no frame is drawn onto a surface that no
         * longer exists.
         */
        private boolean destroyed = false;

        LiveEngine(@NonNull Context context) {
            super();
            this.context = context;
        }

        /**
         * Detaches the old view before making a new one, so an engine holds at most one.
         */
        private void recreateView() {
            if (surfaceView != null) {
                surfaceView.detachView();
                surfaceView = null;
            }

            surfaceView = new SurfaceViewTemplate(context);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            recreateView();

            if (!this.isPreview()) {
                WallpaperCache.getInstance().register(LiveWallpaperService.this);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            destroyed = false;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            destroyed = true;
            LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        }

        @Override
        public void onVisibilityChanged(boolean visibility) {
            super.onVisibilityChanged(visibility);
            LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt("") + visibility);
            if (surfaceView != null && visibility && !destroyed) {
                surfaceView.startDrawing();
            }
        }

        public class SurfaceViewTemplate extends SurfaceView implements SurfaceHolder.Callback {
            private LottieDrawable lottieDrawable;

            private SurfaceHolder holder;
            private Canvas canvas;

            public SurfaceViewTemplate(Context context) {
                this(context, null);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
            }

            /**
             * Returns the engine's holder instead of the view's own, so lockCanvas and
             * unlockCanvasAndPost act on the wallpaper surface.
             */
            @Override
            public SurfaceHolder getHolder() {
                return LiveEngine.this.getSurfaceHolder();
            }

            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            }

            void startDrawing() {
                LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                try {
                    holder = getHolder();
                    holder.addCallback(this);
                    // When locking fails, a draw call below throws and the error is logged. The
                    // finally block posts only a non-null canvas.
                    canvas = holder.lockCanvas();

                    // Preview draws the bitmap and the first Lottie frame; later frames come from
                    // the animator. A non-preview draw instead uses drawWallpaperBackground, which
                    // also falls back to the system wallpaper.
                    if (LiveEngine.this.isPreview()) {
                        LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                        drawStaticWallpaper();
                        drawLottieOverlay();
                    }

                    if (!LiveEngine.this.isPreview()) {
                        drawWallpaperBackground(canvas);
                    }

                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, e);
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }

            }

            private void drawLottieOverlay() {
                canvas.save();

                // The overlay goes near the top right on Xiaomi devices running API 27 or 28
                // (screen width minus 120 dp across, 5 dp down). Elsewhere it sits 185 dp from the
                // left and 120 dp above the bottom. drawFrame repeats this test so every frame
                // lands in the same place.
                if (RomUtils.isXiaomi()) {
                    int apiVersion = Build.VERSION.SDK_INT;
                    if (apiVersion == Build.VERSION_CODES.O_MR1 || apiVersion == Build.VERSION_CODES.P) {
                        canvas.translate(ScreenUtils.getScreenWidth() - DensityUtils.dpToPx(120), DensityUtils.dpToPx(5));

                    } else {
                        canvas.translate(DensityUtils.dpToPx(185), ScreenUtils.getScreenHeight() - DensityUtils.dpToPx(120));
                    }
                } else {
                    canvas.translate(DensityUtils.dpToPx(185), ScreenUtils.getScreenHeight() - DensityUtils.dpToPx(120));
                }

                // Stops the previous drawable first, so its update listener no longer fires
                // drawFrame.
                if (lottieDrawable != null) {
                    lottieDrawable.cancelAnimation();
                }
                lottieDrawable = new LottieDrawable();
                lottieDrawable.enableMergePathsForKitKatAndAbove(true);

                lottieDrawable.setCallback(this);
                // Draws at half scale within a 140 by 120 dp box whose origin is the translated
                // point.
                lottieDrawable.setScale(0.5f);
                lottieDrawable.setBounds(0, 0, DensityUtils.dpToPx(140), DensityUtils.dpToPx(120));

                // Loads synchronously on the drawing call. On failure the Lottie result holds an
                // exception, and getValue gives null.
                LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(getContext(), CipherUtils.decrypt(""));
                lottieDrawable.setComposition(result.getValue());

                lottieDrawable.setRepeatCount(ValueAnimator.INFINITE);

                lottieDrawable.addAnimatorUpdateListener(animation -> {
                    onAnimationTick(animation);
                });
                // The first frame goes into the canvas locked by startDrawing. start() then makes
                // each update tick call onAnimationTick.
                lottieDrawable.draw(canvas);
                canvas.restore();
                lottieDrawable.start();
            }

            /**
             * Redraws only in preview while visible and while the surface exists. Other ticks are
             * ignored.
             */
            private void onAnimationTick(ValueAnimator animation) {
                if (isPreview() && isVisible() && !destroyed) {
                    drawFrame();
                }
            }

            private void drawWallpaperBackground(Canvas canvas) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.reset();

                wallpaperBitmap = WallpaperCache.getInstance().getBitmap();
                // When the cache is empty, the system's current wallpaper drawable is used
                // instead.
                if (wallpaperBitmap == null) {
                    WallpaperManager wm = WallpaperManager.getInstance(getApplicationContext());
                    Drawable wallpaperDrawable = wm.getDrawable();
                    wallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                }

                canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
            }

            private void drawFrame() {
                // Locks its own canvas per tick and returns without drawing if locking fails.
                canvas = holder.lockCanvas();
                if (canvas == null) {
                    return;
                }
                wallpaperBitmap = WallpaperCache.getInstance().getBitmap();

                if (wallpaperBitmap != null) {
                    canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
                }

                canvas.save();
                if (RomUtils.isXiaomi()) {
                    int apiVersion = Build.VERSION.SDK_INT;
                    if (apiVersion == Build.VERSION_CODES.O_MR1 || apiVersion == Build.VERSION_CODES.P) {
                        canvas.translate(ScreenUtils.getScreenWidth() - DensityUtils.dpToPx(120), DensityUtils.dpToPx(5));
                    } else {
                        canvas.translate(DensityUtils.dpToPx(185), ScreenUtils.getScreenHeight() - DensityUtils.dpToPx(120));
                    }
                } else {
                    canvas.translate(DensityUtils.dpToPx(185), ScreenUtils.getScreenHeight() - DensityUtils.dpToPx(120));

                }
                // Draws the Lottie drawable's current frame on top of the bitmap at the same
                // offset that drawLottieOverlay used.
                lottieDrawable.draw(canvas);
                canvas.restore();

                holder.unlockCanvasAndPost(canvas);
            }

            private void drawStaticWallpaper() {
                wallpaperBitmap = WallpaperCache.getInstance().getBitmap();

                if (wallpaperBitmap != null) {
                    canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
                }
            }

            /**
             * Calls the view's detach hook directly, since this view is never attached to a
             * window.
             */
            public void detachView() {
                super.onDetachedFromWindow();
            }
        }
    }
}
