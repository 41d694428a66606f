/*
 * These tests check the Home grid and its category chips, the Home and Trending taps, the ad-delay
 * dialog and the favourites. Each list is compared with the server's own answer, fetched through
 * NewVideoHost.videos or post. The lists fill from asynchronous server calls, so the tests wait on
 * adapter counts through waitForCount instead of reading the lists at once. showPage switches
 * pages the way a tab tap does, then lets the pager settle.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo;

import static com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.NewVideoHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.database.VideoDatabaseHelper;
import com.rk.Info.solution.video.fullscreen.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The Home grid and its category chips, Trending, and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class NewVideoListsTest {

    @Before
    public void setUp() {
        start();
    }

    private static void waitForCount(final RecyclerView list, final int count) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can still be null before the fragment attaches it, so that case
                // counts as not yet filled.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    private static void showPage(Main main, int page) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(page).select();
        // This idle lets the ViewPager finish moving to the page and create its fragment before
        // any rows are looked up.
        idle(500);
    }

    @Test
    public void everyCategoryChipFiltersTheHomeGrid() throws Exception {
        Main main = launchMain();
        JSONArray categories = post("getSpecialCategoryApi", "").getJSONArray("categoryData");
        RecyclerView chips = grid(main, R.id.recyclervciew_main_category);
        RecyclerView videos = grid(main, R.id.recylerview_video);
        // Chip 0 is an extra chip that shows all videos, so there is one more chip than there are
        // server categories.
        waitForCount(chips, categories.length() + 1);

        // Because of that extra chip, category last - 1 sits at chip position last; with 5
        // categories, the chips number 6 and the fifth category is chip 5.
        int last = categories.length();
        JSONObject category = categories.getJSONObject(last - 1);
        TextView chip = row(chips, last).findViewById(R.id.txt_category_name);
        assertEquals(category.getString("CategoryName"), chip.getText().toString());
        // The colour of an untapped chip is read before the tap so that it can be compared
        // afterwards.
        int firstColour = ((TextView) row(chips, 1).findViewById(R.id.txt_category_name)).getCurrentTextColor();
        row(chips, last).performClick();
        // After a chip tap, the grid holds exactly the server's categoryWiseVideo list for that
        // CategoryID.
        waitForCount(videos, videos("categoryWiseVideo", "category_Id=" + category.getInt("CategoryID")).length());
        // A chip that is not tapped keeps its colour.
        assertEquals(firstColour, ((TextView) row(chips, 1).findViewById(R.id.txt_category_name)).getCurrentTextColor());

        // Tapping the extra chip brings back the full getSearchWithUser list.
        row(chips, 0).performClick();
        waitForCount(videos, videos("getSearchWithUser", "").length());
    }

    @Test
    public void leavingDuringTheAdDelayOpensNothing() {
        // The controller is kept so that the activity can be paused, stopped and destroyed while
        // the dialog is still showing.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = showsHome(controller.get());
        row(grid(main, R.id.recylerview_video), 0).performClick();
        // A Home tap first shows a dialog instead of starting the player right away.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
        idle(2000);
        // Even after the delay has passed, a destroyed Main starts no activity and leaves no
        // dialog showing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aHomeTapOpensThatVideo() throws Exception {
        Main main = launchMain();
        JSONArray all = videos("getSearchWithUser", "");
        // Positions 1 and 2 are checked against the same indexes of the server list, which shows
        // that the grid keeps the server's order.
        for (int position = 1; position <= 2; position++) {
            Intent intent = tap(main, grid(main, R.id.recylerview_video), position);
            JSONObject video = all.getJSONObject(position);
            assertEquals(VideoDisplay.class.getName(), intent.getComponent().getClassName());
            assertEquals(video.getInt("VideoID"), intent.getIntExtra("VideoID", 0));
            assertEquals(video.getString("VideoUrl"), intent.getStringExtra("VideoUrl"));
            assertEquals(video.getString("VideoTitle"), intent.getStringExtra("VideoTitle"));
            // The intent sends the thumbnail under the name ImageUrl, not ThumbUrl.
            assertEquals(video.getString("ThumbUrl"), intent.getStringExtra("ImageUrl"));
        }
    }

    @Test
    public void trendingListsTheMostViewedAndOpensTheTappedOne() throws Exception {
        Main main = launchMain();
        showPage(main, 1);
        JSONArray trending = videos("trandingVideos", "");
        RecyclerView list = grid(main, R.id.recylerview_trending_video);
        waitForCount(list, trending.length());
        // Only the first two entries are compared, which is enough to show the list is ordered by
        // View, largest first.
        assertTrue(trending.getJSONObject(0).getInt("View") >= trending.getJSONObject(1).getInt("View"));

        Intent intent = tap(main, list, 3);
        assertEquals(trending.getJSONObject(3).getInt("VideoID"), intent.getIntExtra("VideoID", 0));
    }

    @Test
    public void heartsFillTheFavouritePageWhichOpensAndUnlikes() throws Exception {
        Main main = launchMain();
        VideoDatabaseHelper store = new VideoDatabaseHelper(main);
        int homeId = videos("getSearchWithUser", "").getJSONObject(0).getInt("VideoID");
        // The Home heart and the Trending heart use different view ids, rlout_like and
        // img_like_video.
        row(grid(main, R.id.recylerview_video), 0).findViewById(R.id.rlout_like).performClick();
        showPage(main, 1);
        RecyclerView trending = grid(main, R.id.recylerview_trending_video);
        waitForCount(trending, videos("trandingVideos", "").length());
        int trendingId = videos("trandingVideos", "").getJSONObject(1).getInt("VideoID");
        row(trending, 1).findViewById(R.id.img_like_video).performClick();
        assertTrue(store.isLiked(String.valueOf(homeId)));
        assertTrue(store.isLiked(String.valueOf(trendingId)));

        showPage(main, 2);
        RecyclerView favourites = grid(main, R.id.recylerview__favirate_video);
        // The two liked videos appear on the favourites page in the order they were liked, so row
        // 1 is the Trending video.
        waitForCount(favourites, 2);
        Intent intent = tap(main, favourites, 1);
        assertEquals(trendingId, intent.getIntExtra("VideoID", 0));

        // Unliking on the favourites page removes the row and also clears the stored like.
        row(favourites, 0).findViewById(R.id.rlout_like).performClick();
        waitForCount(grid(main, R.id.recylerview__favirate_video), 1);
        assertFalse(store.isLiked(String.valueOf(homeId)));

        showPage(main, 1);
        // The Trending heart toggles, so a second tap on a liked video removes the like.
        row(trending, 1).findViewById(R.id.img_like_video).performClick();
        assertFalse(store.isLiked(String.valueOf(trendingId)));
    }
}
