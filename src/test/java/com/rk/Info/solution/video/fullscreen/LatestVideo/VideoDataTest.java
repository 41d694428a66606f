/*
 * Robolectric tests of VideoData, whose bottom navigation and ViewPager select the Latest,
 * category, Popular and Download pages. Before each test the host state is reset, the static ad
 * manager is cleared and a fresh activity is built; after each test the run idles until no dialog
 * shows so a late answer cannot reach the next test. The tests check that navigation and pager
 * follow each other, that the back icon and back key each show the interstitial and finish, that
 * Latest and Popular list the server's videos and open the player, that Latest refreshes, shows
 * its no-network view on a failed request and recovers on retry, and that reaching the end of a
 * list appends its videos again.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import static com.rk.Info.solution.video.fullscreen.LatestVideo.LatestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rk.Info.solution.video.fullscreen.Activity.First;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** VideoData: the bottom navigation with its pager, the Latest and Popular tabs, and leaving. */
@RunWith(RobolectricTestRunner.class)
public class VideoDataTest {
    private VideoData activity;

    @Before
    public void setUp() {
        start();
        // First.adManager is static and would carry over from another test; clearing it before the
        // activity is built leaves the interstitial count to the one test that installs its own.
        First.adManager = null;
        activity = Robolectric.buildActivity(VideoData.class).setup().get();
    }

    /**
     * Idles until the progress HUD of every request the test sent is dismissed, that is until each has
     * its answer: an answer that came later would dismiss this test's HUD in the next test.
     */
    @After
    public void waitForEveryAnswer() {
        // NO_DIALOG_SHOWS turns true once no dialog is showing; waitFor gives up after 15000 ms.
        waitFor(TestHost.NO_DIALOG_SHOWS);
    }

    @Test
    public void navigationAndPagerFollowEachOther() {
        BottomNavigationView navigation = activity.findViewById(R.id.navigationnavigation);
        ViewPager pager = activity.findViewById(R.id.pagerHome);
        // The items map to pager pages Latest 0, category 1, Popular 2 and Download 3, checked
        // from both sides.
        navigation.setSelectedItemId(R.id.navigation_popular);
        assertEquals(2, pager.getCurrentItem());
        navigation.setSelectedItemId(R.id.navigation_download);
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(R.id.navigation_catgory, navigation.getSelectedItemId());
        pager.setCurrentItem(0);
        assertEquals(R.id.navigation_latest, navigation.getSelectedItemId());
    }

    @Test
    public void backIconAndBackKeyLeaveThroughTheInterstitial() {
        // A one-element array lets the anonymous subclass count calls, since a captured local must
        // be effectively final.
        final int[] shown = new int[1];
        First.adManager = new AdManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void showAd() {
                shown[0]++;
                super.showAd();
            }
        };
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // A second activity is needed because the first one is already finishing after the back
        // icon.
        VideoData again = Robolectric.buildActivity(VideoData.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // Each of the two exits showed the interstitial once.
        assertEquals(2, shown[0]);
    }

    @Test
    public void latestShowsTheServersVideosInTwoColumnsAndOpensThePlayer() throws Exception {
        // The Latest page is pager item 0, so it loads as part of setup.
        RecyclerView grid = page(activity, FullScreenLatestFragment.class).getView().findViewById(R.id.mRecyclerView);
        assertTrue(filled(grid));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The expected ids come from posting the same form to LATEST and reading Full_Screen,
        // sorted like shownIds, so the screen order is not checked.
        assertEquals(ids(post(LATEST, "Full_Screen_Video_Status").getJSONArray("Full_Screen")), shownIds(grid));
        VideoModel first = shown(grid).get(0);
        clickItem(grid, 0, R.id.layoutItemClicked);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getVideoPath(), ((VideoModel) next.getSerializableExtra("video_id")).getVideoPath());
    }

    @Test
    public void latestRefreshesAndRetriesAfterTheNetworkFails() throws Exception {
        final FullScreenLatestFragment page = page(activity, FullScreenLatestFragment.class);
        final RecyclerView grid = page.getView().findViewById(R.id.mRecyclerView);
        assertTrue(filled(grid));
        String expected = ids(post(LATEST, "Full_Screen_Video_Status").getJSONArray("Full_Screen")).toString();
        // A refresh on a filled grid must show the same set, not the videos twice.
        page.onRefresh();
        assertTrue(filled(grid));
        assertEquals(expected, shownIds(grid).toString());

        String server = System.getProperty("video.server");
        // Binding port 0 and closing the socket leaves a local port with no listener, so the next
        // request fails to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("video.server", "http://127.0.0.1:" + closed.getLocalPort());
        page.onRefresh();
        final View noNetwork = page.getView().findViewById(R.id.llInternetNetwork);
        // The failed request shows the no-network view and empties the adapter.
        assertTrue(visible(noNetwork));
        assertEquals(0, grid.getAdapter().getItemCount());

        // The real server is restored before the retry icon is pressed, so the reload succeeds and
        // hides the no-network view again.
        System.setProperty("video.server", server);
        page.getView().findViewById(R.id.imgInternetNetwork).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noNetwork.getVisibility() == View.GONE && grid.getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals(expected, shownIds(grid).toString());
    }

    /** Scrolls to the end twice; each end appends the loaded videos once more behind the rows shown. */
    private static void reachTheEndTwice(RecyclerView list) throws Exception {
        assertTrue(filled(list));
        // Copied, because shown returns the adapter's own list, which grows as the end is reached.
        List<VideoModel> loaded = new ArrayList<>(shown(list));
        for (int i = 0; i < 2; i++) {
            // A 1000000-pixel scroll goes past the last row; idling lets the append run before the
            // next scroll.
            list.scrollBy(0, 1000000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With 5 videos loaded, two ends give 5 + 5 + 5 = 15 rows.
        assertEquals(3 * loaded.size(), shown(list).size());
        assertEquals(loaded, shown(list).subList(0, loaded.size()));
    }

    @Test
    public void theEndOfEachListAppendsItsVideosOnceMore() throws Exception {
        reachTheEndTwice((RecyclerView) page(activity, FullScreenLatestFragment.class).getView().findViewById(R.id.mRecyclerView));
        ((BottomNavigationView) activity.findViewById(R.id.navigationnavigation)).setSelectedItemId(R.id.navigation_popular);
        reachTheEndTwice((RecyclerView) page(activity, DuetVideoFragment.class).getView().findViewById(R.id.mRecyclerView));
        // CatActive is started with the category "Love" under the "video_id" extra.
        Intent love = new Intent().putExtra("video_id", "Love");
        reachTheEndTwice((RecyclerView) Robolectric.buildActivity(CatActive.class, love).setup().get().findViewById(R.id.mRecyclerView));
    }

    @Test
    public void popularListsEachDuetVideoOnceAndOpensThePlayer() throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.navigationnavigation)).setSelectedItemId(R.id.navigation_popular);
        RecyclerView list = page(activity, DuetVideoFragment.class).getView().findViewById(R.id.mRecyclerView);
        assertTrue(filled(list));
        // Popular uses a single column, where Latest uses two.
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Popular's expected ids come from the Duet_Video form and the duet_videos array.
        assertEquals(ids(post(LATEST, "Duet_Video").getJSONArray("duet_videos")), shownIds(list));
        clickItem(list, 0, R.id.layoutItemClicked);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), next.getComponent().getClassName());
    }
}
