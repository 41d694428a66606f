package com.rk.Info.solution.video.fullscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.liulishuo.okdownload.OkDownload;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;

import org.json.JSONObject;
import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import server.VideoServer;

/**
 * The host's part under Robolectric: Retrofit's main-thread callbacks, the server stand-in on
 * loopback with the "video.server" setting pointing at it, and bounded waits on the main looper.
 */
public final class TestHost {
    static {
        // Retrofit picks its Android platform (callbacks on the main looper) from this property.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** No dialog the test showed is showing any longer. */
    public static final Callable<Boolean> NO_DIALOG_SHOWS = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        }
    };

    private static VideoServer server;
    private static String address;

    private TestHost() {
    }

    /** Starts the server stand-in once per test JVM and sets "video.server"; returns its address. */
    public static synchronized String startServer() {
        if (server == null) {
            try {
                server = new VideoServer();
                address = "http://127.0.0.1:" + server.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("video.server", address);
        return address;
    }

    /** Runs the main looper in steps of 100 ms until the condition holds or maxMillis pass. */
    public static boolean idleUntil(Callable<Boolean> condition, long maxMillis) {
        long waited = 0;
        try {
            while (!condition.call()) {
                if (waited >= maxMillis) {
                    return false;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                waited += 100;
            }
            return true;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's JSON answer to a form POST on one of the app's server URLs. */
    public static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppUtils.serverUrl(url)).openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        return new JSONObject(new String(readAll(connection.getInputStream()), "UTF-8"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toByteArray();
    }

    /** Reads a URI the app handed out as the receiving app does, and checks it gives the file's bytes. */
    public static void assertServes(File file, Uri uri) {
        try {
            Assert.assertTrue(file + " is empty", file.length() > 0);
            InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
            Assert.assertArrayEquals(Files.readAllBytes(file.toPath()), readAll(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new okdownload on this test's context (its singleton keeps the previous test's), FileProvider's
     * roots for this test's folders (its cache keeps the previous test's), and free space on the
     * device's storage, which okdownload checks before it writes.
     */
    public static void freshOkDownload() {
        try {
            Field okDownload = OkDownload.class.getDeclaredField("singleton");
            okDownload.setAccessible(true);
            okDownload.set(null, null);
            Field fileRoots = FileProvider.class.getDeclaredField("sCache");
            fileRoots.setAccessible(true);
            ((Map<?, ?>) fileRoots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }
}
