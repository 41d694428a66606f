package com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.Activity.First;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.ApiClient;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.NetworkChecker;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.TamilVideo;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.TamilVideoList;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.VideoService;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.adapter.TamilVideoAdapter;

import e.l;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the videos from getTamilVideos in a two-column grid, with a banner ad and pull-to-refresh.
 */
public class TamilVideoFragment extends androidx.f.a.c_2 implements SwipeRefreshLayout.b_2 {

    private RecyclerView recyclerView;

    /**
     * Filled from the response, then shuffled or cleared in place and never reassigned.
     */
    private ArrayList<TamilVideo> videos = new ArrayList<>();
    TamilVideoAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog progressDialog;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tamil_video, container, false);
        // Shown before the request. Dismissed in the success branch of the callback below.
        progressDialog = new ProgressDialog(f());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("LOADING");
        progressDialog.show();


        LinearLayout adView = (LinearLayout) view.findViewById(R.id.ad_view);
        // The manager is a static on First. It is created and initialized here only when no other
        // screen has done so.
        if (First.adManager != null) {

            First.adManager.showBanner(f(), adView);

        } else {
            First.adManager = new AdManager(f());
            First.adManager.initialize();
            First.adManager.showBanner(f(), adView);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.post(new RefreshRunnable());


        recyclerView = (RecyclerView) view.findViewById(R.id.TamilR);
        // Two columns, so 4 videos fill 2 full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(d(),2));


        NetworkChecker networkChecker = new NetworkChecker(f());
        // With no network nothing is requested and adapter stays null, hence the null checks in
        // l_.
        if (networkChecker.isNetworkAvailable()) {


            VideoService service = ApiClient.getClient().a(VideoService.class);
            e.b_2<TamilVideoList> call = service.getTamilVideos();
            call.a(new e.d_2<TamilVideoList>() {
                @Override
                public void a(e.b_2<TamilVideoList> call, l<TamilVideoList> response) {
                    if (response.a()) {

                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                        // Appends the received items, then builds a fresh adapter over the list.
                        videos.addAll(response.b().getVideos());
                        adapter = new TamilVideoAdapter(videos, f());
                        recyclerView.setAdapter(adapter);

                    }
                }

                @Override
                @SuppressLint("LongLogTag")
                public void a(e.b_2<TamilVideoList> call, Throwable t) {


                }
            });
        }
        return view;
    }


    @Override
    public void l_() {
        if (isNetworkAvailable()) {
            // Reorders the current items only. The count stays the same.
            Collections.shuffle(videos);
            if (adapter != null) {
                adapter.d();
            }
            swipeRefreshLayout.setRefreshing(true);
        } else {
            // Nothing but a() refills the list, so it stays empty until the view is created again.
            videos.clear();
            if (adapter != null) {
                adapter.d();
            }
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(f(), "No Network Present!!", Toast.LENGTH_SHORT)
                    .show();
        }
        // The indicator ends off whichever branch ran.
        swipeRefreshLayout.setRefreshing(false);
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) f().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null result means there is no active network.
        return networkInfo != null;
    }

    // Stops the refresh indicator once the layout has been posted
    class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
