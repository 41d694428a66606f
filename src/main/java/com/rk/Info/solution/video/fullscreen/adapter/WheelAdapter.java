package com.rk.Info.solution.video.fullscreen.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the items of a WheelView: how many there are and the view of each one. convertView is a
 * view the wheel recycled, or null.
 */
public abstract class WheelAdapter {

    public abstract int getItemsCount();

    public abstract View getItemView(int index, View convertView, ViewGroup parent);
}
