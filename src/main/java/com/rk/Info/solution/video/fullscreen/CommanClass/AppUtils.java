/*
 * Static helpers shared across screens: user data kept in the private "UserData"
 * SharedPreferences, toolbar setup, modal dialogs, sounds, click animations, a connectivity check
 * and server URL rewriting. Every getter goes through getPrefs, which reloads the preferences via
 * ApControl.getAppContext() and stores them in the static prefs field that saveString and
 * saveBoolean write through. Counters such as points, spins and scratches are stored as strings
 * and parsed by callers, as addPoints does. The dialog helpers chain into playSound and
 * playClickAnimation, so one tap on OK gives a sound, a bounce animation and a dismissal. Most
 * methods catch and print their exceptions instead of throwing.
 */
package com.rk.Info.solution.video.fullscreen.CommanClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.rk.Info.solution.video.fullscreen.R;

public class AppUtils {
    /**
     * Set by each getPrefs call; saveString and saveBoolean write through whatever instance it
     * last held.
     */
    public static SharedPreferences prefs;
    public static String defaultTimer = "30";
    public static String defaultScratches = "10";
    public static String defaultScratchBySpin = "3";
    public static String defaultSlots = "10";
    public static String defaultSpins = "10";
    public static String defaultDelay = "5";

    public static SharedPreferences getPrefs() {
        // Looked up again on every call instead of reusing the cached instance, so any getter call
        // also refreshes the field.
        prefs = ApControl.getAppContext().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return prefs;
    }

    // Uses the cached preferences; getPrefs() must have been called before
    public static SharedPreferences.Editor saveString(String key, String value) {
        SharedPreferences.Editor editor = null;
        try {
            // If prefs is still null, the NullPointerException is caught below and the method
            // returns null.
            editor = prefs.edit();
            editor.putString(key, value);
            // commit writes synchronously before returning, and its boolean result is ignored.
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return editor;
    }

    // Uses the cached preferences; getPrefs() must have been called before
    public static SharedPreferences.Editor saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = null;
        try {
            editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return editor;
    }

    public static void setupToolbar(final Activity activity, String title) {

        try {
            // Any activity that is not an AppCompatActivity throws ClassCastException here, which
            // is caught below, so the toolbar is left untouched.
            final AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            final Toolbar toolbar = activity.findViewById(R.id.toolbar);
            // The toolbar layout must contain both text views; if either is missing, a
            // NullPointerException ends the setup before setSupportActionBar runs.
            TextView tvPointToolbar = toolbar.findViewById(R.id.tvPointToolbar);
            TextView tvTitleToolbar = toolbar.findViewById(R.id.tvTitleToolbar);
            tvTitleToolbar.setText(title);
            // The stored point string is read once, when the toolbar is set up, and shown followed
            // by a space.
            tvPointToolbar.setText(AppUtils.getPoint() + " ");
            appCompatActivity.setSupportActionBar(toolbar);
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            appCompatActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backk);
            appCompatActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back is handled first, then the slide transition replaces the default exit
                    // animation.
                    activity.onBackPressed();
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCommonDialog(Activity activity, String title, String description) {
        try {
            // The sound starts before inflation, so it still plays if building the dialog fails
            // afterwards.
            playSound(R.raw.dialog);
            // Passing the content root with attachToRoot false gives the inflated view layout
            // params without adding it to the activity.
            final View view = LayoutInflater.from(activity).inflate(
                    R.layout.layout_dialog_common,
                    activity.findViewById(android.R.id.content),
                    false
            );
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            // Back presses and outside taps are ignored, so the OK button's listener is the only
            // code here that closes the dialog.
            dialog.setCancelable(false);
            dialog.show();
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvDescription = view.findViewById(R.id.tvDescription);
            TextView btnOk = view.findViewById(R.id.btnOk);
            tvTitle.setText(title);
            tvDescription.setText(description);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click sound and bounce start just before the dialog closes.
                    playClickAnimation(btnOk);
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showNoInternetDialog(Activity activity) {
        try {
            // Plays the error sound and otherwise follows the same modal pattern as
            // showCommonDialog, with no text set from code.
            playSound(R.raw.error);
            final View view = LayoutInflater.from(activity).inflate(
                    R.layout.layout_dialog_no_internet,
                    activity.findViewById(android.R.id.content),
                    false
            );
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
            Button btnOk = view.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playClickAnimation(btnOk);
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getPhoto() {
        try {
            String photo = AppUtils.getPrefs().getString("photo", "");
            // A missing key and a stored empty string both return null without decoding.
            if (photo.equalsIgnoreCase(""))
                return null;
            else {
                // The photo is stored as Base64 text; malformed input makes decode throw
                // IllegalArgumentException, which is caught below and returns null.
                byte[] decodedString = Base64.decode(photo, Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not a supported image.
                return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Defaults to "0" when never saved, so Integer.valueOf in addPoints can still parse it.
     */
    public static String getPoint() {
        return AppUtils.getPrefs().getString("point", "0");
    }

    public static String getScratch() {
        return AppUtils.getPrefs().getString("scratch", "0");
    }

    public static String getSpin() {
        return AppUtils.getPrefs().getString("spin", "0");
    }

    public static String getTempPoint() {
        return AppUtils.getPrefs().getString("tempPoint", "0");
    }

    public static String getName() {
        // Defaults to "0", like the counters, rather than an empty name.
        return AppUtils.getPrefs().getString("name", "0");
    }

    public static String getBirthDate() {
        return AppUtils.getPrefs().getString("birthDate", "0");
    }

    public static String getGender() {
        return AppUtils.getPrefs().getString("gender", "Male");
    }

    public static String getNumber() {
        // The number and email fields both default to a dash placeholder.
        return AppUtils.getPrefs().getString("number", "----------");
    }

    public static String getEmail() {
        return AppUtils.getPrefs().getString("email", "----------");
    }

    public static String getSlot() {
        return AppUtils.getPrefs().getString("slot", "0");
    }

    public static String getVideoCount() {
        return AppUtils.getPrefs().getString("videoCount", "0");
    }

    public static String getSpinCount() {
        return AppUtils.getPrefs().getString("spinCount", "0");
    }

    public static String getScratchCount() {
        return AppUtils.getPrefs().getString("scratchCount", "0");
    }

    public static String getSlotCount() {
        return AppUtils.getPrefs().getString("slotCount", "0");
    }

    public static String getScratchBySpin() {
        return AppUtils.getPrefs().getString("scratchBySpin", "0");
    }

    public static boolean isFirstOpen() {
        // Returns false unless the key has been stored as true.
        return getPrefs().getBoolean("isAppOpenFirstTime", false);
    }

    public static void playSound(int resourceId) {
        try {
            // Each call creates a new MediaPlayer, so overlapping calls play together, and each
            // player is released by its own completion listener.
            final MediaPlayer mp = MediaPlayer.create(ApControl.getAppContext(), resourceId);
            mp.setLooping(false);
            mp.setVolume(100, 100);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Stopping and releasing once playback ends frees the player; otherwise every
                    // sound would keep one open.
                    mp.stop();
                    mp.release();
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void playClickAnimation(View view) {
        try {
            Animation animation = AnimationUtils.loadAnimation(ApControl.getAppContext(), R.anim.bounce_click);
            // Replaces the animation's own interpolator: with decay 0.1 the bounce has almost
            // settled by t=0.5, where e^-5 is about 0.007.
            DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.1, 10);
            animation.setInterpolator(interpolator);
            view.startAnimation(animation);
            playSound(R.raw.click);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void playContinueAnimation(View view) {
        try {
            Animation animation = AnimationUtils.loadAnimation(ApControl.getAppContext(), R.anim.bounce_click_continue);
            // Keeps the interpolator from the resource and plays no sound, unlike
            // playClickAnimation.
            view.startAnimation(animation);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean isWifiDataEnable = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which the check below
            // treats as offline.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            boolean isConnected = false;
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
                isConnected = true;

            if (isConnected) {
                // Connected networks of other types, such as Ethernet, still give false.
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isWifiDataEnable = true;
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from a null context, leaves the result false.
            e.printStackTrace();
        }
        return isWifiDataEnable;
    }

    /**
     * Adds amount to both point and tempPoint; a negative amount subtracts, e.g. point "40",
     * tempPoint "10" and amount 5 give "45" and "15". If point does not parse, nothing is saved. If
     * only tempPoint does not parse, point is already saved.
     */
    public static void addPoints(int amount) {
        try {
            int point = Integer.valueOf(AppUtils.getPoint());
            AppUtils.saveString("point", String.valueOf(point + amount));

            int tempPoint = Integer.valueOf(AppUtils.getTempPoint());
            AppUtils.saveString("tempPoint", String.valueOf(tempPoint + amount));

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Points a server URL at the address in the system property "video.server", keeping the
     * original host as the first path segment; unset, the URL is returned as it is.
     */
    public static String serverUrl(String url) {
        // The property is read on each call, so setting it affects every later call.
        String server = System.getProperty("video.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server.replaceAll("/+$", "") + "/" + url.replaceFirst("^[a-zA-Z]+://", "");
    }
}
