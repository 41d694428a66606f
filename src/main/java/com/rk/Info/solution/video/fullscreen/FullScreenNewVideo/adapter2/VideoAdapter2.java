/*
 * Shows a list of VideoSummary items as rows inflated from item_small_video, each with a thumbnail
 * loaded through Glide and a title. RecyclerView calls onCreateViewHolder and onBindViewHolder,
 * which hand off to createItemViewHolder and bindViewHolder. Binding also sets a row click handler
 * that reports the row's position to the OnItemClickListener given at construction. The adapter
 * keeps a reference to the list it was passed, and getItemCount reads the row count from that list
 * on each call.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoSummary;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.ArrayList;

public class VideoAdapter2 extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    private Context context;
    /**
     * Source of the rows, read by position on each bind; a null list is shown as zero rows.
     */
    private ArrayList<VideoSummary> videos;
    private com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.color.cardview_dark_background)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();


    public VideoAdapter2(Context context, ArrayList<VideoSummary> videos, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only place holders are made, for
        // every viewType.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout; attachToRoot is false so that
        // RecyclerView adds the view itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_video, parent, false));
    }


    public void bindViewHolder(ItemViewHolder holder, int position) {
        // The click handler is replaced on each bind, so the position it reports is the one from
        // this holder's latest bind.
        holder.bind(position, listener);
        Glide.with(context).load(videos.get(position).getThumbUrl()).into(holder.thumbnail);
        holder.titleView.setText(videos.get(position).getTitle());
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleView;


        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imageview);
            this.titleView = (TextView) itemView.findViewById(R.id.txt_title);
        }

        public void bind(final int position, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument is always true from this adapter.
                    listener.onItemClick(position, true);
                }
            });
        }
    }


    public interface OnItemClickListener {
        /**
         * Receives the clicked row index and a flag; rows from this adapter always pass true.
         */
        void onItemClick(int position, boolean showAd);
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }
}
