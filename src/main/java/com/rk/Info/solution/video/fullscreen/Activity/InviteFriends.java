/*
 * Screen that shows ads and lets the user share a promotional image with text through any app that
 * accepts images. It reuses the static ad manager from First, creating it if that field is still
 * null, and shows its interstitial when the user backs out. Sharing starts only after storage
 * permissions are granted, because the image is first written into the device media store to get a
 * URI that other apps can read.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

public class InviteFriends extends AppCompatActivity {
    private Button inviteButton;
    private Intent shareIntent;
    private Activity activity;

    /**
     * Sets the toolbar title again on every resume; activity is already assigned because onCreate
     * always runs before onResume.
     */
    @Override
    protected void onResume() {
        AppUtils.setupToolbar(activity, getResources().getString(R.string.inviteFriends));
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;

        AppUtils.setupToolbar(activity, getResources().getString(R.string.inviteFriends));

        final LinearLayout nativeAdContainer = findViewById(R.id.ad_view);
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_view1);
        // A null field means First created no manager in this process. In that case this screen
        // builds one and starts the interstitial load that onBackPressed uses.
        if (First.adManager != null){
            First.adManager.showAd(this,nativeAdContainer);
            First.adManager.showSizedAd(this,adContainer,300);
        }else {
            First.adManager=new AdManager(this);
            First.adManager.showAd(this,nativeAdContainer);
            First.adManager.showSizedAd(this,adContainer,300);
            First.adManager.loadInterstitial();
        }


        inviteButton = findViewById(R.id.btnInviteFriend);

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AppUtils.playClickAnimation(inviteButton);
                    // Only onGranted is overridden, so the share flow runs only when the
                    // permissions are granted.
                    Permissions.check(activity, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, "storage permissions are required because...", new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Info"),
                            new PermissionHandler() {
                                @Override
                                public void onGranted() {
                                    Bitmap icon = BitmapFactory.decodeResource(getResources(),
                                            R.drawable.ic_shared_banner);
                                    // insertImage saves the decoded drawable as a new media store
                                    // entry with no title or description and returns its content
                                    // URI as a string. Each tap that ends in a grant adds another
                                    // entry.
                                    Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), icon, null, null));
                                    shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareIntent.setType("image/*");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                                            "\uD83E\uDD11 *Hi,* *get* *100* *Rs* *Paytm* *cash.*\n" +
                                            "*Why* *not* *take* *15* *seconds* *to* *get* *it?*\n" +
                                            "\uD83D\uDC47\uD83D\uDCB0\uD83D\uDCB0 *click* *here* *to* *get* \uD83D\uDCB0\uD83D\uDCB0\uD83D\uDC47\n" +
                                            "\uD83D\uDC49 https://play.google.com/store/apps/details?id=earnvideo.popularvideo.trendingvideo.scratchmoney.videostatus \u2B07");

                                    // Gives the receiving app read access to the content URI so it
                                    // can open the image.
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // createChooser shows the app picker on every share, even when
                                    // the user has set a default app for this action.
                                    startActivity(Intent.createChooser(shareIntent, "Share with..."));
                                }
                            });
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Shows the shared interstitial before super finishes the screen, then slides back to the
        // right.
        if (First.adManager!=null){
            First.adManager.showInterstitial();
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
