/*
 * Checks the plain scratch-card screen. A scratch above three tenths pays the card's prize once,
 * lowers the scratches left, raises the scratch count and hides the card behind a timed wait. A
 * light scratch pays nothing, and with none left the watch button refills the stock to ten. Each
 * test seeds the store through open and moves the wait's clock by idling the main looper for set
 * durations.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.click;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.dialog;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.drag;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.points;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.said;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.saidPoints;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.scratch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    /**
     * Seeds the given scratches left with a count of 1 and 30 points, so every payout is checked
     * against 30.
     */
    private ScratchCard open(String scratch) {
        GameScreens.start("scratch", scratch, "scratchCount", "1", "point", "30", "tempPoint", "0");
        return Robolectric.buildActivity(ScratchCard.class).setup().get();
    }

    private static String text(ScratchCard screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void scratchingTheCardPaysItsPointsAndStartsTheCooldown() {
        ScratchCard screen = open("4");
        int card = Integer.parseInt(text(screen, R.id.tvPoint).replace(" Pt", ""));
        View scratchCard = screen.findViewById(R.id.scratchCard);

        // With 4 left and a count of 1, one paying scratch leaves 3 and a count of 2.
        scratch(scratchCard, 0.6f);
        assertEquals("You got " + card + " points!", said());
        assertEquals(30 + card, points());
        assertEquals("3", AppUtils.getScratch());
        assertEquals("2", AppUtils.getScratchCount());
        assertEquals("Scratch Left : 3", text(screen, R.id.tvScratchLeft));
        click(dialog(), R.id.btnOk);
        assertFalse(dialog().isShowing());

        // The wait is still running after 5 s and over by 31 s; until then the card stays hidden
        // behind the message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, scratchCard.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMessage).getVisibility());
        assertNotEquals("Time Left : 00", text(screen, R.id.tvTimeLeft));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertEquals("Time Left : 00", text(screen, R.id.tvTimeLeft));
        assertEquals(View.VISIBLE, scratchCard.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llMessage).getVisibility());
    }

    @Test
    public void aCardPaysOnceAndNothingWhenNoneIsLeft() {
        // With one scratch left, the paying scratch empties the stock to "0".
        ScratchCard screen = open("1");
        View card = screen.findViewById(R.id.scratchCard);
        drag(card, 0.6f);
        scratch(card, 0.6f);
        assertEquals(30 + saidPoints(), points());
        assertEquals("0", AppUtils.getScratch());
        click(dialog(), R.id.btnOk);

        // Back and in again while the wait runs: the card shows, but scratching it pays nothing.
        screen.onBackPressed();
        // Built without reseeding, so the stored "0" and the running wait carry over into the new
        // screen.
        screen = Robolectric.buildActivity(ScratchCard.class).setup().get();
        int before = points();
        scratch(screen.findViewById(R.id.scratchCard), 0.6f);
        assertEquals(before, points());
        assertEquals("0", AppUtils.getScratch());
        // Once the wait ends with nothing left, the watch button appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnWatch).getVisibility());
    }

    @Test
    public void aScratchOfThreeTenthsOrLessPaysNothing() {
        ScratchCard screen = open("4");
        // 0.1 is below the three-tenths level, so no dialog opens and the points and stock stay as
        // seeded.
        scratch(screen.findViewById(R.id.scratchCard), 0.1f);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(30, points());
        assertEquals("4", AppUtils.getScratch());
    }

    @Test
    public void outOfScratchesTheWatchButtonRefillsTen() {
        ScratchCard screen = open("0");
        assertEquals(View.GONE, screen.findViewById(R.id.scratchCard).getVisibility());
        assertEquals("Please watch video ad to get more scratch.", text(screen, R.id.tvMessage));

        // One click, with no looper idling, is enough for the refill of ten to be stored and shown
        // and for the card to replace the button.
        screen.findViewById(R.id.btnWatch).performClick();
        assertEquals("10", AppUtils.getScratch());
        assertEquals("Scratch Left : 10", text(screen, R.id.tvScratchLeft));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scratchCard).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnWatch).getVisibility());
    }
}
