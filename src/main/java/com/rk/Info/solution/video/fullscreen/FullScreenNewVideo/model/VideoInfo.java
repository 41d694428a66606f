package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model;

/**
 * Mutable video record with a String id, tag, title, url, thumbnail and view text. All fields
 * start null.
 */
public class VideoInfo
{
    String tag;
    String id;
    String title;
    String url;
    String thumbUrl;
    String view;

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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
