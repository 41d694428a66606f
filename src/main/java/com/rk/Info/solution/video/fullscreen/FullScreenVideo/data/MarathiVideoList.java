package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Holder for the Marathi entries returned by VideoService.getMarathiVideos.
 */
public class MarathiVideoList {

    @c_2(a = "array")
    private List<MarathiVideo> videos;


    public List<MarathiVideo> getVideos() {
        return videos;
    }
}
