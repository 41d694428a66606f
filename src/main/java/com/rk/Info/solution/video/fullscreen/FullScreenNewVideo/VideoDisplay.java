/*
 * Plays one video streamed from the URL passed in the intent, shows its title, thumbnail and view
 * count, and pays the viewer coins after fifteen seconds of playback. Playback starts only when
 * the player reports it is prepared; that callback also hides the spinner and thumbnail and starts
 * the coin timer. Each time the screen is created, the video is stored locally as watched if it
 * was not already, and a watch count request is sent to the server. Each share and download button
 * waits briefly, then either hands the already downloaded file to another app or starts a download
 * into a shared folder. The file name built from videoId ties the download and share steps
 * together, and a finished download is recorded in the local database so a later press can share
 * it.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.github.clans.fab.FloatingActionButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.Activity.First;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter.VideoGroupAdapter;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.database.VideoDatabaseHelper;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.ApiConstants;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.RetrofitClient;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.VideoApi;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.utils.ProgressUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.CircleProgressBar;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PrefsStore;

import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDisplay extends AppCompatActivity {

	VideoView videoView;
	String videoUrl;
	ProgressBar progressBar;
	FloatingActionButton downloadFab, whatsappFab, shareFab, instagramFab,
			messengerFab;
	private FloatingActionButton coinButton;
	private RelativeLayout backLayout, downloadLayout;
	private VideoDatabaseHelper videoStore;
	private String imageUrl;

	private TextView titleText, relativeText, downloadText, shareText,
			instagramText, messengerText, whatsappText, downloadStatusText;

	private HashMap<String, List<String>> childItems;
	private ImageView thumbImage;

	private ExpandableListView expandableList;

	private List<String> groupItems;
	private ArrayList<Integer> drawableIds = new ArrayList<>();
	private boolean isPaused = false;
	ProgressBar downloadProgressBar;
	/**
	 * Server id from the "VideoID" extra, 0 when the extra is absent; it also names the downloaded
	 * file and keys the local watched and downloaded records.
	 */
	int videoId;
	private String videoTitle, videoViews, searchTag;
	KProgressHUD loadingHud;
	private LinearLayout adContainer;
	private ArrayList<String> placeholderList = new ArrayList<>();

	CircleProgressBar coinProgressBar;
	/**
	 * Kept in a field so that back press and onDestroy can cancel it before it pays coins.
	 */
	CountDownTimer coinTimer;
	PrefsStore preferences;
	/**
	 * Counts coin timer ticks; the bar shows progressTicks * 100 / 15, so fifteen one-second ticks
	 * would reach 100.
	 */
	int progressTicks = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_display);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		preferences = new PrefsStore(this);
		// Shows the shared ad if the manager already exists; otherwise it creates the shared
		// manager and calls loadAd instead of showAd.
		if (First.adManager != null) {
			First.adManager.showAd(this);
		} else {
			First.adManager = new AdManager(this);
			First.adManager.loadAd();
		}

		progressBar = (ProgressBar) findViewById(R.id.progress_circular);
		videoStore = new VideoDatabaseHelper(this);

		adContainer = (LinearLayout) findViewById(R.id.native_ad_container1);

		loadingHud = new KProgressHUD(this);
		KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(2)
				.setDimAmount(0.5f);

		thumbImage = (ImageView) findViewById(R.id.Image_Thum);

		Typeface myFont = Typeface.createFromAsset(getAssets(),
				"Roboto-Regular.ttf");

		relativeText = (TextView) findViewById(R.id.txt_relative);
		titleText = (TextView) findViewById(R.id.txt_title);
		downloadText = (TextView) findViewById(R.id.txt_download);
		shareText = (TextView) findViewById(R.id.txt_share);
		instagramText = (TextView) findViewById(R.id.txt_instagram);
		messengerText = (TextView) findViewById(R.id.txt_messenger);
		whatsappText = (TextView) findViewById(R.id.txt_whatsapp);

		downloadText.setTypeface(myFont);
		shareText.setTypeface(myFont);
		instagramText.setTypeface(myFont);
		messengerText.setTypeface(myFont);
		whatsappText.setTypeface(myFont);
		relativeText.setTypeface(myFont);

		downloadFab = (FloatingActionButton) findViewById(R.id.fab1);
		messengerFab = (FloatingActionButton) findViewById(R.id.fab2);
		whatsappFab = (FloatingActionButton) findViewById(R.id.fab3);
		shareFab = (FloatingActionButton) findViewById(R.id.fab4);
		instagramFab = (FloatingActionButton) findViewById(R.id.fab5);

		coinProgressBar = (CircleProgressBar) findViewById(R.id.mPointProgreesbar);
		coinButton = (FloatingActionButton) findViewById(R.id.mFloatingActionButtonCoin);

		expandableList = (ExpandableListView) findViewById(R.id.expendable_list);

		LinearLayout whatsappLayout, messengerLayout, instagramLayout, moreLayout, downloadVideoLayout;

		whatsappLayout = (LinearLayout) findViewById(R.id.lout_share_videowith_whatsapp);
		messengerLayout = (LinearLayout) findViewById(R.id.lout_share_videowith_messenger);
		instagramLayout = (LinearLayout) findViewById(R.id.lout_share_videowith_imsatgram);
		moreLayout = (LinearLayout) findViewById(R.id.lout_share_videowith_more);
		downloadVideoLayout = (LinearLayout) findViewById(R.id.lout_video_donwload);

		Intent intent = getIntent();
		videoUrl = intent.getStringExtra("VideoUrl");
		videoId = intent.getIntExtra("VideoID", 0);
		searchTag = intent.getStringExtra("SearchTag");
		imageUrl = intent.getStringExtra("ImageUrl");
		videoTitle = intent.getStringExtra("VideoTitle");
		videoViews = intent.getStringExtra("VideoView");

		titleText.setText(videoTitle);
		ImageLoader.getInstance().displayImage(imageUrl, thumbImage);

		// Builds groupItems and childItems, which must exist before the adapter on the next line
		// is created from them.
		loadListData();
		expandableList.setAdapter(new VideoGroupAdapter(this, groupItems,
				childItems));

		// Adding Video URL
		videoView = (VideoView) findViewById(R.id.video_view);
		// The player begins preparing the stream here; the spinner made visible next stays up
		// until onPrepared hides it.
		videoView.setVideoURI(Uri.parse(videoUrl));
		progressBar.setVisibility(View.VISIBLE);
		// Playback and the coin timer start only after the player is ready, so buffering time does
		// not count toward the reward.
		videoView.setOnPreparedListener(new com.devbrackets.android.exomedia.listener.OnPreparedListener() {
			@Override
			public void onPrepared() {
				progressBar.setVisibility(View.GONE);
				thumbImage.setVisibility(View.GONE);
				videoView.start();
				startCoinTimer();
			}
		});

		// Checking first keeps a reopened video from getting a second watched row for the same id
		// string.
		if (!videoStore.isWatched(String.valueOf(videoId))) {
			videoStore.insertWatchedVideo(String.valueOf(videoId), videoUrl,
					imageUrl, videoTitle);
		}

		placeholderList.add("");
		placeholderList.add("");
		placeholderList.add("");
		placeholderList.add("");
		placeholderList.add("");
		placeholderList.add("");
		placeholderList.add("");

		drawableIds.add(R.drawable.ads_thumb_romantic);
		drawableIds.add(R.drawable.ads_thumb_mp3cutter);
		drawableIds.add(R.drawable.ads_thumb_romantic);
		drawableIds.add(R.drawable.ads_thumb_callscreen);
		drawableIds.add(R.drawable.ads_thumb_romantic);
		drawableIds.add(R.drawable.ads_thumb_file_manager);
		drawableIds.add(R.drawable.ads_thumb_romantic);
		backLayout = (RelativeLayout) findViewById(R.id.rluout_back);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		videoView.setOnCompletionListener(new com.devbrackets.android.exomedia.listener.OnCompletionListener() {
			@Override
			public void onCompletion() {
				thumbImage.setVisibility(View.GONE);
			}
		});

		// Every button below waits 1.5 seconds through a one-shot CountDownTimer before acting;
		// the 1000 ms interval only drives the empty onTick.
		downloadFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new CountDownTimer(1500, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						if (videoStore.isDownloaded(String.valueOf(videoId))) {
							downloadVideo(1);
							loadingHud.dismiss();
						} else {
							downloadVideo(1);
							loadingHud.dismiss();
						}
					}
				}.start();
			}
		});
		messengerFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new CountDownTimer(1500, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						// Shares only a file already recorded as downloaded; otherwise it starts
						// the download, and the user must press again once it finishes to share
						// it.
						if (videoStore.isDownloaded(String.valueOf(videoId))) {
							if (isAppInstalled("com.facebook.orca")) {
								// Must match the folder and file name given to the download task
								// in downloadVideo, e.g. id 42 gives <external storage>/Full
								// Screen Video Status/42VID.mp4.
								String path = Environment
										.getExternalStorageDirectory()
										+ "/"
										+ VideoStatusConfig.folderName
										+ "/"
										+ videoId + "VID.mp4";

								// FileProvider.getUriForFile throws IllegalArgumentException
								// unless "external_files" is a FileProvider authority whose
								// configured paths cover this folder.
								Uri videoUri = FileProvider.getUriForFile(getApplicationContext(), "external_files", new File(path));
								Intent shareIntent = new Intent();
								shareIntent.setAction(Intent.ACTION_SEND);
								shareIntent.setType("video/*");
								shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
								// Lets the receiving app read the content URI carried by this
								// intent.
								shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								// A store link to this app goes along as text with the video.
								shareIntent.putExtra(
										Intent.EXTRA_TEXT,
										"https://play.google.com/store/apps/details?id="
												+ getPackageName());
								// Targets the com.facebook.orca package directly; isAppInstalled
								// has checked only that the package is installed.
								shareIntent.setPackage("com.facebook.orca");
								startActivity(shareIntent);
								loadingHud.dismiss();

							} else {
								loadingHud.dismiss();
								Toast.makeText(
										getApplicationContext(),
										"Please Install Messenger",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							downloadVideo(1);
							loadingHud.dismiss();
						}
					}
				}.start();
			}
		});

		whatsappFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new CountDownTimer(1500, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						if (videoStore.isDownloaded(String.valueOf(videoId))) {
							// Same flow as the com.facebook.orca handler, aimed at the
							// com.whatsapp package, with the file path rebuilt the same way.
							if (isAppInstalled("com.whatsapp")) {

								String path = Environment
										.getExternalStorageDirectory()
										+ "/"
										+ VideoStatusConfig.folderName
										+ "/"
										+ videoId + "VID.mp4";

								Uri videoUri = FileProvider.getUriForFile(getApplicationContext(), "external_files", new File(path));
								Intent shareIntent = new Intent();
								shareIntent.setAction(Intent.ACTION_SEND);
								shareIntent.setType("video/*");
								shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
								shareIntent.putExtra(
										Intent.EXTRA_TEXT,
										"https://play.google.com/store/apps/details?id="
												+ getPackageName());
								shareIntent.setPackage("com.whatsapp");
								startActivity(shareIntent);
								loadingHud.dismiss();

							} else {
								loadingHud.dismiss();
								Toast.makeText(
										getApplicationContext(),
										"Please Install WhtasApp",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							downloadVideo(3);
							loadingHud.dismiss();
						}
					}
				}.start();
			}
		});
		shareFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new CountDownTimer(1500, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						if (videoStore.isDownloaded(String.valueOf(videoId))) {
							String path = Environment
									.getExternalStorageDirectory()
									+ "/"
									+ VideoStatusConfig.folderName
									+ "/"
									+ videoId + "VID.mp4";

							Uri videoUri = FileProvider.getUriForFile(getApplicationContext(), "external_files", new File(path));
							Intent shareIntent = new Intent();
							shareIntent.setAction(Intent.ACTION_SEND);
							shareIntent.setType("video/*");
							shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
							shareIntent.putExtra(
									Intent.EXTRA_TEXT,
									"https://play.google.com/store/apps/details?id="
											+ getPackageName());
							startActivity(Intent.createChooser(shareIntent,
									"Share via"));
							loadingHud.dismiss();
						} else {
							downloadVideo(4);
							loadingHud.dismiss();
						}
					}
				}.start();
			}
		});
		instagramFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new CountDownTimer(1500, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						// The two conditions are joined, so a missing com.instagram.android app
						// also falls through to the download branch instead of showing a message.
						if (videoStore.isDownloaded(String.valueOf(videoId))
								&& isAppInstalled("com.instagram.android")) {
							String path = Environment
									.getExternalStorageDirectory()
									+ "/"
									+ VideoStatusConfig.folderName
									+ "/"
									+ videoId + "VID.mp4";

							Uri videoUri = FileProvider.getUriForFile(getApplicationContext(), "external_files", new File(path));
							Intent shareIntent = new Intent();
							shareIntent.setAction(Intent.ACTION_SEND);
							shareIntent.setType("video/*");
							shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
							shareIntent.putExtra(
									Intent.EXTRA_TEXT,
									"https://play.google.com/store/apps/details?id="
											+ getPackageName());
							shareIntent.setPackage("com.instagram.android");
							startActivity(shareIntent);
							loadingHud.dismiss();
						} else {
							downloadVideo(5);
							loadingHud.dismiss();
						}
					}
				}.start();
			}
		});

		// Adding in Watch History Count
		VideoApi apiService = RetrofitClient.getRetrofit().create(
				VideoApi.class);
		// Both callbacks are empty, so the reply and any network failure are ignored and nothing
		// on screen depends on them.
		retrofit2.Call<Object> watchHistoryCount = apiService.watchHistoryCount(
				ApiConstants.apiKey, videoId);
		watchHistoryCount.enqueue(new retrofit2.Callback<Object>() {
			@Override
			public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {

			}

			@Override
			public void onFailure(retrofit2.Call<Object> call, Throwable t) {

			}
		});
	}

	/**
	 * Runs a 15 s countdown with 1 s ticks that fills coinProgressBar and pays 10 coins when it
	 * finishes. Each onTick raises progressTicks and shows progressTicks * 100 / 15 with integer
	 * division, e.g. tick 4 shows 26 and tick 7 shows 46. onFinish sets the bar to 100 however
	 * many ticks ran. The reward is added to the "reward_coins" preference and also passed to
	 * AppUtils.addPoints, and the "videoCount" string is parsed, raised by one and saved back.
	 */
	private void startCoinTimer() {
		coinProgressBar.setProgress(0);
		// Timer Started
		coinTimer = new CountDownTimer(15000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				Log.v("Log_tag",
						"Tick of Progress" + progressTicks + millisUntilFinished);
				progressTicks++;
				coinProgressBar.setProgress(progressTicks * 100 / 15);
			}

			@Override
			public void onFinish() {
				progressTicks++;
				coinProgressBar.setProgress(100);
				Log.e("VideoDisplay", "CoinAdded: ");
				coinButton.setImageResource(R.drawable.iconcoin_true);
				Toast.makeText(VideoDisplay.this, "You get 10 coins.", Toast.LENGTH_SHORT).show();
				int oldCoins = preferences.getInt("reward_coins", 0);
				preferences.putInt("reward_coins", oldCoins + 10);
				AppUtils.addPoints(10);
				// Integer.parseInt throws NumberFormatException if the stored count is not a
				// decimal number.
				AppUtils.saveString("videoCount", String.valueOf(Integer.parseInt(AppUtils.getVideoCount()) + 1));
				// The ad step runs again at the end of the reward, with the same create-or-show
				// logic as onCreate.
				if (First.adManager != null) {
					First.adManager.showAd(VideoDisplay.this);
				} else {
					First.adManager = new AdManager(VideoDisplay.this);
					First.adManager.loadAd();
				}
			}
		};
		coinTimer.start();
	}

	/**
	 * Downloads videoUrl with okdownload into <external storage>/<folderName>/<videoId>VID.mp4 and
	 * shows its progress in the download layout.
	 */
	private void downloadVideo(int type) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// requestPermissions only asks the user and returns at once. The download waits for
			// the answer and starts from onRequestPermissionsResult once it is granted.
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						1);
				return;
			}
		}

		// Creates the shared folder, including any missing parents, before the task writes into
		// it.
		File folder = new File(Environment.getExternalStorageDirectory(),
				VideoStatusConfig.folderName);
		folder.mkdirs();
		if (folder.exists() == false) {
			folder.mkdirs();
		}
		// These views are looked up here, and the listener callbacks below write to the fields.
		downloadLayout = (RelativeLayout) findViewById(R.id.rlout_download_progress);
		downloadStatusText = (TextView) findViewById(R.id.txt_download_status);
		downloadLayout.setVisibility(View.VISIBLE);
		downloadProgressBar = (ProgressBar) findViewById(R.id.download_progressbar);
		String path = Environment.getExternalStorageDirectory() + "/"
				+ VideoStatusConfig.folderName;

		DownloadTask.Builder builder = new DownloadTask.Builder(videoUrl, new File(path));
		// The file name matches the path the share handlers build. Progress callbacks come at most
		// once every 16 ms, and setPassIfAlreadyCompleted(false) downloads again even when a
		// completed file of that name already exists.
		builder.setFilename(videoId + "VID.mp4").setMinIntervalMillisCallbackProcess(16)
				.setPassIfAlreadyCompleted(false);

		DownloadTask task = builder.build();
		// Only infoReady, progress and taskEnd do work; infoReady stores the total size that
		// progress then reads.
		task.enqueue(new com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed() {
			private long totalLength;
			private String totalLengthKb;

			@Override
			public void taskStart(DownloadTask downloadTask) {

			}

			@Override
			public void connectStart(DownloadTask downloadTask, int blockIndex,
							  Map<String, List<String>> requestHeaderFields) {

			}

			@Override
			public void connectEnd(DownloadTask downloadTask, int blockIndex, int responseCode,
							   Map<String, List<String>> responseHeaderFields) {

			}

			@Override
			public void progressBlock(DownloadTask downloadTask, int blockIndex,
							 long currentBlockOffset, SpeedCalculator blockSpeed) {

			}

			@Override
			public void blockEnd(DownloadTask downloadTask, int blockIndex,
							 com.liulishuo.okdownload.core.breakpoint.BlockInfo blockInfo, SpeedCalculator blockSpeed) {

			}

			@Override
			public void infoReady(DownloadTask downloadTask,
							   com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info, boolean fromBreakpoint,
							   com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel model) {
				totalLength = info.getTotalLength();
				// With si set to true, humanReadableBytes scales units by powers of 1000.
				totalLengthKb = com.liulishuo.okdownload.core.Util.humanReadableBytes(
						totalLength, true);
				// Shows the offset already on disk, which is above zero when the task resumes from
				// a breakpoint.
				ProgressUtils.updateProgress(downloadProgressBar,
						info.getTotalOffset(), totalLength);
			}

			@Override
			public void progress(DownloadTask downloadTask, long currentOffset,
							SpeedCalculator taskSpeed) {
				String currentOffsetKb = com.liulishuo.okdownload.core.Util.humanReadableBytes(
						currentOffset, true);
				// Shows downloaded size over total size, both in the same readable units.
				downloadStatusText.setText(currentOffsetKb + "/"
						+ totalLengthKb);
				ProgressUtils.updateProgress(downloadProgressBar,
						currentOffset, totalLength);
			}

			// Runs when the task ends. A completed download is recorded as downloaded, so the share
			// handlers find it, and its count reported; any end hides the progress layout.
			@Override
			public void taskEnd(DownloadTask downloadTask,
							  com.liulishuo.okdownload.core.cause.EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
				if (cause != com.liulishuo.okdownload.core.cause.EndCause.COMPLETED) {
					downloadLayout.setVisibility(View.GONE);
					return;
				}
				// Keyed by the same id string that the share handlers pass to isDownloaded.
				videoStore.insertDownloadedVideo(String.valueOf(videoId),
						videoUrl, imageUrl, videoTitle);

				VideoApi apiService = RetrofitClient.getRetrofit().create(
						VideoApi.class);
				retrofit2.Call<Object> downloadHistoryCount = apiService
						.downloadVideoCount(ApiConstants.apiKey, videoId);
				downloadHistoryCount.enqueue(new retrofit2.Callback<Object>() {
					@Override
					public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {

					}

					@Override
					public void onFailure(retrofit2.Call<Object> call, Throwable t) {

					}
				});

				downloadLayout.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * Cancels the coin timer first, so leaving before fifteen seconds pays nothing.
	 */
	@Override
	public void onBackPressed() {
		if (coinTimer != null)
			coinTimer.cancel();

		super.onBackPressed();
		videoView.pause();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses playback whenever the screen leaves the foreground.
		videoView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reward is only for watching on this screen, so it ends with the screen.
		if (coinTimer != null)
			coinTimer.cancel();
		videoView.pause();

	}

	/**
	 * Starts the download that waited for the storage permission, once it is granted.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grantResults means the request was interrupted, so nothing starts; requestCode
		// is the 1 passed in from downloadVideo.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			downloadVideo(requestCode);
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
	 * exception maps to false.
	 */
	private boolean isAppInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		boolean app_installed;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * One group named by the video title, whose only child is the view count string from the
	 * intent.
	 */
	private void loadListData() {
		groupItems = new ArrayList<>();
		childItems = new HashMap<>();
		groupItems.add(videoTitle);

		List<String> child1 = new ArrayList<>();

		child1.add(videoViews);
		childItems.put(groupItems.get(0), child1);

	}

}
