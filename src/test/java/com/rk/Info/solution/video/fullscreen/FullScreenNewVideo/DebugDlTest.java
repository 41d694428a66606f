package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo;

import static com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.NewVideoHost.*;

import android.os.Environment;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DebugDlTest {
    static String result;
    @Test
    public void dl() throws Exception {
        start();
        String url = videos("getSearchWithUser", "").getJSONObject(1).getString("VideoUrl");
        File dir = new File(Environment.getExternalStorageDirectory(), "Full Screen Video Status");
        dir.mkdirs();
        new DownloadTask.Builder(url, dir).setFilename("x.mp4").setMinIntervalMillisCallbackProcess(16).setPassIfAlreadyCompleted(false).build().enqueue(new DownloadListener1() {
            public void taskStart(DownloadTask t, Listener1Assist.Listener1Model m) {}
            public void retry(DownloadTask t, com.liulishuo.okdownload.core.cause.ResumeFailedCause c) {}
            public void connected(DownloadTask t, int a, long b, long c) {}
            public void progress(DownloadTask t, long a, long b) { System.out.println("PROGRESS " + a + "/" + b); }
            public void taskEnd(DownloadTask t, EndCause c, Exception e, Listener1Assist.Listener1Model m) { result = c + " " + e + " " + t.getFile(); if (e != null) e.printStackTrace(); }
        });
        idleUntil(new Callable<Boolean>() { public Boolean call() { return result != null; } });
        System.out.println("RESULT " + result + " url=" + url + " len=" + new File(dir, "x.mp4").length() + " dir=" + dir);
    }
}
