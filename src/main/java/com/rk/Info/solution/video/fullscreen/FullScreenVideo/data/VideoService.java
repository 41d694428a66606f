package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import e.b.o;
import e.b_2;

/**
 * Each method fetches one language's JSON list. Paths are relative to the ApiClient base and must
 * keep spaces encoded as %20 like the base.
 */
public interface VideoService {

    @o(a = "Hindi%20Video/Hindi%20FullScreen%20Video.json")
    b_2<HindiVideoList> getHindiVideos();

    @o(a = "Gujarati%20Video/Gujarati%20FullScreen%20Video.json")
    b_2<GujaratiVideoList> getGujaratiVideos();

    @o(a = "English%20Video/English%20FullScreen%20Video.json")
    b_2<EnglishVideoList> getEnglishVideos();


    @o(a = "Tamil%20Video/Tamil%20FullScreen%20Video.json")
    b_2<TamilVideoList> getTamilVideos();


    @o(a = "Punjabi%20Video/Punjabi%20FullScreen%20Video.json")
    b_2<PunjabiVideoList> getPunjabiVideos();

    @o(a = "Marathi%20Video/Marathi%20FullScreen%20Video.json")
    b_2<MarathiVideoList> getMarathiVideos();
}
