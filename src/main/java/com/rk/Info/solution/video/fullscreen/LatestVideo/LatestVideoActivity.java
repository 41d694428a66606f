package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PrefsStore;

public class LatestVideoActivity extends AppCompatActivity {
    PrefsStore videoController;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoController = new PrefsStore(this);
    }
}
