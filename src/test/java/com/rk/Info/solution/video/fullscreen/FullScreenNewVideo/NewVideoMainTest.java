/*
 * These tests cover Main's page navigation and title, recreation, the behaviour when the server
 * returns an error status, the one-time registration, search and the options menu. Page moves
 * through tabs, swipes, the bottom bar and back are all read from the ViewPager, the TabLayout and
 * the TextD title. The error test clears RetrofitClient's static retrofit field through reflection
 * and points the video.server property at a path the server does not serve, so the next client is
 * built from that property. Its finally block clears the field again and restarts the server for
 * the tests that follow.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo;

import static com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.NewVideoHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.RetrofitClient;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.TestHost;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Main: its pages and title, the one-time registration, the search and the menu. */
@RunWith(RobolectricTestRunner.class)
public class NewVideoMainTest {

    @Before
    public void setUp() {
        start();
    }

    private static String title(Main main) {
        // The page title is read from the TextD view, not from the activity title.
        return ((TextView) main.findViewById(R.id.TextD)).getText().toString();
    }

    @Test
    public void tabsSwipesBottomBarAndBackMoveThePagesAndTitle() {
        Main main = launchMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        TabLayout tabs = main.findViewById(R.id.tablayout);

        // Selecting a tab moves the pager, and the title follows the page.
        tabs.getTabAt(1).select();
        idle(500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Trending", title(main));

        // A swipe, made here by setting the pager item, moves the selected tab as well.
        pager.setCurrentItem(2);
        idle(500);
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("Favourite", title(main));
        // Back from any page other than Home returns to Home and keeps Main open.
        main.onBackPressed();
        idle(500);
        assertEquals("Full Screen Video Status", title(main));
        assertFalse(main.isFinishing());

        main.findViewById(R.id.lout_history).performClick();
        idle(500);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Download", title(main));
        // getCachedFragment(3) is the Download page fragment; with nothing downloaded, it shows
        // its no-data view and hides the data view.
        View history = ((VideoPagerAdapter) pager.getAdapter()).getCachedFragment(3).getView();
        assertEquals(View.VISIBLE, history.findViewById(R.id.rlout_no_data_found).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.rlout_data).getVisibility());

        main.findViewById(R.id.lout_home).performClick();
        idle(500);
        assertEquals("Full Screen Video Status", title(main));
        // Back on Home has nowhere else to go, so it finishes Main.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void turningTheDeviceKeepsTheHomeGrid() {
        // After recreate, showsHome must see rows again, so the grid refills on the new instance.
        showsHome(Robolectric.buildActivity(Main.class).setup().recreate().get());
    }

    /** Opens the search and types the text. */
    private static void search(Main main, String text) {
        ((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(R.id.Action_Search, 0);
        ((EditText) ((ViewGroup) main.findViewById(R.id.Search_View)).getChildAt(0)).setText(text);
    }

    @Test
    public void anErrorStatusLeavesHomeTrendingAndSearchWaiting() throws Exception {
        // The server answers 404 under a path it does not serve; Retrofit's base URL is built anew.
        Field retrofit = RetrofitClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        // startServer returns the base URL, and /gone is appended to it for the property.
        System.setProperty("video.server", TestHost.startServer() + "/gone");
        // A condition that never holds turns TestHost.idleUntil into a fixed 2000 ms run of the
        // looper, and its false result is ignored.
        Callable<Boolean> never = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        };
        try {
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            TestHost.idleUntil(never, 2000);
            ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
            search(main, "rain");
            TestHost.idleUntil(never, 2000);
            // Both progress bars are still visible, which means neither Home nor Trending left its
            // loading state after the error answers.
            assertEquals(View.VISIBLE, main.findViewById(R.id.proressbar_videoview).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.progressbar_trending).getVisibility());
        } finally {
            // The cached client is cleared again and the server is restarted, so the next client
            // is built afresh.
            retrofit.set(null, null);
            TestHost.startServer();
        }
    }

    @Test
    public void firstLaunchRegistersOnceAndRemembersIt() {
        launchMain();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("VideoData", Context.MODE_PRIVATE);
        // The first launch stores LOGIN as true and a UserID in the VideoData preferences.
        assertEquals(true, prefs.getBoolean("LOGIN", false));
        String userId = prefs.getString("UserID", null);
        assertNotNull(userId);

        launchMain();
        // A second launch keeps the same UserID, so the registration is not repeated with a new
        // id.
        assertEquals(userId, prefs.getString("UserID", null));
    }

    @Test
    public void searchFromAnotherPageShowsTheResultsInTheHomeGrid() throws Exception {
        final Main main = launchMain();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle(500);
        // The search starts from the Trending page to show that its results still go into the Home
        // grid.
        search(main, "rain");

        final JSONArray found = videos("searchVideoApi", "tag=rain");
        final RecyclerView grid = grid(main, R.id.recylerview_video);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() == found.length();
            }
        });
        // The pager stays on Trending while the Home grid fills with the results.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        TextView firstTitle = row(grid, 0).findViewById(R.id.text_titale);
        assertEquals(found.getJSONObject(0).getString("VideoTitle"), firstTitle.getText().toString());
    }

    @Test
    public void menuOpensStoreMailPrivacyAndShare() {
        Main main = launchMain();
        // Both the rate item and the share item use the store page built from the app's own
        // package name.
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();

        shadowOf(main).clickMenuItem(R.id.Action_item_one);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        shadowOf(main).clickMenuItem(R.id.Action_item_two);
        // The mail item starts a chooser, so the mail intent is read from its EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("requests@videostatus.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Request Video", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(main).clickMenuItem(R.id.Privacy_Policy);
        assertEquals("https://videostatus.example/p/privacy-police.html", shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(main).clickMenuItem(R.id.Action_item_three);
        // The share item also wraps its intent in a chooser, and the text it shares is the store
        // page.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
