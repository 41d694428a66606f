/*
 * Shows a rate-the-app screen whose button opens this app's store listing. It sets the toolbar
 * title on create and on each resume, and shows a banner from the shared ad manager.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

public class RateUs extends AppCompatActivity {
    private ImageView bannerImage;
    private Button playStoreButton;
    private Activity activity;

    @Override
    protected void onResume() {
        // Title is set before super.onResume on every return to the screen.
        AppUtils.setupToolbar(activity, getResources().getString(R.string.rateUs));
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity=this;
        AppUtils.setupToolbar(activity, getResources().getString(R.string.rateUs));
        LinearLayout adView = findViewById(R.id.ad_view);
        // Creates the shared manager, shows the banner and loads ads if no earlier screen set it
        // up.
        if (First.adManager != null) {
            First.adManager.showBanner(this, adView);
        } else {
            First.adManager = new AdManager(this);
            First.adManager.showBanner(this, adView);
            First.adManager.loadAds();
        }
        bannerImage = findViewById(R.id.imgBanner);
        playStoreButton = findViewById(R.id.btnPlayStore);
        playStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(playStoreButton);
                Uri uri;
                Intent intent;

                try {
                    // Tries the market: scheme first. If no installed app accepts it,
                    // ActivityNotFoundException sends the same package id to the Play Store web
                    // listing instead.
                    uri = Uri.parse("market://details?id=" + getPackageName());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Passes back to the ad manager first, then finishes with a slide-right transition.
        if (First.adManager != null) {
            First.adManager.handleBackPressed();
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
