/*
 * Robolectric tests of the Download tab of VideoData, the FavoriteVideoFragment page. The first
 * test downloads a video through VideoPlayer and waits until DownloadTracker stops tracking it. It
 * then opens VideoData on the download page and drives the one row: open starts VideoPlayer with
 * the same model, share wraps a send intent in a chooser whose stream serves the saved file, and a
 * confirmed delete empties the list, removes the file and clears the database. The second test
 * holds AsyncTasks in a paused executor so a pull-to-refresh is queued behind the first load, then
 * checks the video is listed once.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import static com.rk.Info.solution.video.fullscreen.LatestVideo.LatestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.DownloadUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

/** The Download tab lists what the player downloaded; it opens, shares and deletes those videos. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTabTest {

    @Test
    public void listsThePlayersDownloadsThenOpensSharesAndDeletesOne() throws Exception {
        // start() must come before anything else touches downloads or the database, because it
        // clears the static database handle and the tracked downloads left by the previous test.
        start();
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant the download button asks for the permission instead of downloading,
        // as VideoPlayerTest shows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Index 1 of the server's Latest answer, read with the app's own parser, so the model
        // matches what the player gets.
        final VideoModel video = video(1);
        // Where the download must land; the share must serve this file and the delete must remove
        // it.
        File file = DownloadUtils.getVideoFile(fileName(video));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class,
                new Intent(app, VideoPlayer.class).putExtra("video_id", video)).setup().get();
        player.findViewById(R.id.imgDownloadVideoDetails1).performClick();
        // waitFor idles up to 15000 ms and is true once the id is no longer tracked; the finished
        // download also stores the row the Download tab reads.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !DownloadTracker.isDownloading(video.getVideoId());
            }
        }));

        // VideoData is built only after the download, so its first load already sees the saved
        // row.
        VideoData activity = Robolectric.buildActivity(VideoData.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigationnavigation)).setSelectedItemId(R.id.navigation_download);
        // page() looks through the child fragment managers of VideoData's fragments for the pager
        // page of this type.
        View page = page(activity, FavoriteVideoFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerViewVideo);
        assertTrue(filled(list));
        // shownIds reads the adapter's list by reflection and sorts it, so this asserts exactly
        // one row, the downloaded video.
        assertEquals(Collections.singletonList(video.getVideoId()), shownIds(list));

        clickItem(list, 0, R.id.layoutItemClicked);
        // getNextStartedActivity removes the intent it returns, so the share click below is
        // checked on its own.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), open.getComponent().getClassName());
        assertEquals(video.getVideoPath(), ((VideoModel) open.getSerializableExtra("video_id")).getVideoPath());

        clickItem(list, 0, R.id.imgShareWhatsappListItem);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream Uri must resolve to the downloaded file's bytes.
        TestHost.assertServes(file, (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));

        clickItem(list, 0, R.id.imgDeleteVideo);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete's results reach the list through the main looper, so it is idled before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // After the last row is deleted the page shows llInternetNetwork as its empty view.
        assertEquals(View.VISIBLE, page.findViewById(R.id.llInternetNetwork).getVisibility());
        assertFalse(file.exists());
        // A fresh helper reads the database itself, so the row must really be gone.
        assertTrue(new FavVideoDbHelper(app).getAllVideos().isEmpty());
    }

    @Test
    public void aPullWhileTheFirstLoadRunsListsEachVideoOnce() throws Exception {
        start();
        VideoModel video = video(2);
        // Only a database row is written, with no file on disk, and the tab still lists it.
        new FavVideoDbHelper(RuntimeEnvironment.getApplication()).insertVideo(video);
        PausedExecutorService background = new PausedExecutorService();
        // The paused executor holds every AsyncTask until runAll, so the load started during setup
        // is still pending when the refresh fires; both then run in turn.
        ShadowPausedAsyncTask.overrideExecutor(background);
        VideoData activity = Robolectric.buildActivity(VideoData.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigationnavigation)).setSelectedItemId(R.id.navigation_download);
        View page = page(activity, FavoriteVideoFragment.class).getView();
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly stands in for a swipe.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(page.findViewById(R.id.swipeToRefreshVideo))).onRefresh();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.recyclerViewVideo);
        // Two loads finishing one after the other must not list the video twice.
        assertEquals(Collections.singletonList(video.getVideoId()), shownIds(list));
    }
}
