// Stand-in for com.linsea:universalvideoview (UniversalVideoView), which no registry serves here:
// a SurfaceView that plays one source through Android's own MediaPlayer and reports to a
// VideoViewCallback; only the members the app calls.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The stub only drives the surface and the MediaPlayer. The controller has no play, pause or seek
 * controls, and onScaleChange is never called, unlike the library, whose controller can switch to
 * full screen.
 */
public class UniversalVideoView extends SurfaceView implements SurfaceHolder.Callback {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private MediaPlayer player;
    private Uri uri;
    private boolean prepared;
    private boolean wantPlay;
    private boolean autoRotation;
    private int bufferPercentage;
    private VideoViewCallback callback;
    private UniversalMediaController mediaController;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setMediaController(UniversalMediaController controller) {
        mediaController = controller;
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    /**
     * The flag is only stored here, while the library uses it to enter and leave full screen as
     * the device rotates.
     */
    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        openVideo();
    }

    private void openVideo() {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (mediaController != null) {
                    mediaController.hideLoading();
                }
                if (wantPlay) {
                    start();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callback.onBufferingStart(mp);
                } else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.onBufferingEnd(mp);
                }
                return false;
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                player.setDisplay(getHolder());
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w("UniversalVideoView", "cannot open " + uri, e);
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public void start() {
        wantPlay = true;
        if (prepared && !player.isPlaying()) {
            player.start();
            if (callback != null) {
                callback.onStart(player);
            }
        }
    }

    public void pause() {
        wantPlay = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            if (callback != null) {
                callback.onPause(player);
            }
        }
    }

    /** Reopens the source when its player was released; otherwise playback stays as it is. */
    public void resume() {
        if (player == null && uri != null) {
            openVideo();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
