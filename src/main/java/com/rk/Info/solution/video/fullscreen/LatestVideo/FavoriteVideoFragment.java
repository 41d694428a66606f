/*
 * Shows the favorites saved through FavVideoDbHelper in a RecyclerView fed by VideoAdapter, and
 * lets the user open, delete or refresh them. The fragment and the adapter share one ArrayList:
 * onCreateView assigns it before building the adapter, and later loads and deletes change it in
 * place and then call notifyDataSetChanged. Loads run in LoadVideosTask, which reads the table off
 * the main thread and swaps the rows in on it. Both onCreateView and the swipe gesture start that
 * task through loadVideos. Confirming a delete removes the database rows, the list entry and the
 * matching local video file if one exists.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rk.Info.solution.video.fullscreen.Activity.First;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.PermissionHelper;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoUtils;
import com.rk.Info.solution.video.fullscreen.R;

import java.io.File;
import java.util.ArrayList;

public class FavoriteVideoFragment extends androidx.fragment.app.Fragment {

    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout llNoVideos;
    private RecyclerView recyclerView;
    /**
     * After onCreateView this is the same list object the adapter holds; assigning a new list here
     * later would leave the adapter showing the old one.
     */
    private ArrayList<VideoModel> videos = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * userTouched, scrollingUp and scrollingDown only gate the direction logging in
     * ScrollListener. userTouched stays true once any touch reaches the list.
     */
    private boolean userTouched = false;
    private boolean scrollingUp = false;
    private boolean scrollingDown = false;
    private FavVideoDbHelper dbHelper;
    private PermissionHelper permissionHelper;
    private VideoAdapter videoAdapter;

    public FavoriteVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragvideo, container, false);
        dbHelper = new FavVideoDbHelper(getActivity());

        // Reuses the shared First.adManager, pointing it at getActivity(). A new one is created and loaded
        // only when none exists yet.
        if (First.adManager != null) {
            First.adManager.setContext(getActivity());
        } else {
            First.adManager = new AdManager(getActivity());
            First.adManager.loadAds();
        }

        permissionHelper = new PermissionHelper(getActivity());
        // This read fills the list before the adapter is built; loadVideos clears it straight away
        // and LoadVideosTask refills it.
        videos = dbHelper.getAllVideos();
        llNoVideos = view.findViewById(R.id.llInternetNetwork);
        swipeRefresh = view.findViewById(R.id.swipeToRefreshVideo);
        recyclerView = view.findViewById(R.id.recyclerViewVideo);

        videoAdapter = new VideoAdapter(getActivity(), videos);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        setupAdapter();
        recyclerView.setOnTouchListener(new TouchListener());
        recyclerView.addOnScrollListener(new ScrollListener());
        swipeRefresh.setOnRefreshListener(new RefreshListener());

        videoAdapter.setListener(new VideoClickListener());

        loadVideos();

        return view;
    }

    private void loadVideos() {
        // Hides the empty view and blanks the list first, so stale rows disappear while the
        // background read runs. The empty view comes back only if the reload finds nothing.
        llNoVideos.setVisibility(View.GONE);
        videos.clear();
        // Clearing the recycled pool makes the RecyclerView build fresh holders instead of reusing
        // ones bound to old rows.
        recyclerView.getRecycledViewPool().clear();
        videoAdapter.notifyDataSetChanged();
        if (permissionHelper.getStatus() != 5 && permissionHelper.getStatus() != 11) {
            swipeRefresh.setRefreshing(true);
            new LoadVideosTask().execute();
        } else {
            swipeRefresh.setRefreshing(true);
            new LoadVideosTask().execute();
        }
    }

    private void setupAdapter() {
        recyclerView.setAdapter(videoAdapter);
    }

    class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userTouched = true;
            // Returning false leaves the event to the RecyclerView, so scrolling still works; the
            // listener only records that a touch happened.
            return false;
        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            layoutManager.findLastVisibleItemPosition();

            // A dy above 0 is logged as "up"; a dy of 0 or less falls to the else branch and is
            // logged as "down". Each direction is logged once until it changes, and nothing is
            // logged before the first touch.
            if (dy > 0) {
                if (userTouched && !scrollingUp) {
                    scrollingUp = true;
                    scrollingDown = false;
                    Log.e("scroll", "up");
                }
            } else if (userTouched && !scrollingDown) {
                scrollingDown = true;
                scrollingUp = false;
                Log.e("scroll", "down");
            }
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadVideos();
        }
    }

    class VideoClickListener implements VideoAdapter.ItemClickListener {

        @Override
        public void onVideoClick(int position) {
            // position is the adapter position captured when the row was bound. The whole
            // VideoModel goes into the intent under "video_id", so VideoModel must be Serializable
            // or Parcelable.
            VideoModel modelVideo = videos.get(position);
            Intent intent = new Intent(getActivity(), VideoPlayer.class);
            intent.putExtra("video_id", modelVideo);
            startActivity(intent);
        }

        @Override
        public void onDeleteClick(final int position, ImageView btnDelete) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
            builder.setTitle("Delete");
            builder.setMessage("Are you sure you want to delete?");

            // Not cancelable, so the dialog closes only through No or Yes.
            builder.setCancelable(false);
            builder.setNegativeButton("No", new CancelClickListener());
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // The model is read before videos.remove so that its id and path are still at
                    // hand for the database and file steps.
                    VideoModel videoModel = videos.get(position);
                    dbHelper.deleteVideo(videoModel.getVideoId());
                    videos.remove(position);
                    recyclerView.getRecycledViewPool().clear();
                    videoAdapter.notifyDataSetChanged();
                    if (videos.isEmpty()) {
                        llNoVideos.setVisibility(View.VISIBLE);
                    }
                    // Takes the text after the last '/' as the file name, so
                    // "/storage/clips/a.mp4" gives "a.mp4". A path with no '/' is used whole,
                    // since lastIndexOf returns -1 and substring(0) keeps everything.
                    String videoName = videoModel.getVideoPath().substring(videoModel.getVideoPath().lastIndexOf('/') + 1);
                    // The file is deleted only if VideoUtils resolves it and it exists; the
                    // database row is already gone either way.
                    File file = VideoUtils.getVideoFile(videoName);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
            });
            androidx.appcompat.app.AlertDialog alertDialogObj = builder.create();
            alertDialogObj.show();
            try {
                // Looks up the platform dialog's title and divider views by name. Any exception
                // from these lookups is caught and printed, and the recoloring after it in this
                // block is skipped.
                Resources resources = alertDialogObj.getContext().getResources();
                int alertTitleId = resources.getIdentifier("alertTitle", "id", "android");
                TextView alertTitle = alertDialogObj.getWindow().getDecorView().findViewById(alertTitleId);
                alertTitle.setTextColor(Color.MAGENTA);

                int titleDividerId = resources.getIdentifier("titleDivider", "id", "android");
                View titleDivider = alertDialogObj.getWindow().getDecorView().findViewById(titleDividerId);
                titleDivider.setBackgroundColor(Color.YELLOW);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after show(), when the dialog's buttons exist. Both buttons turn black whether
            // or not the styling above succeeded.
            alertDialogObj.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            alertDialogObj.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }


        class CancelClickListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }
    }

    class LoadVideosTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Filled in doInBackground and read only in onPostExecute, which AsyncTask runs on the
         * main thread after the background step.
         */
        private ArrayList<VideoModel> loaded;

        @Override
        protected Void doInBackground(Void... params) {
            // Only reads the rows; the list the adapter holds changes on the main thread below.
            loaded = dbHelper.getAllVideos();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Replaces, not appends, so a load that overlaps an earlier one lists each row once.
            videos.clear();
            videos.addAll(loaded);
            swipeRefresh.setRefreshing(false);
            recyclerView.getRecycledViewPool().clear();
            videoAdapter.notifyDataSetChanged();
            // Shows the empty view when the table has no rows, or when every row has an empty
            // thumbnail and getAllVideos skipped them all.
            if (videos.isEmpty()) {
                llNoVideos.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Packs position into the arguments under "pos".
     */
    public static FavoriteVideoFragment newInstance(int position) {

        Bundle args = new Bundle();
        args.putInt("pos", position);
        FavoriteVideoFragment fragment = new FavoriteVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
