/*
 * Lets the user pick a payout method and a coin amount, then hands both to the Pay_User screen.
 * onCreate binds two method tabs, two panels of six amount tiles, and a redeem button, and routes
 * all of them to the single onClick. Tapping a tab swaps which panel is visible. Tapping a tile
 * highlights it within its panel and records the amount in coins and the method in paytmSelected.
 * Redeem forwards those two fields as Intent extras, or shows a toast while coins is still 0; a
 * banner comes from the static First.adManager, created here if no earlier screen set it.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PrefsStore;
import com.rk.Info.solution.video.fullscreen.R;

/**
 * Acts as its own click listener, so every tap on a tab, tile or the redeem button arrives in
 * onClick keyed by view id.
 */
public class Redeem extends AppCompatActivity implements View.OnClickListener {

    /**
     * The two method tabs and the two panels they switch between; after any tab tap exactly one
     * panel is VISIBLE and the other GONE.
     */
    LinearLayout paypalButton,paytmButton,paypalPaymentButton,paytmPaymentButton;
    /**
     * True when the last tile tapped was in the paytm panel, false for paypal; only tile taps
     * change it, tab taps just read it. It starts true, is unboxed in the if tests, and is sent as
     * the boolean "paytm" extra.
     */
    Boolean paytmSelected = true;
    TextView redeemButton;
    /**
     * Six tiles per method; a tap highlights one and resets the other five of the same method.
     */
    TextView paytmOption1,paytmOption2,paytmOption3,paytmOption4,paytmOption5,paytmOption6,
            paypalOption1,paypalOption2,paypalOption3,paypalOption4,paypalOption5,paypalOption6,pointsText;
    /**
     * Chosen coin amount; 0 means nothing chosen, which is the starting value and what a tab
     * switch can reset it to, and redeem refuses it.
     */
    int coins;
    PrefsStore prefs;

    @Override
    public void onResume() {
        // Repeats the toolbar setup on every resume, for instance when coming back from Pay_User,
        // not only at creation.
        AppUtils.setupToolbar(Redeem.this,getResources().getString(R.string.withdraw));
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and before the content view, so the
        // window has it from the first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        AppUtils.setupToolbar(Redeem.this,getResources().getString(R.string.withdraw));
        prefs=new PrefsStore(this);
        LinearLayout linearAdView = (LinearLayout) findViewById(R.id.ad_view);

        // First.adManager is static and shared across screens; when it is still null it is built
        // and initAds runs before the first loadBanner, otherwise the existing instance just loads
        // a banner into ad_view.
        if (First.adManager!=null) {
            First.adManager.loadBanner(Redeem.this, linearAdView);
        } else {
            First.adManager=new AdManager(Redeem.this);
                First.adManager.initAds();
                First.adManager.loadBanner(Redeem.this,linearAdView);
        }
        pointsText =  (TextView) findViewById(R.id.tvPoint);
        // The balance text is filled once here from AppUtils.getPoint(); onResume does not refresh
        // it.
        pointsText.setText(AppUtils.getPoint());
        paytmOption1 = (TextView) findViewById(R.id.paytm1);
        paytmOption2 = (TextView) findViewById(R.id.paytm2);
        paytmOption3 = (TextView) findViewById(R.id.paytm3);
        paytmOption4 = (TextView) findViewById(R.id.paytm4);
        paytmOption5 = (TextView) findViewById(R.id.paytm5);
        paytmOption6 = (TextView) findViewById(R.id.paytm6);
        paypalOption1 = (TextView) findViewById(R.id.paypal1);
        paypalOption2 = (TextView) findViewById(R.id.paypal2);
        paypalOption3 = (TextView) findViewById(R.id.paypal3);
        paypalOption4 = (TextView) findViewById(R.id.paypal4);
        paypalOption5 = (TextView) findViewById(R.id.paypal5);
        paypalOption6 = (TextView) findViewById(R.id.paypal6);
        redeemButton = (TextView) findViewById(R.id.redeem);
        paypalButton = (LinearLayout) findViewById(R.id.paypal);
        paytmButton = (LinearLayout) findViewById(R.id.paytm);
        paypalPaymentButton = (LinearLayout) findViewById(R.id.paypal_payment_btn);
        paytmPaymentButton = (LinearLayout) findViewById(R.id.paytm_payment_btn);
        // Fifteen views share this listener: both tabs, the redeem button and all twelve tiles;
        // the two panels are not registered and never reach onClick.
        paypalButton.setOnClickListener(this);
        paytmButton.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
        paytmOption1.setOnClickListener(this);
        paytmOption2.setOnClickListener(this);
        paytmOption3.setOnClickListener(this);
        paytmOption4.setOnClickListener(this);
        paytmOption5.setOnClickListener(this);
        paytmOption6.setOnClickListener(this);
        paypalOption1.setOnClickListener(this);
        paypalOption2.setOnClickListener(this);
        paypalOption3.setOnClickListener(this);
        paypalOption4.setOnClickListener(this);
        paypalOption5.setOnClickListener(this);
        paypalOption6.setOnClickListener(this);



    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only when the shared manager exists, then the default back
        // handling closes the screen.
        if(First.adManager!=null)
            First.adManager.showInterstitial();
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        // Dispatch on view id; any id not matched below does nothing.
        switch (v.getId()) {
            // Shows the paypal panel and marks its tab, leaving paytmSelected as it was; e.g. with
            // paytm2 picked (coins 12000), coins drops to 0 and redeem shows the toast until a
            // paypal tile is tapped.
            case R.id.paypal:
                // An amount chosen under the other method is dropped with its tab.
                if (paytmSelected) coins = 0;
                // GONE removes the paytm panel from layout rather than only hiding it, so the
                // paypal panel takes its space.
                paypalPaymentButton.setVisibility(View.VISIBLE);
                paytmPaymentButton.setVisibility(View.GONE);
                // Tabs reuse the tile drawables: paytm_selected for the active one, redeem_back
                // for the other.
                paypalButton.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmButton.setBackground(getResources().getDrawable(R.drawable.redeem_back));

                break;
            case R.id.paytm:
                // Mirrors the paypal tab: with paypal2 picked (paytmSelected false, coins 10000)
                // coins becomes 0; with a paytm amount picked it is kept.
                if (!paytmSelected) coins = 0;
                paypalPaymentButton.setVisibility(View.GONE);
                paytmPaymentButton.setVisibility(View.VISIBLE);
                paytmButton.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalButton.setBackground(getResources().getDrawable(R.drawable.redeem_back));

                break;
            // Paytm tile n, for n from 1 to 6, sets coins to 6000 × n: 6000, 12000, 18000, 24000,
            // 30000, 36000.
            case R.id.paytm1:

                // Every tile case paints its own tile with paytm_selected and white text and
                // resets all five siblings to redeem_back with black text, so at most one tile per
                // panel looks chosen. The reset order differs between cases, but the end state is
                // the same.
                paytmOption1.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption1.setTextColor(getResources().getColor(R.color.white));
                paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption2.setTextColor(getResources().getColor(R.color.black));
                paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption3.setTextColor(getResources().getColor(R.color.black));
                paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption4.setTextColor(getResources().getColor(R.color.black));
                paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption5.setTextColor(getResources().getColor(R.color.black));
                paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption6.setTextColor(getResources().getColor(R.color.black));
                // Marks the amount as a paytm one even if a paypal tile was tapped before, so the
                // method sent always matches the last tile tapped.
                paytmSelected = true;
                // 6000 = 1 × 6000, the smallest amount on either panel.
                coins = 6000;
                break;
            case R.id.paytm2:
                paytmOption2.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption2.setTextColor(getResources().getColor(R.color.white));
                paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption1.setTextColor(getResources().getColor(R.color.black));
                paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption3.setTextColor(getResources().getColor(R.color.black));
                paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption4.setTextColor(getResources().getColor(R.color.black));
                paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption5.setTextColor(getResources().getColor(R.color.black));
                paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption6.setTextColor(getResources().getColor(R.color.black));
                paytmSelected = true;
                // 12000 = 2 × 6000.
                coins = 12000;
                break;
            case R.id.paytm3:
                paytmOption3.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption3.setTextColor(getResources().getColor(R.color.white));
                paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption2.setTextColor(getResources().getColor(R.color.black));
                paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption1.setTextColor(getResources().getColor(R.color.black));
                paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption4.setTextColor(getResources().getColor(R.color.black));
                paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption5.setTextColor(getResources().getColor(R.color.black));
                paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption6.setTextColor(getResources().getColor(R.color.black));
                paytmSelected = true;
                // 18000 = 3 × 6000.
                coins = 18000;
                break;
            case R.id.paytm4:
                paytmOption4.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption4.setTextColor(getResources().getColor(R.color.white));
                paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption2.setTextColor(getResources().getColor(R.color.black));
                paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption3.setTextColor(getResources().getColor(R.color.black));
                paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption1.setTextColor(getResources().getColor(R.color.black));
                paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption5.setTextColor(getResources().getColor(R.color.black));
                paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption6.setTextColor(getResources().getColor(R.color.black));
                paytmSelected = true;
                // 24000 = 4 × 6000.
                coins = 24000;
                break;
            case R.id.paytm5:
                paytmOption5.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption5.setTextColor(getResources().getColor(R.color.white));
                paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption2.setTextColor(getResources().getColor(R.color.black));
                paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption3.setTextColor(getResources().getColor(R.color.black));
                paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption4.setTextColor(getResources().getColor(R.color.black));
                paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption1.setTextColor(getResources().getColor(R.color.black));
                paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption6.setTextColor(getResources().getColor(R.color.black));
                paytmSelected = true;
                // 30000 = 5 × 6000.
                coins = 30000;
                break;
            case R.id.paytm6:
                paytmOption6.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption6.setTextColor(getResources().getColor(R.color.white));
                paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption2.setTextColor(getResources().getColor(R.color.black));
                paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption3.setTextColor(getResources().getColor(R.color.black));
                paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption4.setTextColor(getResources().getColor(R.color.black));
                paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption5.setTextColor(getResources().getColor(R.color.black));
                paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption1.setTextColor(getResources().getColor(R.color.black));
                paytmSelected = true;
                // 36000 = 6 × 6000, the largest amount on either panel.
                coins = 36000;
                break;
            // Paypal tiles follow no single step: 6000, 10000, 14000, 18000 (steps of 4000), then
            // 24000 and 30000 (steps of 6000). paypal4 to paypal6 equal paytm3 to paytm5, and
            // paypal1 equals paytm1.
            case R.id.paypal1:
                // Paypal tiles use the same paytm_selected drawable as the paytm tiles for their
                // highlight.
                paypalOption1.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption1.setTextColor(getResources().getColor(R.color.white));
                paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption2.setTextColor(getResources().getColor(R.color.black));
                paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption3.setTextColor(getResources().getColor(R.color.black));
                paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption4.setTextColor(getResources().getColor(R.color.black));
                paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption5.setTextColor(getResources().getColor(R.color.black));
                paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption6.setTextColor(getResources().getColor(R.color.black));
                // Any paypal tile sets the method to paypal, which redeem sends as paytm=false.
                paytmSelected = false;
                coins = 6000;
                break;
            case R.id.paypal2:
                paypalOption2.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption2.setTextColor(getResources().getColor(R.color.white));
                paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption1.setTextColor(getResources().getColor(R.color.black));
                paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption3.setTextColor(getResources().getColor(R.color.black));
                paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption4.setTextColor(getResources().getColor(R.color.black));
                paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption5.setTextColor(getResources().getColor(R.color.black));
                paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption6.setTextColor(getResources().getColor(R.color.black));
                paytmSelected = false;
                // 10000 = 6000 + 4000.
                coins = 10000;
                break;
            case R.id.paypal3:
                paypalOption3.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption3.setTextColor(getResources().getColor(R.color.white));
                paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption2.setTextColor(getResources().getColor(R.color.black));
                paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption1.setTextColor(getResources().getColor(R.color.black));
                paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption4.setTextColor(getResources().getColor(R.color.black));
                paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption5.setTextColor(getResources().getColor(R.color.black));
                paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption6.setTextColor(getResources().getColor(R.color.black));
                paytmSelected = false;
                // 14000 = 10000 + 4000.
                coins = 14000;
                break;
            case R.id.paypal4:
                paypalOption4.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption4.setTextColor(getResources().getColor(R.color.white));
                paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption2.setTextColor(getResources().getColor(R.color.black));
                paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption3.setTextColor(getResources().getColor(R.color.black));
                paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption1.setTextColor(getResources().getColor(R.color.black));
                paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption5.setTextColor(getResources().getColor(R.color.black));
                paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption6.setTextColor(getResources().getColor(R.color.black));
                paytmSelected = false;
                // 18000 = 14000 + 4000, the last step of 4000.
                coins = 18000;
                break;
            case R.id.paypal5:
                paypalOption5.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption5.setTextColor(getResources().getColor(R.color.white));
                paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption2.setTextColor(getResources().getColor(R.color.black));
                paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption3.setTextColor(getResources().getColor(R.color.black));
                paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption4.setTextColor(getResources().getColor(R.color.black));
                paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption1.setTextColor(getResources().getColor(R.color.black));
                paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption6.setTextColor(getResources().getColor(R.color.black));
                paytmSelected = false;
                // 24000 = 18000 + 6000; the step widens here.
                coins = 24000;
                break;
            case R.id.paypal6:
                paypalOption6.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption6.setTextColor(getResources().getColor(R.color.white));
                paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption2.setTextColor(getResources().getColor(R.color.black));
                paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption3.setTextColor(getResources().getColor(R.color.black));
                paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption4.setTextColor(getResources().getColor(R.color.black));
                paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption5.setTextColor(getResources().getColor(R.color.black));
                paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption1.setTextColor(getResources().getColor(R.color.black));
                paytmSelected = false;
                // 30000, which is 6000 below the top paytm tile.
                coins = 30000;
                break;
            case R.id.redeem:
                // The only check is coins != 0. E.g. after paypal2 it launches with (false,
                // 10000); straight after a tab switch that reset coins, it shows the toast
                // instead.
                if(coins!=0)
                    launchPayUser(paytmSelected,coins);
                else
                    Toast.makeText(this, "Please Select Valid Amount", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Starts Pay_User with the extras "paytm" (boolean) and "coins" (int), so the receiver must
     * read those exact keys. This screen is not finished here.
     */
    private void launchPayUser(Boolean paytm, int coins) {
        Intent i = new Intent(this, Pay_User.class);
        i.putExtra("paytm",paytm);
        i.putExtra("coins",coins);
        startActivity(i);
    }

}
