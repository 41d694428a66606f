/*
 * Hosts a tabbed ViewPager whose pages and tab titles come from VideoPagerAdapter, filled with one
 * VideoStatusFragment titled "Video Status". onCreate reads the "is_download_fragment" extra into
 * a static flag, stores itself in the static instance field, and builds the pager, which picks its
 * starting page from that flag. Back on the first page shows First.adManager's ad when one exists
 * and then closes; on any other page it returns to the first page.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rk.Info.solution.video.fullscreen.Activity.First;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PrefsStore;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.ArrayList;
import java.util.List;

public class VideoData extends androidx.appcompat.app.AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so it is shared by all instances and overwritten from the extra, default false, on
     * every onCreate.
     */
    public static Boolean isDownloadFragment = false;
    public static int initialTab = 1;
    /**
     * Points to the most recently created VideoData; set in onCreate before the pager is built.
     */
    public static VideoData instance;
    ViewPager viewPager;
    TabLayout tabLayout;
    VideoPagerAdapter pagerAdapter;
    PrefsStore helper;

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the action bar's up button, which is handled like back.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    protected void onCreate(Bundle bundle) {
        // The window flags are set before setContentView so the first layout is already drawn
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.aah);
        this.helper = new PrefsStore(this);
        isDownloadFragment = getIntent().getBooleanExtra("is_download_fragment", false);
        instance = this;
        setupViewPager();
    }

    protected void onStart() {
        super.onStart();
    }

    private void setupViewPager() {
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager());
        this.pagerAdapter.addFragment(new VideoStatusFragment(), "Video Status");
        this.viewPager.setAdapter(this.pagerAdapter);
        // The three page-change callbacks below are empty, so page changes trigger nothing here.
        this.viewPager.setOnPageChangeListener(this);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        this.tabLayout.setupWithViewPager(this.viewPager);
        if (isDownloadFragment) {
            this.viewPager.setCurrentItem(2);
        } else {
            this.viewPager.setCurrentItem(0);
        }
    }


    public void onBackPressed() {
        // Page 0 acts as the root, and only there does back leave the activity.
        if (viewPager.getCurrentItem() == 0) {
            if (First.adManager != null) {
                First.adManager.showAd();
            }
            super.onBackPressed();
        } else {
            // Any other page jumps back to the first page instead of closing.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * fragments and titles are filled only together by addFragment, so each index of both lists
     * describes the same tab.
     */
    class VideoPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<androidx.fragment.app.Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();


        public VideoPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            // position must be below getCount, which is the size of fragments.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        public void addFragment(androidx.fragment.app.Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
