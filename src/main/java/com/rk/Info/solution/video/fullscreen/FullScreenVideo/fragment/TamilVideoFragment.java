/*
 * Shows Tamil videos in a two-column grid, fetched by one Retrofit request every time the view is
 * created. A loading dialog stays up until the request finishes, or is closed at once when no
 * network is present. A banner ad is shown through the shared First.adManager, created here if no
 * other screen has made it. The entries are stored in the videos field, which lives as long as the
 * fragment and is the adapter's data. Pull-to-refresh only shuffles or clears that list and never
 * starts another request.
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
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.TamilVideo;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.TamilVideoList;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.data.VideoService;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.adapter.TamilVideoAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;

public class TamilVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned on each onCreateView; the response callback installs the adapter on it.
     */
    private RecyclerView recyclerView;

    /**
     * A single list for the fragment's whole life; each new adapter receives this same object.
     */
    private ArrayList<TamilVideo> videos = new ArrayList<>();
    /**
     * Null until a response succeeds.
     */
    TamilVideoAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tamil_video, container, false);
        // Shown before the request. Dismissed in the callback below, or at once with no network.
        progressDialog = new ProgressDialog(getActivity());
        // Outside taps are ignored, though the back key can still cancel since setCancelable is
        // not changed.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("LOADING");
        progressDialog.show();


        LinearLayout adView = (LinearLayout) view.findViewById(R.id.ad_view);
        // First.adManager is a static shared across screens; it is built and initialized only when
        // found null.
        if (First.adManager != null) {

            First.adManager.showBanner(getActivity(), adView);

        } else {
            First.adManager = new AdManager(getActivity());
            // For a new manager, initialize runs before showBanner.
            First.adManager.initialize();
            First.adManager.showBanner(getActivity(), adView);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        // This fragment receives pull-to-refresh through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        // Deferred to the view's message queue, so it runs after the current setup finishes.
        swipeRefreshLayout.post(new RefreshRunnable());


        recyclerView = (RecyclerView) view.findViewById(R.id.TamilR);
        // Two columns, each item filling one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));


        NetworkChecker networkChecker = new NetworkChecker(getActivity());
        // With no network nothing is requested and adapter stays null, hence the null checks in
        // onRefresh.
        if (networkChecker.isNetworkAvailable()) {


            VideoService service = ApiClient.getClient().create(VideoService.class);
            Call<TamilVideoList> call = service.getTamilVideos();
            // The request runs in the background, and Retrofit on Android calls back on the main
            // thread, so views may be changed here.
            call.enqueue(new Callback<TamilVideoList>() {
                @Override
                public void onResponse(Call<TamilVideoList> call, Response<TamilVideoList> response) {
                    // Only 2xx responses are successful; other statuses come here without an
                    // exception and take the else branch.
                    if (response.isSuccessful()) {

                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                        // Emptied first, so a view built again does not list every entry twice.
                        videos.clear();
                        videos.addAll(response.body().getVideos());
                        // A new adapter is made on every success and takes the place of any
                        // earlier one.
                        adapter = new TamilVideoAdapter(videos, getActivity());
                        recyclerView.setAdapter(adapter);

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(progressDialog.getContext(), "Videos could not be loaded", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                @SuppressLint("LongLogTag")
                public void onFailure(Call<TamilVideoList> call, Throwable t) {
                    // Covers network errors and failed conversion of the body; the grid keeps what
                    // it had.
                    progressDialog.dismiss();
                    Toast.makeText(progressDialog.getContext(), "Videos could not be loaded", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // No call was made, so only the dialog has to go.
            progressDialog.dismiss();
        }
        return view;
    }


    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // Reorders in place; [A, B, C] might turn into [C, B, A], and taps follow the new
            // order because clicks read the list when tapped.
            Collections.shuffle(videos);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            swipeRefreshLayout.setRefreshing(true);
        } else {
            // Nothing but onCreateView() refills the list, so it stays empty until the view is created again.
            videos.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT)
                    .show();
        }
        // Regardless of branch, the refresh indicator finishes off.
        swipeRefreshLayout.setRefreshing(false);
    }
    public boolean isNetworkAvailable() {
        // getActivity() must be non-null, so this needs the fragment to be attached.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true for any active network, without checking whether it is connected.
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
