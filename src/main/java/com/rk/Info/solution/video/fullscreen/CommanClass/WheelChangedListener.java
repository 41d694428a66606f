/*
 * Callback receiving a WheelView with its old and new values.
 */
package com.rk.Info.solution.video.fullscreen.CommanClass;

public interface WheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
