package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.DownloadUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;
import com.rk.Info.solution.video.fullscreen.TestHost;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The latest-video tests' host setup and look-ups: server, player media, pages and lists. */
final class LatestHost {
    static final String LATEST = "http://videoapp.example/Webservice/generalize_data.php";
    static final String CATEGORIES = "http://videostatus.example/androalpha1/Webservice/generalize_data.php";
    static final String CATEGORY = "http://videos.example/Webservice/generalize_data.php";
    /** Data sources the player opened, in order. */
    static final List<DataSource> played = new ArrayList<>();

    private LatestHost() {
    }

    /**
     * Per test: the server, fresh handles for the statics that keep the previous test's context
     * (the favourites database, okdownload and FileProvider's roots), and media info for every source the player opens.
     */
    static void start() {
        TestHost.startServer();
        // Library providers in the manifest are not created until asked for: Picasso's must run.
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestHost.freshOkDownload();
        played.clear();
        DownloadTracker.getDownloads().clear();
        try {
            Field database = FavVideoDbHelper.class.getDeclaredField("database");
            database.setAccessible(true);
            database.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                played.add(source);
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
    }

    /** A server that gives this JSON body to every request, with "video.server" pointed at it. */
    static HttpServer answering(String json) throws IOException {
        final byte[] body = json.getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("video.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** The answer the server gives to the form the app posts. */
    static JSONObject post(String url, String category) throws Exception {
        return TestHost.post(url, "category_name=" + URLEncoder.encode(category, "UTF-8") + "&string=string");
    }

    /** The Latest tab's video at this index of the server's answer, as the app's own parser reads it. */
    static VideoModel video(int index) throws Exception {
        return DownloadUtils.parseVideos(post(LATEST, "Full_Screen_Video_Status").getJSONArray("Full_Screen")).get(index);
    }

    static String fileName(VideoModel video) {
        return video.getVideoPath().substring(video.getVideoPath().lastIndexOf('/') + 1);
    }

    static List<String> ids(JSONArray array) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ids.add(array.getJSONObject(i).getString("id"));
        }
        Collections.sort(ids);
        return ids;
    }

    /** The list the adapter of this RecyclerView shows. */
    @SuppressWarnings("unchecked")
    static List<VideoModel> shown(RecyclerView recyclerView) throws Exception {
        Field field = recyclerView.getAdapter().getClass().getDeclaredField("videos");
        field.setAccessible(true);
        return (List<VideoModel>) field.get(recyclerView.getAdapter());
    }

    static List<String> shownIds(RecyclerView recyclerView) throws Exception {
        List<String> ids = new ArrayList<>();
        for (VideoModel video : shown(recyclerView)) {
            ids.add(video.getVideoId());
        }
        Collections.sort(ids);
        return ids;
    }

    /** A page fragment of VideoData's bottom-navigation pager. */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }

    static boolean waitFor(Callable<Boolean> condition) {
        return TestHost.idleUntil(condition, 15000);
    }

    static boolean filled(final RecyclerView recyclerView) {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recyclerView.getAdapter().getItemCount() > 0;
            }
        });
    }

    static boolean visible(final View view) {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

    static void clickItem(final RecyclerView recyclerView, final int position, int id) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recyclerView.findViewHolderForAdapterPosition(position) != null;
            }
        });
        recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }
}
