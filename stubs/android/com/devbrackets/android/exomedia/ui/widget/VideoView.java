// Stand-in for ExoMedia 4's com.devbrackets.android.exomedia.ui.widget.VideoView (ExoMedia 4 is
// not served; 5.x has another API). Plays through Android's own MediaPlayer on a SurfaceView,
// as android.widget.VideoView does, with only the members the app calls.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Each setVideoURI releases the previous MediaPlayer and prepares a new one asynchronously; start
 * before preparation only sets playWhenReady, which the prepared callback acts on, and the surface
 * callbacks attach the display whenever a surface and a player both exist. reset is the same as
 * release here, and only FIT_CENTER sizing is done, by shrinking the surface to the video's aspect
 * ratio.
 */
public class VideoView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenReady;
    private boolean measureBasedOnAspectRatio;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoURI(Uri uri) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                requestLayout();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (playWhenReady) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playWhenReady = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Unlike ExoMedia, errors arrive as MediaPlayer's what and extra codes wrapped in
                // a plain Exception.
                return notifyError(new Exception("MediaPlayer error " + what + ", " + extra));
            }
        });
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            notifyError(e);
        }
    }

    private boolean notifyError(Exception e) {
        playWhenReady = false;
        return onErrorListener != null && onErrorListener.onError(e);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Starts playback, or starts it as soon as the source is prepared. */
    public void start() {
        playWhenReady = true;
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** Stops playback and drops the current source; setVideoURI sets a new one. */
    public void reset() {
        release();
    }

    public void release() {
        prepared = false;
        playWhenReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        measureBasedOnAspectRatio = enabled;
        requestLayout();
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // FIT_CENTER: the video surface keeps the video's aspect ratio inside this view.
        if (prepared && (measureBasedOnAspectRatio || scaleType == ScaleType.FIT_CENTER)) {
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = height * videoWidth / videoHeight;
                }
                surfaceView.getLayoutParams().width = width;
                surfaceView.getLayoutParams().height = height;
                measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
