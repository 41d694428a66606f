package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Holder for the Tamil entries returned by VideoService.getTamilVideos.
 */
public class TamilVideoList {


    @c_2(a = "array")
    private List<TamilVideo> videos;


    public List<TamilVideo> getVideos() {
        return videos;
    }
}
