/*
 * Gson target for a reply whose "VideoData" array holds video entries, each read into a VideoEntry
 * with id, title, tag, view text, video URL and thumbnail URL. Its entries have the same JSON keys
 * as VideoListResponse.VideoItem, but the reply has no "success" field. Every field has only a
 * getter, so the values are exactly what Gson parsed.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model;

import java.util.List;

public class VideoDataResponse {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "VideoData")
    private List<VideoEntry> videos;


    public List<VideoEntry> getVideos() {
        return videos;
    }

    public static class VideoEntry {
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
