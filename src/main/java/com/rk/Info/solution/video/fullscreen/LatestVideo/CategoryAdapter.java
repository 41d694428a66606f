/*
 * Lists categories: one row per non-null VideoModel, with its title and eight thumbnails, and one
 * progress row per null entry. getItemViewType maps null to 0 and other entries to 1,
 * createItemHolder inflates the matching layout, and bindVideoRow fills only type-1 rows using
 * Picasso. Tapping the row or its inner click area opens CatActive with the item's title as the
 * "video_id" extra, which CatActive then uses as its category key.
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

public class CategoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * May hold null entries as progress placeholders; its size is the item count.
     */
    private ArrayList<VideoModel> videos;
    private ArrayList<String> titles;
    private ArrayList<String> paths;
    private ArrayList<String> thumbs;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any viewType other than 0 or 1; getItemViewType only produces those
        // two.
        return this.createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createItemHolder builds only BaseViewHolder subclasses.
        this.bindVideoRow((BaseViewHolder) holder, position);
    }

    public CategoryAdapter(Context context, ArrayList<VideoModel> videos, ArrayList<String> titles, ArrayList<String> paths, ArrayList<String> thumbs) {
        this.context = context;
        this.videos = videos;
        this.titles = titles;
        this.paths = paths;
        this.thumbs = thumbs;
    }

    /**
     * Binds a category row; progress rows are left as they are.
     *
     * @param baseHolder The ViewHolder
     * @param position   Position
     */
    public void bindVideoRow(BaseViewHolder baseHolder, final int position) {
        // Case 1 casts to CategoryViewHolder, so the value 1 must only come from holders that
        // createItemHolder built for view type 1.
        switch (baseHolder.getItemViewType()) {
            case 1:
                // Not null here, since type 1 is given only to non-null entries.
                final VideoModel video = videos.get(position);
                CategoryViewHolder holder = (CategoryViewHolder) baseHolder;
                System.out.println("JSONArray....................123........." + video.getTitle());
                System.out.println("ThumbImage1........................................." + video.getThumb1());

                // Bind text fields
                holder.title.setText(video.getTitle() + "");
                holder.title.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

                // Load the eight thumbnails
                Picasso.get().load(video.getThumb1()).into(holder.thumb1);
                // Each getThumbN value goes into the image view with the same number.
                Picasso.get().load(video.getThumb2()).into(holder.thumb2);
                Picasso.get().load(video.getThumb3()).into(holder.thumb3);
                Picasso.get().load(video.getThumb4()).into(holder.thumb4);
                Picasso.get().load(video.getThumb5()).into(holder.thumb5);
                Picasso.get().load(video.getThumb6()).into(holder.thumb6);
                Picasso.get().load(video.getThumb7()).into(holder.thumb7);
                Picasso.get().load(video.getThumb8()).into(holder.thumb8);
                // The title becomes CatActive's category key, so it has to match a key under which
                // the server returns an array.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CatActive.class);
                        intent.putExtra("video_id", video.getTitle());
                        context.startActivity(intent);

                    }
                });

                // Same target as the whole-row listener, so a tap on this inner layout opens the
                // same category.
                holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CatActive.class);
                        intent.putExtra("video_id", video.getTitle());
                        context.startActivity(intent);

                    }
                });

                // Type 0 rows have no case and keep their inflated progress layout.
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Counts null placeholders too, so progress rows take positions just like data rows.
        return (this.videos.size());
    }

    @Override
    public int getItemViewType(int index) {
        // null gives 0 (progress row); anything else gives 1 (category row).
        return this.videos.get(index) != null ? 1 : 0;
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ProgressViewHolder(LayoutInflater.from(this.context).inflate(R.layout.screen_progress, parent, false));
            case 1:
                return new CategoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_category, parent, false));
        }
        // Reached only for view types other than 0 and 1.
        return null;
    }

    /**
     * Progress ViewHolder
     */
    public class ProgressViewHolder extends BaseViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * BaseViewHolder
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public class CategoryViewHolder extends BaseViewHolder {
        /**
         * Filled in order from imgThumbVideo1 to imgThumbVideo8, matching getThumb1 to getThumb8.
         */
        ImageView thumb1, thumb2, thumb3, thumb4, thumb5, thumb6, thumb7, thumb8;
        TextView title;
        LinearLayout itemLayout;
        LinearLayout clickLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            thumb1 = (ImageView) itemView.findViewById(R.id.imgThumbVideo1);
            thumb2 = (ImageView) itemView.findViewById(R.id.imgThumbVideo2);
            thumb3 = (ImageView) itemView.findViewById(R.id.imgThumbVideo3);
            thumb4 = (ImageView) itemView.findViewById(R.id.imgThumbVideo4);
            thumb5 = (ImageView) itemView.findViewById(R.id.imgThumbVideo5);
            thumb6 = (ImageView) itemView.findViewById(R.id.imgThumbVideo6);
            thumb7 = (ImageView) itemView.findViewById(R.id.imgThumbVideo7);
            thumb8 = (ImageView) itemView.findViewById(R.id.imgThumbVideo8);

            title = (TextView) itemView.findViewById(R.id.tvTitle);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layoutItemClicked);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.llClick);

        }
    }
}
