/*
 * Callback contract pairing an integer progress report with a no-argument end signal.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

public interface PageLoadListener {
    void onProgressChanged(int progress);

    void onDownloadEnded();
}
