/*
 * Robolectric tests for the watch-video section: Category's six tabs and their grids, loading
 * failures and refresh, and the Display player's playback, fifteen-second reward, DownloadManager
 * saves, shares and Home button. host() starts TestHost's server once for the class. setUp fixes
 * every media source's length and moves external storage to a temp sdcard folder, so download
 * destinations and FileProvider paths resolve under one root. Display is reached only through
 * Category: startDisplay taps the first Love cell and builds Display from the intent that tap
 * started. completeDownload finishes a download by hand by copying the server's media to the
 * request's destination and broadcasting completion.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.rk.Info.solution.video.fullscreen.Activity.Dashboard;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.EnglishVideoFragment;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.TestHost;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The "watch video" section: Category's tabs and grids, and the Display player's jobs. */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoTest {

    /**
     * Titles the Love grid may show. titles() reads only attached cells, so the tests check
     * containment, not order. Six entries, matching the Love adapter's count.
     */
    private static final List<String> HINDI = Arrays.asList(
            "First Sight", "Broken Chord", "Monday Mood", "Holi Colours", "Slow Song", "Echo Song");
    /**
     * The five titles the Navaratri grid reads, matching that adapter's count of 5.
     */
    private static final List<String> PUNJABI = Arrays.asList(
            "Sweet Promise", "Last Goodbye", "Tiny Dancer", "Pongal Wishes", "Two Voices");

    @BeforeClass
    public static void host() {
        TestHost.startServer();
    }

    @Before
    public void setUp() {
        // Every source reports 60000 ms of duration and a 1000 ms preparation delay. Playback
        // therefore outlasts the 15 s reward window, and idleUntilPlaying has to wait through the
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 1000);
            }
        });
        AppUtils.getPrefs();
        // As on a phone, the public folders sit inside the external storage that FileProvider names.
        Path storage = RuntimeEnvironment.getTempDirectory().create("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    // ---- Category ----

    private static Category openCategory() {
        // Waits up to 10 s of looper time for the Love grid to have an adapter and at least one
        // laid-out child. Every Category test depends on this wait.
        Category category = Robolectric.buildActivity(Category.class).setup().get();
        final RecyclerView grid = category.findViewById(R.id.loveR);
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getChildCount() > 0;
            }
        }, 10000));
        return category;
    }

    /**
     * Reads titles only from the attached child views, not from the whole adapter, so the result
     * can be a subset of the items.
     */
    private static List<String> titles(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.splay)).getText().toString());
        }
        return names;
    }

    @Test
    public void categoryShowsSixTabsAndLoadsEachLanguageIntoTwoColumns() {
        Category category = openCategory();
        TabLayout tabs = category.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Love", "English", "Gujarati", "Navaratri", "Marathi", "Tamil"), names);
        // Checks only that the heading has a typeface set.
        assertNotNull(((TextView) category.findViewById(R.id.TextD)).getTypeface());

        RecyclerView love = category.findViewById(R.id.loveR);
        assertEquals(2, ((GridLayoutManager) love.getLayoutManager()).getSpanCount());
        assertEquals(6, love.getAdapter().getItemCount());
        assertTrue(HINDI.containsAll(titles(love)));
        // Filling the list is not enough: the loading dialog must also come down.
        assertTrue(TestHost.idleUntil(TestHost.NO_DIALOG_SHOWS, 10000));

        // Navaratri reads the Punjabi list, as the code has it.
        tabs.getTabAt(3).select();
        final ViewPager pager = category.findViewById(R.id.container);
        // Selecting tab 3 moves the pager to page 3. That page's grid is looked up inside the
        // pager and polled, because its view appears only after the page is built.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = pager.findViewById(R.id.navaratriR);
                return grid != null && grid.getChildCount() > 0;
            }
        }, 10000));
        RecyclerView navaratri = pager.findViewById(R.id.navaratriR);
        assertEquals(5, navaratri.getAdapter().getItemCount());
        assertTrue(PUNJABI.containsAll(titles(navaratri)));
    }

    @Test
    public void everyTabTakesItsLoadingDialogDownWhenItsListCannotBeHad() throws Exception {
        String server = TestHost.startServer();
        // Binding port 0 and closing the socket at once leaves a port with no listener, so a
        // connection to it is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // An unsuccessful status (the stand-in knows no host "gone"), then a refused connection,
        // then no network at all: every tab's dialog comes down; the first two say why.
        String[] addresses = {server + "/gone", server.replaceFirst(":\\d+$", ":" + closed.getLocalPort()), server};
        // Round 2 reuses the working address but turns the default network off, so only the
        // missing network can stop loading.
        for (int round = 0; round < 3; round++) {
            if (round == 2) {
                shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
            }
            // Must be set before Category is built so its tabs read this address. The finally
            // block restores it even if an assertion fails.
            System.setProperty("video.server", addresses[round]);
            try {
                TabLayout tabs = Robolectric.buildActivity(Category.class).setup().get().findViewById(R.id.tabs);
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    tabs.getTabAt(i).select();
                    assertTrue("round " + round + ", tab " + i, TestHost.idleUntil(TestHost.NO_DIALOG_SHOWS, 10000));
                }
            } finally {
                System.setProperty("video.server", server);
            }
            // Toasts accumulate across rounds: 6 after round 0, 12 after round 1 and still 12
            // after round 2, because min(round + 1, 2) caps at 2. The no-network round adds none,
            // so the latest toast is still round 1's error text.
            assertEquals(6 * Math.min(round + 1, 2), ShadowToast.shownToastCount());
        }
        assertEquals("Videos could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshShufflesWithANetworkAndEmptiesWithoutOne() {
        Category category = openCategory();
        ((ViewPager) category.findViewById(R.id.container)).setCurrentItem(1);
        EnglishVideoFragment fragment = (EnglishVideoFragment) category.getSupportFragmentManager().getFragments().get(1);
        final RecyclerView english = fragment.getView().findViewById(R.id.sadR);
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return english.getChildCount() > 0;
            }
        }, 10000));
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.mSwipeRefreshLayout);

        // With a network, refresh keeps all six items and turns the spinner off after one idle.
        fragment.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, english.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());

        ConnectivityManager cm = (ConnectivityManager) category.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network cleared, refresh must empty the adapter, detach every cell and
        // show the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        fragment.onRefresh();
        // The cells laid out before are detached and recycled once the list is empty: no crash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, english.getAdapter().getItemCount());
        assertEquals(0, english.getChildCount());
        assertEquals("No Network Present!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesCategory() {
        Category category = openCategory();
        category.onBackPressed();
        assertTrue(category.isFinishing());
    }

    // ---- Display ----

    /** Opens Category, taps the first Love cell and starts the Display it asks for. */
    private static ActivityController<Display> startDisplay() {
        Category category = openCategory();
        RecyclerView love = category.findViewById(R.id.loveR);
        love.getChildAt(0).performClick();
        Intent intent = shadowOf(category).getNextStartedActivity();
        assertEquals(Display.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Display.class, intent).setup();
    }

    private static Display openDisplay() {
        return startDisplay().get();
    }

    /**
     * Polls for up to 5 s, which covers the 1000 ms preparation delay before playback begins.
     */
    private static void idleUntilPlaying(final Display display) {
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((UniversalVideoView) display.findViewById(R.id.Display)).isPlaying();
            }
        }, 5000));
    }

    @Test
    public void displayShowsTheThumbnailThenPlaysTheTappedVideo() {
        Display display = openDisplay();
        String title = display.getIntent().getStringExtra("Title");
        assertTrue(HINDI.contains(title));
        assertTrue(display.getIntent().getStringExtra("Video").endsWith(".mp4"));
        // Frame shows until playback starts. Once playing, Frame and the progress bar are GONE and
        // the media controller's first child shows the title.
        assertEquals(View.VISIBLE, display.findViewById(R.id.Frame).getVisibility());

        idleUntilPlaying(display);
        assertEquals(View.GONE, display.findViewById(R.id.Frame).getVisibility());
        assertEquals(View.GONE, display.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(title, ((TextView) ((UniversalMediaController) display.findViewById(R.id.media_controller)).getChildAt(0)).getText().toString());
    }

    @Test
    public void fifteenSecondsOfPlaybackRewardTenCoins() {
        // Seeded values: point 5, tempPoint 3 and videoCount 2 as strings, and reward_coins 20 in
        // the default preferences.
        AppUtils.saveString("point", "5");
        AppUtils.saveString("tempPoint", "3");
        AppUtils.saveString("videoCount", "2");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("reward_coins", 20).commit();
        Display display = openDisplay();
        idleUntilPlaying(display);

        // After 14 s of play points are still "5". Two more seconds cross fifteen: the bar reads
        // 100, the coin icon comes from iconcoin_true, and the values become 5+10=15, 3+10=13,
        // 2+1=3 and 20+10=30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals("5", AppUtils.getPoint());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(100, ((CircleProgressBar) display.findViewById(R.id.mPointProgreesbar)).getProgress());
        FloatingActionButton coin = display.findViewById(R.id.mFloatingActionButtonCoin);
        // getIconDrawable is called reflectively; the drawable's shadow reports which resource it
        // was created from.
        assertEquals(R.drawable.iconcoin_true, shadowOf(ReflectionHelpers.<android.graphics.drawable.Drawable>callInstanceMethod(
                coin, "getIconDrawable")).getCreatedFromResId());
        assertEquals("You get 10 coins.", ShadowToast.getTextOfLatestToast());
        assertEquals("15", AppUtils.getPoint());
        assertEquals("13", AppUtils.getTempPoint());
        assertEquals("3", AppUtils.getVideoCount());
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(app).getInt("reward_coins", 0));
    }

    @Test
    public void pausingBeforeFifteenSecondsForfeitsTheReward() {
        AppUtils.saveString("point", "5");
        ActivityController<Display> controller = startDisplay();
        idleUntilPlaying(controller.get());
        // Timing: 10 s of play, then a pause, then 10 s more. Together that exceeds fifteen, but
        // playing time must stop counting at the pause, so points stay "5".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("5", AppUtils.getPoint());
    }

    @Test
    public void pausingAndPlayingAgainBeforeTheRewardPaysItOnce() {
        AppUtils.saveString("point", "5");
        Display display = openDisplay();
        idleUntilPlaying(display);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // As the media controller's pause and play buttons.
        UniversalVideoView video = display.findViewById(R.id.Display);
        // Pausing and restarting at 5 s, then idling 30 s, goes past fifteen under any count.
        // Points of exactly 15 prove a single payment of 10 rather than two.
        video.pause();
        video.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("15", AppUtils.getPoint());
    }

    /**
     * The shadow of the activity's DownloadManager; requests are indexed from 0 in the order they
     * were enqueued.
     */
    private static ShadowDownloadManager downloads(Display display) {
        return shadowOf((DownloadManager) display.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** As the download manager: the server's media lands at the request's destination, then completion is broadcast. */
    private static File completeDownload(Display display) throws Exception {
        // Assumes the only request is at index 0 with download id 0, which is why the broadcast
        // carries 0L.
        DownloadManager.Request request = downloads(display).getRequest(0);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File saved = new File(shadowOf(request).getDestination().getPath());
        // Copies the server file named by the request URI's last path segment. Files.copy without
        // options fails if the destination already exists, so each download may be completed only
        // once.
        Files.copy(new File("stubs/server/media", shadowOf(request).getUri().getLastPathSegment()).toPath(), saved.toPath());
        display.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // The completion receiver runs on the main looper, so the looper is idled before the saved
        // file is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return saved;
    }

    private static void storage(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Test
    public void saveDownloadsToTheVideoFolderAndReportsCompletion() throws Exception {
        Display display = openDisplay();
        storage(true);
        String title = display.getIntent().getStringExtra("Title");
        display.findViewById(R.id.Save).performClick();

        ShadowDownloadManager manager = downloads(display);
        assertEquals(1, manager.getRequestCount());
        DownloadManager.Request request = manager.getRequest(0);
        assertEquals(Uri.parse(display.getIntent().getStringExtra("Video")), shadowOf(request).getUri());
        String destination = shadowOf(request).getDestination().getPath();
        // The destination must be Movies/Fullscreen Video/ under the temp storage, named with the
        // title, eight digits, an underscore, six digits and .mp4.
        assertTrue(destination, destination.matches(".*/Movies/Fullscreen Video/" + title + "\\d{8}_\\d{6}\\.mp4"));
        // A dialog shows while the download runs; completion must dismiss it and toast the title.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        completeDownload(display);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(title + " Download Complete"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedDownloadIsNotReportedAsSavedAndShareSavesAgain() {
        Display display = openDisplay();
        storage(true);
        display.findViewById(R.id.share).performClick();
        // Request 0 is marked failed before the broadcast. The result is a "was not saved" toast
        // and a dismissed dialog, and the next share tap enqueues a second request instead of
        // opening a chooser.
        shadowOf(downloads(display).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        display.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" was not saved"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        display.findViewById(R.id.share).performClick();
        assertNull(shadowOf(display).getNextStartedActivity());
        assertEquals(2, downloads(display).getRequestCount());
    }

    @Test
    public void saveWithoutStorageAsksForItAndDownloadsNothing() {
        Display display = openDisplay();
        storage(false);
        display.findViewById(R.id.Save).performClick();
        assertEquals(0, downloads(display).getRequestCount());
        // The storage request must carry code 102, and no download is enqueued.
        assertEquals(102, shadowOf(display).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareSavesFirstThenHandsTheSavedFileToTheChooserOrWhatsApp() throws Exception {
        Display display = openDisplay();
        storage(true);
        String title = display.getIntent().getStringExtra("Title");
        // The first share tap only enqueues a download. Nothing starts until the file is saved.
        display.findViewById(R.id.share).performClick();
        assertEquals(1, downloads(display).getRequestCount());
        assertNull(shadowOf(display).getNextStartedActivity());
        File saved = completeDownload(display);

        display.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must come from this FileProvider authority and decode to the saved file's
        // path. assertServes compares the served bytes with that file.
        assertEquals("com.divine.fullscreenvideo.fileprovider", stream.getAuthority());
        assertTrue(stream.toString(), Uri.decode(stream.getPath()).matches(".*/Movies/Fullscreen Video/" + title + "\\d{8}_\\d{6}\\.mp4"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Fullscreen Video\n"));
        TestHost.assertServes(saved, stream);

        display.findViewById(R.id.btn_whatsapp_share).performClick();
        Intent whatsapp = shadowOf(display).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        TestHost.assertServes(saved, (Uri) whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        // Both shares reuse the saved file, so the request count stays at 1.
        assertEquals(1, downloads(display).getRequestCount());
    }

    /** The download manager as a phone runs it: a download's size reads -1 until it is known. */
    @Implements(DownloadManager.class)
    public static class PhoneDownloadManager extends ShadowDownloadManager {
        /**
         * Holds the most recent cursor so the test can see whether the display closed it after
         * polling.
         */
        static volatile Cursor lastCursor;

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_STATUS});
            // A row is added only while the base shadow still has the download: 0 bytes of an
            // unknown total (-1), status running. After remove, every query returns an empty
            // cursor.
            if (super.query(query).getCount() > 0) {
                cursor.addRow(new Object[]{0, -1, DownloadManager.STATUS_RUNNING});
            }
            lastCursor = cursor;
            return cursor;
        }
    }

    @Test
    @Config(shadows = PhoneDownloadManager.class)
    public void aDownloadCancelledFromItsNotificationEndsItsPollingAndClosingReleasesTheReceiver() {
        ActivityController<Display> controller = startDisplay();
        storage(true);
        controller.get().findViewById(R.id.Save).performClick();
        // The notification's cancel removes the download's row.
        ((DownloadManager) controller.get().getSystemService(Context.DOWNLOAD_SERVICE)).remove(0L);
        // An empty, closed cursor shows that the display noticed the download was gone and
        // released its query.
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Cursor last = PhoneDownloadManager.lastCursor;
                return last != null && last.getCount() == 0 && last.isClosed();
            }
        }, 5000));

        // After destroy, the application must have no receiver left for ACTION_DOWNLOAD_COMPLETE.
        controller.pause().stop().destroy();
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(complete).isEmpty());
    }

    @Test
    public void homeReturnsToTheDashboard() {
        Display display = openDisplay();
        // Home must start Dashboard with FLAG_ACTIVITY_CLEAR_TOP set and finish Display.
        display.findViewById(R.id.Home).performClick();
        Intent home = shadowOf(display).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(display.isFinishing());
    }
}
