/*
 * Response wrapper: Gson reads the JSON key "array" into this list, which stays null when that key
 * is absent.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GujaratiVideoList {

    @SerializedName("array")
    private List<GujaratiVideo> videos;


    public List<GujaratiVideo> getVideos() {
        return videos;
    }
}
