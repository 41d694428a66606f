/*
 * Holds one video's metadata and three string lists, and is Serializable so it can travel in
 * intent extras. Models come from the no-arg constructor plus setters or from VideoModelBuilder,
 * whose build copies the builder's fields into a new model. Tags, likes and the favourite flag
 * have setters but no getters, so outside code reads them only through toString.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoModel implements Serializable {
    /**
     * Every String field starts null; only size is assigned in the constructor.
     */
    private String videoId, title, thumbImage, videoPath, tags, likes;
    private String thumb1, thumb2, thumb3, thumb4, thumb5, thumb6, thumb7,
            thumb8;
    private long size;
    /**
     * Public and mutable; each instance gets its own empty list, and the lists are not on the
     * builder.
     */
    public ArrayList<String> relatedVideos = new ArrayList<>();
    public ArrayList<String> savedVideos = new ArrayList<>();
    public ArrayList<String> watchedVideos = new ArrayList<>();
    private boolean isFav = false;

    /**
     * size is already 0 by default, so this only makes the starting value explicit.
     */
    public VideoModel() {
        size = 0;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getThumb1() {
        return thumb1;
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }

    public String getThumb2() {
        return thumb2;
    }

    public void setThumb2(String thumb2) {
        this.thumb2 = thumb2;
    }

    public String getThumb3() {
        return thumb3;
    }

    public void setThumb3(String thumb3) {
        this.thumb3 = thumb3;
    }

    public String getThumb4() {
        return thumb4;
    }

    public void setThumb4(String thumb4) {
        this.thumb4 = thumb4;
    }

    public String getThumb5() {
        return thumb5;
    }

    public void setThumb5(String thumb5) {
        this.thumb5 = thumb5;
    }

    public String getThumb6() {
        return thumb6;
    }

    public void setThumb6(String thumb6) {
        this.thumb6 = thumb6;
    }

    public String getThumb7() {
        return thumb7;
    }

    public void setThumb7(String thumb7) {
        this.thumb7 = thumb7;
    }

    public String getThumb8() {
        return thumb8;
    }

    public void setThumb8(String thumb8) {
        this.thumb8 = thumb8;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFavorite(boolean isFav) {
        this.isFav = isFav;
    }

    /**
     * Leaves out the eight thumb fields, size and the three lists; a null field prints inside its
     * quotes, so an unset title shows as title='null'.
     */
    @Override
    public String toString() {
        return "ModelVideo{" +
                "videoID='" + videoId + '\'' +
                ", title='" + title + '\'' +
                ", thumbImage='" + thumbImage + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", tags='" + tags + '\'' +
                ", likes='" + likes + '\'' +
                ", isFav=" + isFav +
                '}';
    }

    //Builder

    public static class VideoModelBuilder {

        /**
         * Only the fields with setters below can be set on the builder. thumb1 through thumb8 stay
         * null in build(), so set them on the model afterwards.
         */
        private String videoId, title, thumbImage, videoPath, tags, likes;
        private String thumb1, thumb2, thumb3, thumb4, thumb5, thumb6, thumb7,
                thumb8;
        /**
         * Stays 0 when setSize is not called, the same start value as the model's constructor.
         */
        private long size;

        /**
         * Each setter returns the builder so calls chain, as in new
         * VideoModelBuilder().setVideoId(id).setTitle(t).build().
         */
        public VideoModelBuilder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public VideoModelBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public VideoModelBuilder setThumbImage(String thumbImage) {
            this.thumbImage = thumbImage;
            return this;
        }

        public VideoModelBuilder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public VideoModelBuilder setTags(String tags) {
            this.tags = tags;
            return this;
        }

        public VideoModelBuilder setLikes(String likes) {
            this.likes = likes;
            return this;
        }

        public VideoModelBuilder setSize(long size) {
            this.size = size;
            return this;
        }

        /**
         * Each call makes a fresh model from the builder's current values, so one builder can
         * yield several models; every built model starts with empty lists and isFav false.
         */
        public VideoModel build() {
            VideoModel model = new VideoModel();
            model.likes = likes;
            model.tags = tags;
            model.thumbImage = thumbImage;
            model.thumb1 = thumb1;
            model.thumb2 = thumb2;
            model.thumb3 = thumb3;
            model.thumb4 = thumb4;
            model.thumb5 = thumb5;
            model.thumb6 = thumb6;
            model.thumb7 = thumb7;
            model.thumb8 = thumb8;
            model.title = title;
            model.videoId = videoId;
            model.videoPath = videoPath;
            model.size = size;
            return model;
        }
    }
}
