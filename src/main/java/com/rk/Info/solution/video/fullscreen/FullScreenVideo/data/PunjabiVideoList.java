package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Holder for the Punjabi entries returned by VideoService.getPunjabiVideos.
 */
public class PunjabiVideoList {
    @c_2(a = "array")
    private List<PunjabiVideo> videos;


    public List<PunjabiVideo> getVideos() {
        return videos;
    }
}
