/*
 * Fetches a list of trending videos through the shared Retrofit client and shows them in a
 * two-column grid. A progress bar stays up until a response with a body arrives. The request
 * starts in onCreateView and runs asynchronously, and its success callback hides the bar and
 * builds the adapter over the response's video list. A tap opens VideoDisplay with the video's
 * URL, id, tag, thumbnail URL, title and view value. That happens either at once or, when the
 * adapter passes its flag as true, after the "Ads Show" overlay has been up for 1.5 seconds.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.VideoDisplay;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter2.VideoGridAdapter;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.ApiConstants;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.RetrofitClient;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.VideoApi;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoDataResponse;
import com.rk.Info.solution.video.fullscreen.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingFragment extends Fragment {

    private Context context;
    private VideoGridAdapter trendingAdapter;
    private RecyclerView recylerview_trending_video;
    /**
     * The overlay is shared by every delayed tap; it is set up in onCreateView and dismissed in
     * onDestroyView.
     */
    KProgressHUD loadingHud;
    GridLayoutManager gridLayoutManager;
    private ProgressBar pbar_trending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment__trending, container, false);
        recylerview_trending_video = (RecyclerView) view.findViewById(R.id.recylerview_trending_video);
        pbar_trending = (ProgressBar) view.findViewById(R.id.progressbar_trending);

        // Fixed size lets RecyclerView skip measuring itself again when the adapter's contents
        // change, and it is set before any adapter exists.
        recylerview_trending_video.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(context, 2);
        recylerview_trending_video.setLayoutManager(gridLayoutManager);
        loadingHud = new KProgressHUD(context);
        loadingHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);


        // A new service proxy is created from the shared Retrofit instance for this single
        // request.
        VideoApi videoApi = RetrofitClient.getRetrofit().create(VideoApi.class);
        // The API key comes from ApiConstants, and the second argument is passed as the string
        // "10". The call is enqueued, so onResponse and onFailure run later, on the main thread by
        // Retrofit's Android default.
        Call<VideoDataResponse> call = videoApi.getTrendingVideos(ApiConstants.apiKey, "10");
        call.enqueue(new Callback<VideoDataResponse>() {
            @Override
            public void onResponse(Call<VideoDataResponse> call, Response<VideoDataResponse> response) {
                // An HTTP error status has no body; the spinner stays and no list is set.
                if (response.body() == null) {
                    return;
                }

                // The bar is hidden only here, after a body has been received; an error status or
                // a failure leaves it visible.
                pbar_trending.setVisibility(View.GONE);
                // The tap handlers index response.body().getVideos() by the tapped position, the
                // same source the adapter was built from, so a position picks the item the grid
                // drew.
                trendingAdapter = new VideoGridAdapter(context, response.body().getVideos(), new VideoGridAdapter.ItemToggleListener() {
                    @Override
                    public void onItemClick(int position, boolean isAdsShow) {
                        if (isAdsShow) {
                            loadingHud.setLabel("Ads Show").show();

                            // Keep the progress overlay up briefly before opening the player
                            new CountDownTimer(1500, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // The page may have been left during the delay; then there is nothing to open.
                                    if (!isAdded()) {
                                        return;
                                    }

                                    Intent intent = new Intent(context, VideoDisplay.class);
                                    intent.putExtra("VideoUrl", response.body().getVideos().get(position).getUrl());
                                    // The id is passed exactly as getVideoId returns it, with no
                                    // int parsing here.
                                    intent.putExtra("VideoID", response.body().getVideos().get(position).getVideoId());
                                    intent.putExtra("SearchTag", response.body().getVideos().get(position).getTag());
                                    intent.putExtra("ImageUrl", response.body().getVideos().get(position).getThumbUrl());
                                    intent.putExtra("VideoTitle", response.body().getVideos().get(position).getTitle());
                                    intent.putExtra("VideoView", response.body().getVideos().get(position).getView());


                                    // Qualified so the call plainly reaches the fragment from
                                    // inside the anonymous callbacks.
                                    TrendingFragment.this.startActivity(intent);
                                    // The overlay is dismissed after the start request, so it
                                    // covers the screen until the player takes over; if the
                                    // fragment was no longer added, the early return skips this
                                    // line and onDestroyView dismisses it.
                                    loadingHud.dismiss();

                                }
                            }.start();
                        } else {
                            Intent intent = new Intent(context, VideoDisplay.class);
                            intent.putExtra("VideoUrl", response.body().getVideos().get(position).getUrl());
                            intent.putExtra("VideoID", response.body().getVideos().get(position).getVideoId());
                            intent.putExtra("SearchTag", response.body().getVideos().get(position).getTag());
                            intent.putExtra("ImageUrl", response.body().getVideos().get(position).getThumbUrl());
                            intent.putExtra("VideoTitle", response.body().getVideos().get(position).getTitle());
                            intent.putExtra("VideoView", response.body().getVideos().get(position).getView());


                            // On the undelayed path, the player opens straight away with the same
                            // six extras and without the overlay.
                            TrendingFragment.this.startActivity(intent);
                        }

                    }
                });
                recylerview_trending_video.setAdapter(trendingAdapter);

            }

            // A failure is ignored: there is no retry, no adapter is set, and the progress bar
            // stays visible.
            @Override
            public void onFailure(Call<VideoDataResponse> call, Throwable t) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A HUD still up for a delayed open goes with the page's view.
        loadingHud.dismiss();
    }

}
