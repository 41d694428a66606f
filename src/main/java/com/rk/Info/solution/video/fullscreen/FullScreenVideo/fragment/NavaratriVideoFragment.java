/*
 * Shows a two-column grid of entries of type PunjabiVideo through NavaratriVideoAdapter, fetched
 * by a single Retrofit request each time the view is built. A loading dialog blocks the screen
 * until that request ends, or is closed at once when no network is found. A banner ad is placed
 * through First.adManager, created here if still null. The fetched entries are kept in the videos
 * field, which outlives the view and is shared with the adapter. A swipe refresh only shuffles or
 * empties that list and does not request again.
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
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.NetworkChecker;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.PunjabiVideo;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.PunjabiVideoList;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.VideoService;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.adapter.NavaratriVideoAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;

public class NavaratriVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in each onCreateView and used by the callback to install the adapter.
     */
    private RecyclerView recyclerView;

    /**
     * One list object for the fragment's life; every adapter built here wraps this same instance.
     */
    private ArrayList<PunjabiVideo> videos = new ArrayList<>();
    /**
     * Null until the first successful response, which is why onRefresh checks it.
     */
    NavaratriVideoAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_navaratri_video, container, false);
        // Shown before the request starts. Dismissed in the callback below, or at once with no network.
        progressDialog = new ProgressDialog(getActivity());
        // Outside taps cannot close the dialog, but without setCancelable(false) the back key
        // still can.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("LOADING");
        progressDialog.show();



        LinearLayout adView = (LinearLayout) view.findViewById(R.id.ad_view);
        // The static manager is shared between screens; it is created and initialized only when
        // this screen finds it null.
        if (First.adManager != null) {

            First.adManager.showBanner(getActivity(), adView);

        } else {
            First.adManager = new AdManager(getActivity());
            // On a new manager, initialize comes before the first showBanner.
            First.adManager.initialize();
            First.adManager.showBanner(getActivity(), adView);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        // Pull gestures call this fragment's onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        // Runs after the view's queued layout work instead of immediately.
        swipeRefreshLayout.post(new RefreshRunnable());


        recyclerView = (RecyclerView) view.findViewById(R.id.navaratriR);
        // A grid of two columns, one item per cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));


        NetworkChecker networkChecker = new NetworkChecker(getActivity());
        // Without a network no call is made, adapter stays null and the grid is empty.
        if (networkChecker.isNetworkAvailable()) {


            VideoService service = ApiClient.getClient().create(VideoService.class);
            Call<PunjabiVideoList> call = service.getPunjabiVideos();
            // The call runs in the background; Retrofit on Android posts these callbacks back to
            // the main thread, so the views can be updated here.
            call.enqueue(new Callback<PunjabiVideoList>() {
                @Override
                public void onResponse(Call<PunjabiVideoList> call, Response<PunjabiVideoList> response) {
                    // Only HTTP 2xx counts as success; any other status arrives here without an
                    // exception and goes to the else branch.
                    if (response.isSuccessful()) {

                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                        // Emptied first, so a view built again does not list every entry twice.
                        videos.clear();
                        videos.addAll(response.body().getVideos());
                        // Each success builds a new adapter that replaces the previous one on the
                        // grid.
                        adapter = new NavaratriVideoAdapter(videos, getActivity());
                        recyclerView.setAdapter(adapter);

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(progressDialog.getContext(), "Videos could not be loaded", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                @SuppressLint("LongLogTag")
                public void onFailure(Call<PunjabiVideoList> call, Throwable t) {
                    // Called for network errors and conversion failures; the grid keeps its
                    // previous content.
                    progressDialog.dismiss();
                    Toast.makeText(progressDialog.getContext(), "Videos could not be loaded", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Nothing was sent, so closing the dialog is all that remains.
            progressDialog.dismiss();
        }
        return view;
    }


    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // Shuffles in place; [A, B, C] could become [B, C, A], and a tap then opens the entry
            // now at that cell, since clicks read the list when tapped.
            Collections.shuffle(videos);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            swipeRefreshLayout.setRefreshing(true);
        } else {
            // The list is only filled in onCreateView(), so these items return only when the view is created
            // again.
            videos.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT)
                    .show();
        }
        // Both branches end with the indicator off.
        swipeRefreshLayout.setRefreshing(false);
    }
    public boolean isNetworkAvailable() {
        // Needs the fragment to be attached, since getActivity() is null otherwise.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network counts; whether it is connected is not checked.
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
