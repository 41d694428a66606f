package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.TestHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The new-video tests' host setup and look-ups: server, player media, screens and lists. */
final class NewVideoHost {
    static final String API = "https://api-host.example/service/index.php/Api/";

    private NewVideoHost() {
    }

    /** Per test: the server, a fresh okdownload on this test's context, media for the player. */
    static void start() {
        TestHost.startServer();
        TestHost.freshOkDownload();
        // As the system does at app start for the provider the manifest declares.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 500);
            }
        });
    }

    static Main launchMain() {
        return showsHome(Robolectric.buildActivity(Main.class).setup().get());
    }

    /** Waits until the Home grid of this Main shows rows. */
    static Main showsHome(final Main main) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid(main, R.id.recylerview_video).getChildCount() > 0;
            }
        });
        return main;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void idleUntil(Callable<Boolean> condition) {
        if (!TestHost.idleUntil(condition, 20000)) {
            throw new AssertionError("timed out waiting");
        }
    }

    static RecyclerView grid(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** The row at that adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row and returns the next activity the app starts. */
    static Intent tap(Activity activity, RecyclerView list, int position) {
        return tap(activity, row(list, position));
    }

    /** Taps the view and returns the next activity the app starts. */
    static Intent tap(final Activity activity, View view) {
        view.performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the Home video at that position the way a user does: taps its row, the player starts. */
    static VideoDisplay play(Main main, int position) {
        Intent intent = tap(main, grid(main, R.id.recylerview_video), position);
        return Robolectric.buildActivity(VideoDisplay.class, intent).setup().get();
    }

    /** Where the app saves the video with this id. */
    static File savedVideo(int id) {
        return new File(Environment.getExternalStorageDirectory(), "Full Screen Video Status/" + id + "VID.mp4");
    }

    /** The server's answer to a form post on the new-video API. */
    static JSONObject post(String name, String form) throws Exception {
        return TestHost.post(API + name, "token=YOUR_API_TOKEN&" + form);
    }

    /** The server's video list for an API call. */
    static JSONArray videos(String name, String form) throws Exception {
        return post(name, "app_Id=10&" + form).getJSONArray("VideoData");
    }

    /** Waits until the server has counted that many downloads of the video; the app reports them without waiting. */
    static void waitForDownloads(final int id, final int count) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return video(id).getInt("Download") == count;
            }
        });
    }

    /** The video with that id in the server's trending list (views and downloads included). */
    static JSONObject video(int id) throws Exception {
        JSONArray all = videos("trandingVideos", "");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("VideoID") == id) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no video " + id);
    }
}
