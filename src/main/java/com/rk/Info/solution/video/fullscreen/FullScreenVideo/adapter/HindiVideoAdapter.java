/*
 * Lets LanguageVideoAdapter show HindiVideo lists; its three hooks read each item's thumbnail URL,
 * the video URL passed to Display, and the title.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.adapter;

import android.content.Context;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.HindiVideo;

import java.util.List;

public class HindiVideoAdapter extends LanguageVideoAdapter<HindiVideo> {

    public HindiVideoAdapter(List<HindiVideo> videos, Context context) {
        super(videos, context);
    }

    @Override
    String getImage(HindiVideo video) {
        return video.getImage();
    }

    @Override
    String getVideo(HindiVideo video) {
        return video.getVideo();
    }

    @Override
    String getName(HindiVideo video) {
        return video.getName();
    }
}
