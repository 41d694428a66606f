/*
 * Shows the splash layout full screen, then waits two seconds on a background thread and opens
 * First, finishing itself so back does not return here. Any exception on that thread, including an
 * interrupted sleep, is dropped, and First is then not opened.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.rk.Info.solution.video.fullscreen.R;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2 * 1000);
                    // Left with back meanwhile: First is not opened.
                    if (isFinishing()) {
                        return;
                    }
                    Intent in = new Intent(getBaseContext(), First.class);
                    startActivity(in);
                    finish();
                } catch (Exception e) {
                }
            }

        };
        thread.start();
    }
}
