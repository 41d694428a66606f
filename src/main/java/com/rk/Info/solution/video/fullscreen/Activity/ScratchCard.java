/*
 * Runs a scratch-card game in which the card hides a random prize of 1 to 20 points, held in the
 * points field. Scratching past 30% of the cover hides the card, credits the prize, moves one
 * scratch from the stored "scratch" count to "scratchCount", shows a dialog and starts the timer
 * from ApControl. Two seconds later a new prize is rolled. Counts live in AppUtils as strings and
 * are parsed on each use. First.adManager is shared, is created here if it is null, and supplies
 * the banner, dialog and back-press ads.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.ApControl;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.Random;

public class ScratchCard extends AppCompatActivity {
    /**
     * The card, message views, watch button and timer views are public static, so they stay
     * reachable after this activity is gone; each onCreate rebinds them.
     */
    public static LinearLayout messageLayout;
    public static in.myinnos.androidscratchcard.ScratchCard scratchCard;
    LinearLayout inviteLayout;
    Intent intent;
    Activity activity;
    TextView pointText;
    TextView scratchLeftText;
    /**
     * Set only by generateRandomPoints, and read when the scratch pays, so the paid amount is the
     * one shown in pointText.
     */
    int points;
    public static TextView messageText;
    public static Button watchButton;
    public static TextView timeLeftText;
    public static LinearLayout videoAdLayout;
    public static TextView videoAdText;

    @Override
    protected void onResume() {
        // Rebuilds the toolbar on every return to the front, not only in onCreate.
        AppUtils.setupToolbar(activity, getResources().getString(R.string.scratchCard));
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        LinearLayout adView = (LinearLayout)findViewById(R.id.ad_view);

        // The banner is shown either way; only a newly created manager also gets loadAds.
        if (First.adManager != null) {
            First.adManager.showBanner(ScratchCard.this,adView);
        } else {
            First.adManager = new AdManager(ScratchCard.this);
            First.adManager.showBanner(ScratchCard.this,adView);
            First.adManager.loadAds();
        }

        AppUtils.setupToolbar(activity, getResources().getString(R.string.scratchCard));
        pointText = (TextView) findViewById(R.id.tvPoint);
        scratchCard = (in.myinnos.androidscratchcard.ScratchCard) findViewById(R.id.scratchCard);
        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.ic_scratch_drawable));
        messageLayout = (LinearLayout) findViewById(R.id.llMessage);
        messageText = (TextView) findViewById(R.id.tvMessage);
        watchButton = (Button) findViewById(R.id.btnWatch);
        scratchLeftText = (TextView) findViewById(R.id.tvScratchLeft);
        timeLeftText = (TextView) findViewById(R.id.tvTimeLeft);
        videoAdLayout = (LinearLayout) findViewById(R.id.llVideoAd);
        inviteLayout = (LinearLayout) findViewById(R.id.llInviteFriend);
        videoAdText = (TextView) findViewById(R.id.tvVideoAd);

        // Rolls the first prize, which also sets points before any scratch can pay.
        pointText.setText(generateRandomPoints() + " Pt");
        scratchLeftText.setText("Scratch Left : " + AppUtils.getScratch());
        // The timer text starts at "00", the idle value.
        timeLeftText.setText("Time Left : 00");

        // An empty count is the exact string "0"; any other stored value takes the normal style.
        if (AppUtils.getScratch().equals("0")) {
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.white));

            // While ApControl.scratchWaiting is true the card is left as it is, even with no
            // scratches left.
            if (ApControl.scratchWaiting == false) {
                messageText.setText("Please watch video ad to get more scratch.");
                scratchCard.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
                watchButton.setVisibility(View.VISIBLE);
            }
        } else {
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.black));
        }

        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refills the count to AppUtils.defaultScratches, then shows the card again.
                AppUtils.saveString("scratch", AppUtils.defaultScratches);
                scratchLeftText.setText("Scratch Left : " + AppUtils.getScratch());
                refreshScratchLeftStyle();

                scratchCard.setVisibility(View.VISIBLE);
                watchButton.setVisibility(View.GONE);
                messageLayout.setVisibility(View.GONE);
            }
        });

        videoAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.playClickAnimation(videoAdLayout);
                if (First.adManager != null) {
                    First.adManager.showInterstitial(ScratchCard.this);
                }
            }
        });

        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(inviteLayout);
                intent = new Intent(activity, InviteFriends.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // The listener fires repeatedly as the user scratches, so the guards below make each shown
        // card pay at most once.
        scratchCard.setOnScratchListener(new in.myinnos.androidscratchcard.ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(in.myinnos.androidscratchcard.ScratchCard scratchCard, float visiblePercent) {

                // visiblePercent is a fraction, so 0.3 means 30% uncovered.
                if (visiblePercent > 0.3) {
                    // A card pays once: it is hidden at once, and a hidden card pays nothing until
                    // it is shown again (covered afresh) after the wait or a refill.
                    if (scratchCard.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    scratchCard.setVisibility(View.GONE);

                    // For example, with "scratch" at "3" and "scratchCount" at "7", 2 and 8 are
                    // saved.
                    int scratchLeft = Integer.parseInt(AppUtils.getScratch()) - 1;
                    int scratchCount = Integer.parseInt(AppUtils.getScratchCount()) + 1;
                    // With none left (the card still shown while an earlier wait runs), it pays nothing.
                    if (scratchLeft < 0) {
                        return;
                    }
                    AppUtils.addPoints(points);
                    AppUtils.saveString("scratch", String.valueOf(scratchLeft));
                    AppUtils.saveString("scratchCount", String.valueOf(scratchCount));
                    scratchLeftText.setText("Scratch Left : " + AppUtils.getScratch());
                    // Redrawn after addPoints, as the toolbar is rebuilt here and in onResume.
                    AppUtils.setupToolbar(activity, getResources().getString(R.string.scratchCard));
                    refreshScratchLeftStyle();

                    showMessageDialog(activity, "Congratulations", "You got " + points + " points!");

                    // Handler() binds to the looper of the calling thread, so the new roll runs on
                    // the UI thread about 2000 ms later.
                    Handler handler = new Handler();
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            pointText.setText(generateRandomPoints() + " Pt");
                        }
                    };
                    handler.postDelayed(run, 2000L);
                    ApControl.createScratchTimer().start();
                }
            }
        });
    }

    /**
     * Plays a sound and shows a non-cancelable dialog with an ad area, so only OK closes it, and
     * only after it asks for an interstitial. A new manager made here loads ads but shows no
     * dialog banner this time. Any exception is printed and dropped, so no dialog appears, but
     * points credited before the call stay credited.
     */
    public void showMessageDialog(Activity activity, String title, String message) {

        try {
            AppUtils.playSound(R.raw.dialog);
            final View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common, (ViewGroup) activity.findViewById(android.R.id.content), false);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogLayout);

            LinearLayout ad_view = (LinearLayout) dialogLayout.findViewById(R.id.ad_view);

            if (First.adManager != null) {
                First.adManager.showDialogBanner(ScratchCard.this, ad_view, 400);
            } else {
                First.adManager = new AdManager(ScratchCard.this);
                First.adManager.loadAds();
            }


            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();

            TextView titleText = (TextView) dialogLayout.findViewById(R.id.tvTitle);
            TextView messageText = (TextView) dialogLayout.findViewById(R.id.tvDescription);
            TextView okButton = (TextView) dialogLayout.findViewById(R.id.btnOk);

            titleText.setText(title);
            messageText.setText(message);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppUtils.playClickAnimation(okButton);
                    if (First.adManager != null) {
                        First.adManager.showInterstitial(ScratchCard.this);
                    }
                    alertDialog.dismiss();
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the counter red with white text when the stored count is "0", and light gray with
     * black text otherwise. A missing colour resource is printed and the style is left unchanged.
     */
    public void refreshScratchLeftStyle ()
    {
        try
        {
            if (AppUtils.getScratch().matches("0"))
            {
                scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                scratchLeftText.setTextColor(getResources().getColor(R.color.white));
            }
            else
            {
                scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                scratchLeftText.setTextColor(getResources().getColor(R.color.black));
            }
        }
        catch (final Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * nextInt(20) gives 0 to 19, so the prize is 1 to 20; a 0 gives 1 point and a 19 gives 20. The
     * value is stored in points as well as returned, so each call replaces the prize that the next
     * scratch pays.
     */
    public String generateRandomPoints ()
    {
        final Random random = new Random();
        points = random.nextInt(20) + 1;
        return String.valueOf(points);
    }

    @Override
    public void onBackPressed() {
        {
            // The back-press ad is requested only if a manager exists; the activity closes either
            // way, with the right slide.
            if (First.adManager != null) {
                First.adManager.showBackPressAd();
            }
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }
}
