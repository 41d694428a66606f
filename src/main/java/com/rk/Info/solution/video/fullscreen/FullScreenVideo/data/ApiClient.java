package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import okhttp3.x;

public class ApiClient {

    // Builds the client for the video category endpoint, logging full request and response bodies.
    public static e.m getClient() {
        okhttp3.a.a_2 logging = new okhttp3.a.a_2();
        logging.a(okhttp3.a.a_2.a_3.BODY);

        x.a_2 httpClient = new x.a_2();
        httpClient.a(logging);

        e.m retrofit = new e.m.a_2()
                .a("https://www.fullscreen-videos.example/app/Video%20Category/")
                .a(e.a.a.a_2.a())
                .a(httpClient.a())
                .a();
        return retrofit;

    }
}
