/*
 * Robolectric tests of the LuckySpinner game screen. open() resets the app through
 * GameScreens.start with the given spins and scratch-by-spin steps, a spinCount of 2, 50 points
 * and a tempPoint of 0, then builds the screen. Each test taps imgSpin and moves the main looper.
 * It reads the result dialog through GameScreens helpers and checks the stored counters through
 * AppUtils and the on-screen labels. The tests cover the payout by stop angle, the 30-second
 * cooldown, the last bonus step and the refill when no spins are left.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.click;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.dialog;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.points;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.said;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.saidPoints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LuckySpinnerTest {

    private LuckySpinner open(String spin, String scratchBySpin) {
        GameScreens.start("spin", spin, "scratchBySpin", scratchBySpin, "spinCount", "2",
                "point", "50", "tempPoint", "0");
        return Robolectric.buildActivity(LuckySpinner.class).setup().get();
    }

    private static void idle(int seconds) {
        // idleFor advances the clock by the whole span and runs every task due in it, so one call
        // can finish a full turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(LuckySpinner screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aTapTurnsTheWheelAndPaysTheSegmentItStopsOn() {
        LuckySpinner screen = open("5", "3");
        screen.findViewById(R.id.imgSpin).performClick();
        // A frame at a time: idleFor() runs the whole turn at once.
        for (int i = 0; i < 20 && !screen.spinning; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The screen reports the turn as running before the turn is over.
        assertTrue(screen.spinning);
        screen.onBackPressed();
        // Back is ignored while the wheel turns.
        assertFalse(screen.isFinishing());

        // Eight seconds is enough for the turn to stop and the result dialog to show.
        idle(8);
        assertFalse(screen.spinning);
        int won = saidPoints();
        // The pointer reads the segment at 360 - stop angle: 30 degrees each, "02" from 15, "01"
        // from 345 round to 14.
        int angle = 360 - screen.targetRotation % 360;
        // Example: targetRotation 1000 gives 1000 % 360 = 280 and angle 80, so (80 - 15) / 30 + 2
        // = 4. A stop on a multiple of 360 gives angle 360, which falls in the 345-and-up range
        // and pays 1.
        assertEquals(angle < 15 || angle >= 345 ? 1 : (angle - 15) / 30 + 2, won);
        assertEquals(50 + won, points());
        // One spin moves three counters: spins 5 to 4, scratch-by-spin steps 3 to 2 and spinCount
        // 2 to 3.
        assertEquals("4", AppUtils.getSpin());
        assertEquals("2", AppUtils.getScratchBySpin());
        assertEquals("3", AppUtils.getSpinCount());
        assertEquals("Spin Left : 4", text(screen, R.id.tvSpinLeft));
        // The cooldown started with the spin, so the timer is not yet at zero.
        assertNotEquals("Time Left : 00", text(screen, R.id.tvTimeLeft));
    }

    @Test
    public void theCooldownHoldsTheNextSpinForThirtySeconds() {
        LuckySpinner screen = open("5", "3");
        screen.findViewById(R.id.imgSpin).performClick();
        idle(10);
        // Ten seconds finish the turn; OK closes the result dialog before the second tap.
        click(dialog(), R.id.btnOk);

        screen.findViewById(R.id.imgSpin).performClick();
        // A tap inside the cooldown is refused with a dialog, and no spin is used.
        assertEquals("Please wait until 30 seconds to finish.", said());
        idle(8);
        assertEquals("4", AppUtils.getSpin());

        // About 38 s have passed since the first tap, so the cooldown is over and the next tap
        // spins.
        idle(20);
        assertEquals("Time Left : 00", text(screen, R.id.tvTimeLeft));
        screen.findViewById(R.id.imgSpin).performClick();
        idle(8);
        assertEquals("3", AppUtils.getSpin());
    }

    @Test
    public void theLastBonusStepOpensTheBonusScratchCard() {
        // With one step left, this spin is the last bonus step.
        LuckySpinner screen = open("5", "1");
        screen.findViewById(R.id.imgSpin).performClick();
        idle(8);
        // The amount won is read back as the balance rise over the starting 50.
        assertEquals("You got " + (points() - 50) + " points! and got 1 free scratch card.", said());
        assertEquals("0", AppUtils.getScratchBySpin());

        click(dialog(), R.id.btnOk);
        // Only after OK on the result dialog does the bonus scratch screen start.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScratchBySpin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void outOfSpinsTheWatchButtonRefillsTen() {
        // No spins left, so a tap shows the out-of-spins dialog instead of turning the wheel.
        LuckySpinner screen = open("0", "3");
        screen.findViewById(R.id.imgSpin).performClick();
        idle(8);
        assertFalse(screen.spinning);
        // Nothing is paid without a spin.
        assertEquals("50", AppUtils.getPoint());
        click(dialog(), R.id.btnWatch);
        // The watch button stores ten spins and updates the label at once.
        assertEquals("10", AppUtils.getSpin());
        assertEquals("Spin Left : 10", text(screen, R.id.tvSpinLeft));
    }
}
