package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.f.a.c_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.VideoDisplay;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter2.VideoGridAdapter;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.api.ApiConstants;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.api.RetrofitClient;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.api.VideoApi;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.TrendingResponse;
import com.rk.Info.solution.video.fullscreen.R;

import e.b_2;
import e.d_2;
import e.l;

/**
 * Fetches trending videos from the remote API each time the view is built and shows them in a
 * two-column grid.
 */
public class TrendingFragment extends c_2 {

    private Context context;
    private VideoGridAdapter trendingAdapter;
    private RecyclerView recylerview_trending_video;
    KProgressHUD loadingHud;
    GridLayoutManager gridLayoutManager;
    private ProgressBar pbar_trending;

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        context = f();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment__trending, container, false);
        recylerview_trending_video = (RecyclerView) view.findViewById(R.id.recylerview_trending_video);
        pbar_trending = (ProgressBar) view.findViewById(R.id.progressbar_trending);

        // Declares that adapter changes never change the RecyclerView's own size, so it can skip
        // measuring itself again on item updates.
        recylerview_trending_video.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(context, 2);
        recylerview_trending_video.setLayoutManager(gridLayoutManager);
        loadingHud = new KProgressHUD(context);
        loadingHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .a(false)
                .a(2)
                .a(0.5f);


        VideoApi videoApi = RetrofitClient.getRetrofit().a(VideoApi.class);
        b_2<TrendingResponse> call = videoApi.getTrendingVideos(ApiConstants.API_KEY, "10");
        // The progress bar is hidden only in the response handler. The failure handler is empty,
        // so on failure the bar stays up and no adapter is set.
        call.a(new d_2<TrendingResponse>() {
            @Override
            public void a(b_2<TrendingResponse> call, l<TrendingResponse> response) {

                pbar_trending.setVisibility(View.GONE);
                // Click handlers look items up by position in the response's item list at click
                // time.
                trendingAdapter = new VideoGridAdapter(context, response.b().getItems(), new VideoGridAdapter.ItemToggleListener() {
                    @Override
                    public void onToggle(int position, boolean isAdsShow) {
                        if (isAdsShow) {
                            loadingHud.b("Ads Show").a();

                            // Keep the progress overlay up briefly before opening the player
                            new CountDownTimer(1500, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {

                                    // Trending launches add SearchTag, VideoTitle and VideoView
                                    // extras that the history and favorite screens do not send.
                                    Intent intent = new Intent(context, VideoDisplay.class);
                                    intent.putExtra("VideoUrl", response.b().getItems().get(position).getVideoUrl());
                                    intent.putExtra("VideoID", response.b().getItems().get(position).getVideoId());
                                    intent.putExtra("SearchTag", response.b().getItems().get(position).getSearchTag());
                                    intent.putExtra("ImageUrl", response.b().getItems().get(position).getImageUrl());
                                    intent.putExtra("VideoTitle", response.b().getItems().get(position).getTitle());
                                    intent.putExtra("VideoView", response.b().getItems().get(position).getViews());


                                    // Qualified because an enclosing anonymous callback declares
                                    // its own methods named a. An unqualified call would be
                                    // resolved against that class and would not reach the
                                    // fragment.
                                    TrendingFragment.this.a(intent);
                                    loadingHud.c();

                                }
                            }.start();
                        } else {
                            Intent intent = new Intent(context, VideoDisplay.class);
                            intent.putExtra("VideoUrl", response.b().getItems().get(position).getVideoUrl());
                            intent.putExtra("VideoID", response.b().getItems().get(position).getVideoId());
                            intent.putExtra("SearchTag", response.b().getItems().get(position).getSearchTag());
                            intent.putExtra("ImageUrl", response.b().getItems().get(position).getImageUrl());
                            intent.putExtra("VideoTitle", response.b().getItems().get(position).getTitle());
                            intent.putExtra("VideoView", response.b().getItems().get(position).getViews());


                            TrendingFragment.this.a(intent);
                        }

                    }
                });
                recylerview_trending_video.setAdapter(trendingAdapter);

            }

            @Override
            public void a(b_2<TrendingResponse> call, Throwable t) {

            }
        });

        return view;
    }


}
