/*
 * Full-screen wallet screen that fills its views from values read through AppUtils and links to
 * profile editing and redemption. onCreate binds the views and shows a banner through the shared
 * First.adManager. onResume re-reads the point balance each time the screen comes back, while
 * onPostResume reloads the profile fields only when ApControl.needsRefresh is set, which the edit
 * button turns on before opening EnterUserDetails. Pressing back asks the same manager to show an
 * ad before leaving.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.ApControl;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

public class WalletActivity extends AppCompatActivity {
    /**
     * Holds this activity and serves as the Context for Glide, intents and toolbar setup,
     * including inside the click listeners.
     */
    Activity activity;
    ImageView photoView,editButton;
    Button withdrawButton;
    /**
     * Shared by both click listeners; each click overwrites it with a new Intent.
     */
    Intent intent;
    TextView nameView,numberView,emailView,pointView,videoCountView,spinCountView,scratchCountView,slotCountView;

    @Override
    protected void onResume() {
        // The balance is re-read on every resume, so a value changed while another screen was on
        // top shows on return; the null check skips this if the view was not found.
        if(pointView!=null) {
            pointView.setText(AppUtils.getPoint());
        }
        AppUtils.setupToolbar(activity,getResources().getString(R.string.wallet));
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity=this;
        AppUtils.setupToolbar(activity,getResources().getString(R.string.wallet));

        LinearLayout layout=(LinearLayout)findViewById(R.id.ad_view);

        // First.adManager is a static manager shared across screens: an existing one only shows
        // the banner here, while a missing one is created, shows the banner and is told to load an
        // ad, which the back handler later shows.
        if(First.adManager!=null){
            First.adManager.showBanner(this,layout);
        }else {
            First.adManager = new AdManager(this);
            First.adManager.showBanner(this,layout);
            First.adManager.loadAd();
        }

        photoView=findViewById(R.id.imgPhoto);
        nameView=findViewById(R.id.tvName);
        numberView=findViewById(R.id.tvNumber);
        emailView=findViewById(R.id.tvEmail);
        pointView=findViewById(R.id.tvPoint);
        videoCountView=findViewById(R.id.tvVideoCount);
        spinCountView=findViewById(R.id.tvSpinCount);
        scratchCountView=findViewById(R.id.tvScratchCount);
        slotCountView=findViewById(R.id.tvSlotCount);

        editButton=findViewById(R.id.btnEdit);
        withdrawButton=findViewById(R.id.btnWithdraw);

        // The photo loads with a circle crop, and the loading gif is the thumbnail shown until the
        // photo arrives.
        Glide.with(activity).load(AppUtils.getPhoto()).apply(RequestOptions.circleCropTransform()).thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif)).into(photoView);
        nameView.setText(AppUtils.getName());
        numberView.setText(AppUtils.getNumber());
        emailView.setText(AppUtils.getEmail());
        pointView.setText(AppUtils.getPoint());
        // The game counters are set only here, so unlike the point balance they are not refreshed
        // on resume.
        videoCountView.setText(AppUtils.getVideoCount());
        spinCountView.setText(AppUtils.getSpinCount());
        scratchCountView.setText(AppUtils.getScratchCount());
        slotCountView.setText(AppUtils.getSlotCount());

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(editButton);
                // The flag is set before EnterUserDetails opens so that, on return, onPostResume
                // reloads the photo, name, number and email.
                ApControl.needsRefresh=true;
                intent=new Intent(activity, EnterUserDetails.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            }
        });

        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(withdrawButton);
                intent=new Intent(activity, Redeem.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            }
        });
    }

    /**
     * The reload runs only when the flag is set, and the game counters are not re-read. The flag
     * is left set for the Dashboard underneath, which reloads the photo and clears it.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        try {
            if (ApControl.needsRefresh) {
                Glide.with(activity).load(AppUtils.getPhoto()).apply(RequestOptions.circleCropTransform()).thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif)).into(photoView);
                nameView.setText(AppUtils.getName());
                numberView.setText(AppUtils.getNumber());
                emailView.setText(AppUtils.getEmail());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The ad is requested before super.onBackPressed finishes the activity; with no manager,
        // back just finishes.
        if(First.adManager !=null) {
            First.adManager.showAd();
        }
        super.onBackPressed();
        // Called after super so the slide-right animation applies to this closing transition.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
}
