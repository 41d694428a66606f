/*
 * Application subclass that prepares app-wide state once at process start and holds static flags
 * and timer factories shared by several screens. onCreate records the application Context,
 * installs MultiDex, initializes the StartApp and Audience Network SDKs, and writes default values
 * into preferences for game-count keys that are absent. Its lifecycle callbacks are registered but
 * each one is empty. The three timer factories each return an unstarted 30-second countdown that
 * writes straight into static views of LuckySpinner, ScratchCard or SlotMachine, so those views
 * must exist before a timer runs.
 */
package com.rk.Info.solution.video.fullscreen.CommanClass;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.rk.Info.solution.video.fullscreen.Activity.LuckySpinner;
import com.rk.Info.solution.video.fullscreen.Activity.ScratchCard;
import com.rk.Info.solution.video.fullscreen.Activity.SlotMachine;
import com.rk.Info.solution.video.fullscreen.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.concurrent.TimeUnit;

public class ApControl extends Application implements Application.ActivityLifecycleCallbacks{

    private static ApControl instance;
    /**
     * Set in onCreate; getAppContext returns null until the Application has been created, and the
     * timers use it to look up colors.
     */
    private static Context appContext;
    /**
     * Static flags shared across activities: needsRefresh is set by the wallet's edit button, and
     * scratchWaiting is set on each scratch-timer tick and cleared when that timer finishes.
     */
    public static boolean needsRefresh=false,spinWaiting=false,slotWaiting=false,scratchWaiting=false;

    @Override
    public void onCreate() {
        super.onCreate();

        if (ApControl.appContext == null) {
            ApControl.appContext = this;
        }
        instance = this;

        androidx.multidex.MultiDex.install(this);

        StartAppSDK.init(this,appContext.getResources().getString(R.string.StartApp),false);

        AppUtils.getPrefs();
        // The first-run marker is written only when the key is missing, so a later launch does not
        // overwrite a stored value.
        if(!AppUtils.getPrefs().contains("isAppOpenFirstTime")){
            AppUtils.saveBoolean("isAppOpenFirstTime",true);
        }

        //store default values for keys that are not saved yet
        if(!AppUtils.getPrefs().contains("spin")){
            AppUtils.saveString("spin", AppUtils.defaultSpins);
        }
        if(!AppUtils.getPrefs().contains("scratch")){
            AppUtils.saveString("scratch", AppUtils.defaultScratches);
        }
        if(!AppUtils.getPrefs().contains("scratchBySpin")){
            AppUtils.saveString("scratchBySpin", AppUtils.defaultScratchBySpin);
        }
        if(!AppUtils.getPrefs().contains("slot")){
            AppUtils.saveString("slot", AppUtils.defaultSlots);
        }
        // Values are kept as strings, with tempPoint starting at "0"; the scratch timer likewise
        // compares the scratch count with the string "0".
        if(!AppUtils.getPrefs().contains("tempPoint")){
            AppUtils.saveString("tempPoint", "0");
        }

        // Registers this object for every activity's lifecycle events; each callback below has an
        // empty body, so registration changes no behaviour.
        registerActivityLifecycleCallbacks(this);

        //Initialize AudienceNetwork and audience network test mode settings.
        AudienceNetworkAds.initialize(appContext);
        AudienceNetworkAds.isInAdsProcess(appContext);
        AdSettings.addTestDevice("TEST_DEVICE_HASH");
    }

    public static Context getAppContext() {
        return ApControl.appContext;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Returns a timer that has not been started, so the caller must start it. Over 30000 ms it
     * ticks every 1000 ms, painting LuckySpinner.timeLeftText red with white text and showing the
     * seconds left. On finish it turns the view light gray with black text reading "00".
     * LuckySpinner.timeLeftText must be set before the first tick.
     */
    public static CountDownTimer createSpinTimer(){
        CountDownTimer timer=new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                LuckySpinner.timeLeftText.getBackground().setColorFilter(ApControl.getAppContext().getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                LuckySpinner.timeLeftText.setTextColor(ApControl.getAppContext().getResources().getColor(R.color.white));
                //seconds left within the current minute
                String hms = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                LuckySpinner.timeLeftText.setText("Time Left : "+hms);

            }
            public void onFinish() {
                LuckySpinner.timeLeftText.getBackground().setColorFilter(ApControl.getAppContext().getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                LuckySpinner.timeLeftText.setTextColor(ApControl.getAppContext().getResources().getColor(R.color.black));
                LuckySpinner.timeLeftText.setText("Time Left : 00");
            }
        };
        return timer;
    }

    /**
     * Same 30-second countdown for ScratchCard, but it also gates play: every tick hides the card
     * and the watch button, shows the message layout with the countdown and keeps scratchWaiting
     * true, so the card stays hidden until the timer ends.
     */
    public static CountDownTimer createScratchTimer(){
        CountDownTimer timer=new CountDownTimer(30000, 1000) {


            public void onTick(long millisUntilFinished) {
                ApControl.scratchWaiting = true;
                ScratchCard.scratchCard.setVisibility(View.GONE);
                ScratchCard.messageLayout.setVisibility(View.VISIBLE);
                ScratchCard.watchButton.setVisibility(View.GONE);

                ScratchCard.timeLeftText.getBackground().setColorFilter(ApControl.getAppContext().getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                ScratchCard.timeLeftText.setTextColor(ApControl.getAppContext().getResources().getColor(R.color.white));
                String hms = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                ScratchCard.timeLeftText.setText("Time Left : "+hms);
                ScratchCard.messageText.setText("Please wait until "+hms+" seconds to finish.");
            }
            public void onFinish() {
                // On finish the flag is cleared and the remaining scratch count picks the next
                // state: a count of "0" keeps the card hidden and offers the watch button, while
                // any other value hides the message and shows the card again.
                ApControl.scratchWaiting = false;
                ScratchCard.timeLeftText.getBackground().setColorFilter(ApControl.getAppContext().getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                ScratchCard.timeLeftText.setTextColor(ApControl.getAppContext().getResources().getColor(R.color.black));
                ScratchCard.timeLeftText.setText("Time Left : 00");
                if(AppUtils.getScratch().equals("0")){
                    ScratchCard.messageText.setText("Please watch video ad to get more scratch.");
                    ScratchCard.watchButton.setVisibility(View.VISIBLE);
                    ScratchCard.scratchCard.clearFocus();
                }else {
                    ScratchCard.messageLayout.setVisibility(View.GONE);
                    ScratchCard.scratchCard.clearFocus();
                    ScratchCard.scratchCard.setVisibility(View.VISIBLE);
                }
            }
        };
        return timer;
    }

    /**
     * Mirrors createSpinTimer on SlotMachine.timeLeftText, with the same 30-second countdown,
     * one-second ticks and colors, and no waiting flag touched.
     */
    public static CountDownTimer createSlotTimer(){
        CountDownTimer timer=new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                SlotMachine.timeLeftText.getBackground().setColorFilter(ApControl.getAppContext().getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                SlotMachine.timeLeftText.setTextColor(ApControl.getAppContext().getResources().getColor(R.color.white));
                String hms = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                SlotMachine.timeLeftText.setText("Time Left : "+hms);

            }
            public void onFinish() {
                SlotMachine.timeLeftText.getBackground().setColorFilter(ApControl.getAppContext().getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                SlotMachine.timeLeftText.setTextColor(ApControl.getAppContext().getResources().getColor(R.color.black));
                SlotMachine.timeLeftText.setText("Time Left : 00");
            }
        };
        return timer;
    }
}
