package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Holder for the English entries that EnglishVideoFragment shows in its grid.
 */
public class EnglishVideoList {

    @c_2(a = "array")
    private List<EnglishVideo> videos;


    public List<EnglishVideo> getVideos() {
        return videos;
    }
}
