/*
 * Hosts a four-page ViewPager with a BottomNavigationView and keeps the two in step. A tab tap
 * moves the pager to the matching page, and a swipe to a page selects the matching tab, both using
 * the same index order 0 to 3. VideoPagerAdapter builds one fragment per page, and the static
 * VideoData flag can open the screen on the download page. The back button hands off to
 * VideoData.instance when it is set.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rk.Info.solution.video.fullscreen.R;

public class VideoStatusFragment extends Fragment {

    ImageView backButton;
    BottomNavigationView bottomNavigation;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.video_status, container, false);

        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);

        backButton = root.findViewById(R.id.back);
        bottomNavigation = root.findViewById(R.id.navigationnavigation);
        viewPager = root.findViewById(R.id.pagerHome);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipped when VideoData.instance is null, so the button does nothing then.
                if (VideoData.instance != null)
                    VideoData.instance.onBackPressed();

            }
        });

        // Child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new VideoPagerAdapter(getChildFragmentManager()));

        // Both listeners are attached after this block, so neither fires for this start-up
        // selection; the page and the tab must each be set here by hand.
        if (VideoData.isDownloadFragment == true) {
            viewPager.setCurrentItem(3);
            bottomNavigation.setSelectedItemId(R.id.navigation_download);
        }

        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {

                        // Tab ids map to pages 0 to 3; the same order is used in onPageSelected
                        // and in VideoPagerAdapter.getItem, so all three must change together.
                        switch (item.getItemId()) {

                            case R.id.navigation_latest:
                                viewPager.setCurrentItem(0);
                                return true;

                            case R.id.navigation_catgory:
                                viewPager.setCurrentItem(1);
                                return true;

                            case R.id.navigation_popular:
                                viewPager.setCurrentItem(2);
                                return true;

                            case R.id.navigation_download:
                                viewPager.setCurrentItem(3);
                                return true;

                        }
                        // Returning false for an unknown item leaves the tab unselected.
                        return false;
                    }
                });


        // Keeps the bottom navigation in step with the visible page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0)
                    bottomNavigation.setSelectedItemId(
                            R.id.navigation_latest
                    );

                if (position == 1)
                    bottomNavigation.setSelectedItemId(
                            R.id.navigation_catgory
                    );

                if (position == 2)
                    bottomNavigation.setSelectedItemId(
                            R.id.navigation_popular
                    );

                if (position == 3)
                    bottomNavigation.setSelectedItemId(
                            R.id.navigation_download
                    );


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return root;
    }

    /**
     * Each index from 0 to 3 gets its own fragment, built with the same index it sits at.
     */
    private class VideoPagerAdapter extends FragmentPagerAdapter {

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return FullScreenLatestFragment.newInstance(0);

                case 1:
                    return LatestVideoFragment.newInstance(1);

                case 2:
                    return DuetVideoFragment.newInstance(2);

                case 3:
                    return FavoriteVideoFragment.newInstance(3);

            }
            // Only reached for positions outside 0 to 3, which getCount keeps the pager from
            // asking for.
            return null;
        }

        @Override
        public int getCount() {
            // Must match the number of cases in getItem and the four tabs.
            return 4;
        }
    }

}
