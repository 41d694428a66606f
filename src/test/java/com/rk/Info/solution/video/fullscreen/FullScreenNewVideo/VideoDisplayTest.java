/*
 * Robolectric tests that drive VideoDisplay as a user would and check playback, the watch record,
 * the ten-coin reward, the download panel and the share buttons. Before each test, setUp calls
 * NewVideoHost's start and keeps entry 1 of the "getSearchWithUser" listing along with its
 * VideoID, which later checks use against the server and the local database. Each test opens the
 * same entry from Home. Time moves only through idle and idleUntil, so every assertion depends on
 * how many milliseconds have passed: the thumbnail goes after 600 ms, and the reward comes only
 * after fifteen seconds of play. Share checks wait for the download to finish first through
 * waitForDownload.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo;

import static com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.NewVideoHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.database.VideoDatabaseHelper;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PrefsStore;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.TestHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** VideoDisplay: playback, the watch record and reward, download, the shares and back. */
@RunWith(RobolectricTestRunner.class)
public class VideoDisplayTest {
    /**
     * Entry 1 of the search listing; its title is compared with the screen's title, so it must be
     * the video that open() plays from Home position 1.
     */
    private JSONObject video;
    private int id;

    @Before
    public void setUp() throws Exception {
        start();
        video = videos("getSearchWithUser", "").getJSONObject(1);
        id = video.getInt("VideoID");
    }

    /** Opens the video the way a user does: from its Home row. */
    private VideoDisplay open() {
        // Position 1 here pairs with index 1 in setUp; if only one of them changes, the title
        // check and the per-id server checks compare different videos.
        return play(launchMain(), 1);
    }

    private static void waitForDownload(final VideoDisplay display) {
        // The panel must already be visible after 1600 ms. Polling then stops once it turns GONE,
        // and the tests treat that as the end of the download.
        idle(1600);
        assertEquals(View.VISIBLE, display.findViewById(R.id.rlout_download_progress).getVisibility());
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return display.findViewById(R.id.rlout_download_progress).getVisibility() == View.GONE;
            }
        });
    }

    /**
     * Registers a PackageInfo that has only its package name set, which is enough for the screen
     * to treat that app as installed.
     */
    private static void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void playsRecordsTheWatchAndRewardsAfterFifteenSeconds() throws Exception {
        // Baselines read before opening: the server's view count and the three stored counters.
        // The later checks assert deltas, so the test does not depend on leftover values.
        int views = video(id).getInt("View");
        int points = Integer.parseInt(AppUtils.getPoint());
        int reserve = Integer.parseInt(AppUtils.getTempPoint());
        int watched = Integer.parseInt(AppUtils.getVideoCount());
        VideoDisplay display = open();
        assertEquals(View.VISIBLE, display.findViewById(R.id.Image_Thum).getVisibility());
        assertEquals(video.getString("VideoTitle"), ((TextView) display.findViewById(R.id.txt_title)).getText().toString());

        // By 600 ms the thumbnail is hidden, the video is playing, and the watch is recorded both
        // locally and on the server (views + 1).
        idle(600);
        assertEquals(View.GONE, display.findViewById(R.id.Image_Thum).getVisibility());
        assertTrue(((VideoView) display.findViewById(R.id.video_view)).isPlaying());
        assertTrue(new VideoDatabaseHelper(display).isWatched(String.valueOf(id)));
        assertEquals(views + 1, video(id).getInt("View"));

        // Timing: 0.6 s + 14 s = 14.6 s is still under fifteen, so no toast has appeared. The next
        // 1.5 s brings the total to 16.1 s, and the reward adds 10 to points and to the reserve,
        // adds 1 to the watch count and stores 10 as reward_coins.
        idle(14000);
        assertNull(ShadowToast.getLatestToast());
        idle(1500);
        assertEquals("You get 10 coins.", ShadowToast.getTextOfLatestToast());
        assertEquals(points + 10, Integer.parseInt(AppUtils.getPoint()));
        assertEquals(reserve + 10, Integer.parseInt(AppUtils.getTempPoint()));
        assertEquals(watched + 1, Integer.parseInt(AppUtils.getVideoCount()));
        assertEquals(10, new PrefsStore(display).getInt("reward_coins", 0));
    }

    @Test
    public void backStopsTheRewardTimer() {
        VideoDisplay display = open();
        idle(600);
        // Back is pressed once playback runs. The screen must finish, and even 16 s later no
        // reward toast may appear.
        display.findViewById(R.id.rluout_back).performClick();
        assertTrue(display.isFinishing());
        idle(16000);
        assertNotEquals("You get 10 coins.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheScreenStopsTheRewardTimer() {
        int points = Integer.parseInt(AppUtils.getPoint());
        Main main = launchMain();
        Intent intent = tap(main, grid(main, R.id.recylerview_video), 1);
        // Builds a separate controller from the Home tap's intent so the lifecycle can be ended by
        // hand. Pause, stop and destroy after 600 ms must cancel the timer, and the points stay
        // unchanged 16 s later.
        ActivityController<VideoDisplay> display = Robolectric.buildActivity(VideoDisplay.class, intent).setup();
        idle(600);
        display.pause().stop().destroy();
        idle(16000);
        assertNotEquals("You get 10 coins.", ShadowToast.getTextOfLatestToast());
        assertEquals(points, Integer.parseInt(AppUtils.getPoint()));
    }

    @Test
    public void downloadWaitsForTheStoragePermission() {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // With storage denied, the download button only asks for the permission, and the progress
        // panel stays GONE even after 1600 ms.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        VideoDisplay display = open();
        display.findViewById(R.id.fab1).performClick();
        idle(1600);
        assertEquals(View.GONE, display.findViewById(R.id.rlout_download_progress).getVisibility());
        ShadowActivity.PermissionsRequest asked = shadowOf(display).getLastRequestedPermission();
        assertEquals(storage, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The grant is fed back with the recorded request code. The panel is visible right away,
        // before any idling, so the download starts inside this callback.
        display.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, display.findViewById(R.id.rlout_download_progress).getVisibility());
        waitForDownload(display);
        assertTrue(savedVideo(id).length() > 0);
    }

    @Test
    public void downloadShowsProgressThenRecordsAndReportsIt() throws Exception {
        // The server's download counter; waitForDownloads waits for it to reach this baseline plus
        // one.
        int downloads = video(id).getInt("Download");
        VideoDisplay display = open();
        display.findViewById(R.id.fab1).performClick();
        waitForDownload(display);
        assertTrue(((TextView) display.findViewById(R.id.txt_download_status)).getText().toString().contains("/"));
        assertTrue(savedVideo(id).length() > 0);
        assertTrue(new VideoDatabaseHelper(display).isDownloaded(String.valueOf(id)));
        waitForDownloads(id, downloads + 1);
    }

    @Test
    public void sharesDownloadFirstThenGoToInstalledAppsOrAskToInstall() {
        VideoDisplay display = open();
        display.findViewById(R.id.fab4).performClick();
        waitForDownload(display);
        assertNull(shadowOf(display).getNextStartedActivity());

        display.findViewById(R.id.fab4).performClick();
        idle(1600);
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        TestHost.assertServes(savedVideo(id), (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With neither app installed, these buttons only show a toast. The texts are matched
        // exactly, including their spelling, and no activity starts.
        display.findViewById(R.id.fab3).performClick();
        idle(1600);
        assertEquals("Please Install WhtasApp", ShadowToast.getTextOfLatestToast());
        display.findViewById(R.id.fab2).performClick();
        idle(1600);
        assertEquals("Please Install Messenger", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(display).getNextStartedActivity());

        // After the three installs, buttons[i] must open apps[i]: fab2 goes to com.facebook.orca,
        // fab3 to com.whatsapp and fab5 to com.instagram.android. Each share carries non-empty
        // text and the saved file.
        install("com.whatsapp");
        install("com.facebook.orca");
        install("com.instagram.android");
        String[] apps = {"com.facebook.orca", "com.whatsapp", "com.instagram.android"};
        int[] buttons = {R.id.fab2, R.id.fab3, R.id.fab5};
        for (int i = 0; i < apps.length; i++) {
            display.findViewById(buttons[i]).performClick();
            idle(1600);
            Intent share = shadowOf(display).getNextStartedActivity();
            assertEquals(apps[i], share.getPackage());
            assertFalse(share.getStringExtra(Intent.EXTRA_TEXT).isEmpty());
            TestHost.assertServes(savedVideo(id), (Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }
}
