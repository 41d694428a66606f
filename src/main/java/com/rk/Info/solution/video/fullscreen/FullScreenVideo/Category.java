package com.rk.Info.solution.video.fullscreen.FullScreenVideo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.f.a.h;
import androidx.f.a.l;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rk.Info.solution.video.fullscreen.Activity.First;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.EnglishVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.GujaratiVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.LoveVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.MarathiVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.NavaratriVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.TamilVideoFragment;
import com.rk.Info.solution.video.fullscreen.R;

/**
 * Screen with a back button and six swipeable video tabs.
 */
public class Category extends androidx.appcompat.app.c_2 {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is fullscreen before any content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        TextView txt = (TextView) findViewById(R.id.TextD);
        // Loads "Cabin.ttf" from assets on every creation. A missing file throws.
        Typeface quick = Typeface.createFromAsset(getAssets(), "Cabin.ttf");
        txt.setTypeface(quick);


        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        //TabStrip für das TabView


        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(j());
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises values below 1 to 1, so the neighbouring tab is still kept loaded.
        viewPager.setOffscreenPageLimit(0);
        //TabLayout mit dem Viewpager verbinden
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager.a(new TabLayout.g(tabs));
        tabs.a(new TabLayout.i(viewPager));


        com.e.a.b.d_2 imageLoader = com.e.a.b.d_2.a();
        imageLoader.a(new com.e.a.b.e_2.a_2(this).a(new com.e.a.b.c_2.a_2().a(true).b(1).a()).a());


    }


    public void Back(View view) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {

        // The ad is shown before super.onBackPressed() closes the screen. It is skipped when
        // adManager is null.
        if (First.adManager != null)
            First.adManager.showAd();
        super.onBackPressed();
    }


    public class TabPagerAdapter extends l {
        TabPagerAdapter(h fm) {
            super(fm);
        }

        @Override
        public androidx.f.a.c_2 a(int tab) {
            switch (tab) {

                case 0:
                    return new LoveVideoFragment();
                case 1:
                    return new EnglishVideoFragment();
                case 2:
                    return new GujaratiVideoFragment();
                case 3:
                    return new NavaratriVideoFragment();
                case 4:
                    return new MarathiVideoFragment();
                case 5:
                    return new TamilVideoFragment();
                default:
                    return null;
            }


        }

        @Override
        public int b() {
            // Must equal the number of cases above, or a tab gets a null fragment.
            return 6;
        }


    }

    @Override
    protected void onStart() {

        super.onStart();
    }
}
