/*
 * Stores a login flag and a user id in the private shared-preferences file "VideoData", and reads
 * the flag back. Writes use commit, so each setter blocks until the value is written.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceUtils {
    private static String PREFS_NAME = "VideoData";

    public static void setLoggedIn(Context context, boolean loggedIn) {



        Log.v("gettttt",""+loggedIn);
        final SharedPreferences.Editor editor =
                context.getSharedPreferences(
                        PREFS_NAME, Context.MODE_PRIVATE).edit();
        // The "LOGIN" key is the one isLoggedIn reads, so the two must match.
        editor.putBoolean("LOGIN" , loggedIn);
        editor.commit();

    }

    public static boolean isLoggedIn(Context context) {

        boolean isLoggedIn = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("LOGIN" , false);
        return  isLoggedIn;

    }

    public static void setUserId(Context context, String userId) {
        final SharedPreferences.Editor editor =
                context.getSharedPreferences(
                        PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Stored under "UserID"; this class has no getter for it.
        editor.putString("UserID" , userId);
        editor.commit();
    }
}
