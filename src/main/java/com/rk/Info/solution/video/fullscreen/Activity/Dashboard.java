/*
 * Runs the main menu screen: it shows the saved profile, routes taps to the other screens and
 * rotates a line of winner text. In onCreate the winner list is read once from a JSON asset into
 * payedUsers. Each onResume starts a fresh Timer whose task picks a random entry and posts its
 * text to broadcastText on the UI thread. Most menu taps open their screen through the shared
 * First.adManager, which is built here if it does not exist yet. ApControl.needsRefresh is the
 * hand-off with EnterUserDetails: a tap sets it before that screen opens, and onPostResume reloads
 * photo, name and number once, then clears it.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.ApControl;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.Main;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.Category;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PrefsStore;
import com.rk.Info.solution.video.fullscreen.LatestVideo.VideoData;
import com.rk.Info.solution.video.fullscreen.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity implements View.OnClickListener {

    Intent intent;

    ImageView leftArrow, rightArrow, photoView;
    TextView nameView, numberView, pointsView,broadcastText;
    LinearLayout luckySpinnerLayout, scratchCardLayout, slotMachineLayout, inviteLayout,
            walletLayout,newVideoLayout, latestVideoLayout,watchVideoLayout,rateAppLayout;

    /**
     * Filled once by loadPayedUsers in onCreate and then only read, by the timer task on the
     * timer's own thread.
     */
    public ArrayList<UserProfile> payedUsers = new ArrayList<>();
    Activity activity;
    Timer timer;
    PrefsStore prefs;
    /**
     * Set to this activity in onCreate, so code holding the static field reaches the newest
     * Dashboard.
     */
    public  static  Dashboard instance;
    /**
     * Replaced on every onResume together with the Timer that runs it.
     */
    TimerTask winnerTask;

    /**
     * onResume cancels the previous timer before it makes a new one, so only one runs.
     * Cancelling the timer stops the broadcast task, so it no longer posts text to this screen's
     * views after destroy.
     */
    @Override
    public void onDestroy() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }
    @Override
    protected void onResume() {

        // A cancelled Timer can take no more tasks, so a new Timer is built on each resume.
        // Scheduling on a cancelled timer throws IllegalStateException, which is logged here.
        try {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            winnerTask = new TimerTask() {
                @Override
                public void run() {
                    Random rand = new Random();
                    int min = 0;
                    int max = payedUsers.size() - 1;
                    // max is size - 1, so nextInt(max + 1) gives any index from 0 to size - 1. For
                    // example, 8 entries give max 7 and nextInt(8) gives 0 to 7.
                    int i = rand.nextInt((max - min) + 1) + min;

                    if(broadcastText !=null && payedUsers !=null) {
                        // getNumber holds the JSON "name" value and getPoint holds "amount", as
                        // loadPayedUsers maps them.
                        String broadcastString = payedUsers.get(i).getNumber() + " won " + payedUsers.get(i).getPoint() +" today";

                        showBroadcast(broadcastString);
                    }
                }
            };
            // The first run comes 5 s after resume, then one run every 10 s, on the Timer's
            // background thread.
            timer.schedule(winnerTask, 5000, 10000);
        } catch (IllegalStateException e) {
            Log.i("Damn", "resume error");
        }

        // Reloaded on every resume, so values saved while another screen was in front show here.
        if(pointsView != null) {
            pointsView.setText(AppUtils.getPoint());
        }
        if(nameView !=null) {
            nameView.setText(AppUtils.getName());
        }
        if(numberView !=null) {
            numberView.setText(AppUtils.getNumber());
        }
        super.onResume();
    }
    private void showBroadcast(final String text) {

        // The timer thread may not touch views, so the text is posted to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                broadcastText.setText(text);

            }
        });


    }
    private void loadPayedUsers() {
        try {
            // A JSON parse error is logged, and payedUsers keeps the entries added before the
            // error.
            JSONObject obj = new JSONObject(loadJsonFromAssets());
            JSONArray m_jArry = obj.getJSONArray("payed_user");
            for (int i = 0; i < m_jArry.length(); i++) {
                UserProfile userProfile = new UserProfile();
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                // Keys go into setters with other names: "name" into number, "mobile_number" into
                // email, "amount" into point, "user_image" into name and "transaction_id" into
                // photo. The broadcast reads only number and point.
                userProfile.setNumber(jo_inside.getString("name"));
                userProfile.setEmail(jo_inside.getString("mobile_number"));
                userProfile.setPoint(jo_inside.getString("amount"));
                userProfile.setName(jo_inside.getString("user_image"));
                userProfile.setPhoto(jo_inside.getString("transaction_id"));
                payedUsers.add(userProfile);
                // The list is shuffled again after each add, so its order is random once the loop
                // ends.
                Collections.shuffle(payedUsers);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String loadJsonFromAssets() {
        String json = null;
        try {
            InputStream is = this.getAssets().open("paid_user.json");
            // The buffer is sized by available() and filled by one read, then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On an IOException the caller gets null instead of the asset text.
            return null;
        }
        return json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // prefs stores the is_app_rated flag and the reward_coins count used by the rate-app tap.
        prefs = new PrefsStore(this);
        instance = Dashboard.this;



        // The ad manager is a static field shared through First. When it is built here, an
        // interstitial is also requested. An existing manager only loads the banner.
        LinearLayout adView = (LinearLayout) findViewById(R.id.ad_view);
        if (First.adManager != null) {
            First.adManager.loadBanner(this, adView);
        } else {
            First.adManager = new AdManager(this);
            First.adManager.loadBanner(this, adView);
            First.adManager.loadInterstitial();
        }




        activity = Dashboard.this;

        rateAppLayout = (LinearLayout) findViewById(R.id.rate_app);
        broadcastText = (TextView) findViewById(R.id.broad_cast_txt);
        photoView = (ImageView) findViewById(R.id.imgPhoto);
        nameView = (TextView) findViewById(R.id.tvName);
        numberView = (TextView) findViewById(R.id.tvNumber);
        pointsView = (TextView) findViewById(R.id.tvPoint);
        leftArrow = (ImageView) findViewById(R.id.llLeftArrow);
        rightArrow = (ImageView) findViewById(R.id.llRightArrow);
        luckySpinnerLayout = (LinearLayout) findViewById(R.id.llLuckySpinner);
        scratchCardLayout = (LinearLayout) findViewById(R.id.llScratchCard);
        slotMachineLayout = (LinearLayout) findViewById(R.id.llSlotMachine);
        walletLayout = (LinearLayout) findViewById(R.id.llWallet);
        inviteLayout = (LinearLayout) findViewById(R.id.llInviteFriends);

        watchVideoLayout = (LinearLayout) findViewById(R.id.llwatch_video);
        latestVideoLayout = (LinearLayout) findViewById(R.id.lllatest_video);
        newVideoLayout = (LinearLayout) findViewById(R.id.llnew_video);

        // This must run before the timer task reads the list. onResume follows onCreate, and the
        // task's first run is 5 s later.
        loadPayedUsers();

        // Shows the saved photo cropped to a circle, with a loading GIF as the thumbnail until it
        // is ready.
        Glide.with(activity)
                .load(AppUtils.getPhoto())
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                .into(photoView);

        nameView.setText(AppUtils.getName());
        numberView.setText(AppUtils.getNumber());
        pointsView.setText(AppUtils.getPoint());

        // Every clickable view shares this activity as its listener and is dispatched by id in
        // onClick.
        photoView.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        luckySpinnerLayout.setOnClickListener(this);
        scratchCardLayout.setOnClickListener(this);
        slotMachineLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        rateAppLayout.setOnClickListener(this);

        newVideoLayout.setOnClickListener(this);
        latestVideoLayout.setOnClickListener(this);
        watchVideoLayout.setOnClickListener(this);


    }

    @Override
    protected void onPostResume() {

        super.onPostResume();

        try {
            // The flag is set in onClick just before EnterUserDetails opens. After that screen
            // returns, photo, name and number are reloaded once and the flag is cleared. Points
            // are refreshed on every resume. A NumberFormatException from these calls is logged
            // instead of ending the activity.
            if (ApControl.needsRefresh) {
                Glide.with(activity)
                        .load(AppUtils.getPhoto())
                        .apply(RequestOptions.circleCropTransform())
                        .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                        .into(photoView);

                nameView.setText(AppUtils.getName());
                numberView.setText(AppUtils.getNumber());

                ApControl.needsRefresh = false;
            }

            pointsView.setText(AppUtils.getPoint());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgPhoto:
                AppUtils.playClickAnimation(photoView);
                // Setting the flag makes EnterUserDetails prefill its form and go back on submit
                // instead of starting a new Dashboard.
                ApControl.needsRefresh = true;
                intent = new Intent(activity, EnterUserDetails.class);
                // The launch goes through the shared ad manager, and the manager is built first if
                // it is null. Every case below repeats this pattern.
                if (First.adManager != null) {
                    First.adManager.launchWithAd(intent, this);
                } else {
                    First.adManager = new AdManager(this);
                    First.adManager.launchWithAd(intent, this);
                }
                break;

            case R.id.llInviteFriends:
                AppUtils.playClickAnimation(inviteLayout);
                intent = new Intent(activity, InviteFriends.class);
                if (First.adManager != null) {
                    First.adManager.launchWithAd(intent, this);
                } else {
                    First.adManager = new AdManager(this);
                    First.adManager.launchWithAd(intent, this);
                }
                break;

            // Opens the same details screen as the photo, but with startActivity and no ad.
            case R.id.llLeftArrow:
                AppUtils.playClickAnimation(leftArrow);
                ApControl.needsRefresh = true;
                intent = new Intent(activity, EnterUserDetails.class);
                startActivity(intent);

                break;

            case R.id.llLuckySpinner:
                AppUtils.playClickAnimation(luckySpinnerLayout);
                intent = new Intent(activity, LuckySpinner.class);
                if (First.adManager != null) {
                    First.adManager.launchWithAd(intent, this);
                } else {
                    First.adManager = new AdManager(this);
                    First.adManager.launchWithAd(intent, this);
                }
                break;

            // The right arrow and the wallet tile both open WalletActivity.
            case R.id.llRightArrow:
                AppUtils.playClickAnimation(rightArrow);
                intent = new Intent(activity, WalletActivity.class);
                if (First.adManager != null) {
                    First.adManager.launchWithAd(intent, this);
                } else {
                    First.adManager = new AdManager(this);
                    First.adManager.launchWithAd(intent, this);
                }
                break;

            case R.id.llScratchCard:
                AppUtils.playClickAnimation(scratchCardLayout);
                intent = new Intent(activity, ScratchCard.class);
                if (First.adManager != null) {
                    First.adManager.launchWithAd(intent, this);
                } else {
                    First.adManager = new AdManager(this);
                    First.adManager.launchWithAd(intent, this);
                }
                break;

            case R.id.llSlotMachine:
                AppUtils.playClickAnimation(slotMachineLayout);
                intent = new Intent(activity, SlotMachine.class);
                if (First.adManager != null) {
                    First.adManager.launchWithAd(intent, this);
                } else {
                    First.adManager = new AdManager(this);
                    First.adManager.launchWithAd(intent, this);
                }
                break;

            case R.id.llWallet:
                AppUtils.playClickAnimation(walletLayout);
                intent = new Intent(activity, WalletActivity.class);
                if (First.adManager != null) {
                    First.adManager.launchWithAd(intent, this);
                } else {
                    First.adManager = new AdManager(this);
                    First.adManager.launchWithAd(intent, this);
                }
                break;


            case R.id.lllatest_video:
                AppUtils.playClickAnimation(latestVideoLayout);
                intent = new Intent(activity, VideoData.class);
                if (First.adManager != null) {
                    First.adManager.launchWithAd(intent, this);
                } else {
                    First.adManager = new AdManager(this);
                    First.adManager.launchWithAd(intent, this);
                }
                break;


            case R.id.llnew_video:
                AppUtils.playClickAnimation(newVideoLayout);
                intent = new Intent(activity, Main.class);
                if (First.adManager != null) {
                    First.adManager.launchWithAd(intent, this);
                } else {
                    First.adManager = new AdManager(this);
                    First.adManager.launchWithAd(intent, this);
                }
                break;


            case R.id.llwatch_video:
                AppUtils.playClickAnimation(watchVideoLayout);
                intent = new Intent(activity, Category.class);
                if (First.adManager != null) {
                    First.adManager.launchWithAd(intent, this);
                } else {
                    First.adManager = new AdManager(this);
                    First.adManager.launchWithAd(intent, this);
                }
                break;

            case R.id.rate_app:

                // A value of 1 means the reward was already given. The flag is written before the
                // store opens, so a second tap only shows the toast.
                int is_rate = prefs.getInt("is_app_rated",0);
                if(is_rate != 1) {
                    prefs.putInt("is_app_rated",1);
                    // The market: scheme opens the store app. If no activity handles it, the web
                    // store page for this package opens instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY plus NEW_DOCUMENT and MULTIPLE_TASK open the store page as a
                    // separate task that leaves no history entry.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }

                    // After 15 s, 500 is added both to reward_coins in prefs and through
                    // AppUtils.addPoints. For example, a stored 1200 becomes 1700.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int currentCoins= prefs.getInt("reward_coins", 0);
                           currentCoins+=500;
                            prefs.putInt("reward_coins", currentCoins);
                            AppUtils.addPoints(500);
                            Toast.makeText(Dashboard.this,"You get 500 coins.", Toast.LENGTH_SHORT).show();
                        }
                    }, 15000);


                } else {
                    Toast.makeText(this, "You have already rated the app", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void showExitDialog() {

        // Builds the exit confirmation that onBackPressed shows instead of closing the screen at
        // once.
        final Dialog dialog = new Dialog(Dashboard.this, R.style.custom_dialog_theme);
        dialog.setContentView(R.layout.exit_app_dialog);
        dialog.setCancelable(true);

        LinearLayout adView = (LinearLayout) dialog.findViewById(R.id.ads_layout);
        // With an existing manager the banner loads with the extra 400 argument. When the manager
        // is built here, only an interstitial is requested, so this dialog gets no banner that
        // time.
        if (First.adManager != null) {
            First.adManager.loadBanner(this, adView,400);
        } else {
            First.adManager = new AdManager(this);
            First.adManager.loadInterstitial();
        }

        Button btnexitapp = (Button) dialog.findViewById(R.id.btnexitapp);
        btnexitapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing closes the activity. The dialog is then dismissed so it does not
                // outlive its window.
                finish();
                dialog.dismiss();

            }
        });
        Button btncancelexit = (Button) dialog
                .findViewById(R.id.btncancelexit);
        btncancelexit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void onBackPressed() {

        // Back never closes the screen directly. It always goes through the exit dialog.
        showExitDialog();

    }
}
