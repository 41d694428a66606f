/*
 * Shows Marathi videos in a two-column grid, fetched by one Retrofit request each time the view is
 * created. A loading dialog covers the screen until the request ends, or is closed at once when no
 * network is found. A banner ad goes into the layout through the shared First.adManager, which is
 * created on first use. The entries land in the videos field, which is a fragment field that
 * outlives the view and backs the adapter. Pull-to-refresh only reorders or empties that list and
 * never fetches again.
 */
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

import androidx.fragment.app.Fragment;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;

public class MarathiVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The same list object is handed to each new adapter, so shuffling or clearing it shows after
     * notifyDataSetChanged.
     */
    private ArrayList<MarathiVideo> videos = new ArrayList<>();
    /**
     * Stays null until a request succeeds; onRefresh checks for that.
     */
    MarathiVideoAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_marathi_video, container, false);


        // Shown before anything loads. Dismissed in the callback below, or at once with no network.
        progressDialog = new ProgressDialog(getActivity());
        // Taps outside do not close the dialog; setCancelable is not called, so the back key still
        // can.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("LOADING");
        progressDialog.show();




        LinearLayout adView = (LinearLayout) view.findViewById(R.id.ad_view);
        // First.adManager is a static shared by the screens that use it; whichever screen finds it
        // null creates and initializes it.
        if (First.adManager != null) {

            First.adManager.showBanner(getActivity(), adView);

        } else {
            First.adManager = new AdManager(getActivity());
            // initialize runs before the first showBanner on a new manager.
            First.adManager.initialize();
            First.adManager.showBanner(getActivity(), adView);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        // The fragment itself handles the pull gesture through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the call until the layout's message queue runs, after the view is set up.
        swipeRefreshLayout.post(new RefreshRunnable());


        recyclerView = (RecyclerView) view.findViewById(R.id.MarathiR);
        // Two columns; each item fills one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));


        NetworkChecker networkChecker = new NetworkChecker(getActivity());
        // The request is made only when NetworkChecker reports a network; otherwise the grid stays
        // empty and adapter stays null.
        if (networkChecker.isNetworkAvailable()) {


            VideoService service = ApiClient.getClient().create(VideoService.class);
            Call<MarathiVideoList> call = service.getMarathiVideos();
            // enqueue runs the call off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so views can be touched here.
            call.enqueue(new Callback<MarathiVideoList>() {
                @Override
                public void onResponse(Call<MarathiVideoList> call, Response<MarathiVideoList> response) {
                    // True for HTTP 2xx only; other codes come here with no exception and take the
                    // else branch.
                    if (response.isSuccessful()) {

                        if (progressDialog!= null){
                            progressDialog.dismiss();
                        }
                        // Emptied first, so a view built again does not list every entry twice.
                        videos.clear();
                        videos.addAll(response.body().getVideos());
                        // A fresh adapter is made on each success and replaces any earlier one on
                        // the grid.
                        adapter = new MarathiVideoAdapter(videos, getActivity());
                        recyclerView.setAdapter(adapter);

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(progressDialog.getContext(), "Videos could not be loaded", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                @SuppressLint("LongLogTag")
                public void onFailure(Call<MarathiVideoList> call, Throwable t) {
                    // Reached on network errors or when the response cannot be converted; the grid
                    // keeps whatever it showed before.
                    progressDialog.dismiss();
                    Toast.makeText(progressDialog.getContext(), "Videos could not be loaded", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // No request is sent, so only the dialog needs closing.
            progressDialog.dismiss();
        }

        return view;
    }


    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // Reorders in place; with [A, B, C] it may become [C, A, B], and taps follow the new
            // order because the click handler reads the list at tap time.
            Collections.shuffle(videos);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            swipeRefreshLayout.setRefreshing(true);
        } else {
            // Only onCreateView() fills the list, so cleared items come back only when the view is created
            // again.
            videos.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT)
                    .show();
        }
        // Whichever branch ran, the indicator ends off here.
        swipeRefreshLayout.setRefreshing(false);
    }
    public boolean isNetworkAvailable() {
        // getActivity() must be non-null, so this works only while the fragment is attached.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever the system reports an active network; its connected state is not checked
        // here.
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
