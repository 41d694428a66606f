/*
 * Runs a three-reel slot machine with five images per reel. A spin is allowed only when the timer
 * text reads "Time Left : 00". With the stored "slot" count at "0" the button instead opens a
 * dialog whose watch button refills it. A spin disables the button and scrolls all three wheels by
 * separate random amounts. Only the third wheel carries the scroll listener, so the result is
 * judged once, when that wheel stops. It then pays 10 points for three equal items or 5 for any
 * pair, starts the slot timer on a win, and moves one spin from "slot" to "slotCount" whatever the
 * outcome.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.ApControl;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.CommanClass.WheelChangedListener;
import com.rk.Info.solution.video.fullscreen.CommanClass.WheelScrollListener;
import com.rk.Info.solution.video.fullscreen.CommanClass.WheelView;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.adapter.WheelAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SlotMachine extends AppCompatActivity {
    private TextView slotLeftText;
    public Button spinButton;
    public Activity activity;
    public static TextView timeLeftText;
    public WheelChangedListener wheelChangedListener = new WheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        }
    };
    /**
     * Attached to wheelView3 only, so one spin leads to one payout and one count update.
     */
    WheelScrollListener scrollListener = new WheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            // The flag makes onBackPressed do nothing until the wheel stops.
            spinning=true;
            AppUtils.playSound(R.raw.slot_machine);
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            spinning=false;
            // Reverses the disabling done in the spin click.
            spinButton.setEnabled(true);
            int n1 = findWheel(R.id.wheelView1).getCurrentItem();
            int n2 = findWheel(R.id.wheelView2).getCurrentItem();
            int n3 = findWheel(R.id.wheelView3).getCurrentItem();

            // The checks run in order, so only one branch pays. For example, 2,2,2 pays 10; 2,4,2
            // reaches n1 == n3 and pays 5; 1,2,3 shows only the consolation dialog and starts no
            // timer.
            if (n1 == n2 && n1 == n3) {
                AppUtils.addPoints(10);
                ApControl.createSlotTimer().start();
                showMessageDialog(activity, "Congratulations", "You got 10 points!");
            }
            else if (n1 == n2)
            {
                AppUtils.addPoints(5);
                ApControl.createSlotTimer().start();
                showMessageDialog(activity, "Congratulations", "You got 5 points!");
            }
            else if (n1 == n3)
            {
                AppUtils.addPoints(5);
                ApControl.createSlotTimer().start();
                showMessageDialog(activity, "Congratulations", "You got 5 points!");
            }
            else if (n2 == n3)
            {
                AppUtils.addPoints(5);
                ApControl.createSlotTimer().start();
                showMessageDialog(activity, "Congratulations", "You got 5 points!");
            }
            else
            {
                AppUtils.showCommonDialog(activity, "Ooops", "Better luck next time!");
            }

            // Runs after every spin, win or lose. For example, "slot" at "3" becomes "2" and
            // "slotCount" at "4" becomes "5".
            int slotCount = Integer.parseInt(AppUtils.getSlotCount()) + 1;
            AppUtils.saveString("slot", String.valueOf(Integer.parseInt(AppUtils.getSlot()) - 1));
            AppUtils.saveString("slotCount", String.valueOf(slotCount));

            slotLeftText.setText("Slot Left : " + AppUtils.getSlot());
            AppUtils.setupToolbar(activity, getResources().getString(R.string.slotMachine));
            // The red style is set here when the count hits "0"; the gray style comes back only
            // through the refill in the out-of-spin dialog.
            if (AppUtils.getSlot().equals("0")) {
                slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                slotLeftText.setTextColor(getResources().getColor(R.color.white));
            }

        }
    };
    /**
     * Set and cleared by scrollListener and read in onBackPressed.
     */
    private boolean spinning = false;

    @Override
    protected void onResume() {
        AppUtils.setupToolbar(activity, getResources().getString(R.string.slotMachine));
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_machine);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        // Toolbar setup runs before the ad banner and views are bound, and again on every resume.
        AppUtils.setupToolbar(activity, getResources().getString(R.string.slotMachine));

        LinearLayout adView = (LinearLayout)findViewById(R.id.ad_view);

        if (First.adManager != null) {
            First.adManager.showBanner(SlotMachine.this,adView);
        } else {
            First.adManager = new AdManager(SlotMachine.this);
            First.adManager.showBanner(SlotMachine.this,adView);
            First.adManager.loadAds();
        }

        slotLeftText = (TextView) findViewById(R.id.tvSlotLeft);
        timeLeftText = (TextView) findViewById(R.id.tvTimeLeft);
        spinButton = (Button) findViewById(R.id.btnSpin);

        slotLeftText.setText("Slot Left : " + AppUtils.getSlot());
        timeLeftText.setText("Time Left : 00");

        // Same empty-state styling as after a spin, plus the gray style for any non-"0" count.
        if (AppUtils.getSlot().equals("0")) {
            slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            slotLeftText.setTextColor(getResources().getColor(R.color.white));
        } else {
            slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            slotLeftText.setTextColor(getResources().getColor(R.color.black));
        }

        // Each wheel gets its own adapter, and so its own bitmap cache.
        setupWheel(R.id.wheelView1);
        setupWheel(R.id.wheelView2);
        setupWheel(R.id.wheelView3);

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gate is the displayed text; onCreate sets it to "Time Left : 00", so
                // spinning is possible at once.
                if (timeLeftText.getText().toString().matches("Time Left : 00")) {
                    if (AppUtils.getSlot().equals("0")) {
                        final View dialoglayout = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_out_of_spin, (ViewGroup) activity.findViewById(android.R.id.content), false);
                        // Not cancelable, so only one of its two buttons closes it.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PopupDialog);
                        builder.setView(dialoglayout);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();

                        Button watchButton = (Button) dialoglayout.findViewById(R.id.btnWatch);
                        Button laterButton = (Button) dialoglayout.findViewById(R.id.btnLetter);

                        watchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Refills the slot count to AppUtils.defaultSlots and
                                // restores the non-empty style.
                                AppUtils.saveString("slot", AppUtils.defaultSlots);

                                slotLeftText.setText("Slot Left : " + AppUtils.getSlot());
                                slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                                slotLeftText.setTextColor(getResources().getColor(R.color.black));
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
                        // Disabled before the wheels scroll so no second spin can start;
                        // onScrollingFinished enables it again.
                        spinButton.setEnabled(false);
                        spinWheel(R.id.wheelView1);
                        spinWheel(R.id.wheelView2);
                        spinWheel(R.id.wheelView3);
                    }
                } else {
                    // Shown whenever the timer text is anything other than "Time Left : 00".
                    AppUtils.showCommonDialog(activity, "Wait", "Please wait until 30 seconds to finish.");
                }

            }
        });

    }

    /**
     * Plays a sound and shows a non-cancelable dialog with a banner area. OK first dismisses the
     * dialog and then asks for an interstitial. If the manager is null it is created and loaded,
     * with no banner this time. Exceptions are printed and dropped after the points have already
     * been added.
     */
    public void showMessageDialog(Activity activity, String title, String message) {

        try {
            AppUtils.playSound(R.raw.dialog);
            final View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common, (ViewGroup) activity.findViewById(android.R.id.content), false);
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialogLayout);

            LinearLayout ad_view = (LinearLayout) dialogLayout.findViewById(R.id.ad_view);

            if (First.adManager != null) {
                First.adManager.showDialogBanner(SlotMachine.this, ad_view, 400);
            } else {
                First.adManager = new AdManager(SlotMachine.this);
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
                    alertDialog.dismiss();
                    if (First.adManager != null) {
                        First.adManager.showInterstitial(SlotMachine.this);
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void setupWheel(int id) {
        // Binds an adapter, a random start, both listeners and wheel settings to one wheel.
        WheelView wheel = findWheel(id);
        wheel.setViewAdapter(new WheelImageAdapter(this));
        // Math.random() * 10 truncates to 0 through 9.
        wheel.setCurrentItem((int) (Math.random() * 10));

        wheel.addChangingListener(wheelChangedListener);
        // Only the third wheel reports scroll start and end; see scrollListener.
        if (id == R.id.wheelView3) {
            wheel.addScrollingListener(scrollListener);
        }

        wheel.setCyclic(true);
        // The wheel is disabled, and spins come from spinWheel calls.
        wheel.setEnabled(false);
        wheel.setVisibleItems(5);
    }

    private WheelView findWheel(int id) {
        return (WheelView) findViewById(id);
    }

    private void spinWheel(int id) {
        // The amount is (int)(random × 50) − 350, so it falls between −350 and −301. For example,
        // 0.5 gives 25 − 350 = −325. Each wheel draws its own amount, and all three take 7000 ms.
        findWheel(id).scroll((int) (Math.random() * 50) - 350, 7000);
    }

    @Override
    public void onBackPressed() {
        {
            // While a spin is running, back does nothing, so the result and the count update are
            // not skipped by leaving.
            if (!spinning) {
                if (First.adManager != null) {
                    First.adManager.showBackPressAd();
                }
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        }
    }

    /**
     * Supplies five 130×130 images for a wheel. Bitmaps are held through SoftReference so the
     * garbage collector may free them under memory pressure, and getItemView decodes a freed one
     * again.
     */
    private class WheelImageAdapter extends WheelAdapter {
        final int itemWidth = 130;
        final int itemHeight = 130;

        private Context context;
        private final int[] layerIds = {R.drawable.ic_layer1, R.drawable.ic_layer2,
                R.drawable.ic_layer3, R.drawable.ic_layer4, R.drawable.ic_layer5};

        private List<SoftReference<Bitmap>> bitmapCache;
        final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth,
                itemHeight);

        public WheelImageAdapter(Context context) {
            this.context = context;

            bitmapCache = new ArrayList<SoftReference<Bitmap>>(layerIds.length);
            for (int id : layerIds) {
                bitmapCache.add(new SoftReference<Bitmap>(decodeScaledBitmap(id)));

            }
        }

        private Bitmap decodeScaledBitmap(int layerId) {
            // Decodes the resource at full size, scales it to the item size and recycles the
            // full-size bitmap, so only the scaled one is kept.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), layerId);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, itemWidth, itemHeight, true);
            bitmap.recycle();
            return scaledBitmap;
        }

        @Override
        public int getItemsCount() {
            return layerIds.length;
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            // create image for wheel item

            itemParams.gravity = Gravity.CENTER;
            ImageView img;
            // A passed-in convertView is reused as an ImageView rather than creating a new one.
            if (convertView != null) {
                img = (ImageView) convertView;
            } else {
                img = new ImageView(context);
            }
            img.setLayoutParams(itemParams);

            Bitmap bitmap = bitmapCache.get(index).get();
            // A null bitmap means the soft reference was cleared. The image is decoded again and
            // cached in a fresh reference.
            if (bitmap == null) {
                Bitmap decoded = decodeScaledBitmap(layerIds[index]);
                bitmapCache.set(index, new SoftReference<>(decoded));

                bitmap = decoded;
            }

            img.setImageBitmap(bitmap);


            return img;

        }

    }

}
