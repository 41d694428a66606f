/*
 * Gson target for a category-list reply: the JSON "success" number and the "categoryData" array,
 * with each element read into a Category2 holding its CategoryID and CategoryName. Fields absent
 * from the JSON keep their defaults, 0 or null.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model;

import java.util.List;

public class CategoryResponse {

    @com.google.gson.annotations.SerializedName(value = "success")
    @com.google.gson.annotations.Expose
    private int success;

    @com.google.gson.annotations.SerializedName(value = "categoryData")
    @com.google.gson.annotations.Expose
    private List<Category2> categories;


    public List<Category2> getCategories() {
        return categories;
    }

    public int getSuccess() {
        return success;
    }

    /**
     * One element of the "categoryData" array; the field names differ from the JSON keys, so Gson
     * matches on the SerializedName values.
     */
    public static class Category2 {
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName(value = "CategoryID")
        int categoryId;

        @com.google.gson.annotations.SerializedName(value = "CategoryName")
        @com.google.gson.annotations.Expose
        String categoryName;


        public String getCategoryName() {
            return categoryName;
        }

        public int getCategoryId() {
            return categoryId;
        }
    }


}
