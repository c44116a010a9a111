/*
 * Builds MainActivity under native graphics, draws its laid-out decor view into an ARGB bitmap and
 * writes it out as a PNG. The Application subclass brings the backend up ahead of the app's own
 * start-up.
 */
package com.quavafen.stepaward;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendStandIn;

/**
 * Starts the app in its host, Robolectric: the stand-in backend comes up, the Application runs its
 * start-up against it, MainActivity opens, and its window is written to target/screens/main.png.
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.WithBackend.class)
public class StartApp {

    /**
     * The app with what the start needs from stubs/: the stand-in backend is up, and the api setting
     * points at it, before the Application's own start-up.
     */
    public static class WithBackend extends StepAwardApplication {
        @Override
        public void onCreate() {
            try {
                new BackendStandIn().start(this);
            } catch (IOException e) {
                // onCreate cannot throw the checked IOException, so a backend that fails to start
                // aborts the application's creation instead.
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup has laid it out; a width or height of
        // zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "main.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
