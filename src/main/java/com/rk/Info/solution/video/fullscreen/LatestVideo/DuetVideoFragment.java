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

import com.b.a.t;
import com.github.clans.fab.FloatingActionButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.DownloadUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PermissionHelper;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuetVideoFragment extends androidx.f.a.c_2 implements SwipeRefreshLayout.OnRefreshListener {
    GridLayoutManager gridLayoutManager;
    int requestKey = 34242425;
    private RecyclerView recyclerView;
    private ImageView networkErrorIcon;
    private PermissionHelper fullScreenHelper;
    ArrayList<VideoModel> videoList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton floatingButton;
    private LinearLayout internetNetworkLayout;
    private KProgressHUD progressHud;
    private FavVideoDbHelper videoHelper;
    private TradingVideoAdapter duetAdapter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fratra, container, false);
        b(true);

        fullScreenHelper = new PermissionHelper(f());
        videoHelper = new FavVideoDbHelper(f());

        floatingButton = view.findViewById(R.id.mFloatingActionButton);
        floatingButton = view.findViewById(R.id.mFloatingActionButton);
        networkErrorIcon = view.findViewById(R.id.imgInternetNetwork);
        networkErrorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchDuetVideos();
            }
        });
        internetNetworkLayout = view.findViewById(R.id.llInternetNetwork);


        floatingButton.setVisibility(View.GONE);

        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.post(new DuetRefreshStopTask());

        recyclerView = view.findViewById(R.id.mRecyclerView);

        duetAdapter = new TradingVideoAdapter(f(), videoList);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        gridLayoutManager = new GridLayoutManager(f(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Keeps scrolling going by appending the loaded videos again in shuffled order
                Collections.shuffle(videoList, new Random(System.nanoTime()));
                videoList.addAll(videoList);
                duetAdapter.d();
            }
        });

        final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(f()) {
            @Override
            protected int d() {
                floatingButton.setVisibility(View.GONE);
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };


        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smoothScroller.c(0);
                gridLayoutManager.a(smoothScroller);
            }
        });


        recyclerView.setAdapter(duetAdapter);


        fetchDuetVideos();

        return view;
    }

    private void fetchDuetVideos() {

        progressHud = KProgressHUD.create(d()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).a(0.5f);
        progressHud.a(true);
        progressHud.a();

        com.b.a.m<String> request = new com.b.a.a.l(1,
                "http://videoapp.example/Webservice/generalize_data.php",
                new com.b.a.o.b_2<String>() {
                    @Override
                    public void a(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("success").equals("1")) {

                                Iterator<String> iterator = object.keys();

                                while (iterator.hasNext()) {
                                    VideoModel videoModel = new VideoModel();
                                    String key = iterator.next();
                                    Log.v("list key", key);
                                    JSONArray array = new JSONArray();
                                    array = object.getJSONArray("duet_videos");
                                    ArrayList<VideoModel> arrayList = DownloadUtils.parseVideoList(array);
                                    Collections.shuffle(arrayList, new Random(System.nanoTime()));
                                    videoList.addAll(arrayList);
                                    duetAdapter.d();

                                    recyclerView.setVisibility(View.VISIBLE);
                                    internetNetworkLayout.setVisibility(View.GONE);
                                    progressHud.c();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.b.a.o.a_2() {
            @Override
            public void a(t error) {
                progressHud.c();
                internetNetworkLayout.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> l() {
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("category_name", "Duet_Video");
                stringStringMap.put("string", "string");
                return stringStringMap;
            }
        };

        request.a(new com.b.a.e_2(60000, 1, 1.0f));

        com.b.a.a.m.a(d()).a(request);
    }

    public static DuetVideoFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        DuetVideoFragment fragment = new DuetVideoFragment();
        fragment.b(bundle);
        return fragment;
    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            videoList.clear();
            duetAdapter.d();
            fetchDuetVideos();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            videoList.clear();
            duetAdapter.d();
            swipeRefreshLayout.setRefreshing(false);

            internetNetworkLayout.setVisibility(View.VISIBLE);
            Toast.makeText(f(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    class DuetRefreshStopTask implements Runnable {

        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) f().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

}
