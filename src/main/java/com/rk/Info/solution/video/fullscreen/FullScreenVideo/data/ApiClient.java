/*
 * Builds the Retrofit instance the video fragments use to reach the category endpoint;
 * VideoService paths resolve against its base URL, and Gson decodes their JSON bodies.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // Builds the client for the video category endpoint, logging full request and response bodies.
    public static Retrofit getClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        // Nothing is cached: every call creates a new OkHttp client and Retrofit. Retrofit rejects
        // a base URL whose path does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppUtils.serverUrl("https://www.fullscreen-videos.example/app/Video%20Category/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit;

    }
}
