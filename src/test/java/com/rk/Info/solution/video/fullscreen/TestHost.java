package com.rk.Info.solution.video.fullscreen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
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
}
