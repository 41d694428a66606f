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
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.EnglishVideo;
import com.rk.Info.solution.video.fullscreen.R;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

/**
 * Binds each video's thumbnail and title, and opens Display with that video when a cell is tapped.
 */
public class EnglishVideoAdapter extends RecyclerView.a_2<EnglishVideoAdapter.VideoViewHolder> {
    private List<EnglishVideo> videos;
    private Context context;
    /**
     * Built once per adapter and reused for every thumbnail load.
     */
    private com.e.a.b.c_2 imageOptions = new com.e.a.b.c_2.a_2()
            .a(true)
            .a(R.color.cardview_dark_background)
            .b(true)
            .a(Bitmap.Config.ARGB_8888)
            .a();

    public EnglishVideoAdapter(List<EnglishVideo> videos, Context context) {
        this.videos = videos;
        this.context = context;

    }

    /**
     * Calls the parent hook, then binds again at holder.d().
     */
    public void rebindOnDetach(VideoViewHolder holder) {
        super.c(holder);
        bindVideo(holder, holder.d());
    }

    @Override
    public VideoViewHolder a(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void a(VideoViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindVideo(holder, position);
    }

    @Override
    public void a(VideoViewHolder holder) {
        rebindOnAttach(holder);
    }

    public void rebindOnAttach(VideoViewHolder holder) {
        super.a(holder);
        bindVideo(holder, holder.d());
    }

    public void rebindOnRecycle(VideoViewHolder holder) {
        super.d(holder);
        bindVideo(holder, holder.d());
    }

    @Override
    public void c(VideoViewHolder holder) {
        rebindOnDetach(holder);
    }

    @Override
    public void d(VideoViewHolder holder) {
        rebindOnRecycle(holder);
    }
    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.englishvideo, parent, false));

    }

    /**
     * position must lie inside videos, or videos.get throws.
     */
    public void bindVideo(final VideoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.loading.a();
        com.e.a.b.d_2.a().a(videos.get(position).getImage(), holder.thumbnail, imageOptions
                ,
                new com.e.a.b.f.c_2() {
                    @Override
                    public void a(String imageUri, View view) {
                        holder.loading.setVisibility(View.VISIBLE);
                        super.a(imageUri, view);
                    }

                    @Override
                    public void a(String imageUri, View view, Bitmap loadedImage) {
                        // The play icon is set only after the thumbnail has loaded.
                        holder.playIcon.setImageResource(R.drawable.play_icon);
                        holder.loading.setVisibility(View.GONE);
                        super.a(imageUri, view, loadedImage);
                    }
                }
                ,
                new EmptyImageListener()
        );

        // Cabin.ttf has to be in the assets, or createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "Cabin.ttf");

        // Kept on the holder because the click listener sends this field, not the list entry, as
        // the title.
        holder.title = videos.get(position).getName();
        holder.titleView.setText(holder.title);
        holder.titleView.setTypeface(typeface);
    }

    @Override
    public int a() {
        // Read from the list passed in, so in-place changes to that list alter the count.
        return videos.size();
    }

    // Ignores image loading progress updates
    class EmptyImageListener implements com.e.a.b.f.b_2 {
        @Override
        public void a(String imageUri, View view, int current, int total) {

        }
    }

    public class VideoViewHolder extends RecyclerView.x {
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

            // Attached once per holder. The entry is looked up with d() when tapped, not captured
            // here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Extras are keyed Video, Title and Image. Whatever reads them must use the
                    // same names.
                    Intent i = new Intent(v.getContext(), Display.class);
                    i.putExtra("Video", videos.get(d()).getVideo());
                    i.putExtra("Title", title);
                    i.putExtra("Image", videos.get(d()).getImage());
                    v.getContext().startActivity(i);
                }
            });
        }
    }

}
