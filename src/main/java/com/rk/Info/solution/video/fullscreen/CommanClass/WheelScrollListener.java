/*
 * Callback pair for the start and finish of WheelView scrolling.
 */
package com.rk.Info.solution.video.fullscreen.CommanClass;

public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
