/*
 * Hosts the main screen: a four-page ViewPager titled Home, Trending, Favourite and Download, tied
 * to a TabLayout, a four-button bottom bar, a search view, an options menu and an ad container.
 * onCreate shows an ad through the shared First.adManager, creating it when absent, and asks for
 * storage write access. It creates the app folder and registers a generated user id while the
 * logged-in preference is unset. It installs listeners that keep tab icons, bottom-bar images and
 * the title in step with the current page. The push receiver is active only between onResume and
 * onPause.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.rk.Info.solution.video.fullscreen.Activity.First;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.ApiConstants;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.RetrofitClient;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.VideoApi;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment.FavoriteVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment.HistoryFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment.VideoListFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.utils.NotificationUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.utils.PreferenceUtils;
import com.rk.Info.solution.video.fullscreen.R;

import retrofit2.Response;

import java.io.File;
import java.util.Objects;
import java.util.Random;

public class Main extends AppCompatActivity {
    private com.mikepenz.materialdrawer.AccountHeader accountHeader = null;
    private com.mikepenz.materialdrawer.Drawer drawer = null;
    private MaterialSearchView searchView;
    KProgressHUD progressHud;
    private TabLayout tabLayout;
    /**
     * Pages 0, 2 and 3 are expected to hold a VideoListFragment, a FavoriteVideoFragment and a
     * HistoryFragment, because the listeners below cast to those types.
     */
    private ViewPager viewPager;
    /**
     * Set from R.id.TextD in onPageSelected, so it stays null until the first page selection.
     */
    private TextView titleText;
    private RelativeLayout bannerContainer;
    /**
     * Registered in onResume for the registrationComplete and pushNotification actions and removed
     * in onPause.
     */
    private BroadcastReceiver pushNotificationReceiver;

    /**
     * Bottom-bar buttons; each click selects its page and sets all four images itself.
     */
    private LinearLayout historyLayout, favouriteLayout, trendingLayout, homeLayout;
    private ImageView historyImage, favouriteImage, trendingImage, homeImage;


    /**
     * The NewApi lint is suppressed for checkSelfPermission, which is reached only inside the API
     * 23 check.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, since every findViewById below reads from it.
        setContentView(R.layout.activity_newfull);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_view);
        // First.adManager is a static instance shared across screens; when none exists, one is
        // made here and preloaded after its first showAd.
        if (First.adManager != null) {
            First.adManager.showAd(Main.this,adContainer);

        } else {
            First.adManager = new AdManager(Main.this);
            First.adManager.showAd(Main.this, adContainer);
            First.adManager.preload();
        }
        bannerContainer = (RelativeLayout) findViewById(R.id.banner_container02);
        historyLayout = (LinearLayout) findViewById(R.id.lout_history);
        favouriteLayout = (LinearLayout) findViewById(R.id.lout_favourite);
        trendingLayout = (LinearLayout) findViewById(R.id.lout_trending);
        homeLayout = (LinearLayout) findViewById(R.id.lout_home);

        homeImage = (ImageView) findViewById(R.id.img_home);
        trendingImage = (ImageView) findViewById(R.id.img_trending);
        favouriteImage = (ImageView) findViewById(R.id.img_favourite);
        historyImage = (ImageView) findViewById(R.id.img_history);

        progressHud = new KProgressHUD(Main.this);
        KProgressHUD.create(Main.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // Sets memory and disk caching as the default display options of the global image loader.
        ImageLoader.getInstance().init(
                new ImageLoaderConfiguration.Builder(Main.this)
                        .defaultDisplayImageOptions(new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
                        .build());

        searchView = (MaterialSearchView) findViewById(R.id.Search_View);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        pushNotificationReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Only the two actions registered in onResume reach this receiver, so the action
                // is one of them.
                if (intent.getAction().equals("registrationComplete")) {

                    logRegistrationId();

                } else if (intent.getAction().equals("pushNotification")) {

                    // A missing message extra shows up in the toast as the text null.
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: "
                            + message, Toast.LENGTH_LONG).show();

                }
            }
        };

        // Logs any regId already stored; the receiver logs it again when registration completes
        // later.
        logRegistrationId();
        // On API 23 and above, write access is asked for with request code 1 when not granted, and
        // onCreate goes on to make the folder without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);

            }
        }

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), VideoStatusConfig.folderName);
        mediaStorageDir.mkdirs();
        // mkdirs is tried a second time only when the first call left no folder.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // registerUser sets the logged-in flag when it queues its call, so later launches skip
        // registration whatever the request's result.
        boolean isLoggedIn = PreferenceUtils.isLoggedIn(getApplicationContext());
        if (!isLoggedIn) {
            registerUser();
        }
        final PagerAdapter pagerAdapter = new VideoPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers every page of the four, so the pager keeps each page's fragment once
        // it is created instead of destroying distant ones.
        viewPager.setOffscreenPageLimit(4);
        // The tabs are built from the adapter's pages, so getTabAt(0) to getTabAt(3) below throw
        // through requireNonNull if fewer than four pages exist.
        tabLayout.setupWithViewPager(viewPager);
        // Both callbacks pass the text to the Home page (page 0, the VideoListFragment) from any
        // page. Null text, or no fragment yet, makes them do nothing.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                androidx.fragment.app.Fragment fragment = ((VideoPagerAdapter) pagerAdapter).getCachedFragment(0);
                if (fragment != null && query != null) {
                    VideoListFragment videoListFragment = (VideoListFragment) fragment;
                    videoListFragment.searchVideos(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                androidx.fragment.app.Fragment fragment = ((VideoPagerAdapter) pagerAdapter).getCachedFragment(0);
                if (fragment != null && newText != null) {
                    VideoListFragment videoListFragment = (VideoListFragment) fragment;
                    videoListFragment.searchVideos(newText);
                }

                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }
        });
        // The starting icons mark Home as selected, matching page 0 at launch.
        Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home_selctor).setText("Home");
        Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending).setText("Trending");
        Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive).setText("Favourite");
        Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library).setText("Download");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every selection resets all four icons; only the Favourite and Download tabs also
                // reload their fragment's list, and a null fragment skips that reload.
                androidx.fragment.app.Fragment fragment = ((VideoPagerAdapter) pagerAdapter).getCachedFragment(tab.getPosition());
                int tabId = tab.getPosition();
                if (tabId == 0) {
                    Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home_selctor);
                    Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                    Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                    Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);
                } else if (tabId == 1) {
                    Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                    Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trendind_selected);
                    Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                    Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);
                } else if (tabId == 2) {
                    Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                    Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                    Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_active);
                    Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);
                    if (fragment != null) {
                        FavoriteVideoFragment favoriteVideoFragment = (FavoriteVideoFragment) fragment;
                        favoriteVideoFragment.loadLinearVideos();
                    }
                } else if (tabId == 3) {
                    Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                    Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                    Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                    Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library_selected);
                    if (fragment != null) {
                        HistoryFragment historyFragment = (HistoryFragment) fragment;
                        historyFragment.refreshLinearLists();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Uses the same icon scheme for the bottom bar images, keyed on position; values outside
        // 0..3 return with no change. Pages 2 and 3 reload their lists on each run when their
        // fragment exists.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so a swipe from page 2 to 3 keeps page
                // 2's images until it settles on 3, while a swipe from 3 to 2 switches to page 2
                // at once.
                androidx.fragment.app.Fragment fragment = ((VideoPagerAdapter) pagerAdapter).getCachedFragment(position);
                // The nested negated checks handle positions 3, 2 and 1 in the inner blocks, and
                // position 0 falls through to the last four lines.
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            if (position != 3) {
                                return;
                            }
                            homeImage.setImageResource(R.drawable.ic_icon_home);
                            trendingImage.setImageResource(R.drawable.ic_icon_trending);
                            historyImage.setImageResource(R.drawable.ic_icon_library_selected);
                            favouriteImage.setImageResource(R.drawable.ic_icon_heart_deactive);
                            if (fragment != null) {
                                HistoryFragment historyFragment = (HistoryFragment) fragment;
                                historyFragment.refreshLinearLists();
                                return;
                            }
                            return;
                        }
                        homeImage.setImageResource(R.drawable.ic_icon_home);
                        trendingImage.setImageResource(R.drawable.ic_icon_trending);
                        historyImage.setImageResource(R.drawable.ic_icon_library);
                        favouriteImage.setImageResource(R.drawable.ic_icon_heart_active);
                        if (fragment != null) {
                            FavoriteVideoFragment favoriteVideoFragment = (FavoriteVideoFragment) fragment;
                            favoriteVideoFragment.loadLinearVideos();
                            return;
                        }
                        return;
                    }
                    homeImage.setImageResource(R.drawable.ic_icon_home);
                    trendingImage.setImageResource(R.drawable.ic_icon_trendind_selected);
                    historyImage.setImageResource(R.drawable.ic_icon_library);
                    favouriteImage.setImageResource(R.drawable.ic_icon_heart_deactive);
                    return;
                }
                homeImage.setImageResource(R.drawable.ic_icon_home_selctor);
                trendingImage.setImageResource(R.drawable.ic_icon_trending);
                historyImage.setImageResource(R.drawable.ic_icon_library);
                favouriteImage.setImageResource(R.drawable.ic_icon_heart_deactive);
            }

            @Override
            public void onPageSelected(int position) {

                // Sets the title for the position, and values outside 0..3 leave it unchanged. The
                // typeface is read from assets again on every call.
                if (position == 0) {

                    titleText = findViewById(R.id.TextD);
                    titleText.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
                    titleText.setText("Full Screen Video Status");
                }

                if (position == 1) {

                    titleText = findViewById(R.id.TextD);
                    titleText.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
                    titleText.setText("Trending");

                }
                if (position == 2) {

                    titleText = findViewById(R.id.TextD);
                    titleText.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
                    titleText.setText("Favourite");

                }
                if (position == 3) {

                    titleText = findViewById(R.id.TextD);
                    titleText.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
                    titleText.setText("Download");

                }

            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Each button sets the same images that onPageScrolled sets for its page.
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                homeImage.setImageResource(R.drawable.ic_icon_home_selctor);
                trendingImage.setImageResource(R.drawable.ic_icon_trending);
                historyImage.setImageResource(R.drawable.ic_icon_library);
                favouriteImage.setImageResource(R.drawable.ic_icon_heart_deactive);
            }
        });

        trendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                homeImage.setImageResource(R.drawable.ic_icon_home);
                trendingImage.setImageResource(R.drawable.ic_icon_trendind_selected);
                historyImage.setImageResource(R.drawable.ic_icon_library);
                favouriteImage.setImageResource(R.drawable.ic_icon_heart_deactive);

            }
        });
        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                homeImage.setImageResource(R.drawable.ic_icon_home);
                trendingImage.setImageResource(R.drawable.ic_icon_trending);
                historyImage.setImageResource(R.drawable.ic_icon_library);
                favouriteImage.setImageResource(R.drawable.ic_icon_heart_active);

            }
        });
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
                homeImage.setImageResource(R.drawable.ic_icon_home);
                trendingImage.setImageResource(R.drawable.ic_icon_trending);
                historyImage.setImageResource(R.drawable.ic_icon_library_selected);
                favouriteImage.setImageResource(R.drawable.ic_icon_heart_deactive);
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(accountHeader.saveInstanceState(drawer.saveInstanceState(savedInstanceState)), outPersistentState);
    }

    /**
     * Saves a new id locally, queues the registration call with the API key and that id, and marks
     * the user logged in before any reply arrives.
     */
    private void registerUser() {
        String userId = createUniqueId();
        PreferenceUtils.setUserId(getApplicationContext(), userId);
        VideoApi videoApi = RetrofitClient.getRetrofit().create(VideoApi.class);
        retrofit2.Call<Object> call = videoApi.registerUser(ApiConstants.apiKey,userId);
        PreferenceUtils.setLoggedIn(getApplicationContext(), true);
        call.enqueue(new retrofit2.Callback<Object>() {
            // Both outcomes only log or do nothing, so the saved id and flag stay as they are
            // either way.
            @Override
            public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {
                Log.v("onRegisterUser", "onRegisterUser");
            }

            @Override
            public void onFailure(retrofit2.Call<Object> call, Throwable t) {
            }
        });
    }

    /**
     * Joins a random number from 1 to 10000 with the current time in milliseconds as decimal text
     * with no separator, e.g. 42 and 123456 give 42123456.
     */
    private String createUniqueId() {
        Random random = new Random();
        int rand = (random.nextInt(10000) + 1);
        String randomNo1 = String.valueOf(rand);
        String randomNo2 = String.valueOf(System.currentTimeMillis());
        return randomNo1 + randomNo2;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Ties the search view to the Action_Search menu item.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.Action_Search);
        searchView.setMenuItem(item);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true to mark the selection consumed; others go to the
        // superclass.
        switch (item.getItemId()) {

            // to rate the App

            case R.id.Action_item_one:

                try {
                    String appPackageName = getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    String appPackageName = getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(i);
                }
                return true;

            // to request a video by email

            case R.id.Action_item_two:

                // The target package is set on the inner intent, and an ActivityNotFoundException
                // is caught and shown as a toast.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"requests@videostatus.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Request Video");
                try {
                    emailIntent.setPackage("com.google.android.gm");
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Main.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.Privacy_Policy:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://videostatus.example/p/privacy-police.html")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://videostatus.example/p/privacy-police.html")));
                }
                return true;

            // to Share the application

            case R.id.Action_item_three:

                // Shares the store listing link built from this app's package name as plain text
                // through a chooser.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(i, "Share via"));

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void logRegistrationId() {
        // getString returns null when "regId" was never stored.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        // Appending an empty string logs the text null instead of passing a null message to Log.
        Log.v("regId", regId + "");

    }

    @Override
    public void onBackPressed() {
        // Page 0 returns early only when searchView.isSearchOpen() is true, and pages 1 to 3 return
        // after switching to page 0. Otherwise the press falls through to the ad manager and
        // super.onBackPressed.
        if (viewPager.getCurrentItem() == 0) {

            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
                return;
            }

        } else if (viewPager.getCurrentItem() == 1) {
            // Pages 1 to 3 go back to Home and close any open search, so a second press on Home
            // with no search open reaches the ad manager.
            viewPager.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
            return;
        } else if (viewPager.getCurrentItem() == 2) {
            viewPager.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
            return;
        } else if (viewPager.getCurrentItem() == 3) {
            viewPager.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
            return;
        }
        // Only a press on page 0 with the search closed gets here; the ad manager hears of it
        // before super.onBackPressed runs.
        if (First.adManager != null) {
            First.adManager.handleBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver is registered under two filters, and the single unregisterReceiver in
        // onPause removes both.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(Main.this).registerReceiver(pushNotificationReceiver,
                new IntentFilter("registrationComplete"));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(Main.this).registerReceiver(pushNotificationReceiver,
                new IntentFilter("pushNotification"));
        // Clears posted notifications each time this screen comes to the foreground.
        NotificationUtils.cancelAllNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so push toasts appear only while this screen is
        // resumed.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(Main.this).unregisterReceiver(pushNotificationReceiver);
        super.onPause();
    }

}
