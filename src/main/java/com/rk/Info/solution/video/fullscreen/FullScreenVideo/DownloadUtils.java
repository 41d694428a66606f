package com.rk.Info.solution.video.fullscreen.FullScreenVideo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.liulishuo.okdownload.OkDownload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Video list parsing, the download folder and the hand-off of a saved video to another app for the
 * latest-video screens. Share types: 0 download only, 1 WhatsApp, 2 Instagram, 3 Facebook, 4 Hike,
 * 5 Messenger, 6 any app through a chooser.
 */
public class DownloadUtils {
    public static final String FOLDER_NAME = "Latest Video Status";
    private static final String[] SHARE_PACKAGES = {null, "com.whatsapp", "com.instagram.android",
            "com.facebook.katana", "com.bsb.hike", "com.facebook.orca", null};
    private static final String[] SHARE_APPS = {null, "WhatsApp", "Instagram", "Facebook", "Hike",
            "Messenger", null};
    private static Context appContext;

    /**
     * Reads one VideoModel per object of the array. Keys read:
     * "id" (video id), "title", "images" (thumbnail URL), "video" (URL of the video file; its last
     * path segment is the local file name). A missing key throws JSONException.
     */
    public static ArrayList<VideoModel> parseVideos(JSONArray array) throws JSONException {
        ArrayList<VideoModel> videos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            VideoModel video = new VideoModel();
            video.setVideoId(object.getString("id"));
            video.setTitle(object.getString("title"));
            video.setThumbImage(object.getString("images"));
            video.setVideoPath(object.getString("video"));
            videos.add(video);
        }
        return videos;
    }

    public static ArrayList<VideoModel> parseVideoList(JSONArray array) throws JSONException {
        return parseVideos(array);
    }

    public static File getDownloadFolder() {
        return new File(Environment.getExternalStorageDirectory(), FOLDER_NAME);
    }

    public static File getVideoFile(String fileName) {
        return new File(getDownloadFolder(), fileName);
    }

    public static int getItemBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return value.resourceId;
    }

    public static int getCancelButtonBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true);
        return value.resourceId;
    }

    public static float pxToDp(int px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Types 1 to 5 need their app installed; without it a toast asks for it and nothing starts.
     */
    public static boolean isDownloadAllowed(Activity activity, int type) {
        String pkg = type > 0 && type < SHARE_PACKAGES.length ? SHARE_PACKAGES[type] : null;
        if (pkg == null) {
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(activity, "Please Install " + SHARE_APPS[type], Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Sends the saved file to the app the type names, or to a chooser for type 6; type 0 only
     * saves, so it sends nothing.
     */
    public static void shareDownloadedVideo(Context context, int type, String fileName) {
        if (type <= 0 || type >= SHARE_PACKAGES.length) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", getVideoFile(fileName));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (SHARE_PACKAGES[type] != null) {
            intent.setPackage(SHARE_PACKAGES[type]);
        } else {
            intent = Intent.createChooser(intent, "Share Video");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Please Install " + SHARE_APPS[type], Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the folder the video's download goes to.
     */
    public static void saveDownloadInfo(String videoId, String downloadPath) {
        new File(downloadPath).mkdirs();
    }

    /**
     * Starts the download engine (okdownload) on the application context, once, and keeps that
     * context for the shares that follow a download.
     */
    public static void startDownloadService(Context context) {
        appContext = context.getApplicationContext();
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(context.getApplicationContext()).build());
        } catch (IllegalArgumentException e) {
            // already started
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
