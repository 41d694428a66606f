/*
 * Holds one Marathi entry as Gson fills it from the JSON keys Image, Video and Name; a key missing
 * from the response leaves its field null.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.google.gson.annotations.SerializedName;

public class MarathiVideo {


    @SerializedName("Image")
    public String Image;

    @SerializedName("Video")
    public String Video;

    @SerializedName("Name")
    public String Name;


    public String getImage() {
        return Image;
    }

    public String getVideo() {
        return Video;
    }

    public String getName() {
        return Name;
    }
}
