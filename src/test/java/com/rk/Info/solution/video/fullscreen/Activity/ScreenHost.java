package com.rk.Info.solution.video.fullscreen.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.rk.Info.solution.video.fullscreen.CommanClass.ApControl;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part for the screens of this area: a fresh app start, sounds, clicks, started screens. */
final class ScreenHost {

    private ScreenHost() {
    }

    /** As a new process: the app's statics cleared and ApControl started on this test's application. */
    static Application startApp() {
        try {
            Field appContext = ApControl.class.getDeclaredField("appContext");
            appContext.setAccessible(true);
            appContext.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        First.adManager = null;
        ApControl.needsRefresh = false;
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(150, 0);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }

    static void save(String key, String value) {
        AppUtils.getPrefs();
        AppUtils.saveString(key, value);
    }

    /** A stored profile photo of the given size, kept as EnterUserDetails keeps it. */
    static void savePhoto(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        save("photo", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
    }

    static void click(View view) {
        view.performClick();
        idle(100);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen the app started, or null. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextClass(Activity activity) {
        Intent intent = next(activity);
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
