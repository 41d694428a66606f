/*
 * Displays a list of GujaratiVideo entries as RecyclerView cards, each with a thumbnail loaded by
 * Universal Image Loader, a spinner during the load, and the entry's name drawn in a font from
 * assets. Every RecyclerView lifecycle callback hands off to a public helper. bindVideo fills a
 * card on bind and again whenever the card is attached to the window. A tap starts the Display
 * activity with the entry's video, title and image as extras. The list reference passed in is kept
 * as is, so edits by its owner appear after the owner notifies this adapter.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.adapter;

import android.annotation.SuppressLint;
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

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.Display;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.GujaratiVideo;
import com.rk.Info.solution.video.fullscreen.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class GujaratiVideoAdapter extends RecyclerView.Adapter<GujaratiVideoAdapter.VideoViewHolder> {
    /**
     * Backing data: bind and click both index it by position, and getItemCount returns its size.
     */
    private List<GujaratiVideo> videos;
    /**
     * Needed only for its assets, where the title font is read.
     */
    private Context context;
    /**
     * One option set for every bind: memory and disk caching, the dark card color as the
     * placeholder, and ARGB_8888 bitmaps.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.color.cardview_dark_background)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    public GujaratiVideoAdapter(List<GujaratiVideo> videos, Context context) {
        this.videos = videos;
        this.context = context;

    }

    /**
     * This and the other lifecycle overrides below only forward to the matching public helper.
     */
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindVideo(holder, position);
    }

    /**
     * Calls the parent hook, then binds again at holder.getLayoutPosition().
     */
    public void rebindOnAttach(VideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position reflects the last layout pass and may differ from the adapter
        // position while changes are pending.
        bindVideo(holder, holder.getLayoutPosition());
    }

    @Override
    public void onViewRecycled(VideoViewHolder holder) {
        recycleHolder(holder);
    }

    public void recycleHolder(VideoViewHolder holder) {
        // Only the base behavior runs, so a recycled card shows its previous content until the
        // next bindVideo.
        super.onViewRecycled(holder);
    }

    public void detachHolder(VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(VideoViewHolder holder) {
        rebindOnAttach(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VideoViewHolder holder) {
        detachHolder(holder);
    }
    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches item views itself, hence false; parent is still passed so the
        // inflated root gets its layout params.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gujarativideo, parent, false));

    }

    /**
     * Requires 0 <= position < videos.size(); for a list of two, only 0 and 1 pass, and any other
     * value makes videos.get throw.
     */
    public void bindVideo(final VideoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Animation starts on every bind, while the listener decides whether the spinner is
        // visible.
        holder.loading.start();
        // The loader sets the thumbnail bitmap on its own; the listener and the progress listener
        // just receive its events for this holder.
        ImageLoader.getInstance().displayImage(videos.get(position).getImage(), holder.thumbnail, imageOptions
                ,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.loading.setVisibility(View.VISIBLE);
                        super.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The play icon and hidden spinner come only with a finished load; other
                        // events fall through to the base listener.
                        holder.playIcon.setImageResource(R.drawable.play_icon);
                        holder.loading.setVisibility(View.GONE);
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                }
                ,
                new EmptyImageListener()
        );

        // A typeface is created from assets on each bind, and createFromAsset throws if Cabin.ttf
        // is not there.
        Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "Cabin.ttf");

        // Saved on the holder because the click handler sends this field as Title.
        holder.title = videos.get(position).getName();
        holder.titleView.setText(holder.title);
        holder.titleView.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    // Ignores image loading progress updates
    class EmptyImageListener implements ImageLoadingProgressListener {
        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {

        }
    }

    /**
     * Package-private, unlike the adapter; it caches four child views found once and the title
     * from its last bind.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, playIcon;
        TextView titleView;
        String title;
        RotateLoading loading;

        VideoViewHolder(View itemView) {
            super(itemView);

            // These ids must be present in R.layout.gujarativideo with the cast types, or the cast
            // fails or a field is null.
            thumbnail = (ImageView) itemView.findViewById(R.id.gujarativideo);
            loading = (RotateLoading) itemView.findViewById(R.id.gprogress);
            titleView = (TextView) itemView.findViewById(R.id.gplay);
            playIcon = (ImageView) itemView.findViewById(R.id.playG);


            // Set once when the holder is made. The list entry is fetched with getLayoutPosition() at tap time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(v.getContext(), Display.class);
                    // Video and image come from the list when the tap happens; Title is the value
                    // stored at the last bind.
                    i.putExtra("Video", videos.get(getLayoutPosition()).getVideo());
                    i.putExtra("Title", title);
                    i.putExtra("Image", videos.get(getLayoutPosition()).getImage());
                    v.getContext().startActivity(i);
                }
            });
        }
    }

}
