/*
 * Shows a list of VideoModel entries in a RecyclerView as full-width thumbnail tiles, with a
 * loading row for each null entry. getItemViewType decides between tile and loading row,
 * createItemHolder inflates the layout for that type, and bindItem loads the thumbnail with
 * Picasso and sets a tap to open VideoPlayer with the model. Tile size is set once per holder from
 * the screen dimensions.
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

import androidx.recyclerview.widget.RecyclerView;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TradingVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<VideoModel> videos;

    public TradingVideoAdapter(Context context, ArrayList<VideoModel> videos) {

        this.context = context;
        // Kept by reference, so changes to the caller's list appear after the RecyclerView is
        // notified.
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItem(BaseViewHolder holder, int position) {

        // View type 1 is a video item, 0 the loading row
        if (holder.getItemViewType() == 1) {

            // Final so the click listener opens this entry; rebinding a recycled holder replaces
            // the listener.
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
                    // Sends the whole model under "video_id", which needs VideoModel to be
                    // Parcelable or Serializable.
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
        // Null entries give type 0, the progress row, which bindItem leaves as is.
        return videos.get(position) != null ? 1 : 0;
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Only 0 and 1 come from getItemViewType; anything else returns null.
        switch (viewType) {
            case 0:
                vh = new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.screen_progress, parent, false));
                break;
            case 1:
                vh = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_trading, parent, false));
                break;
            default:
                vh = null;
                break;
        }
        return (BaseViewHolder) vh;
    }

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

    /**
     * Inner class so it can read the adapter's context for screen size.
     */
    public class VideoViewHolder extends BaseViewHolder {
        ImageView thumbnail;
        LinearLayout clickLayout;
        private final int itemWidth;
        private final int itemHeight;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgThumbVideo);
            clickLayout = itemView.findViewById(R.id.layoutItemClicked);

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;


            // One item per row, full screen width
            final int padding = context.getResources().getDimensionPixelSize(R.dimen.inline_padding);
            // Unlike the two-column adapters, the width is the whole screen with no padding taken
            // off.
            itemWidth = (screenWidth);
            itemHeight = (screenHeight - padding * 2) / 2;
            System.out.println("mHeight..................................." + itemHeight + ":....." + itemWidth);
            // When the width is larger than the half-screen height the difference is negative and
            // the card grows: with 1080x1920 and 32 px padding, 944 - (944 - 1080) / 3 = 944 -
            // (-45) = 989, as integer division rounds toward zero.
            int cardViewHeight = itemHeight - ((itemHeight - itemWidth)
                    / 3);
            ViewGroup.LayoutParams params = clickLayout.getLayoutParams();
            params.height = cardViewHeight;
            params.width = itemWidth;
            clickLayout.setLayoutParams(params);
        }
    }
}
