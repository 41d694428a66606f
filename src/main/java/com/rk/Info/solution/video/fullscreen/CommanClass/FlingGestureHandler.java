/*
 * Turns vertical drags, flings and programmatic scrolls into signed pixel offsets for a
 * ScrollListener. Drag offsets are reported straight from handleTouch. Flings and startScroll
 * drive a Scroller that the handler steps one message at a time. The message id carries the phase:
 * a finished CONTINUE chain calls onScrollFinished and queues STOP, and a finished STOP chain
 * calls onScrollEnded. The scrolling flag makes onScrollStarted and onScrollEnded fire once per
 * scroll.
 */
package com.rk.Info.solution.video.fullscreen.CommanClass;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FlingGestureHandler {
    /**
     * Phase ids for the handler: when the scroller ends, CONTINUE leads to finishScroll and STOP
     * leads to endScroll.
     */
    private final int MSG_CONTINUE = 0;
    private final int MSG_STOP = 1;
    private boolean scrolling;

    private ScrollListener listener;
    private Context context;
    private Scroller scroller;
    private int lastScrollY;
    private float lastTouchY;
    private GestureDetector gestureDetector;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            lastScrollY = 0;
            // The velocity is negated and the Y range left open so fling offsets keep the drag's
            // sign: a downward fling gives currY values such as -30, and lastScrollY - currY turns
            // that into +30, as a downward move does.
            scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            scheduleMessage(MSG_CONTINUE);
            return true;
        }
    };

    // Steps the scroller and reports each offset until the animation is done
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper of the thread that created this object, one scroller step per
            // message.
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Offset since the previous step, e.g. lastScrollY 10 and currY 25 give -15, so
            // startScroll with a positive distance reports negative offsets.
            int scrollingOffset = lastScrollY - currY;
            lastScrollY = currY;
            if (scrollingOffset != 0) {
                listener.onScrolled(scrollingOffset);
            }

            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                // Resent at once with the same id, so the phase survives until the scroller
                // finishes.
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == MSG_CONTINUE) {
                finishScroll();
            } else {
                endScroll();
            }
        }
    };

    /**
     * Long press is turned off so a finger held still stays a drag; the context is kept so
     * setInterpolator can build a new scroller.
     */
    public FlingGestureHandler(Context context, ScrollListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);

        this.listener = listener;
        this.context = context;
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;

        // lastScrollY restarts at 0 because this scroll starts at Y 0; a time of 0 falls back to
        // 400 ms.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        scheduleMessage(MSG_CONTINUE);
        beginScroll();
    }

    public void stopScroll() {
        scroller.forceFinished(true);
    }

    public boolean handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
            // A new touch halts a running animation and drops its queued message, so neither
            // onScrollFinished nor onScrollEnded follows for it.
            scroller.forceFinished(true);
            cancelMessages();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Truncated to whole pixels, and lastTouchY moves only after a nonzero report: three
            // moves of 0.4 give 0, 0, then 1.2 reported as 1, and the leftover 0.2 is dropped.
            int scrollY = (int) (event.getY() - lastTouchY);
            if (scrollY != 0) {
                beginScroll();
                listener.onScrolled(scrollY);
                lastTouchY = event.getY();
            }
        }
        // An UP that the detector does not report as handled finishes at once; after a fling,
        // finishScroll runs later from the handler.
        if (!gestureDetector.onTouchEvent(event)
                && event.getAction() == MotionEvent.ACTION_UP) {
            finishScroll();
        }
        return true;

    }

    private void scheduleMessage(int messageId) {
        // Cancelling both ids first leaves at most one message queued.
        cancelMessages();
        scrollHandler.sendEmptyMessage(messageId);
    }

    private void cancelMessages() {
        scrollHandler.removeMessages(MSG_CONTINUE);
        scrollHandler.removeMessages(MSG_STOP);
    }

    private void finishScroll() {
        listener.onScrollFinished();
        // If onScrollFinished starts a new scroll, this STOP replaces that scroll's CONTINUE
        // message, so the new scroll is stepped under STOP and closes with endScroll instead of
        // another onScrollFinished.
        scheduleMessage(MSG_STOP);
    }

    private void beginScroll() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStarted();
        }
    }

    void endScroll() {
        if (scrolling) {
            listener.onScrollEnded();
            scrolling = false;
        }
    }

    /**
     * For a drag ended by a lift, calls come as onScrollStarted, any number of onScrolled,
     * onScrollFinished, then onScrollEnded.
     */
    public interface ScrollListener {
        void onScrollStarted();

        void onScrollFinished();

        void onScrolled(int distance);

        void onScrollEnded();
    }
}
