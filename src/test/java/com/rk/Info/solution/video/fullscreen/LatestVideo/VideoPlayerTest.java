/*
 * Robolectric tests of VideoPlayer, each on the first video of the server's Latest answer and the
 * local file its name maps to. open() builds the player with the model as the "video_id" extra and
 * runs 500 ms of main-looper time; idle() advances the looper clock with no real waiting. The
 * tests cover which source the media player opens, the coin reward after fifteen seconds, a
 * recreate during that countdown, download with its progress ring, cancel, and the share buttons.
 * They also check that a share of a missing file downloads it first, that an app that is not
 * installed gets a toast, the storage-permission flow, and a video that cannot play.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import static com.rk.Info.solution.video.fullscreen.LatestVideo.LatestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.CircleProgressBar;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.DownloadUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PrefsStore;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** VideoPlayer: playback, the watch reward, download and cancel, and the shares. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private Application app;
    private VideoModel video;
    private File file;

    @Before
    public void setUp() throws Exception {
        start();
        app = RuntimeEnvironment.getApplication();
        // video(0) posts to LATEST in every setup, after start() has started the server.
        video = video(0);
        // The download saves here and the player plays from here once the file exists.
        file = DownloadUtils.getVideoFile(fileName(video));
    }

    private VideoPlayer open() {
        Intent intent = new Intent(app, VideoPlayer.class).putExtra("video_id", video);
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        // Delayed work due within the first 500 ms runs before the test inspects the screen.
        idle(500);
        return player;
    }

    private static void idle(long millis) {
        // idleFor runs every main-looper task due within the duration and moves the simulated
        // clock forward by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void saveFile() throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Sixty-four zero bytes: only the file's existence matters to the player's choice and to
        // the shares.
        out.write(new byte[64]);
        out.close();
    }

    /**
     * Packages added to the shadow package manager count as installed apps for the share buttons.
     */
    private void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    private boolean downloaded() {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once the id is no longer tracked within 15 s, which also holds at once when
                // no download ever started.
                return !DownloadTracker.isDownloading(video.getVideoId());
            }
        });
    }

    @Test
    public void playsTheStreamUntilTheVideoIsSaved() throws Exception {
        open();
        // played records every DataSource ShadowMediaPlayer was asked about; with no saved file
        // the player opens the remote path.
        assertTrue(played.contains(DataSource.toDataSource(app, Uri.parse(video.getVideoPath()))));
        saveFile();
        open();
        // Once the file exists a new player opens it as a file Uri instead.
        assertTrue(played.contains(DataSource.toDataSource(app, Uri.fromFile(file))));
    }

    @Test
    public void fifteenSecondsOfWatchingEarnTenCoins() {
        // The counters are read first, so the checks are relative to whatever they held before
        // this test.
        int points = Integer.parseInt(AppUtils.getPoint());
        int reserve = Integer.parseInt(AppUtils.getTempPoint());
        int watched = Integer.parseInt(AppUtils.getVideoCount());
        int coins = new PrefsStore(app).getInt("reward_coins", 0);
        open();
        // With open's 500 ms the clock is at 13.5 s, short of the reward.
        idle(13000);
        assertFalse(ShadowToast.showedToast("You get 10 coins."));
        // 3 s more reach 16.5 s, past the fifteen-second mark.
        idle(3000);
        assertTrue(ShadowToast.showedToast("You get 10 coins."));
        assertEquals(points + 10, Integer.parseInt(AppUtils.getPoint()));
        assertEquals(reserve + 10, Integer.parseInt(AppUtils.getTempPoint()));
        assertEquals(watched + 1, Integer.parseInt(AppUtils.getVideoCount()));
        assertEquals(coins + 10, new PrefsStore(app).getInt("reward_coins", 0));
    }

    @Test
    public void turningTheDeviceMidCountdownEarnsOnceAndLetsTheOldScreenGo() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added so the player has a sensor to listen to; the listener count is
        // checked below.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        int points = Integer.parseInt(AppUtils.getPoint());
        ActivityController<VideoPlayer> screen = Robolectric.buildActivity(VideoPlayer.class,
                new Intent(app, VideoPlayer.class).putExtra("video_id", video)).setup();
        idle(5000);
        // The screen is recreated 5.5 s into the countdown.
        screen.recreate();
        idle(16000);
        // 16 s after the recreate, the reward is granted once, plus 10 and not plus 20.
        assertEquals(points + 10, Integer.parseInt(AppUtils.getPoint()));
        // Only the new screen's sensor listener is left, so the old one was unregistered.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // DownloadTracker's static listeners list, read by reflection, must be empty once the last
        // screen is destroyed.
        Field listeners = DownloadTracker.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertTrue(((List<?>) listeners.get(null)).isEmpty());
    }

    @Test
    public void downloadFillsTheRingThenOffersTheShareMenu() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPlayer player = open();
        player.findViewById(R.id.imgDownloadVideoDetails1).performClick();
        // The toast and the progress layout appear at once on the click, before any bytes arrive.
        assertEquals("Downloading starting....", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, player.findViewById(R.id.layoutProgress).getVisibility());
        assertTrue(downloaded());
        // The saved file must be as long as the stub media file the test server sends, read
        // relative to the working directory.
        assertEquals(new File("stubs/server/media/" + fileName(video)).length(), file.length());
        assertEquals(100, ((CircleProgressBar) player.findViewById(R.id.line_progress)).getProgress());
        assertEquals(View.GONE, player.findViewById(R.id.layoutProgress).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.fab_menu).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.imgDownloadVideoDetails1).getVisibility());
        // The finished download also writes its row to the favourites database.
        assertEquals(video.getVideoId(), new FavVideoDbHelper(app).getAllVideos().get(0).getVideoId());
    }

    @Test
    public void cancelStopsTheDownloadAndRemovesTheFile() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPlayer player = open();
        player.findViewById(R.id.imgDownloadVideoDetails1).performClick();
        player.findViewById(R.id.imgCancelDownload).performClick();
        // Cancel stops tracking at once, before the looper runs.
        assertFalse(DownloadTracker.isDownloading(video.getVideoId()));
        // The condition is always false, so idleUntil runs the full 1000 ms and lets any late
        // download work finish before the file is checked.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, 1000);
        assertFalse(file.exists());
        assertEquals(View.GONE, player.findViewById(R.id.layoutProgress).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.imgDownloadVideoDetails1).getVisibility());
        assertTrue(new FavVideoDbHelper(app).getAllVideos().isEmpty());
    }

    @Test
    public void shareButtonsHandTheSavedFileToEachApp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.bsb.hike", "com.facebook.orca");
        saveFile();
        VideoPlayer player = open();
        // buttons and targets are parallel: pressing buttons[i] must send to targets[i], and
        // several packages repeat across buttons.
        int[] buttons = {R.id.imgWhtasAppAction, R.id.imgInstragramAction, R.id.imgFacebookAction,
                R.id.imgMessengerAction, R.id.imgShareWhatsapp, R.id.fab1, R.id.fab2, R.id.fab3, R.id.fab4};
        String[] targets = {"com.whatsapp", "com.instagram.android", "com.facebook.katana",
                "com.facebook.orca", "com.whatsapp", "com.bsb.hike", "com.facebook.katana",
                "com.instagram.android", "com.whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            // The file already exists, so each share starts its send intent directly from the
            // player.
            Intent sent = shadowOf(player).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(targets[i], sent.getPackage());
            TestHost.assertServes(file, (Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM));
            // 2100 ms of looper time pass after each share, so delayed work from one share runs
            // before the next button is pressed.
            idle(2100);
        }
        player.findViewById(R.id.imgShareAction).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The general share goes through a chooser whose inner intent names no package.
        assertNull(send.getPackage());
        TestHost.assertServes(file, (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareOfAMissingFileDownloadsItFirst() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.whatsapp");
        VideoPlayer player = open();
        // With no saved file the share starts a download first.
        player.findViewById(R.id.imgWhtasAppAction).performClick();
        assertTrue(DownloadTracker.isDownloading(video.getVideoId()));
        assertTrue(downloaded());
        assertTrue(file.exists());
        // The send intent is then started from the application context, so it is read from the
        // application and not the player.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
    }

    @Test
    public void shareToAnAppThatIsNotInstalledAsksForItAndDownloadsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPlayer player = open();
        // This package is not installed here, so the share toasts and starts nothing.
        player.findViewById(R.id.imgInstragramAction).performClick();
        assertEquals("Please Install Instagram", ShadowToast.getTextOfLatestToast());
        assertFalse(DownloadTracker.isDownloading(video.getVideoId()));
    }

    @Test
    public void storagePermissionIsAskedThenTheDownloadGoesOn() {
        VideoPlayer player = open();
        player.findViewById(R.id.imgDownloadVideoDetails1).performClick();
        // Without the grant, the first click only requests the storage permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(DownloadTracker.isDownloading(video.getVideoId()));
        // After 600 ms a second click shows a dialog instead of requesting again.
        idle(600);
        player.findViewById(R.id.imgDownloadVideoDetails1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED; delivering it starts the
        // download.
        player.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertTrue(DownloadTracker.isDownloading(video.getVideoId()));
        assertTrue(downloaded());
    }

    @Test
    public void aVideoThatCannotPlayToastsAndLeaves() {
        // ShadowMediaPlayer throws this IOException when the remote source is set, so the player
        // toasts and finishes.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(video.getVideoPath())), new IOException("gone"));
        VideoPlayer player = open();
        assertEquals("Failed to play video", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
