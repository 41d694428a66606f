package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.f.a.c_2;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.f_2;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.VideoDisplay;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter.CategoryAdapter;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter.VideoAdapter;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.api.ApiConstants;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.api.RetrofitClient;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.api.VideoApi;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.CategoryResponse;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoListResponse;

import e.b_2;
import e.d_2;
import e.l;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class VideoListFragment extends c_2 {
    /**
     * Labels for the category row. Index 0 is "All", and the rest follow the order of
     * getCategories().
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Reassigned when the first video response arrives.
     */
    GridLayoutManager gridLayoutManager;
    @SuppressLint("ValidFragment")
    public VideoListFragment( String query) {
        this.query = query;

        // A non-empty query sends a search as soon as the object is built. An empty query sends no
        // request.
        if(!query.equalsIgnoreCase(""))
        {
            RetrofitClient.getRetrofit().a(VideoApi.class).searchVideos(ApiConstants.apiKey, query, "10")
                    .a(new d_2<VideoListResponse>() {
                        @Override
                        public void a(b_2<VideoListResponse> call, l<VideoListResponse> response) {
                            // Only a success value of 1 hides the video spinner.
                            if(response.b().getSuccess() == 1) {
                                videoProgressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void a(b_2<VideoListResponse> call, Throwable t) {

                        }
                    });
        }
    }


    private String query;


    f_2 progressHud;
    private RecyclerView categoryRecyclerView,videoRecyclerView;
    private ProgressBar categoryProgressBar,videoProgressBar;
    private Context context;
    private VideoAdapter videoAdapter;

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        // context is used by the HUD, every adapter and every Intent below, so it must be set
        // before a(...) builds the view.
        context = f();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment__home, container, false);

        progressHud = new f_2(context);
        f_2.a(context).a(f_2.b_2.SPIN_INDETERMINATE)
                .a(false)
                .a(2)
                .a(0.5f);

            categoryRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclervciew_main_category);
            videoRecyclerView = (RecyclerView)rootView.findViewById(R.id.recylerview_video);
        categoryRecyclerView.setNestedScrollingEnabled(true);

            videoProgressBar = (ProgressBar) rootView.findViewById(R.id.proressbar_videoview);
            categoryProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar_category);
            // A two-column manager is attached before any request returns, so the empty list
            // already has a layout.
            gridLayoutManager = new GridLayoutManager(context,2);
            videoRecyclerView.setNestedScrollingEnabled(true);
            videoRecyclerView.setLayoutManager(gridLayoutManager);

        // Every list request passes the api key and the same "10", so keep these values in step
        // across the getAllVideos, getCategoryVideos and searchVideos calls.
        RetrofitClient.getRetrofit().a(VideoApi.class).getAllVideos(ApiConstants.apiKey, "10")
                .a(new d_2<VideoListResponse>() {
                    @Override
                    public void a(b_2<VideoListResponse> call, l<VideoListResponse> response) {
                        // Only a success value of 1 hides the spinner. The adapter below is built
                        // whatever that value is.
                        if(response.b().getSuccess() == 1) {
                            videoProgressBar.setVisibility(View.GONE);
                        }

                        videoAdapter = new VideoAdapter(context,
                                response.b().getVideos(),
                                new VideoAdapter.ItemToggleListener() {
                            @Override
                            public void onToggle(int position, boolean isLoadAds) {
                                if(isLoadAds)
                                {
                                    // progressHud.a() here is paired with progressHud.c() in
                                    // onFinish. Both run only on the isLoadAds path, and the
                                    // direct path below calls neither.
                                    progressHud.a();
                                    // Only onFinish does any work, so this timer is a fixed 1500
                                    // ms delay before VideoDisplay opens. Because onTick is empty,
                                    // the 1000 ms interval has no visible effect.
                                    new CountDownTimer(1500, 1000) {

                                        public void onTick(long millisUntilFinished) {
                                        }

                                        public void onFinish() {

                                            // Each extra is read from
                                            // response.b().getVideos().get(position), the same
                                            // list given to the adapter, so adapter positions and
                                            // list indexes line up. The six keys are repeated the
                                            // same way in every place that opens VideoDisplay, so
                                            // change them together.
                                            Intent intent = new Intent(context,VideoDisplay.class);
                                            intent.putExtra("VideoUrl",
                                                    response.b().getVideos().get(position).getUrl());
                                            intent.putExtra("VideoID",
                                                    response.b().getVideos().get(position).getVideoId());
                                            intent.putExtra("SearchTag",
                                                    response.b().getVideos().get(position).getTag());
                                            intent.putExtra("ImageUrl",
                                                    response.b().getVideos().get(position).getThumbUrl());

                                            intent.putExtra("VideoTitle",
                                                    response.b().getVideos().get(position).getTitle());
                                            intent.putExtra("VideoView",
                                                    response.b().getVideos().get(position).getView());

                                            VideoListFragment.this.a(intent);
                                            progressHud.c();

                                        }

                                    }.start();
                                }
                                else
                                {

                                    // Without the delay, the same six extras are sent and
                                    // VideoDisplay opens at once.
                                    Intent intent = new Intent(context,VideoDisplay.class);
                                    intent.putExtra("VideoUrl",
                                            response.b().getVideos().get(position).getUrl());
                                    intent.putExtra("VideoID",
                                            response.b().getVideos().get(position).getVideoId());
                                    intent.putExtra("SearchTag",
                                            response.b().getVideos().get(position).getTag());
                                    intent.putExtra("ImageUrl",
                                            response.b().getVideos().get(position).getThumbUrl());

                                    intent.putExtra("VideoTitle",
                                            response.b().getVideos().get(position).getTitle());
                                    intent.putExtra("VideoView",
                                            response.b().getVideos().get(position).getView());

                                            VideoListFragment.this.a(intent);
                                }
                            }
                        });


                        // Only this first load adds the divider. Category and search reloads swap
                        // the adapter on the same view, so the view keeps this single decoration.
                        videoRecyclerView.a(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                        // With a fixed size, the list can skip a full relayout when adapter
                        // contents change. Its own bounds come from the layout, not from the item
                        // count.
                        videoRecyclerView.setHasFixedSize(true);
                        // This replaces the manager set earlier in a(...) with another two-column
                        // grid.
                        gridLayoutManager = new GridLayoutManager(context,2);
                        videoRecyclerView.setLayoutManager(gridLayoutManager);
                        videoRecyclerView.setAdapter(videoAdapter);

                    }

                    @Override
                    public void a(b_2<VideoListResponse> call, Throwable t) {

                    }
                });

        // The category request runs in parallel with the video request above. Each callback
        // touches only its own list and progress bar.
        loadCategories();


            return rootView;
    }

    /**
     * Builds the category row. backgrounds, selectedBackgrounds and textColors are parallel lists
     * of eleven entries each. Entry i of each belongs to the same style, so add, remove or reorder
     * them together.
     */
    private void loadCategories() {
        ArrayList<Integer> backgrounds = new ArrayList<>();
        ArrayList<Integer> selectedBackgrounds = new ArrayList<>();
        ArrayList<Integer> textColors = new ArrayList<>();

        backgrounds.add(R.drawable.cat_item_border1);
        backgrounds.add(R.drawable.cat_item_border2);
        backgrounds.add(R.drawable.cat_item_border3);
        backgrounds.add(R.drawable.cat_item_border4);
        backgrounds.add(R.drawable.cat_item_border5);
        backgrounds.add(R.drawable.cat_item_border6);
        backgrounds.add(R.drawable.cat_item_border7);
        backgrounds.add(R.drawable.cat_item_border8);
        backgrounds.add(R.drawable.cat_item_border9);
        backgrounds.add(R.drawable.cat_item_border10);
        backgrounds.add(R.drawable.cat_item_border11);

        selectedBackgrounds.add(R.drawable.cat_item_fill_rounded_layout1);
        selectedBackgrounds.add(R.drawable.cat_item_fill_rounded_layout2);
        selectedBackgrounds.add(R.drawable.cat_item_fill_rounded_layout3);
        selectedBackgrounds.add(R.drawable.cat_item_fill_rounded_layout4);
        selectedBackgrounds.add(R.drawable.cat_item_fill_rounded_layout5);
        selectedBackgrounds.add(R.drawable.cat_item_fill_rounded_layout6);
        selectedBackgrounds.add(R.drawable.cat_item_fill_rounded_layout7);
        selectedBackgrounds.add(R.drawable.cat_item_fill_rounded_layout8);
        selectedBackgrounds.add(R.drawable.cat_item_fill_rounded_layout9);
        selectedBackgrounds.add(R.drawable.cat_item_fill_rounded_layout10);
        selectedBackgrounds.add(R.drawable.cat_item_fill_rounded_layout11);

        textColors.add(R.color.cat1);
        textColors.add(R.color.cat2);
        textColors.add(R.color.cat3);
        textColors.add(R.color.cat4);
        textColors.add(R.color.cat5);
        textColors.add(R.color.cat6);
        textColors.add(R.color.cat7);
        textColors.add(R.color.cat8);
        textColors.add(R.color.cat9);
        textColors.add(R.color.cat10);
        textColors.add(R.color.cat11);

        RetrofitClient.getRetrofit().a(VideoApi.class).getCategories(ApiConstants.apiKey)
                .a(new d_2<CategoryResponse>() {
                    @Override
                    public void a(b_2<CategoryResponse> call, l<CategoryResponse> categoryResponse) {
                        // On any other success value the category spinner stays visible and no
                        // adapter is set.
                        if(categoryResponse.b().getSuccess() == 1) {

                            categoryProgressBar.setVisibility(View.GONE);

                            categoryRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            // "All" is inserted at index 0, so categoryNames holds one more entry
                            // than getCategories(). A click at position p > 0 maps to
                            // getCategories().get(p - 1). For example, categories [News, Music]
                            // give names [All, News, Music], and a click on position 2 loads
                            // Music.
                            categoryNames.add("All");

                            for(int i=0;i<categoryResponse.b().getCategories().size();i++)
                            {
                                categoryNames.add(categoryResponse.b().getCategories().get(i).getCategoryName());
                            }

                            categoryRecyclerView.setAdapter(new CategoryAdapter(
                                    textColors,
                                    backgrounds,
                                    selectedBackgrounds,
                                    context, categoryResponse.b().getCategories(),
                                    categoryNames, new CategoryAdapter.CategoryClickListener() {
                                @Override
                                public void onCategoryClick(int position) {

                                    // Position 0 is the "All" entry. It reloads the unfiltered
                                    // list through getAllVideos instead of a category request.
                                    if(position!=0)
                                    {
                                        // The list stays hidden and the spinner visible until a
                                        // response arrives with a non-null video list. If
                                        // getVideos() is null or the call fails, neither is
                                        // restored.
                                        videoProgressBar.setVisibility(View.VISIBLE);
                                        videoRecyclerView.setVisibility(View.GONE);
                                        // The category id is read with position - 1 to skip the
                                        // "All" entry. Position 0 never reaches this branch, so
                                        // the index is never -1.
                                        RetrofitClient.getRetrofit().a(VideoApi.class)
                                                .getCategoryVideos(ApiConstants.apiKey, String.valueOf(categoryResponse.b().getCategories().get(position-1).getCategoryId()), "10")
                                                .a(new d_2<VideoListResponse>() {
                                                    @Override
                                                    public void a(b_2<VideoListResponse> call, l<VideoListResponse> videoResponse) {
                                                        // This path checks getVideos() for null rather than
                                                        // getSuccess(), unlike the first load in a(...).
                                                        if(videoResponse.b().getVideos() != null) {
                                                            videoProgressBar.setVisibility(View.GONE);
                                                            videoRecyclerView.setVisibility(View.VISIBLE);
                                                            videoAdapter = new VideoAdapter(context, videoResponse.b().getVideos(), new VideoAdapter.ItemToggleListener() {
                                                                @Override
                                                                public void onToggle(int position, boolean isLoadAds) {


                                                                    // Here position is the video index from
                                                                    // VideoAdapter. It shadows the category position of
                                                                    // onCategoryClick, so every lookup below reads
                                                                    // videoResponse and not the category list.
                                                                    if(isLoadAds)
                                                                    {
                                                                        progressHud.a();
                                                                        new CountDownTimer(1500, 1000) {

                                                                            public void onTick(long millisUntilFinished) {
                                                                            }

                                                                            public void onFinish() {

                                                                                Intent intent = new Intent(context,VideoDisplay.class);
                                                                                intent.putExtra("VideoUrl",
                                                                                        videoResponse.b().getVideos().get(position).getUrl());
                                                                                intent.putExtra("VideoID",
                                                                                        videoResponse.b().getVideos().get(position).getVideoId());
                                                                                intent.putExtra("SearchTag",
                                                                                        videoResponse.b().getVideos().get(position).getTag());
                                                                                intent.putExtra("ImageUrl",
                                                                                        videoResponse.b().getVideos().get(position).getThumbUrl());

                                                                                intent.putExtra("VideoTitle",
                                                                                        videoResponse.b().getVideos().get(position).getTitle());
                                                                                intent.putExtra("VideoView",
                                                                                        videoResponse.b().getVideos().get(position).getView());

                                                                                VideoListFragment.this.a(intent);
                                                                                progressHud.c();

                                                                            }

                                                                        }.start();
                                                                    }
                                                                    else
                                                                    {
                                                                        Intent intent = new Intent(context,VideoDisplay.class);
                                                                        intent.putExtra("VideoUrl",
                                                                                videoResponse.b().getVideos().get(position).getUrl());
                                                                        intent.putExtra("VideoID",
                                                                                videoResponse.b().getVideos().get(position).getVideoId());
                                                                        intent.putExtra("SearchTag",
                                                                                videoResponse.b().getVideos().get(position).getTag());
                                                                        intent.putExtra("ImageUrl",
                                                                                videoResponse.b().getVideos().get(position).getThumbUrl());

                                                                        intent.putExtra("VideoTitle",
                                                                                videoResponse.b().getVideos().get(position).getTitle());
                                                                        intent.putExtra("VideoView",
                                                                                videoResponse.b().getVideos().get(position).getView());

                                                                        VideoListFragment.this.a(intent);
                                                                    }




                                                                }
                                                            });
                                                            // The new adapter replaces the previous one. Each
                                                            // adapter's listener keeps its own videoResponse, so
                                                            // positions always resolve against the list being
                                                            // shown.
                                                            videoRecyclerView.setAdapter(videoAdapter);
                                                        }
                                                    }

                                                    @Override
                                                    public void a(b_2<VideoListResponse> call, Throwable t) {

                                                    }
                                                });
                                    }
                                    else
                                    {
                                        // This is the same request as the first load in a(...),
                                        // but it neither adds a divider nor replaces the layout
                                        // manager.
                                        videoProgressBar.setVisibility(View.VISIBLE);
                                        videoRecyclerView.setVisibility(View.GONE);

                                        //request for all videos
                                        RetrofitClient.getRetrofit().a(VideoApi.class)
                                                .getAllVideos(ApiConstants.apiKey, "10")
                                                .a(new d_2<VideoListResponse>() {
                                                    @Override
                                                    public void a(b_2<VideoListResponse> call, l<VideoListResponse> videoResponse) {
                                                        if(videoResponse.b().getVideos() != null) {
                                                            videoProgressBar.setVisibility(View.GONE);
                                                            videoRecyclerView.setVisibility(View.VISIBLE);
                                                            videoAdapter = new VideoAdapter(context, videoResponse.b().getVideos(), new VideoAdapter.ItemToggleListener() {
                                                                @Override
                                                                public void onToggle(int position, boolean isLoadAds) {
                                                                    if(isLoadAds)
                                                                    {
                                                                        progressHud.a();
                                                                        new CountDownTimer(1500, 1000) {

                                                                            public void onTick(long millisUntilFinished) {
                                                                            }

                                                                            public void onFinish() {

                                                                                Intent intent = new Intent(context,VideoDisplay.class);
                                                                                intent.putExtra("VideoUrl",
                                                                                        videoResponse.b().getVideos().get(position).getUrl());
                                                                                intent.putExtra("VideoID",
                                                                                        videoResponse.b().getVideos().get(position).getVideoId());
                                                                                intent.putExtra("SearchTag",
                                                                                        videoResponse.b().getVideos().get(position).getTag());
                                                                                intent.putExtra("ImageUrl",
                                                                                        videoResponse.b().getVideos().get(position).getThumbUrl());

                                                                                intent.putExtra("VideoTitle",
                                                                                        videoResponse.b().getVideos().get(position).getTitle());
                                                                                intent.putExtra("VideoView",
                                                                                        videoResponse.b().getVideos().get(position).getView());

                                                                                VideoListFragment.this.a(intent);
                                                                                progressHud.c();

                                                                            }

                                                                        }.start();
                                                                    }
                                                                    else
                                                                    {
                                                                        Intent intent = new Intent(context,VideoDisplay.class);
                                                                        intent.putExtra("VideoUrl",
                                                                                videoResponse.b().getVideos().get(position).getUrl());
                                                                        intent.putExtra("VideoID",
                                                                                videoResponse.b().getVideos().get(position).getVideoId());
                                                                        intent.putExtra("SearchTag",
                                                                                videoResponse.b().getVideos().get(position).getTag());
                                                                        intent.putExtra("ImageUrl",
                                                                                videoResponse.b().getVideos().get(position).getThumbUrl());

                                                                        intent.putExtra("VideoTitle",
                                                                                videoResponse.b().getVideos().get(position).getTitle());
                                                                        intent.putExtra("VideoView",
                                                                                videoResponse.b().getVideos().get(position).getView());

                                                                                              VideoListFragment.this.a(intent);
                                                                    }
                                                                }
                                                            });
                                                            videoRecyclerView.setAdapter(videoAdapter);
                                                        }
                                                    }

                                                    @Override
                                                    public void a(b_2<VideoListResponse> call, Throwable t) {

                                                    }
                                                });
                                    }
                                }
                            }));
                        }
                    }

                    @Override
                    public void a(b_2<CategoryResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Sends a search and, when getVideos() is non-null, replaces the grid's adapter with the
     * results. If the list is null or the call fails, the current adapter stays. This method does
     * not change any progress bar or list visibility.
     */
    public void searchVideos(String query)
    {

        RetrofitClient.getRetrofit().a(VideoApi.class).searchVideos(ApiConstants.apiKey, query, "10")
                .a(new d_2<VideoListResponse>() {
                    @Override
                    public void a(b_2<VideoListResponse> call, l<VideoListResponse> response) {
                        // Unlike the first load, this checks only for a non-null list, not
                        // getSuccess().
                        if(response.b().getVideos() != null ) {
                            videoAdapter = new VideoAdapter(context, response.b().getVideos(), new VideoAdapter.ItemToggleListener() {
                                @Override
                                public void onToggle(int position, boolean isLoadAds) {
                                    if(isLoadAds)
                                    {
                                        progressHud.a();
                                        new CountDownTimer(1500, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                            }

                                            public void onFinish() {

                                                Intent intent = new Intent(context,VideoDisplay.class);
                                                intent.putExtra("VideoUrl",
                                                        response.b().getVideos().get(position).getUrl());
                                                intent.putExtra("VideoID",
                                                        response.b().getVideos().get(position).getVideoId());
                                                intent.putExtra("SearchTag",
                                                        response.b().getVideos().get(position).getTag());
                                                intent.putExtra("ImageUrl",
                                                        response.b().getVideos().get(position).getThumbUrl());

                                                intent.putExtra("VideoTitle",
                                                        response.b().getVideos().get(position).getTitle());
                                                intent.putExtra("VideoView",
                                                        response.b().getVideos().get(position).getView());

                                                VideoListFragment.this.a(intent);
                                                progressHud.c();

                                            }

                                        }.start();
                                    }
                                    else
                                    {

                                        Intent intent = new Intent(context,VideoDisplay.class);
                                        intent.putExtra("VideoUrl",
                                                response.b().getVideos().get(position).getUrl());
                                        intent.putExtra("VideoID",
                                                response.b().getVideos().get(position).getVideoId());
                                        intent.putExtra("SearchTag",
                                                response.b().getVideos().get(position).getTag());
                                        intent.putExtra("ImageUrl",
                                                response.b().getVideos().get(position).getThumbUrl());

                                        intent.putExtra("VideoTitle",
                                                response.b().getVideos().get(position).getTitle());
                                        intent.putExtra("VideoView",
                                                response.b().getVideos().get(position).getView());

                                        VideoListFragment.this.a(intent);
                                    }
                                }
                            });
                            videoRecyclerView.setAdapter(videoAdapter);
                        }
                    }

                    @Override
                    public void a(b_2<VideoListResponse> call, Throwable t) {

                    }
                });
    }



}
