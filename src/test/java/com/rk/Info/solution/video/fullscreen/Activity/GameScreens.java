package com.rk.Info.solution.video.fullscreen.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rk.Info.solution.video.fullscreen.CommanClass.ApControl;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The host's part for the game screens' tests: sounds, stored counters, dialogs, touches, time. */
final class GameScreens {

    private GameScreens() {
    }

    /** Starts the app afresh and stores the given counters (key, value pairs) as the app does. */
    static void start(String... counters) {
        ScreenHost.startApp();
        ApControl.scratchWaiting = false;
        AppUtils.getPrefs();
        for (int i = 0; i < counters.length; i += 2) {
            AppUtils.saveString(counters[i], counters[i + 1]);
        }
    }

    static int points() {
        return Integer.parseInt(AppUtils.getPoint());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The description of the latest common dialog. */
    static String said() {
        return ((TextView) dialog().findViewById(R.id.tvDescription)).getText().toString();
    }

    /** Points that the latest dialog says were won ("You got N points!..."). */
    static int saidPoints() {
        return Integer.parseInt(said().replaceAll("^You got (\\d+) points!.*$", "$1"));
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger to and fro over the top share of the card, then lifts it. */
    static void scratch(View card, float share) {
        drag(card, share);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The same strokes, with nothing the app posted run yet: as a second stroke that comes at once. */
    static void drag(View card, float share) {
        int w = card.getWidth();
        float bottom = card.getHeight() * share;
        touch(card, MotionEvent.ACTION_DOWN, 0, 0);
        boolean right = true;
        for (float y = 0; y <= bottom; y += 10) {
            touch(card, MotionEvent.ACTION_MOVE, right ? w : 0, y);
            right = !right;
        }
        touch(card, MotionEvent.ACTION_UP, right ? w : 0, bottom);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Moves the clock on in 10 ms steps, running what is due at each, until the condition holds or
     * maxMillis pass. The wheels step their scroll by posting at once again, so idleFor() would not
     * return while they turn.
     */
    static boolean runUntil(Callable<Boolean> condition, long maxMillis) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < maxMillis; t += 10) {
            if (condition.call()) {
                return true;
            }
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
        return condition.call();
    }
}
