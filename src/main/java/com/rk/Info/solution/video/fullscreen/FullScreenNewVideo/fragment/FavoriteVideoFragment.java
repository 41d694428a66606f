/*
 * Shows the videos that the local store reports as liked, either in a two-column grid or, after
 * loadLinearVideos, in a one-column list. When the store returns none, a no-data layout takes the
 * list's place. The store is opened when the view is built, and onResume reads the list and
 * rebuilds its adapter each time, so likes changed on another screen show up when the page comes
 * back. Tapping an item starts VideoDisplay with that video's URL, numeric id and thumbnail URL as
 * extras.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.VideoDisplay;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter2.VideoListAdapter;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.database.VideoDatabaseHelper;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoInfo;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.ArrayList;

public class FavoriteVideoFragment extends Fragment {

    private Context context;
    private VideoDatabaseHelper videoStore;
    private TextView txt_two, txt_one;
    private RelativeLayout rlout_no_data;
    private RecyclerView recylerview_data;
    private ArrayList<VideoInfo> favoriteVideos;
    private VideoListAdapter favoriteAdapter;
    GridLayoutManager gridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is kept as the context for the store, the font, the layout managers
        // and every Intent, so onCreateView depends on this having run first.
        context = getActivity();
    }

    LinearLayout native_ad_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment__menu, container, false);
        // The store is opened here rather than in onCreate, so it exists only once a view has been
        // built; onResume and loadLinearVideos both read from it.
        videoStore = new VideoDatabaseHelper(context);
        txt_one = (TextView) view.findViewById(R.id.txt_one);
        txt_two = view.findViewById(R.id.txt_two);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        txt_one.setTypeface(tf);
        txt_two.setTypeface(tf);
        rlout_no_data = (RelativeLayout) view.findViewById(R.id.rlout_no_data_found);
        recylerview_data = (RecyclerView) view.findViewById(R.id.recylerview__favirate_video);

        native_ad_container = (LinearLayout) view.findViewById(R.id.native_ad_container);

        // Configure the shared image loader for the thumbnails
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
                .build());


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is read again on every resume, so the field always holds the store's state as
        // of the last time the page came into view.
        favoriteVideos = videoStore.getLikedVideos();
        // A new two-column manager is set on each resume, which undoes a switch to the
        // single-column list made by loadLinearVideos.
        gridLayoutManager = new GridLayoutManager(context, 2);
        recylerview_data.setLayoutManager(gridLayoutManager);
        recylerview_data.setItemAnimator(new DefaultItemAnimator());
        // With no liked videos, only the no-data layout shows; any adapter set earlier stays on
        // the hidden list.
        if (favoriteVideos.size() == 0) {
            rlout_no_data.setVisibility(View.VISIBLE);
            recylerview_data.setVisibility(View.GONE);

        } else {
            rlout_no_data.setVisibility(View.GONE);
            recylerview_data.setVisibility(View.VISIBLE);

            // The adapter gets the same list object that the click handler indexes into, so a
            // tapped position maps to the row the adapter drew.
            favoriteAdapter = new VideoListAdapter(context, favoriteVideos, FavoriteVideoFragment.this, new VideoListAdapter.VideoClickListener() {
                @Override
                public void onVideoClick(int position) {
                    Intent intent = new Intent(context, VideoDisplay.class);
                    intent.putExtra("VideoUrl", favoriteVideos.get(position).getUrl());
                    // The stored id is a string but is sent as an int, so it must parse as a
                    // decimal int or parseInt throws when the item is tapped.
                    intent.putExtra("VideoID", Integer.parseInt(favoriteVideos.get(position).getVideoId()));
                    intent.putExtra("ImageUrl", favoriteVideos.get(position).getThumbUrl());
                    startActivity(intent);
                }
            });

            recylerview_data.setAdapter(favoriteAdapter);

        }
    }

    /**
     * Does the same rebuild as onResume but with a vertical one-column list; the next onResume
     * puts the grid back.
     */
    public void loadLinearVideos() {
        favoriteVideos = videoStore.getLikedVideos();
        recylerview_data.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off only in this mode, and onResume does not turn it back on.
        recylerview_data.setNestedScrollingEnabled(false);
        recylerview_data.setItemAnimator(new DefaultItemAnimator());
        if (favoriteVideos.size() == 0) {
            rlout_no_data.setVisibility(View.VISIBLE);
            recylerview_data.setVisibility(View.GONE);

        } else {
            rlout_no_data.setVisibility(View.GONE);
            recylerview_data.setVisibility(View.VISIBLE);

            favoriteAdapter = new VideoListAdapter(context, favoriteVideos, FavoriteVideoFragment.this, new VideoListAdapter.VideoClickListener() {
                @Override
                public void onVideoClick(int position) {
                    Intent intent = new Intent(context, VideoDisplay.class);
                    intent.putExtra("VideoUrl", favoriteVideos.get(position).getUrl());
                    intent.putExtra("VideoID", Integer.parseInt(favoriteVideos.get(position).getVideoId()));
                    intent.putExtra("ImageUrl", favoriteVideos.get(position).getThumbUrl());
                    startActivity(intent);
                }
            });

            recylerview_data.setAdapter(favoriteAdapter);
        }
    }


}
