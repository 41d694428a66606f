package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model;

import java.util.List;

/**
 * Reply holding a status int and the video list. getVideos() returns null, not an empty list, when
 * no list was filled in.
 */
public class VideoListResponse {


    @com.google.a.a.c_2(a = "success")
    @com.google.a.a.a_2
    private int success;

    @com.google.a.a.c_2(a = "VideoData")
    @com.google.a.a.a_2
    private List<VideoItem> videos;


    public List<VideoItem> getVideos() {
        return videos;
    }

    public int getSuccess() {
        return success;
    }


    /**
     * One video entry with no setters, so values exist only as written into the private fields.
     * View is kept as text, not a number.
     */
    public static class VideoItem {
        @com.google.a.a.a_2
        @com.google.a.a.c_2(a = "VideoID")
        private int videoId;

        public String getView() {
            return view;
        }

        @com.google.a.a.a_2
        @com.google.a.a.c_2(a = "View")
        private String view;

        public String getTag() {
            return tag;
        }

        @com.google.a.a.a_2
        @com.google.a.a.c_2(a = "VideoTitle")
        private String title;

        @com.google.a.a.a_2
        @com.google.a.a.c_2(a = "Tag")
        private String tag;

        @com.google.a.a.a_2
        @com.google.a.a.c_2(a = "VideoUrl")
        private String url;

        @com.google.a.a.a_2
        @com.google.a.a.c_2(a = "ThumbUrl")
        private String thumbUrl;

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public int getVideoId() {
            return videoId;
        }
    }
}
