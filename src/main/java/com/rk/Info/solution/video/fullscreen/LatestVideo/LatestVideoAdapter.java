/*
 * Shows a list of VideoModel entries in a RecyclerView, where each non-null entry becomes a
 * thumbnail tile and each null entry becomes a loading row. getItemViewType picks type 1 or 0 from
 * the entry, onCreateViewHolder passes that type to createItemHolder to inflate the matching
 * layout, and onBindViewHolder hands the holder to bindItem, which loads the thumbnail with
 * Picasso and makes a tap open VideoPlayer. Tile size is worked out from the screen once, when
 * each holder is created, not on every bind.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LatestVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<VideoModel> videos;

    public LatestVideoAdapter(Context context, ArrayList<VideoModel> videos) {

        this.context = context;
        // The list is kept by reference, so entries the caller adds or removes show up here once
        // the RecyclerView is notified.
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItem(BaseViewHolder holder, int position) {

        // View type 1 is a video item, 0 the loading row
        if (holder.getItemViewType() == 1) {

            // Kept final so the click listener below opens the entry bound now; a recycled holder
            // gets a fresh listener on its next bind.
            final VideoModel video = videos.get(position);
            final VideoViewHolder viewHolder = (VideoViewHolder) holder;

            Picasso.get()
                    .load(video.getThumbImage())
                    .into(viewHolder.thumbnail);

            viewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    System.out.println("layoutItemClicked..............................." + video.getVideoId());
                    Intent intent = new Intent(context, VideoPlayer.class);
                    // The whole VideoModel goes in under the key "video_id", so VideoModel must be
                    // Parcelable or Serializable for this putExtra overload to compile.
                    intent.putExtra("video_id", video);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null placeholder in the list yields type 0, which becomes the progress row and is
        // skipped by bindItem.
        return videos.get(position) != null ? 1 : 0;
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // getItemViewType only returns 0 or 1; any other type leaves vh null.
        switch (viewType) {
            case 0:
                vh = new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.screen_progress, parent, false));
                break;
            case 1:
                vh = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_letest, parent, false));
                break;
            default:
                vh = null;
                break;
        }
        return (BaseViewHolder) vh;
    }

    /**
     * Holders are inner, not static, classes so they can read the adapter's context when sizing
     * themselves.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

    }

    public class ProgressViewHolder extends BaseViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public class VideoViewHolder extends BaseViewHolder {
        ImageView thumbnail;
        TextView title;
        LinearLayout clickLayout;
        private final int itemWidth;
        private final int itemHeight;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgThumbVideo);
            title = itemView.findViewById(R.id.tvTitle);
            // The title is hidden for every tile in this adapter, so only the thumbnail shows.
            title.setVisibility(View.GONE);
            clickLayout = itemView.findViewById(R.id.layoutItemClicked);

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;


            // Two items per row, sized from the screen dimensions
            final int doublePadding = context.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 2;
            itemWidth = (screenWidth - doublePadding) / 2;
            itemHeight = (screenHeight - doublePadding) / 2;
            System.out.println("mHeight..................................." + itemHeight + ":....." + itemWidth);
            // The height is pulled a third of the way from the half-screen height toward the
            // width; with a 1080x1920 screen and 32 px doublePadding, width is 524, height is 944,
            // and the card height is 944 - (944 - 524) / 3 = 804.
            int cardViewHeight = itemHeight - ((itemHeight - itemWidth)
                    / 3);
            ViewGroup.LayoutParams params = clickLayout.getLayoutParams();
            params.height = cardViewHeight;
            params.width = itemWidth;
            clickLayout.setLayoutParams(params);
        }
    }
}
