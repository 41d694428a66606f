/*
 * Shows a scratch card hiding a random reward of 1 to 20 points. Once more than 30% of the card is
 * uncovered, the points are credited once through AppUtils and a dialog that cannot be cancelled
 * announces them. Pressing OK on that dialog closes the screen with a slide animation. Opening the
 * screen also stores AppUtils.defaultScratchBySpin under the "scratchBySpin" key, before any
 * scratching.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.Random;

import in.myinnos.androidscratchcard.ScratchCard;

public class ScratchBySpin extends AppCompatActivity {
    private TextView pointsText;
    private int points=0;
    private ScratchCard scratchCard;
    private Activity activity;

    @Override
    protected void onResume() {
        AppUtils.setupToolbar(activity,getResources().getString(R.string.scratchCard));
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_by_spin);
        activity = this;
        AppUtils.setupToolbar(activity,getResources().getString(R.string.scratchCard));
        scratchCard=(ScratchCard)findViewById(R.id.scratchCard);
        pointsText = (TextView) findViewById(R.id.tvPoint);
        // Written on every open, whether or not the card is then scratched.
        AppUtils.saveString("scratchBySpin", AppUtils.defaultScratchBySpin);
        // The reward is drawn and shown beneath the card before scratching starts, so the amount
        // credited later is the amount revealed.
        points=generatePoints();
        pointsText.setText(points+" Pt");
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                // visiblePercent is a fraction, so 0.3 means 30% revealed; e.g. 0.31 pays and 0.30
                // does not.
                if (visiblePercent > 0.3) {
                    // The card pays once; OK on the dialog then closes this screen.
                    scratchCard.setOnScratchListener(null);
                    AppUtils.addPoints(points);
                    AppUtils.setupToolbar(activity,getResources().getString(R.string.scratchCard));
                    showResultDialog(String.valueOf(points));

                }
            }
        });



    }
    public void showResultDialog(String data) {
        try {
            AppUtils.playSound(R.raw.dialog);
            // Inflated against the content view to get layout parameters, but not attached,
            // because the dialog hosts the view.
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common, (ViewGroup) activity.findViewById(android.R.id.content), false);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setView(dialogView);
            // Get the alert dialog instance
            final AlertDialog dialog = builder.create();
            // Back and outside taps cannot dismiss it, so OK is the only way out.
            dialog.setCancelable(false);
            dialog.show();

            TextView title = dialogView.findViewById(R.id.tvTitle);
            TextView description = dialogView.findViewById(R.id.tvDescription);
            TextView btnOk = dialogView.findViewById(R.id.btnOk);

            title.setText("Congratulations");
            description.setText("You got "+data+" points!");

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.playClickAnimation(btnOk);

                    dialog.dismiss();
                    finish();
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int generatePoints() {
        // nextInt(20) yields 0 to 19, so the result is 1 to 20; e.g. 0 becomes 1 and 19 becomes
        // 20.
        return new Random().nextInt(20)+1;
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
}
