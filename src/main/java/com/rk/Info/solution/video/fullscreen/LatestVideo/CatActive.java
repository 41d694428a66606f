/*
 * Shows a scrolling list of videos for one category, whose key arrives as the "video_id" extra.
 * onCreate picks the layout and adapter from that key: "Duet_Video" gives one column with
 * TradingVideoAdapter, and anything else gives two columns with LatestVideoAdapter. It then wires
 * the back, retry, refresh and scroll-to-top controls and calls loadVideos. loadVideos POSTs the
 * key with Volley, reads the JSON array stored under the same key, shuffles it, appends it to
 * videos and notifies the active adapter. A failed or rejected response swaps the list for the
 * no-network views, and swipe-to-refresh clears the list before reloading.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.github.clans.fab.FloatingActionButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.DownloadUtils;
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

public class CatActive extends androidx.appcompat.app.AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Category key: shown as the title, sent as "category_name", used as the JSON key of the
     * returned array, and compared with "Duet_Video" to choose the layout and adapter.
     */
    String videoId;
    GridLayoutManager layoutManager;
    /**
     * Only one of adapter and duetAdapter is created in onCreate, by the "Duet_Video" test; the
     * other stays null, so every notify call repeats that same test.
     */
    private LatestVideoAdapter adapter;
    private TradingVideoAdapter duetAdapter;
    private RecyclerView recyclerView;
    private FloatingActionButton floatingButton;
    /**
     * Each successful load appends here and then notifies the active adapter; only onRefresh
     * empties it.
     */
    private ArrayList<VideoModel> videos = new ArrayList();
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView backButton;
    /**
     * Replaced by a new HUD on every loadVideos call; the callbacks dismiss whichever HUD the
     * field holds when they run.
     */
    private KProgressHUD progressHud;
    private Activity activity;
    int position;
    private ImageView noInternetButton;
    private LinearLayout noNetworkLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is set before setContentView so the layout starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aac);

        // Kept as the Context for the adapters, layout manager, HUD, Volley queue and network
        // check.
        activity = this;

        // On restore only videoId is read back. position is not restored and keeps its default of
        // 0. onSaveInstanceState saves videoId for this.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                videoId = null;
                position = 0;
            } else {
                videoId = extras.getString("video_id");
                position = extras.getInt("position", 0);
            }
        } else {
            videoId = (String) savedInstanceState.getSerializable("video_id");
        }
        TextView tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        // The empty-string concatenation turns a missing extra into the text "null" instead of
        // failing.
        tvTitle.setText("" + videoId);
        tvTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        this.backButton = (ImageView) this.findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        floatingButton = (FloatingActionButton) findViewById(R.id.mFloatingActionButton);
        // Starts hidden; the smooth scroller below hides it again whenever it runs.
        floatingButton.setVisibility(View.GONE);

        noInternetButton = (ImageView) this.findViewById(R.id.imgInternetNetwork);
        noInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reloads without clearing videos, so new results are appended to whatever the
                // list already holds.
                loadVideos();
            }
        });

        noNetworkLayout = (LinearLayout) this.findViewById(R.id.llInternetNetwork);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        // Posted so it runs after the view is attached, leaving the swipe spinner off on first
        // show; the HUD from loadVideos marks the first load instead.
        this.swipeRefreshLayout.post(new RefreshRunnable());
        this.recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        this.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        // The literal comes first so that a null videoId falls into the two-column branch rather
        // than throwing.
        if ("Duet_Video".equals(videoId)) {
            this.layoutManager = new GridLayoutManager(this.activity, 1);
            this.duetAdapter = new TradingVideoAdapter(this.activity, this.videos);

        } else {
            this.layoutManager = new GridLayoutManager(this.activity, 2);
            this.adapter = new LatestVideoAdapter(this.activity, this.videos);

        }
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setOnScrollListener(new EndlessScrollListener(this.layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // No new data is fetched. The loaded videos, each once, are appended again in a
                // new shuffled order: 10, then 20, then 30, all repeats. Shown rows keep their place.
                ArrayList<VideoModel> more = new ArrayList<>(new LinkedHashSet<>(CatActive.this.videos));
                Collections.shuffle(more, new Random(System.nanoTime()));
                CatActive.this.videos.addAll(more);
                if ("Duet_Video".equals(CatActive.this.videoId)) {
                    CatActive.this.duetAdapter.notifyDataSetChanged();
                } else {
                    CatActive.this.adapter.notifyDataSetChanged();
                }
            }
        });
        // Scroller for the floating button, which sends it to position 0. Calling getVerticalSnapPreference() hides
        // the button.
        final RecyclerView.SmoothScroller smoothScroller = new androidx.recyclerview.widget.LinearSmoothScroller(this.activity) {
            @Override
            protected int getVerticalSnapPreference() {
                CatActive.this.floatingButton.setVisibility(View.GONE);
                return SNAP_TO_START;
            }
        };
        this.floatingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The target is set on each click before starting, because one scroller object is
                // reused for every tap.
                smoothScroller.setTargetPosition(0);
                CatActive.this.layoutManager.startSmoothScroll(smoothScroller);
            }
        });

        System.out.println("FBNativeAdCustomAdapter................................" + videoId);


        // The request is only queued here. Volley delivers the response on the main thread, which
        // cannot happen until onCreate returns, so the adapter set just below is attached before
        // any notify call.
        loadVideos();
        if ("Duet_Video".equals(videoId)) {
            this.recyclerView.setAdapter(this.duetAdapter);
        } else {
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one read back with getSerializable in onCreate.
        outState.putSerializable("video_id", videoId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Appends one shuffled batch of videos for videoId and never clears the list, so callers that
     * want a fresh list clear it first, as onRefresh does.
     */
    public void loadVideos() {
        this.progressHud = KProgressHUD.create(this.activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
        this.progressHud.setCancellable(true);
        this.progressHud.show();
        // A POST whose form body comes from getParams below; the URL is passed through
        // AppUtils.serverUrl first.
        com.android.volley.Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, AppUtils.serverUrl("http://videos.example/Webservice/generalize_data.php"),
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // Any other "success" value shows the no-network views, as an error does.
                            if (jObj.optString("success").equals("1")) {
                                try {
                                    JSONArray categoryDetails = new JSONArray();
                                    // getJSONArray throws JSONException when the response has no
                                    // array under videoId, and the inner catch turns that into the
                                    // no-network views.
                                    ArrayList<VideoModel> list = DownloadUtils.parseVideos(jObj.getJSONArray(videoId));
                                    // Seeded with the current nanoTime, so each load shows the
                                    // same videos in a different order.
                                    Collections.shuffle(list, new Random(System.nanoTime()));
                                    CatActive.this.videos.addAll(list);
                                    if ("Duet_Video".equals(videoId)) {
                                        CatActive.this.duetAdapter.notifyDataSetChanged();
                                    } else {
                                        CatActive.this.adapter.notifyDataSetChanged();
                                    }
                                    CatActive.this.recyclerView.setVisibility(View.VISIBLE);
                                    noNetworkLayout.setVisibility(View.GONE);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    noInternetButton.setVisibility(View.VISIBLE);
                                    noNetworkLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);

                                }

                                // Runs after both the success path and the inner catch, so the HUD
                                // closes either way.
                                CatActive.this.progressHud.dismiss();

                            } else {
                                throw new JSONException("success " + jObj.optString("success"));
                            }
                        }catch (Exception e){
                            progressHud.dismiss();
                            recyclerView.setVisibility(View.GONE);
                            noInternetButton.setVisibility(View.VISIBLE);
                            noNetworkLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Called for network failures, timeouts and error status codes once the retry
                // policy is used up; the list is hidden but not cleared.
                CatActive.this.progressHud.dismiss();
                noNetworkLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                noInternetButton.setVisibility(View.VISIBLE);

            }
        }) {


            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap();
                params.put("category_name", videoId);
                params.put("string", "string");
                return params;
            }
        };

        // The first attempt waits up to 60 s and is retried once. Volley grows the timeout by
        // itself times the multiplier 1.0, so the retry waits up to 120 s.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, 1, 1.0f));
        com.android.volley.toolbox.Volley.newRequestQueue(this.activity).add(stringRequest);


    }

    class RefreshRunnable implements Runnable {
        RefreshRunnable() {
        }

        @Override
        public void run() {
            CatActive.this.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Swipe handler. Online, it empties the list and reloads. Offline, it empties the list and
     * shows the no-network views with a toast.
     */
    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // Clearing and notifying before the load keeps old and new results from being mixed on
            // screen.
            this.videos.clear();
            if ("Duet_Video".equals(this.videoId)) {
                this.duetAdapter.notifyDataSetChanged();
            } else {
                this.adapter.notifyDataSetChanged();
            }

            loadVideos();
            this.swipeRefreshLayout.setRefreshing(true);


        } else {
            // The list is emptied even offline, so the no-network views appear over an empty list.
            this.videos.clear();
            if ("Duet_Video".equals(this.videoId)) {
                this.duetAdapter.notifyDataSetChanged();
            } else {
                this.adapter.notifyDataSetChanged();
            }

            this.swipeRefreshLayout.setRefreshing(false);
            this.noNetworkLayout.setVisibility(View.VISIBLE);
            noInternetButton.setVisibility(View.VISIBLE);
            Toast.makeText(this.activity, "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches, so the spinner turned on above stops at once and the HUD shows
        // progress instead.
        this.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only the presence of an active network is checked, not whether it is connected.
     */
    public boolean isNetworkAvailable() {
        return ((ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
