/*
 * Robolectric tests of the Dashboard home screen, the rating flow and the invite screen. setUp
 * resets the app through ScreenHost, stores a profile (name, number, 250 points and a 30x20 photo)
 * and builds a fully set-up Dashboard. Tests drive it by clicks and by lifecycle calls on the
 * controller. They then read views, the next started intent, toasts and the latest dialog. Time
 * moves through TestHost.idleUntil and ScreenHost.idle rather than by real waiting. shownAt marks
 * when the screen was built, so the ticker's delay before its first text can be checked.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.click;
import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.next;
import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.nextClass;
import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.rk.Info.solution.video.fullscreen.CommanClass.ApControl;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.Main;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.Category;
import com.rk.Info.solution.video.fullscreen.LatestVideo.VideoData;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.TestHost;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Kept so tests can send the screen through pause, stop, restart and destroy as if the user
     * left and came back.
     */
    private ActivityController<Dashboard> screen;
    private Dashboard home;
    /**
     * Read just before the screen is built; the ticker test measures the delay of the first
     * message from here.
     */
    private long shownAt;

    @Before
    public void setUp() {
        ScreenHost.startApp();
        save("name", "Asha");
        save("number", "9876543210");
        save("point", "250");
        // Gives the Dashboard a stored photo to load into imgPhoto.
        ScreenHost.savePhoto(30, 20);
        shownAt = System.currentTimeMillis();
        screen = Robolectric.buildActivity(Dashboard.class).setup();
        home = screen.get();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Runs the main looper for the given wall-clock time, as the ticker's timer counts it. */
    private static void runFor(long millis) {
        // The end is fixed on the clock before waiting; idleUntil gets twice the span as its
        // bound, so the clock condition, not the bound, normally ends the run.
        final long end = System.currentTimeMillis() + millis;
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() >= end;
            }
        }, 2 * millis);
    }

    @Test
    public void dashboardShowsTheProfileAndATickerFromTheBundledWinners() throws Exception {
        assertEquals("Asha", text(R.id.tvName));
        assertEquals("9876543210", text(R.id.tvNumber));
        assertEquals("250", text(R.id.tvPoint));
        // Right after setup the ticker has shown nothing yet.
        assertEquals("", text(R.id.broad_cast_txt));
        final ImageView photo = home.findViewById(R.id.imgPhoto);
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Drawable shown = photo.getDrawable();
                // The stored photo, cropped to a circle filling the view (with none stored, Glide shows none).
                return shown instanceof BitmapDrawable && shown.getIntrinsicWidth() == photo.getWidth();
            }
        }, 5000));

        // Back on the Dashboard twice from a tile: still one ticker, changing once every ten seconds.
        for (int i = 0; i < 2; i++) {
            // Each pass opens the wallet tile and then replays the return trip; two passes mean
            // two extra resumes that could each start another ticker.
            click(home.findViewById(R.id.llWallet));
            screen.pause().stop().restart().start().resume();
        }
        // A one-cell array, so the anonymous watcher can count into a local the test reads
        // afterwards.
        final int[] changes = {0};
        ((TextView) home.findViewById(R.id.broad_cast_txt)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every text change made after the watcher was attached, including the
                // first message.
                changes[0]++;
            }
        });
        // Waits up to 16 s of looper time for the first message to appear.
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(R.id.broad_cast_txt).isEmpty();
            }
        }, 16000));
        // The first message must not come at once: at least 4.5 s pass after the screen was built.
        assertTrue(System.currentTimeMillis() - shownAt >= 4500);
        // The failure message is the text itself; the pattern allows only the bundled names and
        // amounts in "X won N today".
        assertTrue(text(R.id.broad_cast_txt), text(R.id.broad_cast_txt)
                .matches("(Ravi K\\.|Priya S\\.|Amit P\\.|Neha R\\.|Karan M\\.) won (120|250|60|180|300) today"));
        runFor(500);
        // Half a second after the first message there is still exactly one change, so the extra
        // resumes did not add a second ticker running beside it.
        assertEquals(1, changes[0]);
        // Gone with the screen.
        screen.pause().stop().destroy();
        // 10.5 s is longer than one ten-second period, so a ticker that outlived the screen would
        // have changed the text at least once.
        runFor(10500);
        assertEquals(1, changes[0]);
    }

    @Test
    public void eachTileOpensItsScreen() {
        // Parallel arrays: tile i must open screens[i]; llWallet and llRightArrow both lead to the
        // wallet.
        int[] tiles = {R.id.llLuckySpinner, R.id.llScratchCard, R.id.llSlotMachine, R.id.llWallet,
                R.id.llRightArrow, R.id.llInviteFriends, R.id.lllatest_video, R.id.llnew_video, R.id.llwatch_video};
        Class<?>[] screens = {LuckySpinner.class, ScratchCard.class, SlotMachine.class, WalletActivity.class,
                WalletActivity.class, InviteFriends.class, VideoData.class, Main.class, Category.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), nextClass(home));
        }
        // Opening the nine tiles leaves the flag false; only the two profile entries below set it.
        assertFalse(ApControl.needsRefresh);
        click(home.findViewById(R.id.imgPhoto));
        assertEquals(EnterUserDetails.class.getName(), nextClass(home));
        assertTrue(ApControl.needsRefresh);
        // Cleared so the second entry is shown to set the flag on its own.
        ApControl.needsRefresh = false;
        click(home.findViewById(R.id.llLeftArrow));
        assertEquals(EnterUserDetails.class.getName(), nextClass(home));
        assertTrue(ApControl.needsRefresh);
    }

    /** Lets an app that handles the scheme answer ACTION_VIEW; other implicit intents find none. */
    private void install(String packageName, String scheme) {
        // A made-up activity in the given package, registered so implicit ACTION_VIEW intents can
        // resolve to it.
        ComponentName component = new ComponentName(packageName, packageName + ".View");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        try {
            shadowOf(home.getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            // addIntentFilterForActivity declares a checked exception; wrapping it keeps callers
            // free of throws clauses.
            throw new IllegalStateException(e);
        }
        // With checking on, startActivity for an intent no activity resolves throws
        // ActivityNotFoundException, as on a device, so the app's fallback path runs.
        shadowOf(home.getApplication()).checkActivities(true);
    }

    @Test
    public void rateOpensTheStoreOnceThenSaysTheAppWasRated() {
        // Only the market scheme resolves, so the first intent the app tries goes through.
        install("com.android.vending", "market");
        click(home.findViewById(R.id.rate_app));
        // The store link names this app's own package.
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), next(home).getData());
        // In the store for 15 s, then back: the 500 coins the toast names are on the balance.
        screen.pause().stop();
        // While the screen is stopped, 15 s pass, and the reward toast shows during that time.
        ScreenHost.idle(15000);
        assertEquals("You get 500 coins.", ShadowToast.getTextOfLatestToast());
        screen.restart().start().resume();
        // On resume the balance is read again: 250 + 500 = 750.
        assertEquals("750", text(R.id.tvPoint));

        // A second tap after the reward only toasts; no intent is started.
        click(home.findViewById(R.id.rate_app));
        assertEquals("You have already rated the app", ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        // Only http resolves, so the market intent fails and the app retries with the web page.
        install("com.android.browser", "http");
        click(home.findViewById(R.id.rate_app));
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName()),
                next(home).getData());
    }

    @Test
    public void backAsksBeforeExiting() {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the exit dialog and leaves the Dashboard running.
        click(dialog.findViewById(R.id.btncancelexit));
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // A fresh back press shows the dialog again; exit finishes the activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnexitapp));
        assertTrue(home.isFinishing());
    }

    @Test
    public void inviteSharesTheBannerAndTheInviteTextOnceStorageIsGranted() {
        // Built on its own rather than through the Dashboard tile.
        InviteFriends invite = Robolectric.buildActivity(InviteFriends.class).setup().get();
        click(invite.findViewById(R.id.btnInviteFriend));
        Intent asked = next(invite);
        // Before storage is granted no share chooser starts; the app may start nothing or may ask
        // for the permission.
        assertTrue(asked == null || !Intent.ACTION_CHOOSER.equals(asked.getAction()));

        // Both storage permissions are granted, so the next tap shares.
        shadowOf(invite.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(invite.findViewById(R.id.btnInviteFriend));
        Intent chooser = next(invite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The banner goes as a stream extra; only its presence is checked.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(invite.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        invite.onBackPressed();
        assertTrue(invite.isFinishing());
    }
}
