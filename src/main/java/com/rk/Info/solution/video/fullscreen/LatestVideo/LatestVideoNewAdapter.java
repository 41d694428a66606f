/*
 * Shows a list of VideoModel entries in a RecyclerView as thumbnail tiles with a title, using a
 * loading row for each null entry. getItemViewType maps an entry to type 1 or 0, createItemHolder
 * inflates the matching layout, and bindItem fills a type 1 holder: Picasso loads the thumbnail,
 * the title comes from the file name in the video path, and a tap starts VideoPlayer with the
 * model. Each tile takes half the screen width, sized once when its holder is created.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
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

public class LatestVideoNewAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<VideoModel> videos;

    public LatestVideoNewAdapter(Context context, ArrayList<VideoModel> videos) {

        this.context = context;
        // Held by reference; list changes reach the view only after the RecyclerView is notified.
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItem(BaseViewHolder holder, int position) {

        // View type 1 is a video item, 0 the loading row
        if (holder.getItemViewType() == 1) {

            // Final so the click listener captures the entry bound at this time.
            final VideoModel video = videos.get(position);
            final VideoViewHolder viewHolder = (VideoViewHolder) holder;

            Picasso.get()
                    .load(video.getThumbImage())
                    .into(viewHolder.thumbnail);

            // Title is the file name of the video path, underscores shown as spaces
            try {
                // Takes the text after the last '/', so "/videos/my_clip.mp4" gives "my clip.mp4";
                // with no '/' lastIndexOf gives -1 and the whole path is kept.
                String path = video.getVideoPath().substring(video.getVideoPath().lastIndexOf('/') + 1).replace("_", " ");
                viewHolder.title.setText("" + path);
                // A recycled row may have hidden its title for a video without a path.
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            } catch (Exception e) {
                // A null path throws from getVideoPath().substring, so a tile without a path shows
                // no title instead of a stale one.
                viewHolder.title.setVisibility(View.GONE);
            }

            viewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, VideoPlayer.class);
                    // Passes the whole model under "video_id"; VideoModel must be Parcelable or
                    // Serializable for this overload.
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
        // A null entry is a placeholder and maps to the progress row.
        return videos.get(position) != null ? 1 : 0;
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Only types 0 and 1 are produced; any other value returns null.
        switch (viewType) {
            case 0:
                vh = new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.screen_progress, parent, false));
                break;
            case 1:
                vh = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_letest_new, parent, false));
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
     * Inner class so the size math can use the adapter's context.
     */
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
            clickLayout = itemView.findViewById(R.id.layoutItemClicked);

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;


            // Two items per row, sized from the screen dimensions
            final int doublePadding = context.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 2;
            // Two tiles share the width left after padding on both sides; with a 1080 px width and
            // 32 px doublePadding each is 524 px wide.
            itemWidth = (screenWidth - doublePadding) / 2;
            itemHeight = (screenHeight - doublePadding) / 2;
            System.out.println("mHeight..................................." + itemHeight + ":....." + itemWidth);
            // Moves the height a third of the way from the half-screen height toward the width;
            // with a 1920 px height, 944 - (944 - 524) / 3 = 804.
            int cardViewHeight = itemHeight - ((itemHeight - itemWidth)
                    / 3);
            ViewGroup.LayoutParams params = clickLayout.getLayoutParams();
            params.height = cardViewHeight;
            params.width = itemWidth;
            clickLayout.setLayoutParams(params);
        }
    }
}
