/*
 * Binds a list of VideoModel entries to RecyclerView rows: a non-null entry becomes a video row
 * with a Picasso thumbnail, and a null entry becomes a progress row. getItemViewType picks the
 * type, createItemHolder inflates the matching layout, and bindVideo fills only video rows. Row
 * taps and delete taps go to the ItemClickListener set through setListener, while the share button
 * acts by itself on the local copy of the video. The list is kept by reference, so its owner
 * changes it and then calls notifyDataSetChanged.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoUtils;
import com.rk.Info.solution.video.fullscreen.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list, not a copy; FavoriteVideoFragment changes it in place, and this adapter
     * sees those changes.
     */
    private ArrayList<VideoModel> videos;
    private ItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideo((BaseViewHolder) holder, position);
    }

    public VideoAdapter(Context context, ArrayList<VideoModel> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class ProgressViewHolder extends BaseViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public class VideoViewHolder extends BaseViewHolder {

        ImageView thumbImage;
        ImageView deleteButton;
        ImageView shareButton;
        LinearLayout itemLayout;
        private final int itemHeight;
        private int screenWidth;

        public VideoViewHolder(View v) {
            super(v);
            thumbImage = v.findViewById(R.id.imgThumbVideo);
            shareButton = v.findViewById(R.id.imgShareWhatsappListItem);
            deleteButton = v.findViewById(R.id.imgDeleteVideo);
            itemLayout = v.findViewById(R.id.layoutItemClicked);

            // Row size is derived from the screen dimensions
            final int width = context.getResources().getDisplayMetrics().widthPixels;
            final int height = context.getResources().getDisplayMetrics().heightPixels;
            final int padding = context.getResources().getDimensionPixelSize(R.dimen.inline_padding);
            this.screenWidth = width;
            // A quarter of the screen height after removing the padding twice: with a height of
            // 1920 and padding of 16, (1920 - 32) / 4 = 472.
            this.itemHeight = (height-padding*2)/4;
            System.out.println("mHeight..................................."+itemHeight+":....."+screenWidth);

            int mWidth = width;
            int mHeight = itemHeight;

            // Moves the height a third of the way toward the screen width, using Java integer
            // division, which truncates toward zero. With a width of 1080, (472 - 1080) / 3 =
            // -202, so the row is 472 + 202 = 674 pixels tall. When the width is smaller than
            // itemHeight, the row gets shorter instead.
            mHeight = mHeight - ((mHeight-mWidth)/3);
            ViewGroup.LayoutParams lp = itemLayout.getLayoutParams();
            lp.height = mHeight;
            lp.width = mWidth;

            itemLayout.setLayoutParams(lp);

        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a video row and type 0 a progress row; createItemHolder and bindVideo both
        // rely on these two values.
        return videos.get(position) != null ? 1 : 0;
    }

    public void bindVideo(BaseViewHolder viewHolder, final int position) {
        // Only holders whose getItemViewType() reports 1 are cast and bound; progress rows get no data.
        if (viewHolder.getItemViewType() == 1) {
            // The listeners below capture position. The owner's notifyDataSetChanged after a
            // removal rebinds the rows, so they capture current positions again.
            final VideoModel video = videos.get(position);
            final VideoViewHolder mediaViewHolder = (VideoViewHolder) viewHolder;
            Picasso.get().load(video.getThumbImage()).into(mediaViewHolder.thumbImage);

            mediaViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setListener is called are ignored.
                    if (listener != null) {
                        listener.onVideoClick(position);
                    }
                }
            });

            mediaViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(position, mediaViewHolder.deleteButton);
                    }
                }
            });

            mediaViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("modelVideo1...................."+video.toString());
                    System.out.println("modelVideo1...................."+video.getVideoId());
                    System.out.println("modelVideo1...................."+video.getVideoPath());
                    // The share target is the local file named after the last path segment;
                    // nothing happens when VideoUtils finds no such file.
                    String videoName = video.getVideoPath().substring(video.getVideoPath().lastIndexOf('/') + 1);
                    File file = VideoUtils.getVideoFile(videoName);
                    if (file != null && file.exists()) {
                        // context must be an Activity for this cast; FavoriteVideoFragment builds
                        // the adapter with getActivity().
                        VideoUtils.shareVideo((Activity) context, 6, videoName);
                    }
                }
            });
        }
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;

        switch (viewType) {
            case 1:
                viewHolder = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_downloading, parent, false));
                break;
            case 0:
                viewHolder = new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.screen_progress, parent, false));
                break;
            default:
                break;
        }
        // getItemViewType returns only 0 or 1, and both are handled above; any other viewType
        // would return null.
        return viewHolder;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onVideoClick(int position);

        void onDeleteClick(int position, ImageView btnDelete);
    }
}
