/*
 * Fetches one category of clips from a web service with a Volley POST and shows them in a
 * one-column grid through CategoryAdapter. The response is a JSON object in which each key other
 * than "success" and "message" names a clip and maps to an array of image objects. Each such key
 * becomes one VideoModel in the static videoList, which the adapter reads. A progress HUD covers
 * each request. A network error, an unparseable body or a success value other than "1" hides the
 * list and shows the no-internet views; swipe-to-refresh and a tap on the no-internet image both
 * start a new load.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.github.clans.fab.FloatingActionButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PermissionHelper;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the list fetched from the server. It is also its own refresh listener, through onRefresh().
 */
public class LatestVideoFragment extends androidx.fragment.app.Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    private ImageView ivNoInternet;
    private SwipeRefreshLayout swipeRefresh;
    private KProgressHUD progressHud;
    private LinearLayout llNoInternet;
    /**
     * Static, so it is one list for the whole process: every instance of this fragment clears and
     * refills the same list, and the adapter built in onCreateView holds this object.
     */
    public static ArrayList<VideoModel> videoList = new ArrayList<VideoModel>();
    ArrayList<String> titleList = new ArrayList<String>();
    ArrayList<String> idList = new ArrayList<String>();
    ArrayList<String> pathList = new ArrayList<String>();
    ArrayList<String> thumbList = new ArrayList<String>();
    private CategoryAdapter adapter;
    GridLayoutManager gridLayoutManager;
    private PermissionHelper permissionHelper;
    private FavVideoDbHelper favDb;


    public LatestVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fracate, container, false);
        setHasOptionsMenu(true);
        permissionHelper = new PermissionHelper(getActivity());
        favDb = new FavVideoDbHelper(getActivity());

        fab = view.findViewById(R.id.mFloatingActionButton);
        fab.setVisibility(View.GONE);

        ivNoInternet = view.findViewById(R.id.imgInternetNetwork);
        ivNoInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user retry from the no-internet image; a successful load hides
                // llNoInternet and shows the list again.
                loadVideos();
            }
        });

        llNoInternet = view.findViewById(R.id.llInternetNetwork);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        // Posted so it runs after the layout pass, leaving the swipe spinner off at start; the HUD
        // in loadVideos serves as the loading indicator instead.
        swipeRefresh.post(new RefreshStopper());

        recyclerView = view.findViewById(R.id.mRecyclerView);

        adapter = new CategoryAdapter(getActivity(), videoList, titleList, pathList, thumbList);

        // A span count of 1 makes the grid a single column.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        loadVideos();

        return view;
    }

    class RefreshStopper implements Runnable {

        @Override
        public void run() {
            swipeRefresh.setRefreshing(false);
        }
    }

    public void loadVideos() {
        // A new HUD is created and shown on each call. Every path through the response and error
        // listeners below dismisses the HUD held in progressHud.
        progressHud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        progressHud.setCancellable(true);
        progressHud.show();
        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST,
                AppUtils.serverUrl("http://videostatus.example/androalpha1/Webservice/generalize_data.php"),
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // Cleared before parsing so a reload replaces the list instead of adding
                        // to it. If parsing then fails, the adapter shows the cleared list.
                        videoList.clear();
                        JSONObject jsonObject;

                        try {
                            jsonObject = new JSONObject(response);
                            String success = jsonObject.optString("success");
                            // Only a success value of exactly "1" is parsed. Any other value
                            // leaves videoList empty and shows the no-internet views below.
                            if (success.equals("1")) {

                                try {

                                    Iterator<String> keys = jsonObject.keys();
                                    // The order in which JSONObject.keys() returns the keys sets
                                    // the order of the models in the list.
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        Log.e(VolleyLog.TAG, "onResponse: " + key);

                                        if (key.equals("success")) {                //  Skip Success Key
                                        }else if (key.equals("message")) {                //  Skip message Key
                                        } else {

                                            Log.e(VolleyLog.TAG, "onResponse: success " );
                                            JSONArray imageArray = new JSONArray();
                                            if (jsonObject.has(key)) {
                                                // getJSONArray throws if the value is not an array,
                                                // which ends parsing through the inner catch.
                                                imageArray = jsonObject.getJSONArray(key);
                                            }

                                            VideoModel videoModel = new VideoModel();
                                            // The key fills the id, title, thumbnail, path, tags
                                            // and likes alike. The only other data kept per clip
                                            // are the image strings below, and size is fixed at 0.
                                            videoModel.setVideoId(key);
                                            videoModel.setTitle(key);
                                            videoModel.setThumbImage(key);
                                            // Each array needs at least five objects with an
                                            // "images" string. Index 0 fills thumb1 and thumb7, 1
                                            // thumb2, 2 thumb3 and thumb6, 3 thumb4, and 4 thumb5
                                            // and thumb8. Example:
                                            // {"clipA":[o0,o1,o2,o3,o4]} gives one model with id
                                            // "clipA".
                                            videoModel.setThumb1(imageArray.getJSONObject(0).getString("images"));
                                            videoModel.setThumb2(imageArray.getJSONObject(1).getString("images"));
                                            videoModel.setThumb3(imageArray.getJSONObject(2).getString("images"));
                                            videoModel.setThumb4(imageArray.getJSONObject(3).getString("images"));
                                            videoModel.setThumb5(imageArray.getJSONObject(4).getString("images"));
                                            videoModel.setThumb6(imageArray.getJSONObject(2).getString("images"));
                                            videoModel.setThumb7(imageArray.getJSONObject(0).getString("images"));
                                            videoModel.setThumb8(imageArray.getJSONObject(4).getString("images"));
                                            videoModel.setVideoPath(key);
                                            videoModel.setTags(key);
                                            videoModel.setLikes(key);
                                            videoModel.setSize(0L);

                                            // With a short array, one of the getJSONObject calls
                                            // above throws before this add, so a clip with fewer
                                            // than five images is never added.
                                            videoList.add(videoModel);

                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    llNoInternet.setVisibility(View.GONE);

                                } catch (JSONException e) {
                                    // Parsing stops at the bad key. Clips added before it stay and
                                    // are shown by the notify, the HUD is dismissed below, and the
                                    // visibility of the list and of the no-internet views is left
                                    // as it was.
                                    e.printStackTrace();
                                    adapter.notifyDataSetChanged();
                                }

                                progressHud.dismiss();
                            } else {
                                // Throwing here makes the outer catch the single error path.
                                throw new JSONException("success " + success);
                            }

                        } catch (Exception e) {
                            // Also reached when the body is not valid JSON, since the JSONObject
                            // constructor throws inside this try.
                            progressHud.dismiss();
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.GONE);
                            ivNoInternet.setVisibility(View.VISIBLE);
                            llNoInternet.setVisibility(View.VISIBLE);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called by Volley when the request fails, after the one retry allowed below.
                progressHud.dismiss();
                llNoInternet.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                ivNoInternet.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these pairs as the form-encoded body of the POST.
                Map<String, String> params = new HashMap<>();
                params.put("category_name", "Full_Screen_Video_Status");
                params.put("string", "string");
                return params;
            }
        };
        // Waits up to 60000 ms and retries once. With multiplier 1.0 the retry's timeout grows by
        // its own size, to 120000 ms, so a dead connection can hold the HUD for about three
        // minutes.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000,
                1,
                1.0f));

        com.android.volley.toolbox.Volley.newRequestQueue(getContext()).add(stringRequest);
    }

    /**
     * Packs position into the arguments under "pos".
     */
    public static LatestVideoFragment newInstance(int position) {

        Bundle args = new Bundle();
        args.putInt("pos", position);
        LatestVideoFragment fragment = new LatestVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Only checks that some active network exists, not that the server can be reached; a
        // failed request still ends in the error listener.
        if (isNetworkAvailable()) {
            videoList.clear();
            adapter.notifyDataSetChanged();
            loadVideos();
            swipeRefresh.setRefreshing(true);
        } else {
            // Without a network the list is emptied and the no-internet views are shown at once,
            // with no request sent.
            videoList.clear();
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
            llNoInternet.setVisibility(View.VISIBLE);
            ivNoInternet.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Hides the swipe spinner in both branches, including just after the true above, so during
        // a reload only the HUD shows progress.
        swipeRefresh.setRefreshing(false);
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so null means
        // offline.
        return activeNetworkInfo != null;
    }
}
