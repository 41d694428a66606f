/*
 * Holds one video's fields as Strings, filled and read through setters and getters with no checks,
 * so each value is exactly what the last setter stored.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model;

/**
 * Mutable video record with a String id, video id, title, url, thumbnail and view text. All fields
 * start null.
 */
public class VideoInfo
{
    String videoId;
    /**
     * Can be set through setId, but no method in this class reads it back.
     */
    String id;
    String title;
    String url;
    String thumbUrl;
    /**
     * Text from the video's view field, kept as given with no number parsing.
     */
    String view;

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

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
}
