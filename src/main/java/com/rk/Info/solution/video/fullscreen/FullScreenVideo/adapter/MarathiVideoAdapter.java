/*
 * Adapts MarathiVideo lists for LanguageVideoAdapter; each hook returns one field of the item: the
 * image URL for the thumbnail, the video URL for Display, and the name shown as the title.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.adapter;

import android.content.Context;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.MarathiVideo;

import java.util.List;

public class MarathiVideoAdapter extends LanguageVideoAdapter<MarathiVideo> {

    public MarathiVideoAdapter(List<MarathiVideo> videos, Context context) {
        super(videos, context);
    }

    @Override
    String getImage(MarathiVideo video) {
        return video.getImage();
    }

    @Override
    String getVideo(MarathiVideo video) {
        return video.getVideo();
    }

    @Override
    String getName(MarathiVideo video) {
        return video.getName();
    }
}
