/*
 * Response wrapper: Gson reads the JSON key "array" into this list, which is null if the key is
 * absent.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TamilVideoList {


    @SerializedName("array")
    private List<TamilVideo> videos;


    public List<TamilVideo> getVideos() {
        return videos;
    }
}
