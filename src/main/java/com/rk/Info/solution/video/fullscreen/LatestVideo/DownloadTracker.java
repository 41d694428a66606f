package com.rk.Info.solution.video.fullscreen.LatestVideo;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.DownloadUtils;
import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads videos with okdownload into DownloadUtils' folder, keyed by video id. Progress and the
 * end reach the download's PageLoadListener and the added DownloadListeners on the main thread. A
 * finished download is stored with FavVideoDbHelper.insertVideo and then shared as its type asks.
 */
public class DownloadTracker {
    private static final Map<String, Download> downloads = new HashMap<>();
    private static final List<DownloadListener> listeners = new ArrayList<>();

    public interface DownloadListener {
        void onDownloadUpdate(VideoModel video);
    }

    public static class Download {
        private DownloadTask task;
        private PageLoadListener listener;

        public void setListener(PageLoadListener listener) {
            this.listener = listener;
        }
    }

    public static boolean isDownloading(String videoId) {
        return downloads.containsKey(videoId);
    }

    public static Map<String, Download> getDownloads() {
        return downloads;
    }

    public static Download getDownload(String videoId) {
        return downloads.get(videoId);
    }

    /**
     * One listener per listener class: a screen that adds its listener again replaces the earlier
     * one instead of piling them up.
     */
    public static void addListener(DownloadListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).getClass() == listener.getClass()) {
                listeners.remove(i);
            }
        }
        listeners.add(listener);
    }

    /** A screen removes its listener when it is destroyed, so the tracker no longer holds it. */
    public static void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public static void cancelDownload(String videoId) {
        Download download = downloads.remove(videoId);
        if (download != null) {
            download.task.cancel();
        }
    }

    public static void startDownload(final VideoModel video, final int type, final FavVideoDbHelper db) {
        final String fileName = video.getVideoPath().substring(video.getVideoPath().lastIndexOf('/') + 1);
        final File file = DownloadUtils.getVideoFile(fileName);
        final Download download = new Download();
        download.task = new DownloadTask.Builder(video.getVideoPath(), file.getParentFile())
                .setFilename(fileName)
                .setPassIfAlreadyCompleted(false)
                .setMinIntervalMillisCallbackProcess(200)
                .build();
        downloads.put(video.getVideoId(), download);
        download.task.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
            }

            @Override
            public void retry(DownloadTask task, ResumeFailedCause cause) {
            }

            @Override
            public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                if (download.listener != null && totalLength > 0) {
                    download.listener.onProgressChanged((int) (currentOffset * 100 / totalLength));
                }
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
                // A download cancelled meanwhile is no longer in the map: it is neither stored
                // nor shared, even if its last bytes arrived, and its file goes.
                boolean current = downloads.get(video.getVideoId()) == download;
                if (current) {
                    downloads.remove(video.getVideoId());
                }
                if (cause == EndCause.COMPLETED && current) {
                    db.insertVideo(video);
                    DownloadUtils.shareDownloadedVideo(DownloadUtils.getAppContext(), type, fileName);
                } else if (cause == EndCause.COMPLETED || cause == EndCause.CANCELED || cause == EndCause.ERROR) {
                    file.delete();
                }
                if (download.listener != null) {
                    download.listener.onDownloadEnded();
                }
                notifyListeners(video);
            }
        });
        notifyListeners(video);
    }

    private static void notifyListeners(VideoModel video) {
        for (DownloadListener listener : new ArrayList<>(listeners)) {
            listener.onDownloadUpdate(video);
        }
    }
}
