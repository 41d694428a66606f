/*
 * Splash and entry screen: it sets up ads, asks for storage and camera permissions, and only then
 * shows the start button that sends the user onward. The ad manager is kept in a static field so
 * later screens such as InviteFriends reuse the same instance. On a tap with a network available,
 * a first open goes through the user agreement dialog to LoginActivity. Later opens choose
 * LoginActivity, Dashboard or EnterUserDetails based on which of the keys "number" and "name" are
 * present in AppUtils preferences.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PrefsStore;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.ArrayList;

import ui.toast.custom.CustomToast;

public class First extends AppCompatActivity {

    private Activity activity;
    ImageView getStartView;
    PrefsStore prefs;


    /**
     * Static so later screens reuse one manager; InviteFriends creates one itself when this is
     * still null.
     */
    public static AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        // Hides the status bar for this screen only; each activity here repeats the call for its
        // own window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;
        AppUtils.setupToolbar(activity, getResources().getString(R.string.splash));

        // Loading starts at creation, and InviteFriends later calls showInterstitial on this same
        // instance when the user backs out.
        adManager = new AdManager(this);
        adManager.loadInterstitial();
        prefs = new PrefsStore(First.this);
        // Auto interstitials are disabled before the splash call. The splash is set to portrait
        // and uses the app name and logo from resources.
        com.startapp.android.publish.adsCommon.StartAppAd.disableAutoInterstitial();
        com.startapp.android.publish.adsCommon.StartAppAd.showSplash(
                this,
                savedInstanceState,
                new com.startapp.android.publish.ads.splash.SplashConfig()
                        .setTheme(com.startapp.android.publish.ads.splash.SplashConfig.Theme.OCEAN)
                        .setAppName(getResources().getString(R.string.app_name))
                        .setLogo(R.drawable.logo) // Resource ID
                        .setOrientation(com.startapp.android.publish.ads.splash.SplashConfig.Orientation.PORTRAIT) // Sets required orientation
        );

        final LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.ad_view);
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_view1);
        // Both containers get an ad: adContainer gets a sized ad with 300 as the size argument,
        // and nativeAdContainer gets the ad from showAd.
        if (adManager !=null){
            adManager.showSizedAd(this,adContainer,300);
            adManager.showAd(this,nativeAdContainer);
        }else {
            adManager = new AdManager(this);
            adManager.showAd(this,nativeAdContainer);
            adManager.showSizedAd(this,adContainer,300);
            adManager.loadInterstitial();
        }

        getStartView = findViewById(R.id.btnGetStart);
        // A builder with no detections builds an empty VM policy, so installing it removes every
        // StrictMode VM check for the whole process and replaces any policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The button stays hidden until the permission request ends. Both callbacks make it
        // visible, so the user can continue whether or not the permissions were granted, but
        // cannot tap before answering.
        getStartView.setVisibility(View.GONE);
        Permissions.check(activity, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA}, "storage permissions are required because...", new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Info"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        getStartView.setVisibility(View.VISIBLE);
                    }

                    // Without them the app still starts; the screens that save files ask again.
                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        super.onDenied(context, deniedPermissions);
                        getStartView.setVisibility(View.VISIBLE);
                    }
                });


        getStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every branch below that leaves this screen calls finish before
                // overridePendingTransition, so First is not kept on the back stack and the slide
                // animation applies to that switch.
                AppUtils.playClickAnimation(getStartView);
                if (AppUtils.isNetworkAvailable(getApplicationContext())){
                    // The network check comes first, so when offline only the no-internet dialog
                    // appears. The first-open check wins even if a number is already stored.
                    // Example: not a first open, "number" stored and "name" missing leads to
                    // EnterUserDetails.
                    if (AppUtils.isFirstOpen()){
                        showUserAgreement();
                    }else {
                        if (!AppUtils.getPrefs().contains("number")){
                            startActivity(new Intent(activity, LoginActivity.class));
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }else
                        if (AppUtils.getPrefs().contains("name")){
                            startActivity(new Intent(activity, Dashboard.class));
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        } else{
                            startActivity(new Intent(activity, EnterUserDetails.class));
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }
                }
                else {
                    AppUtils.showNoInternetDialog(activity);
                }

            }
        });
    }

    /**
     * Shows a non-cancelable agreement dialog, so back presses and outside taps cannot close it.
     * The only ways out are Decline, which finishes this activity, and Agree with the box ticked.
     * Any exception while building the dialog is printed, and the user stays on this screen with
     * no dialog.
     */
    public void showUserAgreement(){
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_user_agreement, ((ViewGroup) findViewById(android.R.id.content)), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();

            final CheckBox box = view.findViewById(R.id.chkAgree);
            TextView tvAgree = view.findViewById(R.id.tvAgree);
            Button btnAgree, btnDecline;
            btnAgree = view.findViewById(R.id.btnAgree);
            btnDecline = view.findViewById(R.id.btnDecline);
            // LinkMovementMethod makes links inside the agreement text tappable.
            tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

            btnDecline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });

            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (box.isChecked()){
                        dialog.dismiss();
                        // Writes false under "isAppOpenFirstTime" before navigating, so the flag
                        // is stored even though this activity finishes right after.
                        AppUtils.saveBoolean("isAppOpenFirstTime",false);
                        startActivity(new Intent(activity, LoginActivity.class));
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }else{
                        // With the box unticked the dialog stays open and only a toast appears, so
                        // the user can tick the box and tap again.
                        CustomToast.create(activity,"Agree Terms & Condition to continue.", Toast.LENGTH_SHORT,true).show();
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the call after it replaces the default exit
        // animation with a slide to the right.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

}
