/*
 * Plays a streamed video full screen from the URL, image and title in the launching intent, and
 * credits 10 coins after a 15-second countdown that starts whenever the player reports a start.
 * onCreate wires the views and sets the video path only when a network is available; onPause and
 * Back cancel the countdown. Save, Share and btn_whatsapp_share first need the storage write
 * permission, then downloadVideo enqueues a DownloadManager request, polls its progress on a
 * worker thread and sets downloadStarted, after which both share buttons send the saved file.
 * DownloadCompleteReceiver closes the progress dialog and reports the result.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.clans.fab.FloatingActionButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rk.Info.solution.video.fullscreen.Activity.Dashboard;
import com.rk.Info.solution.video.fullscreen.Activity.First;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.NetworkChecker;
import com.rk.Info.solution.video.fullscreen.R;
import com.sdsmdg.tastytoast.TastyToast;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Only the poller thread from downloadVideo runs off the main thread: it reads downloadManager and
 * touches the HUD through runOnUiThread, while lifecycle callbacks, clicks, the timer and the
 * receiver all run on the main thread.
 */
public class Display extends AppCompatActivity implements View.OnClickListener {
    Button shareButton;
    Typeface cabinFont;
    Uri videoUri;
    private CircleProgressBar coinProgress;
    private FloatingActionButton coinButton;
    private Uri shareUri;
    private UniversalVideoView videoView;
    private KProgressHUD progressHud;
    private RotateLoading loadingView;
    ImageView homeButton;
    /**
     * Null until playback first starts; kept so that a restart, onPause and Back can cancel the
     * running countdown.
     */
    CountDownTimer coinTimer;
    PrefsStore prefs;
    Button whatsappButton;
    Button createButton;
    DownloadManager downloadManager;
    File savedFile;
    String videoUrl;
    UniversalMediaController mediaController;
    RelativeLayout rootLayout;
    String videoTitle;
    ImageView saveButton;
    /**
     * Counts onTick calls to fill the progress bar in fifteenths: tickCount 7 gives 700 / 15 = 46
     * percent.
     */
    int tickCount = 0;
    /**
     * Registered for download-complete broadcasts in onCreate and unregistered in onDestroy, so it
     * only reports while this activity exists.
     */
    BroadcastReceiver downloadReceiver = new Display.DownloadCompleteReceiver();
    /**
     * Switches Share and btn_whatsapp_share from starting a save to sending the saved file;
     * downloadVideo sets it and the receiver clears it when the download did not succeed.
     */
    boolean downloadStarted = false;
    String shareLink = "https://play.google.com/store/apps/details?id=com.divine.fullscreenvideo";
    /**
     * Computed once per activity instance, so downloadVideo and both share paths build the same
     * title-plus-timestamp file name.
     */
    @SuppressLint("SimpleDateFormat")
    String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Hides the status bar for this window before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);

        prefs = new PrefsStore(this);
        // First.adManager is a shared static. When it is missing it is created here, and an
        // interstitial starts loading instead of the open hook.
        if (First.adManager != null) {
            First.adManager.onDisplayOpened(this);
        } else {
            First.adManager = new AdManager(this);
            First.adManager.loadInterstitial();
        }

        // The launching intent must carry extras: Image is a still shown until playback, Video is
        // the stream URL and Title labels the controller and names the saved file.
        Bundle bundle = getIntent().getExtras();
        final ImageView frameView = (ImageView) this.findViewById(R.id.Frame);
        ImageLoader.getInstance().displayImage(bundle.getString("Image"), frameView);
        frameView.setVisibility(View.VISIBLE);
        rootLayout = (RelativeLayout) findViewById(R.id.relative);
        mediaController = findViewById(R.id.media_controller);


        // Keeps spinning until a player callback hides it; with no network no callback is set, so
        // it stays visible.
        loadingView = findViewById(R.id.progressBar1);
        loadingView.start();

        // One HUD serves every save: downloadVideo shows it, the poller updates its label and the
        // receiver dismisses it. Auto-dismiss is off so it stays up until the receiver closes it,
        // and cancellable lets the user close it with back.
        progressHud = KProgressHUD.create(this);
        progressHud.setMaxProgress(100);
        progressHud.setCornerRadius(14.0F);
        progressHud.setAutoDismiss(false);
        progressHud.setAnimationSpeed(2);
        progressHud.setCancellable(true);
        progressHud.setDimAmount(0.5f);

        // The same URL is the stream source and, parsed into videoUri, the source that
        // DownloadManager saves from.
        videoUrl = bundle.getString("Video");
        videoTitle = bundle.getString("Title");
        videoUri = Uri.parse(videoUrl);


        homeButton = (ImageView) this.findViewById(R.id.Home);
        homeButton.setOnClickListener(this);

        saveButton = this.findViewById(R.id.Save);
        coinProgress = (CircleProgressBar) this.findViewById(R.id.mPointProgreesbar);
        coinButton = (FloatingActionButton) this.findViewById(R.id.mFloatingActionButtonCoin);
        shareButton = (Button) this.findViewById(R.id.share);
        whatsappButton = (Button) this.findViewById(R.id.btn_whatsapp_share);
        createButton = (Button) this.findViewById(R.id.creaction);
        createButton.setOnClickListener(this);
        videoView = (UniversalVideoView) this.findViewById(R.id.Display);
        videoView.setMediaController(mediaController);
        mediaController.setTitle(videoTitle);
        mediaController.hideLoading();
        videoView.getBufferPercentage();
        videoView.isHardwareAccelerated();
        videoView.setAutoRotation(true);
        NetworkChecker networkChecker = new NetworkChecker(this);
        // Without a network the view gets no path and no callback, so the coin countdown never
        // starts on this screen.
        if (networkChecker.isNetworkAvailable()) {
            videoView.setVideoPath(videoUrl);
            videoView.start();
            videoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
                @Override
                public void onStart(MediaPlayer mediaPlayer) {
                    // Every start the player reports restarts the countdown from zero, so a reward
                    // needs 15 seconds after the latest start.
                    startCoinCountdown();
                    mediaPlayer.start();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    loadingView.setVisibility(View.GONE);
                    frameView.setVisibility(View.GONE);
                }


                @Override
                public void onBufferingStart(MediaPlayer mediaPlayer) {
                    // The still frame and spinner are hidden at buffering start too, so the
                    // placeholder image does not come back while data loads.
                    mediaPlayer.start();
                    frameView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onBufferingEnd(MediaPlayer mediaPlayer) {
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onScaleChange(boolean isFullscreen) {

                }

                @Override
                public void onPause(MediaPlayer mediaPlayer) {

                }
            });
        }
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        this.cabinFont = Typeface.createFromAsset(this.getAssets(), "Cabin.ttf");
        Typeface.createFromAsset(this.getAssets(), "Cabin.ttf");
        // The filter carries no download id, so the receiver gets every completion broadcast and
        // must look up the id itself.
        this.registerReceiver(this.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));



    }

    /**
     * Runs a 15-second countdown with one-second ticks that fills coinProgress and, on finish,
     * credits the reward and tells the ad manager.
     */
    private void startCoinCountdown() {
        // Playing again before the reward restarts the countdown instead of running a second one.
        if (coinTimer != null) {
            coinTimer.cancel();
        }
        coinProgress.setProgress(0);
        coinTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.v("Log_tag", "Tick of Progress" + tickCount + millisUntilFinished);
                tickCount++;
                // Integer division rounds down; onFinish sets 100 however many ticks arrived.
                coinProgress.setProgress((tickCount * 100) / 15);
            }

            @Override
            public void onFinish() {
                tickCount++;
                coinProgress.setProgress(100);

                Log.e("Display", "CoinAdded: ");
                coinButton.setImageResource(R.drawable.iconcoin_true);
                Toast.makeText(Display.this, "You get 10 coins.", Toast.LENGTH_SHORT).show();
                // The same 10 coins go to reward_coins in default shared preferences through
                // PrefsStore and to AppUtils.addPoints.
                prefs.putInt("reward_coins", prefs.getInt("reward_coins", 0) + 10);

                AppUtils.addPoints(10);
                // The stored count must parse as a decimal int or parseInt throws
                // NumberFormatException; "4" becomes 5 and is saved back as "5".
                int videosWatched = Integer.parseInt(AppUtils.getVideoCount()) + 1;
                // Now save the updated number back into storage
                AppUtils.saveString("videoCount", String.valueOf(videosWatched));
                // Same null fallback as in onCreate, with this activity as context.
                if (First.adManager != null) {
                    First.adManager.onCoinsRewarded(Display.this);
                } else {
                    First.adManager = new AdManager(Display.this);
                    First.adManager.loadInterstitial();
                }

            }
        };
        coinTimer.start();
    }

    @Override
    protected void onStart() {
        // Starts playback whenever the activity becomes visible, pairing with the pause in
        // onPause.
        videoView.start();

        super.onStart();


    }

    @Override
    protected void onPause() {
        videoView.pause();
        // The countdown is cancelled, not paused; onResume does not restart it, only a new start
        // from the player does.
        if (coinTimer != null) {
            coinTimer.cancel();
        }

        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();

    }

    /**
     * Save, and either share button before any download, share one check: with
     * WRITE_EXTERNAL_STORAGE granted they call downloadVideo, otherwise they request it with code
     * 102.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.Home:
                goHome();
                break;
            case R.id.Save:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    downloadVideo(videoUri);
                } else {
                    requestStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage write permission is needed to save the Video.", 102);
                }
                break;
            case R.id.share:
                // Once a download has been started this shares the saved file. Before that, the same
                // button runs the save path first.
                if (downloadStarted) {
                    // Rebuilds the public Movies/Fullscreen Video/<title><timestamp>.mp4 path
                    // given to the DownloadManager request; it matches because timestamp is fixed
                    // for this activity.
                    String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath() + "/Fullscreen Video/" + videoTitle + timestamp + ".mp4";
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_TEXT, "Fullscreen Video" + "\n" + shareLink);
                    // Built on the first share and reused for later shares from this activity.
                    if (shareUri == null) {
                        // The authority must match a FileProvider declared for this app and the
                        // file must lie under a path it exposes, otherwise getUriForFile throws
                        // IllegalArgumentException.
                        shareUri = FileProvider.getUriForFile(this, "com.divine.fullscreenvideo.fileprovider", new File(filePath));
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    startActivity(Intent.createChooser(intent, "Share Sound File"));
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        downloadVideo(videoUri);
                    } else {
                        requestStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage write permission is needed to save the Video.", 102);
                    }
                }


                break;
            case R.id.btn_whatsapp_share:
                // Unlike Share, this builds a new URI on every tap and sends straight to the
                // package set on the intent instead of a chooser.
                if (downloadStarted) {
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath() + "/Fullscreen Video/" + videoTitle + timestamp + ".mp4";
                    Uri uri = FileProvider.getUriForFile(this, "com.divine.fullscreenvideo.fileprovider", new File(path));
                    Intent whatsappIntent = new Intent();
                    whatsappIntent.setAction(Intent.ACTION_SEND);
                    whatsappIntent.setType("video/*");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Fullscreen Video" + "\n" + shareLink);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        downloadVideo(videoUri);
                    } else {
                        requestStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage write permission is needed to save the Video.", 102);
                    }
                }

                break;

        }
    }

    /**
     * Asks for the single permission; the system reports the answer under permissionCode, which is
     * 102 from onClick.
     */
    protected void requestStoragePermission(String storagePermission, String rationaleMessage, int permissionCode) {
        ActivityCompat.requestPermissions(this, new String[]{storagePermission}, permissionCode);

    }

    /**
     * Shows the HUD, makes sure the target folder exists, enqueues the URI and starts a thread
     * that polls that download to update the HUD label. It returns the id without waiting;
     * DownloadCompleteReceiver handles the end. Calling it again enqueues another download with
     * the same destination name, since timestamp does not change.
     */
    @SuppressLint("WrongConstant")
    private long downloadVideo(Uri uri) {
        progressHud.show();
        // Preset to 90 of 100; after this only the label text shows the polled percentage.
        progressHud.setProgress(90);

        String rootDir = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
        File folder = new File(rootDir + "/Fullscreen Video");
        if (!folder.exists()) {
            // Creates Movies and the subfolder if either is missing.
            folder.mkdirs();
        }

        File videoFile = new File(folder, timestamp + ".mp4");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Downloads are allowed on Wi-Fi or mobile data but not while roaming. The file lands in
        // "Movies/Fullscreen Video" under the title-plus-timestamp name.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(videoTitle)
                .setDescription(videoTitle)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "Fullscreen Video/" + videoTitle + timestamp + ".mp4").allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).allowScanningByMediaScanner();
        // Returns at once with the id that both the poller and the completion broadcast use to
        // find this download.
        final long downloadId = downloadManager.enqueue(request);
        // Polls the download's row on its own thread; label changes go back through runOnUiThread,
        // since views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Set to false once the download has ended
                boolean downloadRunning = true;
                while (downloadRunning) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId); //filter by id which you have received when reqesting download from android downloadmanager
                    Cursor cursor = downloadManager.query(q);
                    // A download cancelled from its notification has no row left: polling ends here too.
                    if (cursor.getCount() == 0) {
                        cursor.close();
                        break;
                    }
                    cursor.moveToFirst();
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // A final status ends the loop only after this pass, so the last percentage is
                    // still posted; pending, running and paused rows keep it looping.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloadRunning = false;
                    }
                    // Multiplying by 100L does the math in long, so large byte counts cannot
                    // overflow an int: 5,000,000 of 20,000,000 bytes gives 500,000,000 /
                    // 20,000,000 = 25.
                    final int dl_progress = (int) ((bytes_downloaded * 100L) / bytes_total);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud.setLabel("DOWNLOADING: " + String.valueOf(dl_progress) + "%");
                        }
                    });
                    cursor.close();
                }
            }
        }).start();

        // Set only after enqueue succeeds, which switches the share buttons to sharing the file.
        downloadStarted = true;
        // Playback pauses while saving; the coin countdown keeps running because it is tied to the
        // timer, not to the view.
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        savedFile = videoFile;
        return downloadId;
    }

    /**
     * As an inner class it reads the activity's downloadStarted, videoTitle and progressHud
     * directly; onReceive runs on the main thread, so it can close the HUD and show toasts itself.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = -1;
            // -1 is used when the broadcast carries no id; the query then finds no row and the
            // download counts as not saved.
            downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadStarted) {
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/Fullscreen Video/" + videoTitle + timestamp + ".mp4";
                Uri uri = Uri.parse(context.toString());
            }
            // Closed before the status is checked, so the HUD goes away whether or not the save
            // worked.
            progressHud.dismiss();
            // The broadcast also comes for a download that failed or was cancelled: only a saved
            // file is reported as complete, and otherwise Share saves again.
            Cursor row = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(downloadId));
            // && stops at moveToFirst when the row is gone, so getInt is never read from an empty
            // cursor.
            boolean saved = row.moveToFirst() && row.getInt(row.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            row.close();
            if (!saved) {
                downloadStarted = false;
                TastyToast.makeText(Display.this, videoTitle + " was not saved", 0, 3).show();
                return;
            }
            TastyToast.makeText(Display.this, videoTitle + " Download Complete", 0, 1).show();


        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; a download that finishes after this point
        // brings no toast.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /**
     * Cancels the countdown first, so no reward lands after the user goes back, then uses the
     * normal back handling.
     */
    public void Back(View v) {
        if (coinTimer != null) {
            coinTimer.cancel();
        }
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1025 acts: it passes OK back to this activity's
        // caller and closes; anything else is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1025:
                setResult(Activity.RESULT_OK);
                finish();
                break;

            default:
                break;
        }
    }

    private void goHome() {
        Intent intent = new Intent(this, Dashboard.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing Dashboard in the task, closing activities
        // above it, instead of stacking a new one; finish then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
