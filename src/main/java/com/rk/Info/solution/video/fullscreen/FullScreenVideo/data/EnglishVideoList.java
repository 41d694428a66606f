/*
 * Response wrapper: Gson reads the JSON key "array" into this list, which stays null when that key
 * is absent.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnglishVideoList {

    @SerializedName("array")
    private List<EnglishVideo> videos;


    public List<EnglishVideo> getVideos() {
        return videos;
    }
}
