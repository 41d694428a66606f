/*
 * Shows two lists from the local store, downloaded videos and watched videos. A no-data layout
 * replaces both lists only when the two are empty. onCreateView reads both lists once and binds
 * each to its own adapter in a two-column grid, and refreshLinearLists reads them again and
 * rebinds them as horizontal rows. A tap opens VideoDisplay with the item's URL, its numeric id
 * and, on some paths, its thumbnail URL. When the adapter passes its flag as true, the spinner
 * overlay labelled "Ads Show" stays up for 1.5 seconds, and the player opens only if the fragment
 * is still added.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.VideoDisplay;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter2.SmallVideoAdapter;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter2.VideoAdapter2;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.database.VideoDatabaseHelper;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoDetail;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoSummary;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.ArrayList;

public class HistoryFragment extends Fragment {

    /**
     * One overlay is shared by every delayed tap in both lists and both layout modes; it is set up
     * in onCreateView and dismissed when the view is destroyed.
     */
    KProgressHUD loadingHud;
    GridLayoutManager gridLayoutManager;
    private Context context;

    /**
     * Both lists start empty and are replaced by new lists on each store read; the click handlers
     * read these fields when a tap happens, and both adapters are rebuilt with each read, so a
     * tapped index refers to the latest lists.
     */
    private ArrayList<VideoDetail> downloadVideos = new ArrayList<>();
    private ArrayList<VideoSummary> watchedVideos = new ArrayList<>();

    private VideoDatabaseHelper videoStore;
    private SmallVideoAdapter downloadAdapter;
    private VideoAdapter2 watchedAdapter;
    private RelativeLayout rlout_no_data;
    private LinearLayout rlout_data;
    private RecyclerView recyclerview_download_video, recyclerview_watched_video;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The store is opened in onCreate, before any view exists, so onCreateView can read from
        // it straight away.
        videoStore = new VideoDatabaseHelper(context);
    }

    private LinearLayout native_ad_container;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment__history, container, false);

        // The overlay is created with the activity context, cannot be cancelled by the user, and
        // dims the screen behind it by half.
        loadingHud = new KProgressHUD(context);
        loadingHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        native_ad_container = (LinearLayout) view.findViewById(R.id.native_ad_container02);
        recyclerview_download_video = (RecyclerView) view.findViewById(R.id.recyclerview_download_video);
        recyclerview_watched_video = (RecyclerView) view.findViewById(R.id.recyclerview_watched_video);
        rlout_no_data = (RelativeLayout) view.findViewById(R.id.rlout_no_data_found);
        rlout_data = (LinearLayout) view.findViewById(R.id.rlout_data);
        // Nested scrolling stays off for both lists in both modes, because refreshLinearLists
        // swaps only layout managers and adapters.
        recyclerview_download_video.setNestedScrollingEnabled(false);
        recyclerview_watched_video.setNestedScrollingEnabled(false);

        // Both lists are read only here while the view is built; returning to the page does not
        // read them again unless refreshLinearLists is called.
        downloadVideos = videoStore.getDownloadedVideos();
        watchedVideos = videoStore.getWatchedVideos();
        // The no-data layout shows only when both reads are empty; if just one list is empty, the
        // data layout still shows and that list is simply blank.
        if (downloadVideos.size() == 0 && watchedVideos.size() == 0) {
            rlout_no_data.setVisibility(View.VISIBLE);
            rlout_data.setVisibility(View.GONE);
        } else {
            rlout_no_data.setVisibility(View.GONE);
            rlout_data.setVisibility(View.VISIBLE);

        }

        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerview_download_video.setLayoutManager(gridLayoutManager);
        watchedAdapter = new VideoAdapter2(context, watchedVideos, new VideoAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isAdsShow) {
                if (isAdsShow) {
                    loadingHud.setLabel("Ads Show").show();

                    // Keep the progress overlay up briefly before opening the player
                    new CountDownTimer(1500, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // The page may have been left during the delay; then there is nothing to open.
                            if (!isAdded()) {
                                return;
                            }
                            Intent intent = new Intent(context, VideoDisplay.class);
                            intent.putExtra("VideoUrl", watchedVideos.get(position).getUrl());
                            // The store keeps ids as strings, and the value is parsed into an int
                            // extra, so an id that is not a decimal int throws when the timer
                            // fires.
                            intent.putExtra("VideoID", Integer.parseInt(watchedVideos.get(position).getVideoId()));
                            intent.putExtra("ImageUrl", watchedVideos.get(position).getThumbUrl());
                            startActivity(intent);

                            // The overlay is dismissed only after the activity start has been
                            // requested, so it covers the screen up to the switch; if the fragment
                            // was no longer added, the early return skips this line and
                            // onDestroyView dismisses it.
                            loadingHud.dismiss();
                        }
                    }.start();
                } else {
                    Intent intent = new Intent(context, VideoDisplay.class);
                    intent.putExtra("VideoUrl", watchedVideos.get(position).getUrl());
                    intent.putExtra("VideoID", Integer.parseInt(watchedVideos.get(position).getVideoId()));
                    intent.putExtra("ImageUrl", watchedVideos.get(position).getThumbUrl());
                    startActivity(intent);
                }

            }
        });
        recyclerview_watched_video.setAdapter(watchedAdapter);

        // A second manager is needed because RecyclerView rejects a layout manager that is already
        // attached to another RecyclerView; the field now refers to the watched list's manager.
        gridLayoutManager = new GridLayoutManager(context, 2);

        recyclerview_watched_video.setLayoutManager(gridLayoutManager);
        // On both paths here, download taps send the URL and id but no thumbnail extra.
        downloadAdapter = new SmallVideoAdapter(context, downloadVideos, new SmallVideoAdapter.SmallVideoClickListener() {
            @Override
            public void onItemClick(int position, boolean show) {
                if (show) {

                    loadingHud.setLabel("Ads Show").show();

                    // This uses the same 1.5-second delay as the watched list; each delayed tap
                    // starts its own timer with its own onFinish, so repeated taps open the player
                    // more than once.
                    new CountDownTimer(1500, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (!isAdded()) {
                                return;
                            }
                            Intent intent = new Intent(context, VideoDisplay.class);
                            intent.putExtra("VideoUrl", downloadVideos.get(position).getUrl());
                            intent.putExtra("VideoID", Integer.parseInt(downloadVideos.get(position).getVideoId()));

                            startActivity(intent);
                            loadingHud.dismiss();
                        }
                    }.start();

                } else {

                    Intent intent = new Intent(context, VideoDisplay.class);
                    intent.putExtra("VideoUrl", downloadVideos.get(position).getUrl());
                    intent.putExtra("VideoID", Integer.parseInt(downloadVideos.get(position).getVideoId()));
                    startActivity(intent);

                }
            }

        });

        recyclerview_download_video.setAdapter(downloadAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A HUD still up for a delayed open goes with the page's view.
        loadingHud.dismiss();
    }

    /**
     * Rebuilds both adapters from fresh store reads, using single-row horizontal lists instead of
     * two-column grids, and shows the no-data or the data layout for what the store now holds.
     */
    public void refreshLinearLists() {
        // Both lists are read afresh, so anything added to the store since the view was built now
        // appears.
        downloadVideos = videoStore.getDownloadedVideos();
        watchedVideos = videoStore.getWatchedVideos();
        // This follows the same rule as onCreateView, with the two conditions written to match, so
        // exactly one of the no-data and data layouts is visible.
        rlout_no_data.setVisibility(downloadVideos.size() == 0 && watchedVideos.size() == 0 ? View.VISIBLE : View.GONE);
        rlout_data.setVisibility(downloadVideos.size() == 0 && watchedVideos.size() == 0 ? View.GONE : View.VISIBLE);
        // New horizontal managers replace the grids, and each list still gets its own instance.
        recyclerview_watched_video.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // New adapters are built over the newly read lists instead of updating the old ones, so
        // each handler and its adapter index the same list.
        watchedAdapter = new VideoAdapter2(context, watchedVideos, new VideoAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isAdsShow) {
                if (isAdsShow) {

                    loadingHud.setLabel("Ads Show").show();

                    new CountDownTimer(1500, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (!isAdded()) {
                                return;
                            }
                            Intent intent = new Intent(context, VideoDisplay.class);
                            intent.putExtra("VideoUrl", watchedVideos.get(position).getUrl());
                            intent.putExtra("VideoID", Integer.parseInt(watchedVideos.get(position).getVideoId()));
                            intent.putExtra("ImageUrl", watchedVideos.get(position).getThumbUrl());
                            startActivity(intent);

                            loadingHud.dismiss();
                        }
                    }.start();

                } else {
                    Intent intent = new Intent(context, VideoDisplay.class);
                    intent.putExtra("VideoUrl", watchedVideos.get(position).getUrl());
                    intent.putExtra("VideoID", Integer.parseInt(watchedVideos.get(position).getVideoId()));
                    intent.putExtra("ImageUrl", watchedVideos.get(position).getThumbUrl());
                    startActivity(intent);

                }

            }
        });
        recyclerview_watched_video.setAdapter(watchedAdapter);

        recyclerview_download_video.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        downloadAdapter = new SmallVideoAdapter(context, downloadVideos, new SmallVideoAdapter.SmallVideoClickListener() {
            @Override
            public void onItemClick(int position, boolean show) {
                if (show) {

                    loadingHud.setLabel("Ads Show").show();

                    new CountDownTimer(1500, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (!isAdded()) {
                                return;
                            }
                            Intent intent = new Intent(context, VideoDisplay.class);
                            intent.putExtra("VideoUrl", downloadVideos.get(position).getUrl());
                            intent.putExtra("VideoID", Integer.parseInt(downloadVideos.get(position).getVideoId()));
                            startActivity(intent);
                            loadingHud.dismiss();
                        }
                    }.start();

                } else {
                    Intent intent = new Intent(context, VideoDisplay.class);
                    intent.putExtra("VideoUrl", downloadVideos.get(position).getUrl());
                    intent.putExtra("VideoID", Integer.parseInt(downloadVideos.get(position).getVideoId()));
                    // In this undelayed download path, the thumbnail URL is sent as well.
                    intent.putExtra("ImageUrl", downloadVideos.get(position).getThumbUrl());
                    startActivity(intent);

                }

            }
        });

        recyclerview_download_video.setAdapter(downloadAdapter);

    }


}
