/*
 * Shows the user's stored number and a request button. The button checks the amount passed in the
 * "coins" extra against the stored point total and reports the outcome in a non-cancelable dialog.
 * Points are deducted only when that dialog's OK is pressed and the balance was enough at request
 * time. The shared First.adManager supplies banners and an interstitial, and is created and loaded
 * here if still null.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PrefsStore;
import com.rk.Info.solution.video.fullscreen.LatestVideo.LatestVideoActivity;
import com.rk.Info.solution.video.fullscreen.R;

public class Pay_User extends LatestVideoActivity {
    TextView requestPaymentView, numberText;
    PrefsStore store;
    int coins = 0;
    /**
     * hasEnoughCoins is recomputed on each request tap and read again by the dialog's OK handler.
     */
    Boolean paytmEnabled = false, hasEnoughCoins = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_pay);
        store = new PrefsStore(Pay_User.this);

        LinearLayout adView = findViewById(R.id.ad_view);
        if (First.adManager != null) {
            First.adManager.showBanner(this, adView);
        } else {
            First.adManager = new AdManager(this);
            First.adManager.loadAds();
            First.adManager.showBanner(this, adView);
        }

        Intent  intent = getIntent();
        paytmEnabled = intent.getBooleanExtra("paytm", false);
        // Amount to spend; 0 when the launching intent omits the extra.
        coins = intent.getIntExtra("coins", 0);


        numberText = findViewById(R.id.number);
        requestPaymentView = findViewById(R.id.request_payment);
        numberText.setText(getResources().getString(R.string.number_hint) + " " + AppUtils.getNumber());

        requestPaymentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Shows an interstitial when the manager exists; otherwise only creates and loads
                // it, so the banner block below finds it non-null.
                if (First.adManager != null) {
                    First.adManager.showInterstitial(Pay_User.this);
                } else {
                    First.adManager = new AdManager(Pay_User.this);
                    First.adManager.loadAds();
                }

                // An equal balance counts as enough. Example: coins 500 with 650 stored points
                // passes and OK leaves 150; coins 700 fails and the title becomes "Sorry".
                int points = Integer.parseInt(AppUtils.getPoint());
                if (coins <= points) {
                    hasEnoughCoins = true;
                } else {
                    hasEnoughCoins = false;
                }

                final Dialog dialog = new Dialog(Pay_User.this, R.style.custom_dialog_theme);
                dialog.setContentView(R.layout.successfull_payment_dialog);
                dialog.setCancelable(false);
                TextView dialogTitle = dialog.findViewById(R.id.dialog_title);

                LinearLayout adView = dialog.findViewById(R.id.ad_view);
                if (First.adManager != null) {
                    First.adManager.showBanner(Pay_User.this, adView);
                } else {
                    First.adManager = new AdManager(Pay_User.this);
                    First.adManager.loadAds();
                    First.adManager.showBanner(Pay_User.this, adView);
                }

                TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
                TextView ok = dialog.findViewById(R.id.ok);
                // When the balance is enough, the dialog keeps the title and message from its
                // layout.
                if (!hasEnoughCoins) {
                    dialogTitle.setText("Sorry");
                    dialogMessage.setText("You have not enough coins");
                }
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasEnoughCoins) {
                            // Deducts by adding the negated amount; on the shortfall path OK only
                            // closes the dialog.
                            AppUtils.addPoints(-coins);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Lets the ad manager react to back before the activity finishes.
        if (First.adManager != null) {
            First.adManager.handleBackPressed();
        }
        super.onBackPressed();
    }
}
