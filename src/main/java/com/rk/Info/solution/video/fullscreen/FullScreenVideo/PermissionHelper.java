/*
 * Stores a boolean per permission under "asked_" plus the permission name in the default shared
 * preferences. getStatus reads an int under "status", which is 0 when absent. getDownloadPath
 * returns DownloadUtils' folder as an absolute path.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers per permission whether it was asked already, and names the download folder.
 */
public class PermissionHelper {
    private SharedPreferences prefs;

    public PermissionHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getStatus() {
        return prefs.getInt("status", 0);
    }

    public String getDownloadPath() {
        return DownloadUtils.getDownloadFolder().getAbsolutePath();
    }

    public boolean isPermissionAsked(String permission) {
        return prefs.getBoolean("asked_" + permission, false);
    }

    public void setPermissionAsked(String permission, boolean asked) {
        // apply() writes in the background, while the in-memory value reads back at once.
        prefs.edit().putBoolean("asked_" + permission, asked).apply();
    }
}
