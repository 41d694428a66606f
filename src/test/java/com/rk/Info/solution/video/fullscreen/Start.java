/*
 * Runs the app from SplashScreen to the next screen it opens and saves an image of that screen.
 * run starts the server, grants permissions, builds SplashScreen, pumps the main looper until a
 * start request appears, builds that activity from the same intent and draws its window to a PNG.
 */
package com.rk.Info.solution.video.fullscreen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.rk.Info.solution.video.fullscreen.Activity.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric from SplashScreen, hands each screen the app starts to
 * the host, prints the screen shown and writes a PNG of it (target/start-screen.png, or the path
 * in the "start.png" property).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // Running the test through JUnit applies the runner and graphics mode above, which a plain
        // call to run would skip.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status is 0 only when the test passed, so a calling script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Started first so the video.server property is set before any screen is created.
        System.out.println("Server stand-in: " + TestHost.startServer());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Activity shown = Robolectric.buildActivity(SplashScreen.class).setup().get();
        System.out.println("Screen shown: " + shown.getClass().getSimpleName());
        long deadline = System.currentTimeMillis() + 5000;
        Intent next = null;
        // Polls for up to 5 s of wall time: each turn runs the main looper's pending tasks, then
        // takes the next start request the app made.
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(100);
        }
        if (next == null) {
            throw new IllegalStateException("SplashScreen did not move on");
        }
        // Needs an explicit intent, because getComponent() is null for an implicit one.
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        shown = Robolectric.buildActivity(nextClass, next).setup().get();
        // Advances the looper's clock by 500 ms so tasks posted with short delays run before the
        // capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("Screen shown: " + shown.getClass().getSimpleName());

        View root = shown.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on setup() having laid out
        // the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        // getAbsoluteFile keeps a bare name such as start.png from having a null parent.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
    }
}
