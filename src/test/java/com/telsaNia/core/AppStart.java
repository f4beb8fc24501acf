/*
 * Runs the app from its launcher under Robolectric against the shared StandInServer and saves a
 * PNG of the screen it reaches. main runs the single test through JUnitCore and turns its outcome
 * into the exit code. start builds SplashActivity and waits until it either finishes or starts
 * another activity. It follows at most one such start, then draws that screen's window into a
 * bitmap.
 */
package com.telsaNia.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telsaNia.Ui;
import com.telsaNia.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * Starts the app here (README): the stand-in server, then the launcher under Robolectric; follows the
 * screens it opens and saves a picture of the one it reaches in target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        // Set before JUnitCore starts the test, since the Robolectric runner reads it while it
        // starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exit code 0 only when the test passed, 1 otherwise, so a script can tell whether the
        // start worked.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xhdpi")
    public void start() throws Exception {
        System.out.println("Stand-in server at " + StandInServer.shared().baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity current = screen;
        // screen is reassigned below, so the lambda needs this effectively final copy.
        Ui.await(() -> current.isFinishing() || shadowOf(current).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            // Only one hop is followed: any activity this second screen starts is not opened.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View root = screen.getWindow().getDecorView();
        // Sizes come from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println(screen.getClass().getSimpleName() + " reached; picture: " + out.getAbsolutePath());
    }
}
