/*
 * Declares the form-encoded POST endpoints of the video service for Retrofit, which turns each
 * method into a request against the base URL configured in RetrofitClient. Every request sends a
 * token field plus method-specific fields, and a returned Call does nothing until it is executed
 * or enqueued.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network;

import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.CategoryResponse;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoDataResponse;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoListResponse;

import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

public interface VideoApi {

    @FormUrlEncoded
    @POST("getSpecialCategoryApi")
    Call<CategoryResponse> getSpecialCategory(@Field("token") String token);

    @FormUrlEncoded
    @POST("downloadVideoCount")
    Call<Object> downloadVideoCount(@Field("token") String token , @Field("VideoID") Integer videoId);

    @FormUrlEncoded
    @POST("getSearchWithUser")
    Call<VideoListResponse> searchWithUser(@Field("token") String token , @Field("app_Id") String appId);

    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<VideoListResponse> getCategoryWiseVideos(@Field("token") String token , @Field("category_Id") String categoryId , @Field("app_Id") String appId);

    @FormUrlEncoded
    @POST("watchHistoryCount")
    Call<Object> watchHistoryCount(@Field("token") String token , @Field("VideoID") Integer videoId);

    @FormUrlEncoded
    @POST("UserRegistraton")
    Call<Object> registerUser(@Field("token") String token , @Field("UserCode") String register_code);

    @FormUrlEncoded
    @POST("searchVideoApi")
    Call<VideoListResponse> searchVideos(@Field("token") String token , @Field("tag") String searchQuery , @Field("app_Id") String appId);

    @FormUrlEncoded
    @POST("trandingVideos")
    Call<VideoDataResponse> getTrendingVideos(@Field("token") String token , @Field("app_Id") String appId);


}
