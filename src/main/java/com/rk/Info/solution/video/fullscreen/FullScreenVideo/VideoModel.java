package com.rk.Info.solution.video.fullscreen.FullScreenVideo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so a whole instance can travel in an Intent extra or Bundle. The three public
 * lists are ArrayLists, which serialize too.
 */
public class VideoModel implements Serializable {
    /**
     * tags and likes have setters but no getters. They are only read back through toString.
     */
    private String videoId, title, thumbImage, videoPath, tags, likes;
    private String genre, category, language, author, quality, resolution, subtitle,
            country;
    private long duration;
    /**
     * These lists start empty on every instance. build() does not fill them, so built models
     * always begin with empty lists and isFav false.
     */
    public ArrayList<String> relatedVideos = new ArrayList<>();
    public ArrayList<String> savedVideos = new ArrayList<>();
    public ArrayList<String> watchedVideos = new ArrayList<>();
    private boolean isFav = false;

    public VideoModel() {
        duration = 0;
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

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavorite(boolean isFav) {
        this.isFav = isFav;
    }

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
         * Only the fields with setters below can be set on the builder. Genre through country stay
         * null in build(), so set them on the model afterwards.
         */
        private String videoId, title, thumbImage, videoPath, tags, likes;
        private String genre, category, language, author, quality, resolution, subtitle,
                country;
        private long duration;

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

        public VideoModelBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Each call returns a new model, so one builder can produce several independent instances.
         */
        public VideoModel build() {
            VideoModel model = new VideoModel();
            model.likes = likes;
            model.tags = tags;
            model.thumbImage = thumbImage;
            model.genre = genre;
            model.category = category;
            model.language = language;
            model.author = author;
            model.quality = quality;
            model.resolution = resolution;
            model.subtitle = subtitle;
            model.country = country;
            model.title = title;
            model.videoId = videoId;
            model.videoPath = videoPath;
            model.duration = duration;
            return model;
        }
    }
}
