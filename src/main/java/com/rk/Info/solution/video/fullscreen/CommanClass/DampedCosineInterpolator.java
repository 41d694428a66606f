/*
 * Animation interpolator whose curve starts at 0 and oscillates around 1 with an exponentially
 * shrinking amplitude.
 */
package com.rk.Info.solution.video.fullscreen.CommanClass;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {

    private double decay = 1;
    private double frequency = 10;


    public DampedCosineInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float t) {
        // At t=0 this gives 0; a smaller decay settles sooner.
        return (float) (-1.0 * Math.pow(Math.E, -t / decay) * Math.cos(frequency * t) + 1);
    }
}
