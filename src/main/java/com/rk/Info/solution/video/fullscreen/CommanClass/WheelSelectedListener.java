/*
 * Callback receiving a WheelView and its selected int.
 */
package com.rk.Info.solution.video.fullscreen.CommanClass;

public interface WheelSelectedListener {

    void onSelected(WheelView wheel, int selected);
}
