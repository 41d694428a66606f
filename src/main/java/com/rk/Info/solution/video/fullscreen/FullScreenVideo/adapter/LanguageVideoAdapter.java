/*
 * A RecyclerView adapter over a list of any element type, where subclasses supply three getters
 * and the binding and tap code read each element only through them. Binding starts the holder's
 * spinner, loads the thumbnail through Universal Image Loader with shared options, and sets the
 * title. A tap reads the element at the holder's layout position. It then sends that element's
 * video URL, the bound title and the image URL to Display as the extras "Video", "Title" and
 * "Image".
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.Display;
import com.rk.Info.solution.video.fullscreen.R;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

/**
 * Binds each video's thumbnail and title, and opens Display with that video when a cell is tapped.
 * The language adapters below differ only in their list's element type.
 */
public abstract class LanguageVideoAdapter<T> extends RecyclerView.Adapter<LanguageVideoAdapter<T>.VideoViewHolder> {
    /**
     * Held as given, not copied; getItemCount and binding read it directly, so any change to the
     * list needs a notify call on this adapter.
     */
    private List<T> videos;
    private Context context;
    /**
     * There is one options object per adapter: thumbnails are cached in memory and on disk, and
     * the dark card colour fills the view while loading.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.color.cardview_dark_background)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    LanguageVideoAdapter(List<T> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    abstract String getImage(T video);

    abstract String getVideo(T video);

    abstract String getName(T video);

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every language uses the same englishvideo cell layout.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.englishvideo, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        // The spinner is hidden again only in onLoadingComplete, which also sets the play icon.
        holder.loading.start();
        ImageLoader.getInstance().displayImage(getImage(videos.get(position)), holder.thumbnail, imageOptions,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.playIcon.setImageResource(R.drawable.play_icon);
                        holder.loading.setVisibility(View.GONE);
                    }
                });
        // The title is kept on the holder, so the tap handler sends the title of the item bound
        // last.
        holder.title = getName(videos.get(position));
        holder.titleView.setText(holder.title);
        holder.titleView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Cabin.ttf"));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, playIcon;
        TextView titleView;
        String title;
        RotateLoading loading;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.sadvideo);
            loading = (RotateLoading) itemView.findViewById(R.id.sprogress);
            titleView = (TextView) itemView.findViewById(R.id.splay);
            playIcon = (ImageView) itemView.findViewById(R.id.playE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(), Display.class);
                    // getLayoutPosition picks the element at the cell's current place, so a
                    // recycled holder opens the item it now shows.
                    i.putExtra("Video", getVideo(videos.get(getLayoutPosition())));
                    i.putExtra("Title", title);
                    i.putExtra("Image", getImage(videos.get(getLayoutPosition())));
                    v.getContext().startActivity(i);
                }
            });
        }
    }
}
