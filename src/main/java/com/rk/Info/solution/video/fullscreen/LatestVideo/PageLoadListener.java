package com.rk.Info.solution.video.fullscreen.LatestVideo;

public interface PageLoadListener {
    void onPageChanged(int progress);

    void onRetry();
}
