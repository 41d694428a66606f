/*
 * Activity whose onCreate, after the superclass setup, only builds a PrefsStore from itself; it
 * sets no content view.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PrefsStore;

public class LatestVideoActivity extends AppCompatActivity {
    PrefsStore prefsStore;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsStore = new PrefsStore(this);
    }
}
