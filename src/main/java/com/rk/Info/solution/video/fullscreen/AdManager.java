/*
 * Keeps one com.facebook.ads interstitial loaded and places banners. loadInterstitial builds a
 * fresh ad with a listener, and the show methods display it only once it has loaded. Closing the
 * ad starts any launch waiting on it and then loads the next one. launchWithAd parks an intent and
 * an activity in two fields that launchPending reads and clears from the listener. placeBanner
 * records every banner in a list that destroyAd empties.
 */
package com.rk.Info.solution.video.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one ad helper, shared through First.adManager: banners go into the containers the
 * screens hand in, and one interstitial is kept loaded for back presses, rewards and screen
 * launches. The several names the screens call stand for three acts: load the interstitial, show
 * it when loaded, and place a banner.
 */
public class AdManager {

    private static final String BANNER_PLACEMENT_ID = "BANNER_PLACEMENT_ID";
    private static final String INTERSTITIAL_PLACEMENT_ID = "INTERSTITIAL_PLACEMENT_ID";

    /**
     * Set by the constructor and replaced by setContext; loadInterstitial reads it anew on each
     * load and takes its application context, so the ad does not hold a screen.
     */
    private Context context;
    private InterstitialAd interstitialAd;
    /**
     * Every AdView that placeBanner makes stays here until its load fails or destroyAd runs.
     */
    private final List<AdView> banners = new ArrayList<>();
    /**
     * Set only while launchWithAd waits on a shown interstitial; launchPending reads and clears
     * both fields.
     */
    private Intent pendingIntent;
    private Activity pendingActivity;

    public AdManager(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void loadInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The earlier ad is destroyed above before this one replaces it, so only one interstitial
        // is held at a time.
        interstitialAd = new InterstitialAd(context.getApplicationContext(), INTERSTITIAL_PLACEMENT_ID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The waiting launch starts first, so its screen opens as the ad closes, and then
                // the next ad loads.
                launchPending();
                loadInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failure also releases a launch waiting on this ad, so the intent from
                // launchWithAd still starts.
                launchPending();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * This and the four methods below only reload; each call replaces the ad held, even one that
     * has already loaded.
     */
    public void loadAds() {
        loadInterstitial();
    }

    public void loadAd() {
        loadInterstitial();
    }

    public void initAds() {
        loadInterstitial();
    }

    public void initialize() {
        loadInterstitial();
    }

    public void preload() {
        loadInterstitial();
    }

    /**
     * Shows the interstitial only when one is loaded; never blocks and never finishes a screen.
     */
    public void showInterstitial() {
        // When no ad has loaded yet, nothing happens, and no load is started here.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public void showInterstitial(Activity activity) {
        showInterstitial();
    }

    public void showAd() {
        showInterstitial();
    }

    public void showAd(Activity activity) {
        showInterstitial();
    }

    public void showBackPressAd() {
        showInterstitial();
    }

    public void handleBackPressed() {
        showInterstitial();
    }

    public void onDisplayOpened(Activity activity) {
        showInterstitial();
    }

    public void onCoinsRewarded(Activity activity) {
        showInterstitial();
    }

    /**
     * Always starts the intent: once a loaded interstitial closes, or at once when none is loaded.
     */
    public void launchWithAd(Intent intent, Activity activity) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // These are parked before show() so that the dismissal or error callback can find
            // them.
            pendingIntent = intent;
            pendingActivity = activity;
            if (interstitialAd.show()) {
                return;
            }
            // show() reported failure, so the parked launch is cleared and started at once below;
            // a later callback then finds nothing to start.
            pendingIntent = null;
            pendingActivity = null;
        }
        activity.startActivity(intent);
    }

    private void launchPending() {
        if (pendingIntent != null) {
            // Both fields are cleared before the start, so a second callback for the same ad finds
            // nothing and the intent starts only once.
            Intent intent = pendingIntent;
            Activity activity = pendingActivity;
            pendingIntent = null;
            pendingActivity = null;
            activity.startActivity(intent);
        }
    }

    public void loadBanner(Activity activity, LinearLayout container) {
        placeBanner(activity, container, AdSize.BANNER_HEIGHT_50);
    }

    public void loadBanner(Activity activity, LinearLayout container, int height) {
        // For example, 300 gives RECTANGLE_HEIGHT_250, while 90 or 249 gives BANNER_HEIGHT_50.
        placeBanner(activity, container, height >= 250 ? AdSize.RECTANGLE_HEIGHT_250 : AdSize.BANNER_HEIGHT_50);
    }

    public void showBanner(Context context, LinearLayout container) {
        placeBanner(context, container, AdSize.BANNER_HEIGHT_50);
    }

    public void showAd(Activity activity, LinearLayout container) {
        placeBanner(activity, container, AdSize.BANNER_HEIGHT_50);
    }

    public void showSizedAd(Activity activity, LinearLayout container, int height) {
        loadBanner(activity, container, height);
    }

    public void showBannerWithSize(Activity activity, LinearLayout container, int height) {
        loadBanner(activity, container, height);
    }

    public void showDialogBanner(Activity activity, LinearLayout container, int height) {
        loadBanner(activity, container, height);
    }

    /**
     * The banner joins the container only when it fills; otherwise the container stays empty.
     */
    private void placeBanner(Context context, final LinearLayout container, AdSize size) {
        final AdView adView = new AdView(context, BANNER_PLACEMENT_ID, size);
        // The banner is recorded before loading, so destroyAd also releases banners that are still
        // loading.
        banners.add(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed banner leaves the list, so destroyAd does not touch it again.
                banners.remove(adView);
                adView.destroy();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Earlier banners are cleared from the container first, so repeated loads into the
                // same container show only one.
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    /**
     * Releases the banners; the interstitial stays, so the shared instance remains usable.
     */
    public void destroyAd() {
        for (AdView adView : banners) {
            // Only banners that loaded were added to a container, so only they have a parent to be
            // detached from; the others are destroyed directly.
            if (adView.getParent() instanceof LinearLayout) {
                ((LinearLayout) adView.getParent()).removeView(adView);
            }
            adView.destroy();
        }
        banners.clear();
    }
}
