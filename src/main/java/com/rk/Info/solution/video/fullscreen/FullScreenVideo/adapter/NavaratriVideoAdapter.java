/*
 * Feeds PunjabiVideo items to LanguageVideoAdapter; the three hooks return the image URL shown as
 * the thumbnail, the video URL that Display receives, and the name used as the title.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.adapter;

import android.content.Context;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.PunjabiVideo;

import java.util.List;

public class NavaratriVideoAdapter extends LanguageVideoAdapter<PunjabiVideo> {

    public NavaratriVideoAdapter(List<PunjabiVideo> videos, Context context) {
        super(videos, context);
    }

    @Override
    String getImage(PunjabiVideo video) {
        return video.getImage();
    }

    @Override
    String getVideo(PunjabiVideo video) {
        return video.getVideo();
    }

    @Override
    String getName(PunjabiVideo video) {
        return video.getName();
    }
}
