/*
 * Shows a two-column, endlessly scrolling grid of videos loaded by a form POST whose category_name
 * is Full_Screen_Video_Status, reading the Full_Screen array of the reply. onCreateView sets up
 * the grid, the retry icon, the scroll-to-top button and pull-to-refresh, then calls fetchVideos,
 * which shows a HUD and appends a shuffled batch to videoList, the list the adapter was built
 * with. A failed request or a reply that fails to parse hides the grid and shows the no-internet
 * layout and its retry icon. Refreshing clears videoList before refetching, and reaching the end
 * of the grid appends a reshuffled copy of what is loaded.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.github.clans.fab.FloatingActionButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.DownloadUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PermissionHelper;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenLatestFragment extends androidx.fragment.app.Fragment implements SwipeRefreshLayout.OnRefreshListener {

    int requestKey=34242435;
    GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private ImageView networkErrorIcon;
    private PermissionHelper permissionHelper;

    /**
     * Handed to the adapter at creation and changed in place, each change followed by
     * notifyDataSetChanged, so it must keep being the same instance.
     */
    private ArrayList<VideoModel> videoList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton floatingButton;
    private LinearLayout internetNetworkLayout;
    private KProgressHUD progressHud;
    private FavVideoDbHelper videoHelper;
    private LatestVideoNewAdapter videoAdapter;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fralest, container, false);
        setHasOptionsMenu(true);


        permissionHelper = new PermissionHelper(getActivity());
        videoHelper = new FavVideoDbHelper(getActivity());


        floatingButton = view.findViewById(R.id.mFloatingActionButton);
        // Hidden from the start; the smooth scroller below hides it again each time it runs.
        floatingButton.setVisibility(View.GONE);

        networkErrorIcon = view.findViewById(R.id.imgInternetNetwork);

        // This retry appends a fresh batch without clearing videoList, unlike onRefresh.
        networkErrorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fetchVideos();

            }
        });

        internetNetworkLayout = view.findViewById(R.id.llInternetNetwork);



        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted so the refresh indicator is switched off once the current UI work finishes; the
        // HUD alone shows the first load.
        swipeRefreshLayout.post(new RefreshStopTask());

        recyclerView = view.findViewById(R.id.mRecyclerView);

        videoAdapter = new LatestVideoNewAdapter(getActivity(), videoList);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns, so each grid row shows two consecutive entries of videoList; a
        // GridLayoutManager also satisfies EndlessScrollListener's LinearLayoutManager parameter.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Keeps scrolling going by appending the loaded videos again in shuffled order
                // (each once; the rows already shown keep their place)
                ArrayList<VideoModel> more = new ArrayList<>(new LinkedHashSet<>(videoList));
                Collections.shuffle(more, new Random(System.nanoTime()));
                // With 12 distinct videos loaded the list grows 12 → 24 → 36, one copy of each per
                // load, because the set removes the repeated references earlier loads added.
                videoList.addAll(more);
                videoAdapter.notifyDataSetChanged();
            }
        });

        // A single scroller serves every tap of the button; SNAP_TO_START puts the target item's
        // top at the top of the grid.
        final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                floatingButton.setVisibility(View.GONE);
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smoothScroller.setTargetPosition(0);
                gridLayoutManager.startSmoothScroll(smoothScroller);
            }
        });


        recyclerView.setAdapter(videoAdapter);


        fetchVideos();

        return view;
    }

    public void fetchVideos() {
        // A fresh cancellable HUD per call, kept in the field that both reply paths dismiss;
        // cancelling it closes only the dialog while the request goes on.
        progressHud = KProgressHUD.create(getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
        progressHud.setCancellable(true);
        progressHud.show();

        com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST,
                AppUtils.serverUrl("http://videoapp.example/Webservice/generalize_data.php"),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            // optString returns an empty string for a missing flag, so that case
                            // also reaches the else branch and the catch.
                            if (object.optString("success").equals("1")) {

                                // Cannot run out of keys, since success was just found in the
                                // object; the first key is only logged.
                                String key = object.keys().next();
                                Log.v("list key",key);
                                JSONArray array = new JSONArray();
                                array = object.getJSONArray("Full_Screen");
                                ArrayList<VideoModel> arrayList = DownloadUtils.parseVideoList(array);
                                // Seeded from nanoTime so each fetch orders the batch differently;
                                // addAll appends after any rows already held.
                                Collections.shuffle(arrayList, new Random(System.nanoTime()));
                                videoList.addAll(arrayList);
                                videoAdapter.notifyDataSetChanged();

                                recyclerView.setVisibility(View.VISIBLE);
                                internetNetworkLayout.setVisibility(View.GONE);
                                progressHud.dismiss();
                            } else {
                                throw new JSONException("success " + object.optString("success"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Any other success value, or a body without the list, shows the
                            // no-internet views, as an error does.
                            progressHud.dismiss();
                            internetNetworkLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            networkErrorIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors land here and get the same views as a reply that fails
                // to parse: grid hidden, no-internet layout and icon shown.
                progressHud.dismiss();
                internetNetworkLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                networkErrorIcon.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // category_name picks this category, while the reply's list is read under
                // Full_Screen rather than under that name.
                params.put("category_name", "Full_Screen_Video_Status");
                params.put("string","string");
                return params;
            }
        };

        // One retry with multiplier 1.0 doubles the timeout: 60000 ms, then 120000 ms, so up to
        // 180 seconds can pass before the error listener runs.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, 1, 1.0f));
        com.android.volley.toolbox.Volley.newRequestQueue(getContext()).add(request);
    }


    public static FullScreenLatestFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        // Stores the position as pos; this class never reads the argument.
        bundle.putInt("pos", position);
        FullScreenLatestFragment fragment = new FullScreenLatestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Online, the list is emptied and refetched; offline, it is emptied and the no-internet
        // views are shown without sending a request.
        if (isNetworkAvailable()) {
            videoList.clear();
            videoAdapter.notifyDataSetChanged();
            fetchVideos();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            videoList.clear();
            videoAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);

            internetNetworkLayout.setVisibility(View.VISIBLE);
            networkErrorIcon.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Reached after both branches, so the spinner set on above turns off at once and the HUD
        // is what shows the reload.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Runnable posted from onCreateView that turns the pull indicator off.
     */
    class RefreshStopTask implements Runnable {

        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public boolean isNetworkAvailable() {
        // Needs an attached fragment since it goes through getActivity(); an active network that
        // is not yet connected still counts as available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

}
