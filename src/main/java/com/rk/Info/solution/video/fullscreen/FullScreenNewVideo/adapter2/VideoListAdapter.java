/*
 * Shows videos as rows with a thumbnail, title and view count, each offering three actions.
 * Tapping the row reports its position to a VideoClickListener. Tapping the like control checks
 * the video id in VideoDatabaseHelper and, if the video is stored as liked, removes it and asks
 * the FavoriteVideoFragment to reload its list. Tapping share downloads the video with okdownload
 * into a folder on external storage, records it as downloaded and opens a share chooser for the
 * file. The videos list, database helper and fragment are shared by all rows, and every row
 * callback looks up its video by the position captured at bind time.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.VideoStatusConfig;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.database.VideoDatabaseHelper;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment.FavoriteVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoInfo;
import com.rk.Info.solution.video.fullscreen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bohush.geometricprogressview.GeometricProgressView;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private VideoListAdapter.VideoClickListener listener;
	private List<NativeAd> nativeAds;
	ArrayList<VideoInfo> videos;
	/**
	 * One helper per adapter, built from the constructor's context; it serves the like lookups and
	 * removals and the download records.
	 */
	VideoDatabaseHelper favourites;
	/**
	 * Asked to reload after a favourite is removed. The like handler calls it without a null
	 * check, so it must be set before any like tap.
	 */
	FavoriteVideoFragment callback;


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createVideoHolder(parent, viewType);
	}

	public VideoListAdapter(Context context, ArrayList<VideoInfo> videos, FavoriteVideoFragment callback, VideoListAdapter.VideoClickListener listener) {
		this.favourites = new VideoDatabaseHelper(context);
		this.nativeAds = new ArrayList();
		this.context = context;
		this.listener = listener;
		this.videos = videos;
		this.callback = callback;
		// Thumbnails use memory and disk caching, a dark card colour while loading, and ARGB_8888
		// decoding.
		this.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.color.cardview_dark_background)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}

	public VideoHolder createVideoHolder(ViewGroup parent, int viewType) {
		return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		VideoHolder holder = (VideoHolder) viewHolder;

		if (position < this.videos.size()) {
			holder.bindClick(position, this.listener);
			// Each bind resets the icon to the favourite drawable; the database is not read until
			// the like control is tapped.
			holder.likeIcon.setImageResource(R.drawable.ic_icon_favouritess);

			if (this.videos.get(position).getThumbUrl() != null) {
				// The progress view is shown when the load starts and hidden once the bitmap
				// arrives or the load fails or is cancelled. Rows with no thumbnail URL skip both.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(this.videos.get(position).getThumbUrl(), holder.thumbnail, this.displayOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						holder.progressView.setVisibility(View.VISIBLE);
						super.onLoadingStarted(imageUri, view);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						holder.progressView.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
						holder.progressView.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						holder.progressView.setVisibility(View.GONE);
					}
				}, new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
					}
				});
			}

			holder.titleText.setText(videos.get(position).getTitle());
			holder.viewCountText.setText(videos.get(position).getView());

			// A tap only ever removes a favourite. When the id is not stored as liked, just the
			// icon changes and nothing is written.
			holder.likeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The video id, turned into a string, is the key used for both the lookup and the
					// removal.
					if (VideoListAdapter.this.favourites.isLiked(String.valueOf(VideoListAdapter.this.videos.get(position).getVideoId()))) {
						holder.likeIcon.setImageResource(R.drawable.ic_icon_unfavouritee);
						VideoListAdapter.this.favourites.removeLikedVideo(String.valueOf(VideoListAdapter.this.videos.get(position).getVideoId()));
						// The fragment reloads so the removed video drops out of the list it
						// shows.
						VideoListAdapter.this.callback.loadLinearVideos();
						
					} else {
						holder.likeIcon.setImageResource(R.drawable.ic_icon_favouritess);
					}
				}
			});


			// One dialog is made per bind and shared by every download started from this row. The
			// user cannot dismiss it; it closes only in taskEnd.
			final ProgressDialog progressDialog = new ProgressDialog(this.context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Downloading video");
			holder.shareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
					// Saved as <external storage>/<folderName>/<videoId>VID.mp4; for example, id 42
					// gives 42VID.mp4. The end callback rebuilds this path to share the file, so
					// both must change together.
					new DownloadTask.Builder(VideoListAdapter.this.videos.get(position).getUrl(), new File(storagePath + "/" + VideoStatusConfig.folderName)).setFilename(VideoListAdapter.this.videos.get(position).getVideoId() + "VID.mp4").setMinIntervalMillisCallbackProcess(16).setPassIfAlreadyCompleted(false).build().enqueue(new com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed() {
						@Override
						public void taskStart(DownloadTask task) {
							// The dialog appears as soon as okdownload reports the task has
							// started, before any bytes arrive.
							progressDialog.show();
						}

						// Saves the video and opens the share sheet when the download completes
						@Override
						public void taskEnd(DownloadTask task, com.liulishuo.okdownload.core.cause.EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
							progressDialog.cancel();
							// Downloads that fail, are cancelled or end any other way close the
							// dialog and stop here, with no message and no database entry.
							if (cause != com.liulishuo.okdownload.core.cause.EndCause.COMPLETED) {
								return;
							}
							// The download is recorded under the same string id used for likes,
							// together with the video's URL, thumbnail URL and title.
							VideoListAdapter.this.favourites.insertDownloadedVideo(String.valueOf(VideoListAdapter.this.videos.get(position).getVideoId()), VideoListAdapter.this.videos.get(position).getUrl(), VideoListAdapter.this.videos.get(position).getThumbUrl(), VideoListAdapter.this.videos.get(position).getTitle());
							String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
							String path = storagePath + "/" + VideoStatusConfig.folderName;
							String videoId = VideoListAdapter.this.videos.get(position).getVideoId();
							// The authority string must match a FileProvider declared for this
							// app, and the file's folder must be one that provider exposes, or
							// getUriForFile throws IllegalArgumentException.
							Uri contentUri = FileProvider.getUriForFile(VideoListAdapter.this.context, "com.Awesomeinfotech.Fullscreenvideostatus.external_files", new File(path + "/" + videoId + "VID" + ".mp4"));
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("video/*");
							shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
							// The text extra adds a store listing address built from this app's
							// package name.
							shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + VideoListAdapter.this.context.getPackageName());
							VideoListAdapter.this.context.startActivity(Intent.createChooser(shareIntent, "Share via"));
							Toast.makeText(VideoListAdapter.this.context, "Download Complete", Toast.LENGTH_SHORT).show();
						}

						// This and the other empty callbacks exist because the listener type
						// declares them; only taskStart and taskEnd affect the UI.
						@Override
						public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
						}

						@Override
						public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset, SpeedCalculator blockSpeed) {
						}

						@Override
						public void blockEnd(DownloadTask task, int blockIndex, com.liulishuo.okdownload.core.breakpoint.BlockInfo blockInfo, SpeedCalculator blockSpeed) {
						}

						@Override
						public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {
						}

						@Override
						public void infoReady(DownloadTask task, com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info, boolean fromBreakpoint, com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel model) {
						}

						@Override
						public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
						}
					});
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		return this.videos.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so RecyclerView reuses a holder only for the same
		// position. createVideoHolder ignores the type and inflates one layout for all rows.
		return position;
	}

	public interface VideoClickListener {
		void onVideoClick(int position);
	}

	class VideoHolder extends RecyclerView.ViewHolder {
		/**
		 * Field initialisers run after super(itemView), so itemView is already set when these two
		 * lookups happen.
		 */
		public ImageView likeIcon = (ImageView)this.itemView.findViewById(R.id.img_like_video);
		private TextView viewCountText = (TextView)this.itemView.findViewById(R.id.txt_view_video);
		ProgressBar downloadProgressBar;
		TextView downloadStatusText;
		RelativeLayout downloadProgressLayout;
		TextView titleText;
		public ImageView thumbnail;
		RelativeLayout viewLayout;
		LinearLayout likeLayout;
		LinearLayout shareLayout;
		GeometricProgressView progressView;

		public VideoHolder(View itemView) {
			super(itemView);
			this.titleText = (TextView) itemView.findViewById(R.id.text_titale);
			this.downloadProgressBar = (ProgressBar)this.itemView.findViewById(R.id.download_progressbar);
			this.downloadStatusText = (TextView)this.itemView.findViewById(R.id.txt_download_status);
			this.downloadProgressLayout = (RelativeLayout)this.itemView.findViewById(R.id.rlout_download_progress);
			this.thumbnail = (ImageView)this.itemView.findViewById(R.id.img_video_thumb);
			this.viewLayout = (RelativeLayout)this.itemView.findViewById(R.id.rlout_view);
			this.likeLayout = (LinearLayout)this.itemView.findViewById(R.id.rlout_like);
			this.shareLayout = (LinearLayout)this.itemView.findViewById(R.id.lout_share1);
			this.progressView = (GeometricProgressView)this.itemView.findViewById(R.id.progress_bar);
		}

		/**
		 * The position is the one passed at bind time and is reported unchanged on every tap until
		 * the row is rebound.
		 */
		public void bindClick(final int position, final VideoListAdapter.VideoClickListener listener) {
			this.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onVideoClick(position);
				}
			});
		}
	}
}
