/*
 * Fixed span of count consecutive integers beginning at start, with an inclusive end and a
 * membership test.
 */
package com.rk.Info.solution.video.fullscreen.CommanClass;

public class NumberRange {
    
    private int start;
    private int count;
    
    public NumberRange() {
        this(0,0);
    }
    
    public NumberRange(int start, int count) {
        this.start = start;
        this.count = count;
    }
    
    public int getStart() {
        return start;
    }
    
    public int getEnd() {
        // Start 5 with count 3 gives end 7; count 0 gives start-1, so contains returns false.
        return getStart() + getCount() - 1;
    }
    
    public int getCount() {
        return count;
    }
    
    public boolean contains(int num) {
        return num >= getStart() && num <= getEnd();
    }
    
}
