/*
 * Launches the app under Robolectric and keeps following whatever screen each one starts until
 * none does, then lays out the last screen's window and draws it into a bitmap. Backend start,
 * following started activities and settling posted work all go through AppTest.
 */
package com.beldavex.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;

/**
 * The start: Robolectric hosts the app. Starts the stand-in backend, launches WelcomeActivity, follows the
 * app to its first screen, prints that screen and its texts and saves a screenshot (target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppTest.startBackend();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The loop ends when follow gives null. Each new screen is settled before the next follow,
        // so work it posts on start has run by then.
        for (Activity next; (next = AppTest.follow(screen)) != null; ) {
            screen = next;
            AppTest.settle();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + AppTest.texts(root));
        // Measuring with EXACTLY and laying out at the same bounds fixes the view tree at the
        // bitmap's 1080x1920, so the drawing fills the whole bitmap whatever size the window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertNotNull(screen);
    }
}
