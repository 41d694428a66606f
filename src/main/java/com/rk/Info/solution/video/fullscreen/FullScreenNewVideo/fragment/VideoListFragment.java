/*
 * Shows a two-column grid of videos from a remote API, with a horizontal row of category names
 * above it, and opens VideoDisplay for a tapped video. onCreateView builds the views, then starts
 * two independent requests: the unfiltered list (searchWithUser) and the category list
 * (loadCategories). Their replies may arrive in either order. Tapping a category swaps the grid's
 * adapter for that category's videos, or for the unfiltered list again at position 0, and
 * searchVideos swaps it for search results. Every adapter uses the same click rule: with isLoadAds
 * set, the shared progressHud shows for 1.5 seconds before VideoDisplay opens; otherwise it opens
 * at once.
 */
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.VideoDisplay;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter2.CategoryAdapter;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter2.VideoAdapter;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.ApiConstants;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.RetrofitClient;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network.VideoApi;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.CategoryResponse;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * Every request callback writes to the views and adapter fields below. They are set in
 * onCreateView, so a callback that touches them needs that method to have run. Retrofit delivers
 * these callbacks on the Android main thread, which lets them change views directly.
 */
@SuppressLint("ValidFragment")
public class VideoListFragment extends Fragment {
    /**
     * Labels handed to CategoryAdapter: "All" first, then each category name in server order, so
     * label index i belongs to category i-1. Only loadCategories writes to this list, and only by
     * appending; nothing in this class clears it.
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Two-column grid for the video list. onCreateView sets one, and the first searchWithUser
     * reply replaces it with a fresh two-column grid.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * Used by the framework to rebuild the page after a configuration change or process restore;
     * the empty query sends no request.
     */
    public VideoListFragment() {
        // Delegating with "" keeps both constructors on one path, and the empty-string check there
        // skips the search request.
        this("");
    }

    /**
     * Stores the query and, when it is not empty, fires a search at once, before any view exists.
     */
    @SuppressLint("ValidFragment")
    public VideoListFragment( String query) {
        this.query = query;

        // equalsIgnoreCase("") is true only for the empty string, so any other text, even a single
        // space, starts a request. A null query throws NullPointerException here.
        if(!query.equalsIgnoreCase(""))
        {
            // The call runs asynchronously, so the constructor returns before any reply. The reply
            // is used only to hide videoProgressBar; its videos are not put into any adapter here.
            RetrofitClient.getRetrofit().create(VideoApi.class).searchVideos(ApiConstants.apiKey, query, "10")
                    .enqueue(new Callback<VideoListResponse>() {
                        @Override
                        public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                            if (response.body() == null) {
                                return;
                            }
                            // Only a success value of exactly 1 hides the spinner; any other value
                            // leaves it as it is.
                            if(response.body().getSuccess() == 1) {
                                videoProgressBar.setVisibility(View.GONE);
                            }
                        }

                        // A network failure is ignored, and the spinner stays as it is.
                        @Override
                        public void onFailure(Call<VideoListResponse> call, Throwable t) {

                        }
                    });
        }
    }


    /**
     * The query given to the constructor; it is "" for the instance the framework builds.
     */
    private String query;


    /**
     * One spinner dialog shared by every item click. onCreateView builds it, the isLoadAds path
     * shows it, and it is dismissed after the delayed open or in onDestroyView.
     */
    KProgressHUD progressHud;
    /**
     * categoryRecyclerView holds the category row and videoRecyclerView the video grid. Both are
     * looked up in onCreateView and are null before it runs.
     */
    private RecyclerView categoryRecyclerView,videoRecyclerView;
    /**
     * Each list has its own spinner. A spinner is hidden when its list's data arrives, and the
     * video spinner is shown again while a category or "All" reload is in flight.
     */
    private ProgressBar categoryProgressBar,videoProgressBar;
    private Context context;
    /**
     * The adapter currently on videoRecyclerView. Each successful load builds a new one and
     * overwrites this field; each adapter's click listener keeps reading the reply it was built
     * from.
     */
    private VideoAdapter videoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first; the framework requires Fragment lifecycle overrides
        // to call through.
        super.onCreate(savedInstanceState);
        // context is used by the HUD, every adapter and every Intent below, so it must be set
        // before onCreateView builds the view.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflates the home layout without attaching it, because the fragment manager attaches
            // the returned view itself.
            View rootView = inflater.inflate(R.layout.fragment__home, container, false);

        // The HUD must exist before any adapter is built, because item clicks on the isLoadAds
        // path call progressHud.show().
        progressHud = new KProgressHUD(context);
        // Not cancellable, so back or an outside tap cannot close it during the delay; only
        // progressHud.dismiss() removes it.
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

            // These ids must exist in fragment__home. findViewById returns null otherwise, and the
            // next call on that view throws.
            categoryRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclervciew_main_category);
            videoRecyclerView = (RecyclerView)rootView.findViewById(R.id.recylerview_video);
        categoryRecyclerView.setNestedScrollingEnabled(true);

            videoProgressBar = (ProgressBar) rootView.findViewById(R.id.proressbar_videoview);
            categoryProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar_category);
            // The grid is set now so the list already has a layout manager before any adapter
            // arrives.
            gridLayoutManager = new GridLayoutManager(context,2);
            videoRecyclerView.setNestedScrollingEnabled(true);
            videoRecyclerView.setLayoutManager(gridLayoutManager);

        // Every list request passes the api key and the same "10", so keep these values in step
        // across the searchWithUser, getCategoryWiseVideos and searchVideos calls.
        RetrofitClient.getRetrofit().create(VideoApi.class).searchWithUser(ApiConstants.apiKey, "10")
                .enqueue(new Callback<VideoListResponse>() {
                    // Runs on reply to the first, unfiltered request; it alone adds the divider
                    // and replaces the layout manager.
                    @Override
                    public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                        // An HTTP error status has no body; the lists and spinners stay as they are.
                        if (response.body() == null) {
                            return;
                        }
                        // Only the spinner depends on success being 1. The adapter below is built
                        // from getVideos() whatever the success value is.
                        if(response.body().getSuccess() == 1) {
                            videoProgressBar.setVisibility(View.GONE);
                        }

                        // The listener receives the tapped adapter position and whether an ad
                        // delay applies. Both branches read that same index from this reply's
                        // list.
                        videoAdapter = new VideoAdapter(context,
                                response.body().getVideos(),
                                new VideoAdapter.ItemToggleListener() {
                            @Override
                            public void onItemClick(int position, boolean isLoadAds) {
                                if(isLoadAds)
                                {
                                    // progressHud.show() here is paired with progressHud.dismiss() in
                                    // onFinish. Both run only on the isLoadAds path, and the
                                    // direct path below calls neither.
                                    progressHud.show();
                                    // onFinish runs once, 1500 ms after start(). onTick does
                                    // nothing, so the 1000 ms interval has no visible effect; the
                                    // user sees the HUD for about 1.5 seconds.
                                    new CountDownTimer(1500, 1000) {

                                        public void onTick(long millisUntilFinished) {
                                        }

                                        public void onFinish() {
                                            // The page may have been left during the delay; then there is nothing to open.
                                            if (!isAdded()) {
                                                return;
                                            }

                                            // Each extra is read from
                                            // response.body().getVideos().get(position), the same
                                            // list given to the adapter, so adapter positions and
                                            // list indexes line up. The six keys are repeated the
                                            // same way in every place that opens VideoDisplay, so
                                            // change them together.
                                            Intent intent = new Intent(context,VideoDisplay.class);
                                            // Example: tapping position 3 sends the url, id, tag,
                                            // thumbnail, title and view value of
                                            // getVideos().get(3), all from one item.
                                            intent.putExtra("VideoUrl",
                                                    response.body().getVideos().get(position).getUrl());
                                            intent.putExtra("VideoID",
                                                    response.body().getVideos().get(position).getVideoId());
                                            intent.putExtra("SearchTag",
                                                    response.body().getVideos().get(position).getTag());
                                            intent.putExtra("ImageUrl",
                                                    response.body().getVideos().get(position).getThumbUrl());

                                            intent.putExtra("VideoTitle",
                                                    response.body().getVideos().get(position).getTitle());
                                            intent.putExtra("VideoView",
                                                    response.body().getVideos().get(position).getView());

                                            // The HUD is dismissed after startActivity, so it
                                            // stays up until the new screen has been requested.
                                            VideoListFragment.this.startActivity(intent);
                                            progressHud.dismiss();

                                        }

                                    }.start();
                                }
                                else
                                {

                                    // The direct path builds the same six extras with no delay and
                                    // no HUD.
                                    Intent intent = new Intent(context,VideoDisplay.class);
                                    intent.putExtra("VideoUrl",
                                            response.body().getVideos().get(position).getUrl());
                                    intent.putExtra("VideoID",
                                            response.body().getVideos().get(position).getVideoId());
                                    intent.putExtra("SearchTag",
                                            response.body().getVideos().get(position).getTag());
                                    intent.putExtra("ImageUrl",
                                            response.body().getVideos().get(position).getThumbUrl());

                                    intent.putExtra("VideoTitle",
                                            response.body().getVideos().get(position).getTitle());
                                    intent.putExtra("VideoView",
                                            response.body().getVideos().get(position).getView());

                                            // The activity is started through the fragment rather
                                            // than the context, so it is tied to this fragment's
                                            // host.
                                            VideoListFragment.this.startActivity(intent);
                                }
                            }
                        });


                        // Added only on this first load. onCreateView runs once per created view,
                        // so each view gets one divider from here.
                        videoRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                        // Tells the RecyclerView that adapter content changes do not change its
                        // own size, so it can skip relayout of itself on item changes.
                        videoRecyclerView.setHasFixedSize(true);
                        // This replaces the manager set earlier in onCreateView with another two-column
                        // grid.
                        gridLayoutManager = new GridLayoutManager(context,2);
                        videoRecyclerView.setLayoutManager(gridLayoutManager);
                        // Until this adapter is attached, the grid is empty under the spinner.
                        videoRecyclerView.setAdapter(videoAdapter);

                    }

                    // On a network failure the spinner keeps spinning and the grid stays empty;
                    // nothing retries.
                    @Override
                    public void onFailure(Call<VideoListResponse> call, Throwable t) {

                    }
                });

        // Starts the category request right after the video request; neither request waits for the
        // other.
        loadCategories();


            return rootView;
    }

    /**
     * Builds three style lists, fetches the categories and, on success, fills the horizontal row
     * and wires each category tap to reload the video grid.
     */
    private void loadCategories() {
        // backgrounds, selectedBackgrounds and textColors each get eleven resource ids added in
        // suffix order 1 to 11, so entry i of each list carries suffix i+1. Example: entry 0 is
        // cat_item_border1, cat_item_fill_rounded_layout1 and cat1.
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

        // Keep this list the same length and order as backgrounds, since all three lists go to
        // CategoryAdapter together.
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

        // Color resource ids, not resolved colors; resolving them is left to the adapter.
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

        // Only the api key is sent. The reply's category list supplies both the row labels and the
        // ids used on a tap.
        RetrofitClient.getRetrofit().create(VideoApi.class).getSpecialCategory(ApiConstants.apiKey)
                .enqueue(new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> categoryResponse) {
                        // An HTTP error status leaves the category spinner up and the row without
                        // an adapter.
                        if (categoryResponse.body() == null) {
                            return;
                        }
                        // With a success value other than 1, the category spinner stays and the
                        // row gets no adapter either.
                        if(categoryResponse.body().getSuccess() == 1) {

                            categoryProgressBar.setVisibility(View.GONE);

                            // The layout manager is set only here, once category data has arrived,
                            // and lays the row out left to right.
                            categoryRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            // Example: categories [Music, News] give labels ["All", "Music",
                            // "News"], so label position 1 is category 0.
                            categoryNames.add("All");

                            // Copies names in server order after "All". An empty category list
                            // leaves a row holding only "All".
                            for(int i=0;i<categoryResponse.body().getCategories().size();i++)
                            {
                                categoryNames.add(categoryResponse.body().getCategories().get(i).getCategoryName());
                            }

                            // The adapter receives both the raw category list and the label list,
                            // which is one entry longer because of "All".
                            categoryRecyclerView.setAdapter(new CategoryAdapter(
                                    textColors,
                                    backgrounds,
                                    selectedBackgrounds,
                                    context, categoryResponse.body().getCategories(),
                                    categoryNames, new CategoryAdapter.CategoryClickListener() {
                                // position is a label index in categoryNames, not a category
                                // index.
                                @Override
                                public void onCategoryClick(int position) {

                                    // Position 0 is the "All" entry. It reloads the unfiltered
                                    // list through searchWithUser instead of a category request.
                                    if(position!=0)
                                    {
                                        // The grid is hidden and its spinner shown until the
                                        // reply. With no body, a null video list or a network
                                        // failure, both stay that way.
                                        videoProgressBar.setVisibility(View.VISIBLE);
                                        videoRecyclerView.setVisibility(View.GONE);
                                        // Worked example: with categories [A, B, C], tapping
                                        // position 2 sends B's id, because get(position-1) skips
                                        // the "All" slot. The id goes out as a string through
                                        // String.valueOf.
                                        RetrofitClient.getRetrofit().create(VideoApi.class)
                                                .getCategoryWiseVideos(ApiConstants.apiKey, String.valueOf(categoryResponse.body().getCategories().get(position-1).getCategoryId()), "10")
                                                .enqueue(new Callback<VideoListResponse>() {
                                                    @Override
                                                    public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> videoResponse) {
                                                        // No body leaves the grid hidden and the spinner
                                                        // showing.
                                                        if (videoResponse.body() == null) {
                                                            return;
                                                        }
                                                        // This path checks getVideos() for null rather than
                                                        // getSuccess(), unlike the first load in onCreateView.
                                                        if(videoResponse.body().getVideos() != null) {
                                                            // The spinner is hidden and the grid shown again
                                                            // only after a usable list has come back.
                                                            videoProgressBar.setVisibility(View.GONE);
                                                            videoRecyclerView.setVisibility(View.VISIBLE);
                                                            // This adapter's clicks read videoResponse, the
                                                            // reply for the tapped category, so positions match
                                                            // this list rather than the first load's list.
                                                            videoAdapter = new VideoAdapter(context, videoResponse.body().getVideos(), new VideoAdapter.ItemToggleListener() {
                                                                @Override
                                                                public void onItemClick(int position, boolean isLoadAds) {


                                                                    // Same split as the first load: HUD and 1.5-second
                                                                    // delay when isLoadAds is set, an immediate open
                                                                    // otherwise.
                                                                    if(isLoadAds)
                                                                    {
                                                                        progressHud.show();
                                                                        new CountDownTimer(1500, 1000) {

                                                                            public void onTick(long millisUntilFinished) {
                                                                            }

                                                                            public void onFinish() {
                                                                                // Without this check, startActivity on a fragment no
                                                                                // longer attached to an activity throws
                                                                                // IllegalStateException.
                                                                                if (!isAdded()) {
                                                                                    return;
                                                                                }

                                                                                // The six extra keys match the first load's;
                                                                                // VideoDisplay reads the same names whichever list
                                                                                // the tap came from.
                                                                                Intent intent = new Intent(context,VideoDisplay.class);
                                                                                intent.putExtra("VideoUrl",
                                                                                        videoResponse.body().getVideos().get(position).getUrl());
                                                                                intent.putExtra("VideoID",
                                                                                        videoResponse.body().getVideos().get(position).getVideoId());
                                                                                intent.putExtra("SearchTag",
                                                                                        videoResponse.body().getVideos().get(position).getTag());
                                                                                intent.putExtra("ImageUrl",
                                                                                        videoResponse.body().getVideos().get(position).getThumbUrl());

                                                                                intent.putExtra("VideoTitle",
                                                                                        videoResponse.body().getVideos().get(position).getTitle());
                                                                                intent.putExtra("VideoView",
                                                                                        videoResponse.body().getVideos().get(position).getView());

                                                                                VideoListFragment.this.startActivity(intent);
                                                                                progressHud.dismiss();

                                                                            }

                                                                        }.start();
                                                                    }
                                                                    else
                                                                    {
                                                                        Intent intent = new Intent(context,VideoDisplay.class);
                                                                        intent.putExtra("VideoUrl",
                                                                                videoResponse.body().getVideos().get(position).getUrl());
                                                                        intent.putExtra("VideoID",
                                                                                videoResponse.body().getVideos().get(position).getVideoId());
                                                                        intent.putExtra("SearchTag",
                                                                                videoResponse.body().getVideos().get(position).getTag());
                                                                        intent.putExtra("ImageUrl",
                                                                                videoResponse.body().getVideos().get(position).getThumbUrl());

                                                                        intent.putExtra("VideoTitle",
                                                                                videoResponse.body().getVideos().get(position).getTitle());
                                                                        intent.putExtra("VideoView",
                                                                                videoResponse.body().getVideos().get(position).getView());

                                                                        // The direct path opens at once and never touches
                                                                        // the HUD.
                                                                        VideoListFragment.this.startActivity(intent);
                                                                    }




                                                                }
                                                            });
                                                            // Only the adapter is replaced; the grid's layout
                                                            // manager and divider from the first load stay.
                                                            videoRecyclerView.setAdapter(videoAdapter);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<VideoListResponse> call, Throwable t) {

                                                    }
                                                });
                                    }
                                    else
                                    {
                                        // This is the same request as the first load in onCreateView,
                                        // but it neither adds a divider nor replaces the layout
                                        // manager.
                                        videoProgressBar.setVisibility(View.VISIBLE);
                                        videoRecyclerView.setVisibility(View.GONE);

                                        //request for all videos
                                        RetrofitClient.getRetrofit().create(VideoApi.class)
                                                .searchWithUser(ApiConstants.apiKey, "10")
                                                .enqueue(new Callback<VideoListResponse>() {
                                                    @Override
                                                    public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> videoResponse) {
                                                        // No body leaves the grid hidden and the spinner
                                                        // showing, as in the category path.
                                                        if (videoResponse.body() == null) {
                                                            return;
                                                        }
                                                        // As in the category path, the grid is shown again
                                                        // only when getVideos() is not null.
                                                        if(videoResponse.body().getVideos() != null) {
                                                            videoProgressBar.setVisibility(View.GONE);
                                                            videoRecyclerView.setVisibility(View.VISIBLE);
                                                            // Clicks read this reply's own list, so positions
                                                            // line up with the adapter just built.
                                                            videoAdapter = new VideoAdapter(context, videoResponse.body().getVideos(), new VideoAdapter.ItemToggleListener() {
                                                                @Override
                                                                public void onItemClick(int position, boolean isLoadAds) {
                                                                    // Same 1.5-second HUD path and direct path as the
                                                                    // other adapters.
                                                                    if(isLoadAds)
                                                                    {
                                                                        progressHud.show();
                                                                        new CountDownTimer(1500, 1000) {

                                                                            public void onTick(long millisUntilFinished) {
                                                                            }

                                                                            public void onFinish() {
                                                                                // The page may have been left during the delay; then
                                                                                // nothing is opened.
                                                                                if (!isAdded()) {
                                                                                    return;
                                                                                }

                                                                                // Extras come from videoResponse, the "All" reload
                                                                                // reply, not from the first load's response.
                                                                                Intent intent = new Intent(context,VideoDisplay.class);
                                                                                intent.putExtra("VideoUrl",
                                                                                        videoResponse.body().getVideos().get(position).getUrl());
                                                                                intent.putExtra("VideoID",
                                                                                        videoResponse.body().getVideos().get(position).getVideoId());
                                                                                intent.putExtra("SearchTag",
                                                                                        videoResponse.body().getVideos().get(position).getTag());
                                                                                intent.putExtra("ImageUrl",
                                                                                        videoResponse.body().getVideos().get(position).getThumbUrl());

                                                                                intent.putExtra("VideoTitle",
                                                                                        videoResponse.body().getVideos().get(position).getTitle());
                                                                                intent.putExtra("VideoView",
                                                                                        videoResponse.body().getVideos().get(position).getView());

                                                                                VideoListFragment.this.startActivity(intent);
                                                                                progressHud.dismiss();

                                                                            }

                                                                        }.start();
                                                                    }
                                                                    else
                                                                    {
                                                                        // Immediate open with the same six extras.
                                                                        Intent intent = new Intent(context,VideoDisplay.class);
                                                                        intent.putExtra("VideoUrl",
                                                                                videoResponse.body().getVideos().get(position).getUrl());
                                                                        intent.putExtra("VideoID",
                                                                                videoResponse.body().getVideos().get(position).getVideoId());
                                                                        intent.putExtra("SearchTag",
                                                                                videoResponse.body().getVideos().get(position).getTag());
                                                                        intent.putExtra("ImageUrl",
                                                                                videoResponse.body().getVideos().get(position).getThumbUrl());

                                                                        intent.putExtra("VideoTitle",
                                                                                videoResponse.body().getVideos().get(position).getTitle());
                                                                        intent.putExtra("VideoView",
                                                                                videoResponse.body().getVideos().get(position).getView());

                                                                                              // startActivity through the fragment, as in every
                                                                                              // other click path.
                                                                                              VideoListFragment.this.startActivity(intent);
                                                                    }
                                                                }
                                                            });
                                                            videoRecyclerView.setAdapter(videoAdapter);
                                                        }
                                                    }

                                                    // A network failure leaves the grid hidden and the
                                                    // spinner showing.
                                                    @Override
                                                    public void onFailure(Call<VideoListResponse> call, Throwable t) {

                                                    }
                                                });
                                    }
                                }
                            }));
                        }
                    }

                    // A failed category request leaves the category spinner up and the row empty.
                    @Override
                    public void onFailure(Call<CategoryResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * onDestroyView runs only after onCreateView, so progressHud is already set here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A HUD still up for a delayed open goes with the page's view.
        progressHud.dismiss();
    }

    /**
     * Replaces the grid's adapter with search results for query. It needs onCreateView to have
     * run, because it writes to videoRecyclerView and builds the adapter with context. Unlike the
     * category paths, it neither shows the spinner nor makes the grid visible, so results set
     * while the grid is hidden stay hidden until another load shows it.
     */
    public void searchVideos(String query)
    {

        // Sends the same api key and "10" as the other list requests, plus the caller's query.
        RetrofitClient.getRetrofit().create(VideoApi.class).searchVideos(ApiConstants.apiKey, query, "10")
                .enqueue(new Callback<VideoListResponse>() {
                    @Override
                    public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                        // An HTTP error status leaves the current list on screen.
                        if (response.body() == null) {
                            return;
                        }
                        // A body with a null video list also leaves the current adapter in place.
                        if(response.body().getVideos() != null ) {
                            // Clicks on this adapter read from the search reply, so positions
                            // match the search results.
                            videoAdapter = new VideoAdapter(context, response.body().getVideos(), new VideoAdapter.ItemToggleListener() {
                                @Override
                                public void onItemClick(int position, boolean isLoadAds) {
                                    // Same two click paths as the other adapters: delayed with the
                                    // HUD, or immediate.
                                    if(isLoadAds)
                                    {
                                        progressHud.show();
                                        new CountDownTimer(1500, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                            }

                                            public void onFinish() {
                                                // The page may have been left during the 1.5-second
                                                // delay; then nothing is opened.
                                                if (!isAdded()) {
                                                    return;
                                                }

                                                Intent intent = new Intent(context,VideoDisplay.class);
                                                intent.putExtra("VideoUrl",
                                                        response.body().getVideos().get(position).getUrl());
                                                intent.putExtra("VideoID",
                                                        response.body().getVideos().get(position).getVideoId());
                                                intent.putExtra("SearchTag",
                                                        response.body().getVideos().get(position).getTag());
                                                intent.putExtra("ImageUrl",
                                                        response.body().getVideos().get(position).getThumbUrl());

                                                intent.putExtra("VideoTitle",
                                                        response.body().getVideos().get(position).getTitle());
                                                intent.putExtra("VideoView",
                                                        response.body().getVideos().get(position).getView());

                                                // The HUD is dismissed only after the open is
                                                // requested.
                                                VideoListFragment.this.startActivity(intent);
                                                progressHud.dismiss();

                                            }

                                        }.start();
                                    }
                                    else
                                    {

                                        // Immediate open with the same six extras read from the
                                        // search reply.
                                        Intent intent = new Intent(context,VideoDisplay.class);
                                        intent.putExtra("VideoUrl",
                                                response.body().getVideos().get(position).getUrl());
                                        intent.putExtra("VideoID",
                                                response.body().getVideos().get(position).getVideoId());
                                        intent.putExtra("SearchTag",
                                                response.body().getVideos().get(position).getTag());
                                        intent.putExtra("ImageUrl",
                                                response.body().getVideos().get(position).getThumbUrl());

                                        intent.putExtra("VideoTitle",
                                                response.body().getVideos().get(position).getTitle());
                                        intent.putExtra("VideoView",
                                                response.body().getVideos().get(position).getView());

                                        VideoListFragment.this.startActivity(intent);
                                    }
                                }
                            });
                            // The new adapter takes over the existing grid and its layout manager;
                            // the previous results are dropped.
                            videoRecyclerView.setAdapter(videoAdapter);
                        }
                    }

                    // A network failure leaves the previous results on screen.
                    @Override
                    public void onFailure(Call<VideoListResponse> call, Throwable t) {

                    }
                });
    }



}
