package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model;

/**
 * Mutable holder for one video's url, thumbnail, title, tag and view text. Every field is null
 * until set.
 */
public class VideoDetail {

    String url;
    String thumbUrl;
    String title;
    String tag;
    String view;

    public void setView(String view) {
        this.view = view;
    }

    public String getView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
