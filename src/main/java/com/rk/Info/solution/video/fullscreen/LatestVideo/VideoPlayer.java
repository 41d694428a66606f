/*
 * Plays one video full screen, offers a download and sharing of it, lists related videos, and pays
 * a coin reward after a fifteen second countdown that starts with playback. onCreate reads the
 * VideoModel from saved state or the intent and wires the views; refreshContent then sets up the
 * thumbnail, download and share UI, and loadVideo starts playback, whose prepare callback starts
 * the countdown. Every share or download button calls startShare with a type code. Each call is
 * gated by the shared actionPending flag, a storage permission check and DownloadTracker, and
 * either shares an existing local file or starts a download whose progress bindDownloadProgress
 * shows. Picking a related video swaps the video field and reruns refreshContent, and
 * onSaveInstanceState keeps that choice across recreation.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.Activity.First;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.CircleProgressBar;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.DownloadUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PermissionHelper;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PrefsStore;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class VideoPlayer extends LatestVideoActivity {
    /**
     * The video currently shown; it starts from the intent or saved state and is replaced when a
     * related item is picked, so every file lookup and tracker call reads it afresh.
     */
    private VideoModel video;
    /**
     * Handed to DownloadTracker.startDownload when a download begins; this class never reads it
     * directly.
     */
    private FavVideoDbHelper favDb;
    /**
     * Remembers whether storage permission was asked before, which decides between a plain request
     * and a settings dialog, and supplies the download path saved with each download.
     */
    private PermissionHelper permissionHelper;
    /**
     * One lock shared by all share and download buttons: a click sets it, and delayActionUnlock
     * clears it later, so a second tap on any button inside that window does nothing.
     */
    private boolean actionPending = false;
    /**
     * Starts at 0, the int default, so the first upright reading from the orientation listener
     * flips it to 1.
     */
    private int orientationState;
    private View progressLayout, scrollContainer;
    private ProgressBar relatedProgress;
    private RecyclerView relatedRecycler;
    private LinearLayout shareLayout;
    private ImageView cancelDownloadButton, whatsappButton, thumbnail, backButton, playIcon;
    private View shareView;
    private CircleProgressBar lineProgressBar;
    /**
     * The 15 second reward countdown; kept in a field so onBackPressed and onDestroy can cancel
     * it.
     */
    CountDownTimer coinTimer;
    /**
     * Counts ticks for the coin progress ring; startCoinTimer does not reset it, so it keeps
     * counting across runs.
     */
    int tickCount = 0;
    /**
     * Preferences wrapper that holds the running "reward_coins" total.
     */
    PrefsStore coinStore;
    private CircleProgressBar coinProgress;
    private FloatingActionButton fabDownload, coinFab, hikeFab, facebookFab, instagramFab, whatsappFab;
    private FloatingActionMenu actionMenu;

    /**
     * The same list object is given to RelatedVideoAdapter, so clearing it here also empties what
     * the adapter shows.
     */
    private ArrayList<VideoModel> relatedVideos = new ArrayList<>();
    private RelatedVideoAdapter relatedAdapter;
    private VideoView videoView;
    private OrientationEventListener orientationEventListener;
    /**
     * Latest listener registered with DownloadTracker by updateDownloadState; onDestroy removes
     * the one held here.
     */
    private DownloadTracker.DownloadListener downloadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before setContentView so the layout is inflated into the full
        // window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.avd);
        // Shows an interstitial from the shared AdManager if one exists; on the first visit it
        // only creates and loads one, so nothing is shown that time. The same branch recurs in the
        // coin reward and in startShare.
        if (First.adManager != null) {
            First.adManager.showAd(VideoPlayer.this);
        } else {
            First.adManager = new AdManager(VideoPlayer.this);
            First.adManager.loadAd();
        }
        coinStore = new PrefsStore(VideoPlayer.this);
        coinProgress = findViewById(R.id.mPointProgreesbar);
        fabDownload = findViewById(R.id.imgDownloadVideoDetails1);
        coinFab = findViewById(R.id.mFloatingActionButtonCoin);
        hikeFab = findViewById(R.id.fab1);
        facebookFab = findViewById(R.id.fab2);
        instagramFab = findViewById(R.id.fab3);
        whatsappFab = findViewById(R.id.fab4);
        actionMenu = findViewById(R.id.fab_menu);
        actionMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {

            }
        });
        // All four menu buttons share one listener type, which tells them apart by comparing the
        // clicked view with each field.
        hikeFab.setOnClickListener(createActionClickListener());
        facebookFab.setOnClickListener(createActionClickListener());
        instagramFab.setOnClickListener(createActionClickListener());
        whatsappFab.setOnClickListener(createActionClickListener());
        // Tapping the menu itself while open closes it.
        actionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionMenu.isOpened()) {
                    actionMenu.close(true);
                }
            }
        });

        // Saved state wins over the intent, so after recreation the video that was switched to
        // from the related list comes back, not the one first launched.
        if (savedInstanceState != null) {
            video = (VideoModel) savedInstanceState.getSerializable("video_id");
        } else {
            video = (VideoModel) getIntent().getSerializableExtra("video_id");
        }
        // Precondition: the intent or bundle must hold a VideoModel under "video_id", or this
        // toString call throws a NullPointerException.
        Log.d("myVid", video.toString());
        permissionHelper = new PermissionHelper(this);


        backButton = findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        favDb = new FavVideoDbHelper(this);
        scrollContainer = findViewById(R.id.layoutScrollContainer);
        shareLayout = findViewById(R.id.layoutShare);
        relatedRecycler = findViewById(R.id.recyclerViewRelated);
        thumbnail = findViewById(R.id.imageViewThumbDetails);
        videoView = findViewById(R.id.video_view);
        playIcon = findViewById(R.id.imgPlayIco);
        relatedProgress = findViewById(R.id.progressBarRelated);
        whatsappButton = findViewById(R.id.imgShareWhatsapp);
        progressLayout = findViewById(R.id.layoutProgress);
        lineProgressBar = findViewById(R.id.line_progress);

        // getColor(int) on Context exists only from API 23, so older devices keep the bar's
        // default text color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            lineProgressBar.setProgressTextColor(getColor(R.color.colorAccent));
        }
        cancelDownloadButton = findViewById(R.id.imgCancelDownload);
        shareView = findViewById(R.id.imgShareAction);
        // The adapter must be set before refreshContent, which calls relatedAdapter.clearVideos.
        relatedAdapter = new RelatedVideoAdapter(this, relatedVideos);
        relatedRecycler.setAdapter(relatedAdapter);
        relatedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        refreshContent();
        // Posted so it runs after layout, when getLocationOnScreen gives the container's real
        // position; it only logs the height left below the container in dp.
        scrollContainer.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                VideoPlayer.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int[] location = new int[2];
                scrollContainer.getLocationOnScreen(location);
                Log.d("myDp", "" + DownloadUtils.pxToDp(displayMetrics.heightPixels - location[1], getApplicationContext()));

            }
        });
        // Both listeners are set once here and stay in place across reset, related switches and
        // thumbnail replays.
        videoView.setOnErrorListener(new ErrorListener());
        videoView.setOnCompletionListener(new CompletionListener());

        orientationEventListener = new OrientationEventListener(this.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int angle) {
                // isUpright is true only near the 0-degree upright reading; see isUprightAngle.
                boolean isUpright = isUprightAngle(angle);

                // orientationState flips between 1 and 0 as the device crosses the upright range
                if (!isUpright && orientationState == 1) {
                    orientationState = 0;

                    // Both branches request SCREEN_ORIENTATION_USER; the state flag just makes the
                    // request fire once per crossing instead of on every sensor reading.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);


                } else if (isUpright && orientationState == 0) {
                    orientationState = 1;

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);


                }
            }
        };
        // Devices without an orientation sensor never get the listener enabled; onDestroy disables
        // it in either case.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
        // A thumbnail tap replays the current video without starting the coin countdown; see
        // ThumbClickListener.
        findViewById(R.id.imageViewThumbDetails).setOnClickListener(new ThumbClickListener());
        // Playback starts at once, after refreshContent has shown the thumbnail state, so
        // loadVideo hides the thumbnail and play icon again.
        loadVideo();

    }

    /**
     * Builds the click handler for the four menu buttons; each maps to a fixed share type (4, 3,
     * 2, 1) and any other view falls back to type 1.
     */
    private View.OnClickListener createActionClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (v == hikeFab) {
                        // The same lock check runs in every branch, so a locked click still
                        // reaches the menu close below but starts nothing.
                        if (!actionPending) {
                            actionPending = true;
                            startShare(4);
                            delayActionUnlock(2000);
                        }
                    } else if (v == facebookFab) {
                        if (!actionPending) {
                            actionPending = true;
                            startShare(3);
                            delayActionUnlock(2000);
                        }
                    } else if (v == instagramFab) {
                        if (!actionPending) {
                            actionPending = true;
                            startShare(2);
                            delayActionUnlock(2000);
                        }
                    } else if (v == whatsappFab) {
                        if (!actionPending) {
                            actionPending = true;
                            startShare(1);
                            delayActionUnlock(2000);
                        }
                    } else {
                        if (!actionPending) {
                            actionPending = true;
                            startShare(1);
                            delayActionUnlock(2000);
                        }
                    }
                    // Closes the menu after every click, locked or not; any exception from the
                    // share path is caught and ignored here.
                    actionMenu.close(true);
                } catch (Exception e) {

                }
            }
        };
    }

    /**
     * Plays the current video, preferring a downloaded copy; it is called once from onCreate, and
     * it is the only play path whose prepare callback starts the reward countdown.
     */
    private void loadVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // Reset drops the previous source so the new URI below starts from a clean player.
        videoView.reset();
        thumbnail.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        // The local file name is the part after the last '/': for ".../v/clip.mp4" it is
        // "clip.mp4"; a path with no '/' gives lastIndexOf -1, so substring(0) keeps the whole
        // path.
        File fileVideo = DownloadUtils.getVideoFile(video.getVideoPath().substring(video.getVideoPath().lastIndexOf('/') + 1));
        Uri uri = null;
        // A zero-length file, such as one created when a download began, is skipped and the remote
        // path is streamed instead.
        if (fileVideo != null && fileVideo.exists() && fileVideo.length() > 0) {
            uri = Uri.fromFile(fileVideo);
        } else {
            uri = Uri.parse(video.getVideoPath());
        }
        System.out.println("myVideoPathDecoded.................................." + uri);
        videoView.setVideoURI(uri);
        // Measuring by aspect ratio with FIT_CENTER keeps the whole frame visible, letterboxed
        // rather than cropped.
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        videoView.setScaleType(ScaleType.FIT_CENTER);
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback and the countdown start together, so the reward is measured from the
                // first frame, not from the tap.
                videoView.start();
                startCoinTimer();
            }
        });
    }

    private void startCoinTimer() {

        coinProgress.setProgress(0);

        // Runs for 15000 ms with a tick every 1000 ms; onFinish pays the reward unless the timer
        // was cancelled first.
        coinTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.v("Log_tag", "Tick of Progress" + tickCount + millisUntilFinished);
                tickCount++;
                // Integer percentage of 15 steps: after 1 tick 100/15 = 6, after 7 ticks 700/15 =
                // 46, after 15 ticks 100.
                coinProgress.setProgress(tickCount * 100 / 15);
            }

            @Override
            public void onFinish() {
                tickCount++;
                // Forces the ring to full, since the tick count alone may stop short of 100 before
                // the timer ends.
                coinProgress.setProgress(100);
                Log.e("VideoPlayer", "CoinAdded: ");
                coinFab.setImageResource(R.drawable.iconcoin_true);
                Toast.makeText(VideoPlayer.this, "You get 10 coins.", Toast.LENGTH_SHORT).show();

                // The reward is recorded twice: 10 added to the "reward_coins" preference and 10
                // added through AppUtils.addPoints.
                coinStore.putInt("reward_coins", coinStore.getInt("reward_coins", 0) + 10);
                AppUtils.addPoints(10);
                // Requires the stored video count to be a decimal integer string; anything else
                // makes parseInt throw a NumberFormatException inside this callback.
                AppUtils.saveString("videoCount", String.valueOf(Integer.parseInt(AppUtils.getVideoCount()) + 1));
                if (First.adManager != null) {
                    First.adManager.showAd(VideoPlayer.this);
                } else {
                    First.adManager = new AdManager(VideoPlayer.this);
                    First.adManager.loadAd();
                }

            }
        };
        coinTimer.start();

    }


    /**
     * Puts the screen back in its idle state for the current video (thumbnail and play icon shown,
     * player hidden, progress zeroed) and rebinds download and share controls; it runs on create
     * and after each related-video switch.
     */
    private void refreshContent() {
        videoView.setVisibility(View.INVISIBLE);
        thumbnail.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        lineProgressBar.setProgress(0);
        relatedAdapter.clearVideos();
        loadThumbnail();
        updateDownloadState();
        setupShareActions();
        // Posted so the row's children are laid out before fitShareButtons counts and trims them.
        shareLayout.post(new ShareLayoutRunnable());
        // If this video is already downloading, for example one started before the screen was
        // recreated, the progress area is shown again at once.
        if (DownloadTracker.isDownloading(video.getVideoId())) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        relatedAdapter.setOnItemClickListener(new RelatedVideoClickListener());

    }

    private void loadThumbnail() {
        // The metrics are read but unused; Picasso loads the thumbnail URL into the view
        // asynchronously.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Picasso.get().load(video.getThumbImage()).into(thumbnail);
    }

    private void updateDownloadState() {
        File fileVideo = DownloadUtils.getVideoFile(video.getVideoPath().substring(video.getVideoPath().lastIndexOf('/') + 1));
        // Only existence is checked here, unlike the playback paths, which also need a non-zero
        // length; an existing file swaps the download button for the share menu.
        if (fileVideo != null && fileVideo.exists()) {

            fabDownload.setVisibility(View.GONE);
            actionMenu.setVisibility(View.VISIBLE);

        } else {
            fabDownload.setVisibility(View.VISIBLE);
            actionMenu.setVisibility(View.GONE);
        }


        fabDownload.setOnClickListener(new DownloadClickListener());
        // The standalone share button uses type 1 under the same 2000 ms lock.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!actionPending) {
                    actionPending = true;
                    startShare(1);
                    delayActionUnlock(2000);
                }
            }
        });

        cancelDownloadButton.setBackgroundResource(DownloadUtils.getCancelButtonBackground(this));
        cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel works only while a download for this id is running; it stops the
                // download, deletes any partial file and then redraws the button state through
                // updateDownloadState.
                if (DownloadTracker.isDownloading(video.getVideoId())) {
                    DownloadTracker.cancelDownload(video.getVideoId());
                    progressLayout.setVisibility(View.GONE);
                    lineProgressBar.setProgress(0);
                    File myFile = DownloadUtils.getVideoFile(video.getVideoPath().substring(video.getVideoPath().lastIndexOf('/') + 1));
                    System.out.println("VideoDetail..................CAF..." + myFile);
                    if (myFile != null && myFile.exists()) {
                        myFile.delete();
                    }
                    updateDownloadState();

                }
            }
        });
        // Each call registers one more listener with DownloadTracker; any update reattaches the
        // progress listener for the current video.
        downloadListener = new DownloadTracker.DownloadListener() {
            @Override
            public void onDownloadUpdate(VideoModel video) {
                bindDownloadProgress();
            }
        };
        DownloadTracker.addListener(downloadListener);
        // Binds immediately too, so a download that is already running shows progress without
        // waiting for the next update.
        bindDownloadProgress();

    }

    /**
     * Shared entry point for every share and download button; type picks the share target in
     * DownloadUtils, and 0 comes from the plain download button.
     */
    private void startShare(int type) {
        if (First.adManager != null) {
            First.adManager.showAd(VideoPlayer.this);
        } else {
            First.adManager = new AdManager(VideoPlayer.this);
            First.adManager.loadAd();
        }


        // The checks run in order and each can stop the share: no storage permission (the type is
        // carried in the request code and retried later), download not allowed for this type, or a
        // download for this id already running.
        if (!checkStoragePermission(this, type))
            return;
        if (!DownloadUtils.isDownloadAllowed(this, type))
            return;
        if (DownloadTracker.isDownloading(video.getVideoId()))
            return;

        String fileName = video.getVideoPath().substring(video.getVideoPath().lastIndexOf('/') + 1);
        File fileVideo = DownloadUtils.getVideoFile(fileName);

        // A finished local copy is shared straight away; otherwise the download is recorded, the
        // download service started and the tracker asked to fetch the video with the same type.
        if (fileVideo != null && fileVideo.exists()) {
            DownloadUtils.shareDownloadedVideo(this, type, fileName);
            return;
        }

        DownloadUtils.saveDownloadInfo(video.getVideoId(), permissionHelper.getDownloadPath());
        DownloadUtils.startDownloadService(this);
        DownloadTracker.startDownload(video, type, favDb);
        // The bar starts at 0 and bindDownloadProgress moves it as the tracker reports progress.
        progressLayout.setVisibility(View.VISIBLE);
        lineProgressBar.setProgress(0);

    }

    /**
     * Returns true only when storage permission is already held, or on API levels below 23 where
     * it is granted at install; otherwise it starts one of three prompts and returns false.
     */
    private boolean checkStoragePermission(final Activity activity, final int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When Android wants a rationale, a dialog explains it and then asks the system,
                // passing the share type as the request code.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    // Asked before with no rationale wanted usually means the user chose not to be
                    // asked again, so the dialog opens this app's system settings page instead,
                    // and no permission result comes back from there.
                    if (permissionHelper.isPermissionAsked(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Need Storage Permission");
                        builder.setMessage("This app needs storage permission.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        // First time asked: request directly, with the share type as the request
                        // code.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);

                    }
                }
                // Every refusal path records that the permission was asked, which is what routes
                // the next refusal to the settings dialog.
                permissionHelper.setPermissionAsked(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the request code carries the share type that asked for the permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The request code is the share type from checkStoragePermission, so a grant resumes
            // the same share; for example, a type 3 click that prompted is retried as
            // startShare(3).
            startShare(requestCode);
        }
    }

    /**
     * Does nothing unless the tracker holds a download for the current video id; otherwise it
     * replaces that download's listener with one bound to this screen's views.
     */
    private void bindDownloadProgress() {
        if (DownloadTracker.getDownloads().containsKey(video.getVideoId())) {
            progressLayout.setVisibility(View.VISIBLE);
            DownloadTracker.getDownload(video.getVideoId()).setListener(new PageLoadListener() {
                @Override
                public void onProgressChanged(int progress) {
                    try {
                        // Background tint lists need API 21; below that the download button is
                        // hidden during the download instead of recolored.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            fabDownload.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#f204a7")));
                            fabDownload.setColorFilter(ContextCompat.getColor(VideoPlayer.this, R.color.fbColor), PorterDuff.Mode.SRC_IN);
                        } else {
                            fabDownload.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                    }
                    try {
                        lineProgressBar.setProgress(progress);
                        lineProgressBar.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                    }

                }

                @Override
                public void onDownloadEnded() {
                    lineProgressBar.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    updateDownloadState();
                }
            });
        }

    }

    /**
     * At the end of playback the screen goes back to the thumbnail, so a tap replays through
     * ThumbClickListener.
     */
    class CompletionListener implements OnCompletionListener {
        @Override
        public void onCompletion() {
            thumbnail.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
        }
    }

    class ErrorListener implements OnErrorListener {
        @Override
        public boolean onError(Exception e) {
            // Shows a toast and goes back; returning false leaves the error unhandled for the
            // player library.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to play video", Toast.LENGTH_SHORT).show();
            VideoPlayer.this.onBackPressed();
            thumbnail.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            return false;
        }
    }

    /**
     * Serves both adapter interfaces, so a click from either reaches onVideoClick; the delete
     * callback does nothing.
     */
    class RelatedVideoClickListener implements RelatedVideoAdapter.OnItemClickListener, VideoAdapter.ItemClickListener {
        @Override
        public void onVideoClick(int position) {

            try {
                VideoModel selectedVideo = relatedVideos.get(position);
                // A null entry, a missing id or the video already shown are ignored, so tapping
                // the current video never restarts it.
                if (selectedVideo == null || selectedVideo.getVideoId() == null || selectedVideo.getVideoId().equals(video.getVideoId())) {
                    return;
                }

                // stop the current video and switch to the selected one
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                videoView.reset();

                // The new video is only staged: refreshContent shows its thumbnail and controls,
                // and playback waits for a thumbnail tap, which does not start the coin countdown.
                video = selectedVideo;
                // Clearing the shared list keeps the old related items from showing for the new
                // video.
                relatedVideos.clear();
                refreshContent();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClick(int position) {
            onVideoClick(position);
        }

        @Override
        public void onDeleteClick(int position, ImageView imageView) {

        }
    }

    class DownloadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The toast appears on every tap, even while the lock is held; the lock here is only
            // 500 ms, shorter than the 2000 ms used by share buttons.
            Toast.makeText(VideoPlayer.this, "Downloading starting....", Toast.LENGTH_SHORT).show();
            if (!actionPending) {
                actionPending = true;
                startShare(0);
                delayActionUnlock(500);
            }
        }
    }

    /**
     * Replays the current video with the same local-then-remote source choice as loadVideo, but
     * its prepare callback only starts playback.
     */
    class ThumbClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            videoView.reset();
            thumbnail.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            File fileVideo = DownloadUtils.getVideoFile(video.getVideoPath().substring(video.getVideoPath().lastIndexOf('/') + 1));
            Uri uri = null;
            // As in loadVideo, an empty local file falls back to streaming the remote path.
            if (fileVideo != null && fileVideo.exists() && fileVideo.length() > 0) {
                uri = Uri.fromFile(fileVideo);
            } else {
                String videoPath = video.getVideoPath();
                uri = Uri.parse(videoPath);
                Log.d("myVideoPathDecoded", videoPath);
            }
            System.out.println("myVideoPathDecoded...............................1..." + uri);
            videoView.setVideoURI(uri);
            videoView.setMeasureBasedOnAspectRatioEnabled(true);
            videoView.setScaleType(ScaleType.FIT_CENTER);
            videoView.setOnPreparedListener(new PreparedListener());
        }

        class PreparedListener implements OnPreparedListener {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        }
    }

    class ShareLayoutRunnable implements Runnable {
        @Override
        public void run() {
            // Starts from the row's current child count; fitShareButtons removes children until
            // the row fits.
            fitShareButtons(shareLayout.getChildCount());
        }
    }

    /**
     * Binds the share-row buttons to type codes: 6 for the generic share view and 1, 2, 3, 5 and 4
     * for the others; all use the shared 2000 ms lock.
     */
    private void setupShareActions() {
        try {
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!actionPending) {
                        actionPending = true;
                        startShare(6);
                        delayActionUnlock(2000);
                    }
                }
            });

            findViewById(R.id.imgWhtasAppAction).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!actionPending) {
                        actionPending = true;
                        startShare(1);
                        delayActionUnlock(2000);
                    }
                }
            });

            findViewById(R.id.imgInstragramAction).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!actionPending) {
                        actionPending = true;
                        startShare(2);
                        delayActionUnlock(2000);
                    }
                }
            });

            findViewById(R.id.imgFacebookAction).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!actionPending) {
                        actionPending = true;
                        startShare(3);
                        delayActionUnlock(2000);
                    }
                }
            });

            findViewById(R.id.imgMessengerAction).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!actionPending) {
                        actionPending = true;
                        startShare(5);
                        delayActionUnlock(2000);
                    }
                }
            });

            findViewById(R.id.imgHikeAction).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!actionPending) {
                        actionPending = true;
                        startShare(4);
                        delayActionUnlock(2000);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the shared lock after delayTime ms on the main thread; a new Handler is created per
     * call.
     */
    private void delayActionUnlock(int delayTime) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                actionPending = false;
            }
        }, delayTime);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button behaves like back, including the landscape-to-portrait step.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always cancels the coin countdown, even when it only rotates the screen, so the
        // reward for this playback cannot be paid afterwards.
        if (coinTimer != null) {
            coinTimer.cancel();
        }
        // In landscape the first back forces portrait; only a back press in portrait leaves the
        // screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    // drops share buttons one by one until the row fits the screen width
    private void fitShareButtons(int numShares) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A 16 dp margin is taken off the screen width before comparing.
        int screenWidth = size.x - DownloadUtils.dpToPx(16, getApplicationContext());
        int layoutWidth = measureShareWidth(numShares);
        Log.d("width", "Screen : " + screenWidth + "   Layout : " + layoutWidth);
        // Example: if dpToPx gives 120 px for 40 dp and 48 px for 16 dp, 7 buttons need 7 * 168 =
        // 1176 px and do not fit in 1080 - 48 = 1032 px, so one is removed, and 6 * 168 = 1008 px
        // fits.
        if (layoutWidth > screenWidth) {
            // Removes the second-to-last child, so the last button in the row always stays.
            shareLayout.removeViewAt(shareLayout.getChildCount() - 2);
            fitShareButtons(numShares - 1);
            return;
        }
        Log.d("width", "complete");
    }

    /**
     * Each button is counted as 40 dp wide plus 16 dp of spacing, each converted to pixels
     * separately.
     */
    private int measureShareWidth(int numShares) {
        return (numShares * DownloadUtils.dpToPx(40, getApplicationContext())) + (numShares * DownloadUtils.dpToPx(16, getApplicationContext()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the video now shown, possibly a switched one, under the key that onCreate reads
        // first.
        outState.putSerializable("video_id", video);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground; onResume does not restart it, and
        // the coin countdown keeps running while paused.
        if (videoView.isPlaying()) {
            videoView.pause();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
        // Nothing of this screen may outlive it: not the coin countdown, which would pay and show
        // an ad again, nor the sensor and download listeners, which hold it.
        if (coinTimer != null) {
            coinTimer.cancel();
        }
        orientationEventListener.disable();
        DownloadTracker.removeListener(downloadListener);

    }

    /**
     * Readings under 45 or over 315 degrees count as upright, so 30 and 330 are upright and 90 is
     * not; the listener's -1 for unknown orientation, as when the device lies flat, also counts as
     * upright.
     */
    private boolean isUprightAngle(int angle) {
        return (angle < 45 || angle > 315);
    }


}
