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
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.MarathiVideo;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.MarathiVideoList;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.NetworkChecker;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.VideoService;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.adapter.MarathiVideoAdapter;

import e.l;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the videos from getMarathiVideos in a two-column grid, with a banner ad and
 * pull-to-refresh.
 */
public class MarathiVideoFragment extends androidx.f.a.c_2 implements SwipeRefreshLayout.b_2 {

    /**
     * Filled from the response, then shuffled or cleared in place. Never reassigned.
     */
    private ArrayList<MarathiVideo> videos = new ArrayList<>();
    MarathiVideoAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_marathi_video, container, false);


        // Shown before anything loads. Dismissed in the success branch of the callback below.
        progressDialog = new ProgressDialog(f());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("LOADING");
        progressDialog.show();




        LinearLayout adView = (LinearLayout) view.findViewById(R.id.ad_view);
        // The manager is a static on First. Whichever screen gets here first creates it and
        // initializes it before showing any banner.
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


        recyclerView = (RecyclerView) view.findViewById(R.id.MarathiR);
        // Two columns, so 5 videos fill 3 rows with one cell in the last.
        recyclerView.setLayoutManager(new GridLayoutManager(d(),2));


        NetworkChecker networkChecker = new NetworkChecker(f());
        // Without a network no request is sent and no adapter is set, so adapter stays null.
        if (networkChecker.isNetworkAvailable()) {


            VideoService service = ApiClient.getClient().a(VideoService.class);
            e.b_2<MarathiVideoList> call = service.getMarathiVideos();
            call.a(new e.d_2<MarathiVideoList>() {
                @Override
                public void a(e.b_2<MarathiVideoList> call, l<MarathiVideoList> response) {
                    if (response.a()) {

                        if (progressDialog!= null){
                            progressDialog.dismiss();
                        }
                        // Appends to the list, then a new adapter replaces any earlier one.
                        videos.addAll(response.b().getVideos());
                        adapter = new MarathiVideoAdapter(videos, f());
                        recyclerView.setAdapter(adapter);

                    }
                }

                @Override
                @SuppressLint("LongLogTag")
                public void a(e.b_2<MarathiVideoList> call, Throwable t) {


                }
            });
        }

        return view;
    }


    @Override
    public void l_() {
        if (isNetworkAvailable()) {
            // Only reorders what is loaded and fetches nothing, so 10 items stay 10.
            Collections.shuffle(videos);
            if (adapter != null) {
                adapter.d();
            }
            swipeRefreshLayout.setRefreshing(true);
        } else {
            // Only a() fills the list, so cleared items come back only when the view is created
            // again.
            videos.clear();
            if (adapter != null) {
                adapter.d();
            }
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(f(), "No Network Present!!", Toast.LENGTH_SHORT)
                    .show();
        }
        // Both branches end with the indicator off.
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
