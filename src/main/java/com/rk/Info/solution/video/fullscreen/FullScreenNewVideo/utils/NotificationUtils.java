/*
 * Clears every notification this app has posted, through the system NotificationManager looked up
 * from the given Context.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {
    private static String TAG = "NotificationUtils";

    /**
     * Cancel all notifications for this app.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
