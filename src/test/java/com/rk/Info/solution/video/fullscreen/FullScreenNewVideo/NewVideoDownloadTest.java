/*
 * These Robolectric tests drive sharing from the Main lists and the Download page against the test
 * server that NewVideoHost.start brings up. Each test checks its results in four places: the
 * intents the app starts, the file saved under savedVideo, the rows in VideoDatabaseHelper, and
 * the Download counts the server reports in its trending list. The picture and share helpers poll
 * the main looper through idleUntil, so a test continues only once the asynchronous image load or
 * download has ended. One test fills the storage so that every download fails, and then checks
 * that nothing was recorded, counted or shared.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo;

import static com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.NewVideoHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.database.VideoDatabaseHelper;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.TestHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** Download and share from a list, and the Download page. */
@RunWith(RobolectricTestRunner.class)
public class NewVideoDownloadTest {

    @Before
    public void setUp() {
        // start must run before each test launches Main, so that every test gets its own server,
        // okdownload provider, storage permission and player media.
        start();
    }

    /** The picture the view shows once its image has loaded. */
    private static Bitmap picture(final ImageView view) {
        // Image loading finishes later on the looper, and the cast below would throw until the
        // drawable is a BitmapDrawable.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getDrawable() instanceof BitmapDrawable;
            }
        });
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void shareFromTheListDownloadsRecordsReportsAndOffersTheFile() throws Exception {
        Main main = launchMain();
        // Index 1 matches the Home row tapped below, because the Home grid follows the order of
        // the getSearchWithUser list.
        JSONObject video = videos("getSearchWithUser", "").getJSONObject(1);
        int id = video.getInt("VideoID");
        // The server's count is taken before the share so that the end of the test can expect
        // exactly one more.
        int downloads = video(id).getInt("Download");

        // tap returns the chooser the app starts, and the chooser carries the actual share intent
        // as EXTRA_INTENT.
        Intent chooser = tap(main, row(grid(main, R.id.recylerview_video), 1).findViewById(R.id.lout_share1));
        // The download's progress dialog must already be closed by the time the chooser opens.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        File saved = savedVideo(id);
        TestHost.assertServes(saved, (Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());

        // The stub media file is named by the last path segment of VideoUrl, so a URL ending in
        // /clip.mp4 is compared with stubs/server/media/clip.mp4.
        String media = Uri.parse(video.getString("VideoUrl")).getLastPathSegment();
        assertEquals(new File("stubs/server/media/" + media).length(), saved.length());
        assertTrue(new VideoDatabaseHelper(main).isDownloaded(String.valueOf(id)));
        // The app reports the download without waiting for the answer, so the server's count is
        // polled until it reaches downloads + 1.
        waitForDownloads(id, downloads + 1);
    }

    /** Taps the row's share and waits until its download has ended. */
    private static void share(View row) {
        // Keeping the earlier dialog means the wait ends only after a new one has opened and
        // closed; an old, already closed dialog would otherwise end the wait at once.
        final android.app.Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.lout_share1).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    private static int downloads() throws Exception {
        // The sum over the whole trending list catches a count added to any video, whichever list
        // it was shared from.
        JSONArray all = videos("trandingVideos", "");
        int sum = 0;
        for (int i = 0; i < all.length(); i++) {
            sum += all.getJSONObject(i).getInt("Download");
        }
        return sum;
    }

    @Test
    public void downloadsThatFailAreNeitherRecordedCountedNorShared() throws Exception {
        // The storage is full, so every download ends with an error.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 0, 0);
        int counted = downloads();
        final Main main = launchMain();
        RecyclerView home = grid(main, R.id.recylerview_video);
        // The heart on the first Home row gives the favourites page a row to share from further
        // down.
        row(home, 0).findViewById(R.id.rlout_like).performClick();
        share(row(home, 1));
        main.findViewById(R.id.lout_trending).performClick();
        // Trending rows load after the page switch, so a share before they arrive would find no
        // row.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid(main, R.id.recylerview_trending_video).getChildCount() > 0;
            }
        });
        share(row(grid(main, R.id.recylerview_trending_video), 2));
        main.findViewById(R.id.lout_favourite).performClick();
        idle(500);
        share(row(grid(main, R.id.recylerview__favirate_video), 0));
        // None of the three failed shares may start a chooser, and none may show the completion
        // toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotEquals("Download Complete", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.lout_home).performClick();
        final VideoDisplay display = play(main, 1);
        display.findViewById(R.id.fab1).performClick();
        // This gives the player time to start its download before the test waits for the progress
        // view to hide.
        idle(1600);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return display.findViewById(R.id.rlout_download_progress).getVisibility() == View.GONE;
            }
        });
        // With storage full, the failed downloads leave no local rows and no change to the server
        // total.
        assertEquals(0, new VideoDatabaseHelper(main).getDownloadedVideos().size());
        assertEquals(counted, downloads());
    }

    @Test
    public void downloadPageShowsWhatThisMainDownloadedAndWatchedAndOpensTheTappedOne() throws Exception {
        JSONArray all = videos("getSearchWithUser", "");
        Main main = launchMain();
        // Each of the first two Home rows is both shared and played, so it shows up once in the
        // downloaded list and once in the watched list.
        for (int i = 0; i < 2; i++) {
            tap(main, row(grid(main, R.id.recylerview_video), i).findViewById(R.id.lout_share1));
            play(main, i);
        }
        main.findViewById(R.id.lout_history).performClick();
        idle(500);
        RecyclerView watched = grid(main, R.id.recyclerview_watched_video);
        RecyclerView downloaded = grid(main, R.id.recyclerview_download_video);
        assertEquals(2, watched.getAdapter().getItemCount());
        assertEquals(2, downloaded.getAdapter().getItemCount());
        // The data layout is shown once either list has entries, unlike the empty Download page
        // that NewVideoMainTest checks.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlout_data).getVisibility());

        JSONObject second = all.getJSONObject(1);
        // Row 1 of the watched list is the second video played, so the list keeps the order in
        // which videos were watched.
        assertEquals(second.getString("VideoTitle"), ((TextView) row(watched, 1).findViewById(R.id.txt_title)).getText().toString());
        Intent intent = tap(main, watched, 1);
        assertEquals(second.getInt("VideoID"), intent.getIntExtra("VideoID", 0));
        // The watched list sends ThumbUrl as ImageUrl, while the downloaded list below sends
        // VideoUrl.
        assertEquals(second.getString("ThumbUrl"), intent.getStringExtra("ImageUrl"));

        intent = tap(main, downloaded, 1);
        assertEquals(second.getInt("VideoID"), intent.getIntExtra("VideoID", 0));
        assertEquals(second.getString("VideoUrl"), intent.getStringExtra("VideoUrl"));
    }

    @Test
    public void shareFromAFavouriteGivesTheDownloadPageItsThumbnail() throws Exception {
        Main main = launchMain();
        row(grid(main, R.id.recylerview_video), 0).findViewById(R.id.rlout_like).performClick();
        main.findViewById(R.id.lout_favourite).performClick();
        idle(500);
        // The favourite row is kept so that its thumbnail can be read after the page has changed.
        View favourite = row(grid(main, R.id.recylerview__favirate_video), 0);
        tap(main, favourite.findViewById(R.id.lout_share1));
        main.findViewById(R.id.lout_history).performClick();
        idle(500);
        View downloaded = row(grid(main, R.id.recyclerview_download_video), 0);
        Bitmap thumbnail = picture((ImageView) favourite.findViewById(R.id.img_video_thumb));
        // sameAs compares pixels, so the Download page must show the same image the favourite row
        // showed, not merely some thumbnail.
        assertTrue(thumbnail.sameAs(picture((ImageView) downloaded.findViewById(R.id.imageview))));
    }
}
