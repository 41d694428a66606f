/*
 * Declares one POST request per language list, none with a body. Each relative path, with spaces
 * written as %20, is appended to ApiClient's base URL, and Gson decodes the reply into the
 * matching list type.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import retrofit2.http.POST;
import retrofit2.Call;

public interface VideoService {

    @POST("Hindi%20Video/Hindi%20FullScreen%20Video.json")
    Call<HindiVideoList> getHindiVideos();

    @POST("Gujarati%20Video/Gujarati%20FullScreen%20Video.json")
    Call<GujaratiVideoList> getGujaratiVideos();

    @POST("English%20Video/English%20FullScreen%20Video.json")
    Call<EnglishVideoList> getEnglishVideos();


    @POST("Tamil%20Video/Tamil%20FullScreen%20Video.json")
    Call<TamilVideoList> getTamilVideos();


    @POST("Punjabi%20Video/Punjabi%20FullScreen%20Video.json")
    Call<PunjabiVideoList> getPunjabiVideos();

    @POST("Marathi%20Video/Marathi%20FullScreen%20Video.json")
    Call<MarathiVideoList> getMarathiVideos();
}
