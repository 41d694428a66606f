/*
 * Gson target for a video-list reply: the JSON "success" number plus the "VideoData" array, with
 * each element read into a VideoItem. Every field has only a getter, so the values are the ones
 * Gson parsed; missing keys leave 0 for the numbers and null for the rest. VideoItem uses the same
 * JSON keys as VideoDataResponse.VideoEntry.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model;

import java.util.List;

public class VideoListResponse {


    @com.google.gson.annotations.SerializedName(value = "success")
    @com.google.gson.annotations.Expose
    private int success;

    @com.google.gson.annotations.SerializedName(value = "VideoData")
    @com.google.gson.annotations.Expose
    private List<VideoItem> videos;


    public List<VideoItem> getVideos() {
        return videos;
    }

    public int getSuccess() {
        return success;
    }


    public static class VideoItem {
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "VideoID")
        private int videoId;

        public String getView() {
            return view;
        }

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "View")
        private String view;

        public String getTag() {
            return tag;
        }

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "VideoTitle")
        private String title;

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "Tag")
        private String tag;

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "VideoUrl")
        private String url;

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "ThumbUrl")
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
