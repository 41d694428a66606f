/*
 * Shows related videos as rows with a cropped thumbnail, a title and a readable size, and uses a
 * null list entry as a loading-more row. getItemViewType maps null to viewTypeLoading and other
 * entries to viewTypeVideo, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills only video rows. Row taps go to an optional OnItemClickListener, which receives the
 * adapter position.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.DownloadUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * A null list entry gets this type; any other entry gets viewTypeVideo.
     */
    private final int viewTypeLoading = 1;
    private final int viewTypeVideo = 0;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;
    private Context context;
    private ArrayList<VideoModel> videos;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleView;
        TextView sizeView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.imgThumbVideoReleased);
            this.titleView = (TextView) itemView.findViewById(R.id.txtVideoTitleReleased);
            this.sizeView = (TextView) itemView.findViewById(R.id.txtVideoSize);
            // The row background is chosen by DownloadUtils.getItemBackground for the adapter's
            // context.
            itemView.setBackgroundResource(DownloadUtils.getItemBackground(RelatedVideoAdapter.this.context));
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (RelatedVideoAdapter.this.itemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                        // being removed or before layout, and is passed on unchanged.
                        RelatedVideoAdapter.this.itemClickListener.onItemClick(VideoViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    public RelatedVideoAdapter(Context context, ArrayList<VideoModel> videos) {
        this.context = context;
        this.videos = videos;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeVideo) {
            return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_related, parent, false));
        }
        if (viewType == viewTypeLoading) {
            return new LoadingViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_loading_more, parent, false));
        }
        // Reached only for a viewType other than the two constants.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return this.videos.get(position) == null ? viewTypeLoading : viewTypeVideo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            double scaledSize;
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            VideoModel video = this.videos.get(position);
            // fit() sizes the image to the view once it is measured, and centerCrop fills the view
            // by cropping the edges.
            Picasso.get().load(video.getThumbImage()).fit().centerCrop().into(videoViewHolder.thumbnail);
            videoViewHolder.titleView.setText(video.getTitle());
            String sizeText = "";
            // The value from getSize() is formatted as a byte size rounded to two decimals.
            // 512 gives "512B", 1536 gives "1.5KB", 5242880 gives "5.0MB".
            long size = video.getSize();
            if (size < 1024) {
                sizeText = size + "B";
            } else if (size >= 1048576) {
                scaledSize = Math.round((((double) size) / 1048576) * 100.0d) / 100.0d;
                sizeText = scaledSize + "MB";
            } else {
                // Rounding near the boundary can reach the next unit: 1048575 bytes is 1023.999
                // KB, which rounds to 1024.0KB.
                scaledSize = Math.round((((double) size) / 1024) * 100.0d) / 100.0d;
                sizeText = scaledSize + "KB";
            }
            videoViewHolder.sizeView.setText(sizeText);
            // Loading rows need no binding; their layout is used as inflated.
            return;
        }
        if (holder instanceof LoadingViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    /**
     * Clears the list object that was passed to the constructor, so the caller's list empties too.
     */
    public void clearVideos() {
        this.videos.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
