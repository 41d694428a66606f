/*
 * Runs a reward wheel. When spins remain and the time label reads 00, each tap on the spin image
 * rotates the wheel for seven seconds to a random stop. The stop angle is mapped to a segment
 * label worth that many points, and the spin, scratch and spin-count values stored through
 * AppUtils are updated. Those counters are kept as strings, so every read parses them and every
 * write saves them back as text. The spinning flag is set when the animation starts and cleared at
 * its end, and it blocks new spins and the back key. Ads come from the shared First.adManager,
 * which this class creates and loads whenever it finds it null.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.ApControl;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.Random;

public class LuckySpinner extends AppCompatActivity {

    /**
     * Shared static generator; the only draw from it is nextInt(360), which picks the stop offset
     * for each spin.
     */
    public static final Random random = new Random();
    // Wheel segment labels, 30 degrees each, starting at 15 degrees
    private static final String[] resultLabels = new String[]{"02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12", "01"
    };
    public ImageView wheelImage, spinButton;
    public TextView spinLeftText;
    /**
     * Static, so these labels are reachable without an instance of this activity; onCreate rebinds
     * them each time the screen is created.
     */
    public static TextView timeLeftText, videoAdText;
    public LinearLayout inviteFriendLayout;
    public static LinearLayout videoAdLayout;
    public Intent intent;
    /**
     * targetRotation keeps the end angle of the previous spin (7000 or more after any spin), so
     * the next spin can start where the wheel stopped; both begin at 0.
     */
    public int targetRotation = 0, startRotation = 0;
    /**
     * True from animation start to the end of onAnimationEnd; checked by the spin button and by
     * onBackPressed.
     */
    public boolean spinning = false;
    public Activity activity;

    @Override
    protected void onResume() {
        // Refreshes the toolbar title on every return to the screen, before the framework's own
        // resume work.
        AppUtils.setupToolbar(activity, getResources().getString(R.string.luckySpinner));
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spinner);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        AppUtils.setupToolbar(activity, getResources().getString(R.string.luckySpinner));
        LinearLayout adView = findViewById(R.id.ad_view);

        // Reuses the shared ad manager when present; otherwise creates it, shows the banner and
        // loads ads, so the field is non-null from here on.
        if (First.adManager != null) {
            First.adManager.showBanner(this, adView);
        } else {
            First.adManager = new AdManager(this);
            First.adManager.showBanner(this, adView);
            First.adManager.loadAds();
        }
        wheelImage = findViewById(R.id.imgWheel);
        spinButton = findViewById(R.id.imgSpin);
        spinLeftText = findViewById(R.id.tvSpinLeft);
        timeLeftText = findViewById(R.id.tvTimeLeft);
        videoAdLayout = findViewById(R.id.llVideoAd);
        inviteFriendLayout = findViewById(R.id.llInviteFriend);
        videoAdText = findViewById(R.id.tvVideoAd);
        AppUtils.playContinueAnimation(spinButton);
        // The spin button's wait check compares against this exact time text, so a freshly created
        // screen allows a spin at once.
        spinLeftText.setText("Spin Left : " + AppUtils.getSpin());
        timeLeftText.setText("Time Left : 00");
        videoAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(videoAdLayout);
                First.adManager.showInterstitial(LuckySpinner.this);
            }
        });
        inviteFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(inviteFriendLayout);
                // Opens InviteFriends with a slide-left transition; leaving this screen uses
                // slide-right in onBackPressed.
                intent = new Intent(activity, InviteFriends.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });


        // Zero spins draws the counter red with white text; any other count uses light gray with
        // black text, and both later updates follow the same scheme.
        if (AppUtils.getSpin().equals("0")) {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red),
                    PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.white));
        } else {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray),
                    PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.black));
        }
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No new spin while the wheel still turns.
                if (spinning) {
                    return;
                }


                // matches treats its argument as a regular expression, but this text has no
                // special characters, so it acts as a whole-string comparison; any other time text
                // means the wait has not run out.
                if (!timeLeftText.getText().toString().matches("Time Left : 00")) {
                    AppUtils.showCommonDialog(activity, "Wait",
                            "Please wait until 30 seconds to finish.");
                } else {

                    // Out of spins: the dialog is non-cancelable, so only its two buttons close
                    // it.
                    if (AppUtils.getSpin().equals("0")) {
                        final View dialogView = LayoutInflater.from(activity).inflate(
                                R.layout.layout_dialog_out_of_spin,
                                (ViewGroup) activity.findViewById(android.R.id.content),
                                false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                        Button watchButton = dialogView.findViewById(R.id.btnWatch);
                        Button laterButton = dialogView.findViewById(R.id.btnLetter);

                        watchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Resets the stored spin count to AppUtils.defaultSpins and
                                // redraws the counter in its normal gray and black style.
                                AppUtils.saveString("spin", AppUtils.defaultSpins);
                                spinLeftText.setText("Spin Left : " + AppUtils.getSpin());
                                spinLeftText.getBackground().setColorFilter(
                                        getResources().getColor(R.color.lightGray),
                                        PorterDuff.Mode.SRC_ATOP);
                                spinLeftText.setTextColor(getResources().getColor(R.color.black));
                                alertDialog.dismiss();
                            }
                        });
                        laterButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                    } else {
                        // Starting from the last end angle reduced to 0..359 keeps the wheel from
                        // jumping, because setFillAfter left it drawn at that angle. The new end
                        // is 7000 plus 0..359 degrees, so the wheel makes roughly nineteen to
                        // twenty full turns over 7000 ms, slowing under the decelerate
                        // interpolator.
                        startRotation = targetRotation % 360;
                        targetRotation = random.nextInt(360) + 7000;
                        RotateAnimation rotate = new RotateAnimation(startRotation, targetRotation,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        long duration = 7000;
                        rotate.setDuration(duration);
                        // Keeps the wheel drawn at its final angle after the animation ends, which
                        // the next spin's start angle relies on.
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new DecelerateInterpolator());
                        rotate.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // spinning turns true only once the animation actually starts, not
                                // at the tap.
                                spinning = true;
                                AppUtils.playSound(R.raw.spin_wheel);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Gives a value from 1 to 360. Example: targetRotation 7100 gives
                                // 7100 % 360 = 260, so angle = 100, which lies in [75, 105) and
                                // selects index 2, label "04".
                                int angle = 360 - targetRotation % 360;
                                String strResult = resultForAngle(angle);
                                // The default of 1 applies when resultForAngle returns null, which
                                // happens for angles 1 to 14. Integer.parseInt(null) throws
                                // NumberFormatException, which is caught below, so those stops
                                // score the same as label "01", whose band starts at 345.
                                int points = 1;
                                try {
                                    points = Integer.parseInt(strResult);

                                } catch (NumberFormatException e) {

                                }
                                // Spin and scratch counters drop by one and the total spin count
                                // rises by one; each is parsed from its stored string first.
                                int spin = Integer.parseInt(AppUtils.getSpin()) - 1;
                                int scratchBySpin = Integer.parseInt(AppUtils.getScratchBySpin()) - 1;
                                int spinCount = Integer.parseInt(AppUtils.getSpinCount()) + 1;

                                // Everything is saved before the toolbar and the counter are
                                // redrawn from storage just below.
                                AppUtils.addPoints(points);
                                AppUtils.saveString("spin", String.valueOf(spin));
                                AppUtils.saveString("scratchBySpin", String.valueOf(scratchBySpin));
                                AppUtils.saveString("spinCount", String.valueOf(spinCount));

                                AppUtils.setupToolbar(activity,
                                        getResources().getString(R.string.luckySpinner));
                                spinLeftText.setText("Spin Left : " + AppUtils.getSpin());
                                if (AppUtils.getSpin().equals("0")) {
                                    spinLeftText.getBackground().setColorFilter(
                                            getResources().getColor(R.color.red),
                                            PorterDuff.Mode.SRC_ATOP);
                                    spinLeftText.setTextColor(getResources().getColor(R.color.white));
                                }

                                // The scratch-card dialog appears only when the decremented
                                // counter is exactly "0"; any other value gets the plain points
                                // dialog.
                                if (AppUtils.getScratchBySpin().equals("0")) {
                                    showCongratulationsDialog(String.valueOf(points));
                                } else {
                                    showCommonDialog(activity, "Congratulations",
                                            "You got " + points + " points!");
                                }
                                // Starts the wait timer. Later taps are refused with the wait
                                // dialog while the time label reads anything other than "Time Left
                                // : 00". spinning is cleared last, after all counter and dialog
                                // updates.
                                ApControl.createSpinTimer().start();
                                spinning = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        wheelImage.startAnimation(rotate);
                    }
                }
            }
        });
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        try {
            // Sets the toolbar title once more after resume completes; a missing string resource
            // is logged instead of crashing.
            AppUtils.setupToolbar(activity, getResources().getString(R.string.luckySpinner));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Linear search for the 30-degree band [15(2i+1), 15(2i+3)) containing angle, from [15, 45)
     * for index 0 up to [345, 375) for index 11, returning that label. Angles below 15 match no
     * band and give null. Example: angle 200 lies in [195, 225), so i = 6 and the label is "08".
     */
    private String resultForAngle(int angle) {
        String result = null;
        int i = 0;
        boolean found = false;
        while (!found && i < resultLabels.length) {
            try {
                if (angle >= 15 * (2 * i + 1) && angle < 15 * (2 * i + 3)) {
                    result = resultLabels[i];
                    found = true;
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Shows a cancelable themed dialog with the given title and message. If the shared ad manager
     * exists, the dialog also gets a 400-sized banner; if it is null, the manager is only created
     * and loaded, with no banner here. OK plays the click animation, shows an interstitial and
     * closes; any setup exception is printed and swallowed.
     */
    public void showCommonDialog(Activity dialogActivity, String title, String message) {
        try {
            AppUtils.playSound(R.raw.dialog);
            final Dialog dialog = new Dialog(this, R.style.custom_dialog_theme);
            dialog.setContentView(R.layout.layout_dialog_common);
            dialog.setCancelable(true);
            LinearLayout adView = dialog.findViewById(R.id.ad_view);
            if (First.adManager != null) {
                First.adManager.showBannerWithSize(this, adView, 400);
            } else {
                First.adManager = new AdManager(this);
                First.adManager.loadAds();
            }

            dialog.show();
            TextView dialogTitle = dialog.findViewById(R.id.tvTitle);
            TextView dialogMessage = dialog.findViewById(R.id.tvDescription);
            final TextView ok = dialog.findViewById(R.id.btnOk);
            dialogTitle.setText(title);
            dialogMessage.setText(message);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.playClickAnimation(ok);
                    First.adManager.showInterstitial(LuckySpinner.this);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reuses the common dialog layout in a non-cancelable AlertDialog whose only exit is OK. OK
     * closes it and opens ScratchBySpin with the slide-left transition; setup exceptions are
     * printed and swallowed.
     */
    public void showCongratulationsDialog(final String points) {
        try {

            AppUtils.playSound(R.raw.dialog);
            final View dialogView = LayoutInflater.from(activity).inflate(
                    R.layout.layout_dialog_common,
                    (ViewGroup) activity.findViewById(android.R.id.content),
                    false);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PopupDialog);
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            TextView dialogTitle = dialogView.findViewById(R.id.tvTitle);
            TextView dialogMessage = dialogView.findViewById(R.id.tvDescription);
            final TextView ok = dialogView.findViewById(R.id.btnOk);

            dialogTitle.setText("Congratulations");
            dialogMessage.setText("You got " + points + " points! and got 1 free scratch card.");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.playClickAnimation(ok);
                    alertDialog.dismiss();
                    intent = new Intent(activity, ScratchBySpin.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While the wheel turns, back is ignored entirely, so the screen is not closed mid-spin.
        if (!spinning) {
            if (First.adManager != null) {
                First.adManager.handleBackPressed();
            }
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }
}
