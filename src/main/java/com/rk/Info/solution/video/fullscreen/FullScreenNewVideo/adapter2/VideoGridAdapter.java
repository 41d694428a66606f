/*
 * Binds video entries into grid rows with a thumbnail, title, view count, a like toggle and a
 * share action, backed by VideoDatabaseHelper for liked and downloaded records. Binding reads the
 * like state to choose the icon, and a tap reads it again before removing or inserting the record.
 * The share action downloads the file with okdownload under external storage. After a completed
 * download, it records the file, reports it to the server through Retrofit and opens a share
 * chooser. Row taps go to an ItemToggleListener.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.VideoStatusConfig;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.ApiConstants;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.RetrofitClient;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.VideoApi;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.database.VideoDatabaseHelper;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoDataResponse;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoInfo;
import com.rk.Info.solution.video.fullscreen.R;

import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bohush.geometricprogressview.GeometricProgressView;

/**
 * Grid version of the same flow. Here the like icon itself is the tap target, the thumb URL is not
 * trimmed, and every row click asks for an ad.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the progress dialog, FileProvider lookups, the chooser and toasts, so it needs to
     * be able to show windows and start activities, such as an Activity.
     */
    private Context context;
    /**
     * Held by reference; binds, taps and download callbacks all index it by the bind-time
     * position, so entries must not move while those can still fire.
     */
    private List<VideoDataResponse.VideoEntry> items;
    /**
     * Local store keyed by the video id as a String; it answers like checks and stores both likes
     * and downloads.
     */
    private VideoDatabaseHelper repository;
    /**
     * Read once at construction and not updated when likes change afterwards.
     */
    private ArrayList<VideoInfo> likedVideos;
    private com.nostra13.universalimageloader.core.DisplayImageOptions options;
    /**
     * Row taps call it directly, so it must be non-null.
     */
    private ItemToggleListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The database helper and image options are created once and shared by all binds.
     */
    public VideoGridAdapter(Context context, List<VideoDataResponse.VideoEntry> items, ItemToggleListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        repository = new VideoDatabaseHelper(context);
        likedVideos = repository.getLikedVideos();
        // Uses memory and disk caching, a dark placeholder color while a thumbnail loads, and
        // ARGB_8888 bitmaps.
        options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.color.cardview_dark_background).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();

    }

   /**
    * Type 1 gives the native ad layout; any other type, including RecyclerView's default 0, gives
    * a VideoViewHolder over item_video_list.
    */
   public AdViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {


        if (viewType == 1) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false));

        } else {

            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.item_video_list, parent, false));

        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds only for holders that createHolder built from a view type other than 1.
        final VideoViewHolder holder = (VideoViewHolder) viewHolder;

        // Positions outside the list bind nothing and leave the recycled row unchanged.
        if (position < items.size()) {



            // Both branches reset the icon so a recycled row shows this video's state; the liked
            // drawable here differs from the list adapter's.
            if (repository.isLiked(String.valueOf(items.get(position).getVideoId()))) {
                holder.likeIcon.setImageResource(R.drawable.ic_favrouit);
            }
            else
            {
                holder.likeIcon.setImageResource(R.drawable.ic_icon_unfavouritee);

            }
            // The tap listener reads only the position, so binding it before the thumbnail load
            // does not change what it reports.
            holder.bindClickListener(position, listener, holder);

            // A row without a thumbnail URL is cleared, so a recycled row drops the previous image.
            if (items.get(position).getThumbUrl() == null) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(null, holder.thumbnail, options);
            }
            if (items.get(position).getThumbUrl() != null) {

                // Unlike the list adapter, onLoadingComplete here does not set the bitmap itself;
                // displaying it is left to the loader.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).getThumbUrl(), holder.thumbnail, options, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        // The spinner appears at start, and each of the complete, failed and
                        // cancelled callbacks hides it.
                        holder.progressView.setVisibility(View.VISIBLE);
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

            // No custom typeface is applied here, so the layout's own fonts are used.
            holder.viewsText.setText(items.get(position).getView());
            holder.titleText.setText(items.get(position).getTitle());



            // Each tap re-reads the database, so the toggle follows stored state even if the icon
            // was set on an older bind; the icon changes before the write.
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (repository.isLiked(String.valueOf(items.get(position).getVideoId()))) {
                        // Unfavorites

                        holder.likeIcon.setImageResource(R.drawable.ic_icon_unfavouritee);
                        repository.removeLikedVideo(String.valueOf(items.get(position).getVideoId()));
                    } else {
                        // Favorites
                        holder.likeIcon.setImageResource(R.drawable.ic_favrouit);
                        repository.insertLikedVideo(String.valueOf(items.get(position).getVideoId()), items.get(position).getUrl(),
                                items.get(position).getThumbUrl(), items.get(position).getTitle(), items.get(position).getView());
                    }
                }
            });

            // One dialog is made per bind; the user cannot dismiss it, taskStart shows it and only
            // taskEnd closes it.
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Downloading video");


            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The path is <external root>/<folderName>/<videoId>VID.mp4, so id 7 gives
                    // .../7VID.mp4. taskEnd builds the same path for the share URI, so the two
                    // must stay in step.
                    String parent = String.valueOf(Environment.getExternalStorageDirectory());
                    final String child = VideoStatusConfig.folderName;
                    // Callbacks come at most every 16 ms. With passIfAlreadyCompleted false, a
                    // finished file is fetched again, and every tap enqueues another task.
                    new DownloadTask.Builder(items.get(position).getUrl(), new File(parent + "/" + child)).setFilename(items.get(position).getVideoId() + "VID.mp4").setMinIntervalMillisCallbackProcess(16).setPassIfAlreadyCompleted(false).build().enqueue(new com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed() {
                        @Override
                        public void taskStart(@NonNull DownloadTask task) {

                            progressDialog.show();

                        }

                        // These stage and progress hooks do nothing; the dialog shows only its
                        // fixed message.
                        @Override
                        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

                        }

                        @Override
                        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                        }

                        @Override
                        public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {

                        }

                        @Override
                        public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

                        }

                        @Override
                        public void blockEnd(@NonNull DownloadTask task, int blockIndex, @NonNull com.liulishuo.okdownload.core.breakpoint.BlockInfo info, @NonNull SpeedCalculator blockSpeed) {

                        }

                        @Override
                        public void infoReady(@NonNull DownloadTask task, @NonNull com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info, boolean fromBreakpoint, @NonNull com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel model) {

                        }

                        @Override
                        public void taskEnd(@NonNull DownloadTask task, @NonNull com.liulishuo.okdownload.core.cause.EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                            // The dialog closes first for every end cause, so an error or a cancel
                            // also removes it.
                            progressDialog.cancel();
                            // Only a completed download is recorded, counted and shared.
                            if (cause != com.liulishuo.okdownload.core.cause.EndCause.COMPLETED) {
                                return;
                            }
                            // The downloaded record stores the id, URL, thumbnail URL and title,
                            // without the view text.
                            repository.insertDownloadedVideo(String.valueOf(items.get(position).getVideoId()), items.get(position).getUrl(),
                                    items.get(position).getThumbUrl(), items.get(position).getTitle());
                            // Counts the download on the server asynchronously; the response and
                            // any failure are both ignored.
                            retrofit2.Call<Object> call = RetrofitClient.getRetrofit().create(VideoApi.class).downloadVideoCount(ApiConstants.apiKey, items.get(position).getVideoId());
                            call.enqueue(new retrofit2.Callback<Object>() {
                                @Override
                                public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {

                                }

                                @Override
                                public void onFailure(retrofit2.Call<Object> call, Throwable t) {

                                }
                            });

                            String parent = String.valueOf(Environment.getExternalStorageDirectory());
                            final String child = VideoStatusConfig.folderName;
                            // Throws IllegalArgumentException if the authority has no matching
                            // FileProvider or the file lies outside its configured paths.
                            Uri videoUri = FileProvider.getUriForFile(context,
                                    "com.Awesomeinfotech.Fullscreenvideostatus.external_files", new File(parent + "/" + child + "/" + items.get(position).getVideoId() +"VID.mp4"));

                            // Shares the file as a content URI, with a store link for this app's
                            // package as text, through a chooser titled "Share via".
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("video/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                            context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                            Toast.makeText(context, "Download Complete", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // The row count equals the list size, with no slots for ads.
        return items.size();
    }


    /**
     * Private row holder over the same item_video_list layout, with no like layout field. Its
     * constructor also runs the inherited ad lookups, leaving null any ad field whose id the
     * layout lacks.
     */
    private class VideoViewHolder extends AdViewHolder {



        ImageView icon, likeIcon, thumbnail;
        TextView titleText, viewsText, downloadStatusText;
        GeometricProgressView progressView;
        RelativeLayout downloadLayout;
        LinearLayout shareLayout;

        ProgressBar progressBar;

        public VideoViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            titleText = itemView.findViewById(R.id.text_titale);
          likeIcon = itemView.findViewById(R.id.img_like_video);
           viewsText = itemView.findViewById(R.id.txt_view_video);
            progressBar = itemView.findViewById(R.id.download_progressbar);
            downloadStatusText = itemView.findViewById(R.id.txt_download_status);
            downloadLayout = itemView.findViewById(R.id.rlout_download_progress);
            thumbnail = itemView.findViewById(R.id.img_video_thumb);
            shareLayout = itemView.findViewById(R.id.lout_share1);
           progressView = itemView.findViewById(R.id.progress_bar);

        }



    }

    /**
     * Holder for the native ad layout with Facebook Audience Network views; it also carries
     * bindClickListener, so the video holder inherits it.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
            adMedia = itemView.findViewById(R.id.native_ad_media);
            adTitle = itemView.findViewById(R.id.native_ad_title);
            adBody = itemView.findViewById(R.id.native_ad_body);
            adSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            adSponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            adCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            adIcon = itemView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);

        }

        LinearLayout adChoicesContainer;
        TextView adSponsoredLabel;
        TextView adSocialContext;
        TextView adTitle;
        MediaView adMedia;
        Button adCallToAction;
        com.facebook.ads.AdIconView adIcon;
        TextView adBody;

        /**
         * setOnClickListener replaces any earlier listener on the reused row view, so only the
         * latest bound position is reported.
         */
        public void bindClickListener(int position,ItemToggleListener listener ,VideoGridAdapter.VideoViewHolder holder) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every row click reports its bound position with showAd true.
                    listener.onItemClick(position,true);

                }
            });
        }
    }

    /**
     * Called on a row click; in this adapter it always receives (position, true).
     */
    public interface ItemToggleListener {
        /**
         * position is the adapter position captured when the row was bound, not the position at
         * tap time.
         */
        void onItemClick(int position,boolean showAd);
    }
}
