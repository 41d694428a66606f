/*
 * Robolectric tests for LatestVideo's category screens: the rows on VideoData's category tab, and
 * CatActive's grid for one category with its column count, recreation, refresh and retry. Expected
 * content comes from LatestHost's post with the CATEGORIES and CATEGORY requests, so each
 * assertion compares what a screen shows with what the server answers. Failures come from two
 * sources. One test swaps the video.server property for a port with no listener and later restores
 * it. Another uses LatestHost's answering server, which replies with success "0" and is stopped in
 * a finally block.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import static com.rk.Info.solution.video.fullscreen.LatestVideo.LatestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/** The Category tab's rows and CatActive, the list of one category. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Before
    public void setUp() {
        start();
    }

    /**
     * CatActive takes the category name from the "video_id" extra; setup runs the activity through
     * resume before it is returned.
     */
    private static ActivityController<CatActive> open(String category) {
        Intent intent = new Intent().putExtra("video_id", category);
        return Robolectric.buildActivity(CatActive.class, intent).setup();
    }

    /**
     * The category's ids as a sorted set rendered to a string, so comparisons ignore order and
     * repeats.
     */
    private static String videosOf(String category) throws Exception {
        return new TreeSet<>(ids(post(CATEGORY, category).getJSONArray(category))).toString();
    }

    @Test
    public void rowsNameEachCategoryAndATapListsItsVideos() throws Exception {
        VideoData activity = Robolectric.buildActivity(VideoData.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigationnavigation)).setSelectedItemId(R.id.navigation_catgory);
        RecyclerView rows = page(activity, LatestVideoFragment.class).getView().findViewById(R.id.mRecyclerView);
        assertTrue(filled(rows));
        // Row names are the answer's keys other than success and message, in JSONObject key order.
        // The rows must appear in exactly that order.
        JSONObject answer = post(CATEGORIES, "Full_Screen_Video_Status");
        List<String> names = new ArrayList<>();
        for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("success") && !key.equals("message")) {
                names.add(key);
            }
        }
        List<String> titles = new ArrayList<>();
        for (VideoModel row : shown(rows)) {
            titles.add(row.getTitle());
        }
        assertEquals(names, titles);
        VideoModel first = shown(rows).get(0);
        // The first row's thumb5 must equal "images" of entry 4 in that category's array.
        assertEquals(answer.getJSONArray(names.get(0)).getJSONObject(4).getString("images"), first.getThumb5());

        // Tapping llClick on row 0 must start CatActive with the row's name in "video_id".
        clickItem(rows, 0, R.id.llClick);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatActive.class.getName(), intent.getComponent().getClassName());
        assertEquals(names.get(0), intent.getStringExtra("video_id"));
        assertEquals(names.get(0), ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString());

        CatActive category = Robolectric.buildActivity(CatActive.class, intent).setup().get();
        RecyclerView grid = category.findViewById(R.id.mRecyclerView);
        assertTrue(filled(grid));
        assertEquals(names.get(0), ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(videosOf(names.get(0)), new TreeSet<>(shownIds(grid)).toString());
        VideoModel video = shown(grid).get(0);
        // A grid tap passes the whole VideoModel as the serializable "video_id" extra to
        // VideoPlayer.
        clickItem(grid, 0, R.id.layoutItemClicked);
        Intent next = shadowOf(category).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getVideoId(), ((VideoModel) next.getSerializableExtra("video_id")).getVideoId());
    }

    @Test
    public void duetCategoryGetsOneColumnAlsoAfterTurningTheDevice() throws Exception {
        ActivityController<CatActive> screen = open("Duet_Video");
        assertTrue(filled((RecyclerView) screen.get().findViewById(R.id.mRecyclerView)));
        // recreate rebuilds the activity as a device turn does. The title, the single column for
        // Duet_Video and the ids must all survive it.
        CatActive category = screen.recreate().get();
        assertEquals("Duet_Video", ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView grid = category.findViewById(R.id.mRecyclerView);
        assertTrue(filled(grid));
        assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(videosOf("Duet_Video"), new TreeSet<>(shownIds(grid)).toString());
    }

    @Test
    public void aSuccessOtherThanOneEndsEverySpinnerAndOffersTheRetry() throws Exception {
        // Every request gets success "0". Each screen must show its retry panel, and no dialog may
        // stay up.
        HttpServer busy = answering("{\"success\":\"0\",\"message\":\"busy\"}");
        try {
            VideoData activity = Robolectric.buildActivity(VideoData.class).setup().get();
            BottomNavigationView navigation = activity.findViewById(R.id.navigationnavigation);
            assertTrue(visible(page(activity, FullScreenLatestFragment.class).getView().findViewById(R.id.llInternetNetwork)));
            navigation.setSelectedItemId(R.id.navigation_catgory);
            assertTrue(visible(page(activity, LatestVideoFragment.class).getView().findViewById(R.id.llInternetNetwork)));
            navigation.setSelectedItemId(R.id.navigation_popular);
            assertTrue(visible(page(activity, DuetVideoFragment.class).getView().findViewById(R.id.llInternetNetwork)));
            assertTrue(visible(open("Love").get().findViewById(R.id.llInternetNetwork)));
            // Covers every dialog shown during the test, not only the latest one.
            for (Dialog spinner : ShadowDialog.getShownDialogs()) {
                assertFalse(spinner.isShowing());
            }
        } finally {
            busy.stop(0);
        }
    }

    @Test
    public void refreshReloadsAndRetryRecoversFromNoNetwork() throws Exception {
        CatActive category = open("Love").get();
        final RecyclerView grid = category.findViewById(R.id.mRecyclerView);
        assertTrue(filled(grid));
        category.onRefresh();
        assertTrue(filled(grid));
        assertEquals(videosOf("Love"), new TreeSet<>(shownIds(grid)).toString());

        // Saves the working address so it can be restored before the retry tap.
        String server = System.getProperty("video.server");
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Points the server at a port with no listener: refresh must show the no-network panel and
        // set the grid to GONE.
        System.setProperty("video.server", "http://127.0.0.1:" + closed.getLocalPort());
        category.onRefresh();
        View noNetwork = category.findViewById(R.id.llInternetNetwork);
        assertTrue(visible(noNetwork));
        assertEquals(View.GONE, grid.getVisibility());

        System.setProperty("video.server", server);
        // The retry image reloads from the restored server, shows the grid again and hides the
        // panel.
        category.findViewById(R.id.imgInternetNetwork).performClick();
        assertTrue(visible(grid));
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals(videosOf("Love"), new TreeSet<>(shownIds(grid)).toString());
    }
}
