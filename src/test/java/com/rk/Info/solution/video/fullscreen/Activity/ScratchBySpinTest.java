/*
 * Drives the scratch-card screen reached from a spin under Robolectric. It seeds stored values,
 * reads the card's prize from the screen and scratches half the card. It then checks the payout
 * dialog, the stored and toolbar point totals, and that OK closes the screen.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.click;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.dialog;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.drag;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.points;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.said;
import static com.rk.Info.solution.video.fullscreen.Activity.GameScreens.scratch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchBySpinTest {

    @Test
    public void scratchingTheBonusCardPaysItsPointsAndOkCloses() {
        // Seeds the stored values as key/value pairs. The count starts at 0, so the next assertion
        // shows that opening the screen stores 3.
        GameScreens.start("scratchBySpin", "0", "point", "7", "tempPoint", "0");
        ScratchBySpin screen = Robolectric.buildActivity(ScratchBySpin.class).setup().get();
        assertEquals("3", AppUtils.getScratchBySpin());
        String shown = ((TextView) screen.findViewById(R.id.tvPoint)).getText().toString();
        // The prize is shown with a " Pt" suffix: "12 Pt", for example, parses to 12.
        int card = Integer.parseInt(shown.replace(" Pt", ""));
        assertTrue(card >= 1 && card <= 20);

        drag(screen.findViewById(R.id.scratchCard), 0.5f);
        // Half the area is past the level at which a scratch pays, so exactly one dialog appears.
        scratch(screen.findViewById(R.id.scratchCard), 0.5f);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("You got " + card + " points!", said());
        assertEquals(7 + card, points());
        // The toolbar total carries a trailing space: with 7 stored and a card of 5 it reads "12
        // ".
        assertEquals((7 + card) + " ", ((TextView) screen.findViewById(R.id.tvPointToolbar)).getText().toString());
        assertEquals("Scratch Card", ((TextView) screen.findViewById(R.id.tvTitleToolbar)).getText().toString());

        click(dialog(), R.id.btnOk);
        assertTrue(screen.isFinishing());
    }
}
