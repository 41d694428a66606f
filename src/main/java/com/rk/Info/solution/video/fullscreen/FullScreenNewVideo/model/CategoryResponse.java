package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model;

import java.util.List;

/**
 * Wrapper for the category list reply. Both fields stay at their defaults, 0 and null, when never
 * filled.
 */
public class CategoryResponse {

    @com.google.a.a.c_2(a = "success")
    @com.google.a.a.a_2
    private int success;

    @com.google.a.a.c_2(a = "categoryData")
    @com.google.a.a.a_2
    private List<Category2> categories;


    public List<Category2> getCategories() {
        return categories;
    }

    public int getSuccess() {
        return success;
    }

    /**
     * One category entry: a numeric id and a display name.
     */
    public static class Category2 {
        @com.google.a.a.a_2
        @com.google.a.a.c_2(a = "CategoryID")
        int categoryId;

        @com.google.a.a.c_2(a = "CategoryName")
        @com.google.a.a.a_2
        String categoryName;


        public String getCategoryName() {
            return categoryName;
        }

        public int getCategoryId() {
            return categoryId;
        }
    }


}
