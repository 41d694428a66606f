/*
 * Lists English videos in a two-column grid under a banner ad, with pull-to-refresh. onCreateView
 * shows a modal loading dialog, attaches the shared ad manager, wires the refresh layout and grid,
 * then calls loadVideos. loadVideos enqueues an asynchronous Retrofit request when a network is
 * present. Its callbacks run on the main thread, close the dialog and bind a new adapter over the
 * videos field. onRefresh never refetches; it only reorders or empties that same list.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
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

import com.rk.Info.solution.video.fullscreen.Activity.First;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.adapter.EnglishVideoAdapter;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.ApiClient;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.EnglishVideo;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.EnglishVideoList;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.NetworkChecker;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.VideoService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;

public class EnglishVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefreshLayout;


    ProgressDialog progressDialog;
    EnglishVideoAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Each adapter holds this list by reference, so the shuffle and clear in onRefresh reach the
     * grid through notifyDataSetChanged.
     */
    private ArrayList<EnglishVideo> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sad_video, container, false);

        // Shown before loading starts and dismissed in the callbacks below, or at once with no network.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("LOADING");
        progressDialog.show();

        LinearLayout adLayout = view.findViewById(R.id.ad_view);
        // First.adManager is a static field shared with other screens. A view that finds it null
        // creates and initializes it, and later views reuse it.
        if (First.adManager != null) {
            First.adManager.showBanner(getActivity(), adLayout);

        } else {
            First.adManager = new AdManager(getActivity());
            First.adManager.initialize();
            First.adManager.showBanner(getActivity(), adLayout);
        }


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The posted task runs after the layout is attached, so the screen starts with the refresh
        // spinner hidden.
        swipeRefreshLayout.post(new EnglishStopRefresh());

        recyclerView = view.findViewById(R.id.sadR);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        loadVideos();
        return view;
    }

    private void loadVideos() {
        // If NetworkChecker finds no network, no request is made and the dialog just closes,
        // leaving an empty grid and no message. Otherwise a new client is built, and enqueue runs
        // the request off the main thread.
        if (new NetworkChecker(getActivity()).isNetworkAvailable()){

            VideoService videoService = ApiClient.getClient().create(VideoService.class);
            Call<EnglishVideoList> call = videoService.getEnglishVideos();
            call.enqueue(new Callback<EnglishVideoList>() {
                @Override
                public void onResponse(Call<EnglishVideoList> call, Response<EnglishVideoList> response) {
                    // Only a 2xx status binds data; any other status closes the dialog and shows a
                    // toast.
                    if (response.isSuccessful()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();

                        }

                        // Emptied first, so a view built again does not list every entry twice.
                        videos.clear();
                        videos.addAll(response.body().getVideos());
                        // Each successful load creates a fresh adapter over the same list object,
                        // replacing any earlier one.
                        adapter = new EnglishVideoAdapter(videos, getActivity());
                        recyclerView.setAdapter(adapter);

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(progressDialog.getContext(), "Videos could not be loaded", Toast.LENGTH_SHORT).show();
                    }
                }

                // Called on transport errors or when Gson cannot parse the body; handled the same
                // way as a non-2xx reply.
                @Override
                @SuppressLint("LongLogTag")
                public void onFailure(Call<EnglishVideoList> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(progressDialog.getContext(), "Videos could not be loaded", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressDialog.dismiss();
        }

    }

    /**
     * Does not call loadVideos again. With an active network the items are put in random order, so
     * 4 items end in one of 24 orders. Offline, the list is emptied and a toast shown. The last
     * line runs on both branches, so the spinner always ends hidden.
     */
    @Override
    public void onRefresh() {
        if (isNetworkConnected()) {
            Collections.shuffle(videos);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            swipeRefreshLayout.setRefreshing(true);
        } else {
            // Once cleared, the items come back only when the view is created again and a load
            // succeeds.
            videos.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A looser test than NetworkChecker: true whenever the system reports an active network,
     * without checking whether it is connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * As an inner class, it reads the fragment's swipeRefreshLayout field at the moment it runs.
     */
    class EnglishStopRefresh implements Runnable {
        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
