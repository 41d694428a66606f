/*
 * Sets a ProgressBar to the share of bytes read, scaled to its max: 50 of 200 bytes with a max of
 * 100 gives 0.25 × 100 = 25.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.utils;

import android.widget.ProgressBar;

public class ProgressUtils {
    public static void updateProgress(ProgressBar progressBar, long bytesRead, long totalBytes) {
        progressBar.setProgress((int) (((float) bytesRead / totalBytes) * progressBar.getMax()));
    }
}
