/*
 * Full-screen activity that shows six video-category fragments in a swipeable ViewPager tied to a
 * TabLayout, with a back arrow. onCreate sets the title font, builds the pager, links tabs and
 * pages in both directions, and initializes the shared image-loader singleton with in-memory
 * caching. The back arrow, Back(View) and the system back button all run through onBackPressed,
 * which first shows an ad from First.adManager when that field is set.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rk.Info.solution.video.fullscreen.Activity.First;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.EnglishVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.GujaratiVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.LoveVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.MarathiVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.NavaratriVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment.TamilVideoFragment;
import com.rk.Info.solution.video.fullscreen.R;

public class Category extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView, so the activity starts
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        TextView txt = (TextView) findViewById(R.id.TextD);
        // Loads Cabin.ttf from the app's assets folder, so the font must exist there.
        Typeface cabinFont = Typeface.createFromAsset(getAssets(), "Cabin.ttf");
        txt.setTypeface(cabinFont);


        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        //TabStrip für das TabView


        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        //TabLayout mit dem Viewpager verbinden
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // Swiping pages moves the tab indicator, and the next line makes tab taps switch pages;
        // both listeners are needed to keep tabs and pages in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));


        ImageLoader imageLoader = ImageLoader.getInstance();
        // Gives the universal image loader in-memory caching and a 1 ms load delay as its defaults
        // for this process.
        imageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).delayBeforeLoading(1).build()).build());


    }


    /**
     * Has the public (View) signature that a layout android:onClick attribute calls.
     */
    public void Back(View view) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {

        // The null check lets back navigation work when no ad manager has been set.
        if (First.adManager != null)
            First.adManager.showAd();
        super.onBackPressed();
    }


    /**
     * Builds the fragment for each tab index on demand; the state-saving adapter keeps the saved
     * state of pages it drops and recreates those pages through getItem.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int tab) {
            // Indexes 0 to 5 each get a new fragment; getCount keeps the pager from asking for any
            // other index.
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
        public int getCount() {
            // Must equal the number of cases in getItem.
            return 6;
        }


    }

    @Override
    protected void onStart() {

        super.onStart();
    }
}
