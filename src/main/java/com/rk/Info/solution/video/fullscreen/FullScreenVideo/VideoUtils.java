/*
 * Forwards to DownloadUtils: getVideoFile resolves a name inside the download folder, and
 * shareVideo passes the type on with the activity as the context.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo;

import android.app.Activity;

import java.io.File;

/**
 * The download list's name for DownloadUtils' saved-file helpers.
 */
public class VideoUtils {
    public static File getVideoFile(String fileName) {
        return DownloadUtils.getVideoFile(fileName);
    }

    public static void shareVideo(Activity activity, int type, String fileName) {
        DownloadUtils.shareDownloadedVideo(activity, type, fileName);
    }
}
