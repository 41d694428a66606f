package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model;

/**
 * Mutable holder for one video's url, id, thumbnail, row id and title. Every field is null
 * until set.
 */
public class VideoDetail {

    String url;
    String videoId;
    String thumbUrl;
    String id;
    String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
