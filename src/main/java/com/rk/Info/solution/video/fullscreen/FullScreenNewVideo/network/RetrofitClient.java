/*
 * Builds one Retrofit instance on first use and caches it, with its base URL taken from
 * AppUtils.serverUrl and a Gson converter that parses responses leniently; API interfaces such as
 * VideoApi are created from it.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit = null;
    static Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    public static Retrofit getRetrofit(){

        // Built only on the first call; every later call returns the same instance.
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils.serverUrl("https://api-host.example/service/index.php/Api/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;

    }
}
