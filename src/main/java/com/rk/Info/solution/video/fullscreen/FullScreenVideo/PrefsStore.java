/*
 * Wraps the default SharedPreferences; Display keeps reward_coins here. Writes use apply, so they
 * reach disk asynchronously, and getString gives an empty string for a missing key.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsStore {
    private SharedPreferences prefs;
    private String keyPrefix = "";

    public PrefsStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    public String getString(String key){
        return prefs.getString(key, "");
    }

    public void putInt(String key, int val) {
        prefs.edit().putInt(key, val).apply();
    }
}
