/*
 * Mutable record of one video's id, video id, URL, thumbnail URL and title, all Strings that start
 * null. VideoAdapter2 reads its thumbnail URL and title to fill each row.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model;

public class VideoSummary
{
    /**
     * Has a setter only; nothing in this class reads it back.
     */
    String id;
    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    String thumbUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    String url;
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    String videoId;
}
