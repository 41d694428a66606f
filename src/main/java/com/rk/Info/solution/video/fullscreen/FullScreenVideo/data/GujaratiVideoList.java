package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Holder for the Gujarati entries that GujaratiVideoFragment shows in its grid.
 */
public class GujaratiVideoList {

    @c_2(a = "array")
    private List<GujaratiVideo> videos;


    public List<GujaratiVideo> getVideos() {
        return videos;
    }
}
