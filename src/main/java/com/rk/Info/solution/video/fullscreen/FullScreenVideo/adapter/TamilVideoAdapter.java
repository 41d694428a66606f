/*
 * Lets LanguageVideoAdapter show TamilVideo lists; the hooks hand it each item's image URL, its
 * video URL for Display, and its name as the cell title.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.adapter;

import android.content.Context;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.TamilVideo;

import java.util.List;

public class TamilVideoAdapter extends LanguageVideoAdapter<TamilVideo> {

    public TamilVideoAdapter(List<TamilVideo> videos, Context context) {
        super(videos, context);
    }

    @Override
    String getImage(TamilVideo video) {
        return video.getImage();
    }

    @Override
    String getVideo(TamilVideo video) {
        return video.getVideo();
    }

    @Override
    String getName(TamilVideo video) {
        return video.getName();
    }
}
