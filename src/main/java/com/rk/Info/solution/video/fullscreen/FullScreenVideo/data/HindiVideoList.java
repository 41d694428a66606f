package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Holder for the Hindi entries that LoveVideoFragment shows in its grid.
 */
public class HindiVideoList {

    @c_2(a = "array")
    private List<HindiVideo> videos;


    public List<HindiVideo> getVideos() {
        return videos;
    }
}
