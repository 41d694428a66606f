/*
 * Checks the slot-machine screen under Robolectric. A spin turns three wheels for several seconds,
 * then the scroll listener scores them when the third settles. It pays 10 for three equal items, 5
 * for two and nothing otherwise, takes one slot and adds one to the slot count. A win starts a
 * wait during which Spin only shows a message, and with no slots left Spin opens a dialog whose
 * watch button refills ten. Some tests set the wheels and call scrollListener directly, to score
 * chosen outcomes without a real spin.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.click;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.dialog;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.points;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.runUntil;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.said;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.CommanClass.WheelChangedListener;
import com.rk.Info.solution.video.fullscreen.CommanClass.WheelView;
import com.rk.Info.solution.video.fullscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

    /**
     * Seeds the given slots left with a slot count of 4 and 100 points.
     */
    private SlotMachine open(String slot) {
        GameScreens.start("slot", slot, "slotCount", "4", "point", "100", "tempPoint", "0");
        return Robolectric.buildActivity(SlotMachine.class).setup().get();
    }

    private static int item(SlotMachine screen, int id) {
        return ((WheelView) screen.findViewById(id)).getCurrentItem();
    }

    @Test
    public void spinTurnsTheWheelsAndPaysWhatTheyShow() throws Exception {
        final SlotMachine screen = open("5");
        final Button spin = screen.findViewById(R.id.btnSpin);
        // Counts each change of the third wheel, so the test can check it moved more than 50
        // times.
        final int[] turns = {0};
        ((WheelView) screen.findViewById(R.id.wheelView3)).addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                turns[0]++;
            }
        });

        long started = SystemClock.uptimeMillis();
        spin.performClick();
        // While the wheels turn, Spin is disabled and Back is ignored.
        assertFalse(spin.isEnabled());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // Spin coming back on marks the end of the spin; the elapsed uptime must then be at least
        // 6900 ms.
        assertTrue(runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return spin.isEnabled();
            }
        }, 9000));
        assertTrue(SystemClock.uptimeMillis() - started >= 6900);

        int n1 = item(screen, R.id.wheelView1);
        int n2 = item(screen, R.id.wheelView2);
        int n3 = item(screen, R.id.wheelView3);
        // The payout the screen must match: items 2, 2 and 5, for example, give 5, and 0, 1 and 2
        // give 0.
        int won = n1 == n2 && n2 == n3 ? 10 : n1 == n2 || n1 == n3 || n2 == n3 ? 5 : 0;
        assertEquals(won == 0 ? "Better luck next time!" : "You got " + won + " points!", said());
        assertEquals(100 + won, points());
        // One spin moves 5 slots left to 4 and the count from 4 to 5.
        assertEquals("4", AppUtils.getSlot());
        assertEquals("5", AppUtils.getSlotCount());
        assertEquals("Slot Left : 4", ((TextView) screen.findViewById(R.id.tvSlotLeft)).getText().toString());
        assertTrue(turns[0] > 50);
    }

    @Test
    public void threeEqualPayTenTwoEqualPayFiveNoneSaysOoops() {
        SlotMachine screen = open("5");
        // Each row is one outcome for wheels 1 to 3: three equal, first and third equal, second
        // and third equal, none equal.
        int[][] wheels = {{2, 2, 2}, {1, 3, 1}, {0, 4, 4}, {0, 1, 2}};
        int[] paid = {10, 5, 5, 0};
        for (int i = 0; i < wheels.length; i++) {
            int start = points();
            ((WheelView) screen.findViewById(R.id.wheelView1)).setCurrentItem(wheels[i][0]);
            ((WheelView) screen.findViewById(R.id.wheelView2)).setCurrentItem(wheels[i][1]);
            ((WheelView) screen.findViewById(R.id.wheelView3)).setCurrentItem(wheels[i][2]);
            // Called directly, so no Spin click or wait stands between the four scorings.
            screen.scrollListener.onScrollingFinished((WheelView) screen.findViewById(R.id.wheelView3));
            assertEquals(start + paid[i], points());
            if (paid[i] == 0) {
                assertEquals("Better luck next time!", said());
            } else {
                assertEquals("You got " + paid[i] + " points!", said());
            }
        }
        // All four scorings, the losing one too, used a slot and raised the count, so 5 becomes 1
        // and 4 becomes 8.
        assertEquals("1", AppUtils.getSlot());
        assertEquals("8", AppUtils.getSlotCount());
    }

    @Test
    public void aWinStartsTheCooldownThatHoldsTheNextSpin() {
        SlotMachine screen = open("5");
        TextView timeLeft = screen.findViewById(R.id.tvTimeLeft);
        for (int id : new int[]{R.id.wheelView1, R.id.wheelView2, R.id.wheelView3}) {
            ((WheelView) screen.findViewById(id)).setCurrentItem(3);
        }
        // Three 3s pay 10 and start the wait; after 5 s it still shows time left.
        screen.scrollListener.onScrollingFinished((WheelView) screen.findViewById(R.id.wheelView3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals("Time Left : 00", timeLeft.getText().toString());

        Button spin = screen.findViewById(R.id.btnSpin);
        // During the wait Spin stays enabled, shows the message and takes no slot, leaving the 4
        // from the scored win.
        spin.performClick();
        assertTrue(spin.isEnabled());
        assertEquals("Please wait until 30 seconds to finish.", said());
        assertEquals("4", AppUtils.getSlot());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertEquals("Time Left : 00", timeLeft.getText().toString());
    }

    @Test
    public void outOfSlotsTheWatchButtonRefillsTen() {
        SlotMachine screen = open("0");
        Button spin = screen.findViewById(R.id.btnSpin);
        // With no slots, Spin stays enabled and opens the refill dialog.
        spin.performClick();
        assertTrue(spin.isEnabled());
        click(dialog(), R.id.btnWatch);
        assertFalse(dialog().isShowing());
        assertEquals("10", AppUtils.getSlot());
        assertEquals("Slot Left : 10", ((TextView) screen.findViewById(R.id.tvSlotLeft)).getText().toString());
    }
}
