package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.google.a.a.c_2;

/**
 * One entry of the Tamil list, holding its Image, Video and Name strings.
 */
public class TamilVideo {


    @c_2(a = "Image")
    public String Image;

    @c_2(a = "Video")
    public String Video;

    @c_2(a = "Name")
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
