// Stand-in for GSYVideoPlayer's GSYVideoView (with the members of its player subclasses that the
// app calls): a view that plays one URL through the engine PlayerFactory gives, draws it on a
// SurfaceView laid out by GSYVideoType's show type, and reports its CURRENT_STATE_* changes.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.HashMap;
import java.util.Map;

public class GSYVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected long mSeekOnStart = -1;
    protected float mSpeed = 1f;
    // Kept as set: a TV screen doesn't turn.
    protected boolean mNeedOrientationUtils = true;

    /**
     * Each view owns its own engine here, so several views can play at once. In GSYVideoPlayer the
     * standard views play through the one shared GSYVideoManager.
     */
    private IPlayerManager mPlayerManager;
    private boolean mPrepared;
    private int mStateBeforeBuffering = CURRENT_STATE_PLAYING;
    private long mPositionAtPause;
    private GSYStateUiListener mStateUiListener;
    private SurfaceHolder mSurfaceHolder;
    private int mVideoWidth;
    private int mVideoHeight;
    private final SurfaceView mRenderView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    // Counts the starts and releases, so that a late error report of an earlier start is dropped.
    private int mPlayCount;

    public GSYVideoView(Context context) {
        this(context, null);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderView = new SurfaceView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int[] size = measureVideo(width, height);
                setMeasuredDimension(size[0], size[1]);
            }
        };
        mRenderView.getHolder().addCallback(this);
        addView(mRenderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The picture's size in a width x height box for GSYVideoType's show type. */
    private int[] measureVideo(int width, int height) {
        int showType = GSYVideoType.getShowType();
        if (showType == GSYVideoType.SCREEN_MATCH_FULL || width <= 0 || height <= 0) {
            return new int[]{width, height};
        }
        float ratio;
        if (showType == GSYVideoType.SCREEN_TYPE_16_9) {
            ratio = 16f / 9f;
        } else if (showType == GSYVideoType.SCREEN_TYPE_4_3) {
            ratio = 4f / 3f;
        } else if (showType == GSYVideoType.SCREEN_TYPE_18_9) {
            ratio = 18f / 9f;
        } else if (mVideoWidth > 0 && mVideoHeight > 0) {
            ratio = (float) mVideoWidth / mVideoHeight;
        } else {
            return new int[]{width, height};
        }
        boolean wider = (float) width / height > ratio;
        // SCREEN_TYPE_FULL fills the box and crops; the others fit inside it.
        if (wider == (showType == GSYVideoType.SCREEN_TYPE_FULL)) {
            return new int[]{width, Math.round(width / ratio)};
        }
        return new int[]{Math.round(height * ratio), height};
    }

    /** Lays the picture out again after GSYVideoType's show type changed. */
    protected void changeTextureViewShowType() {
        mRenderView.requestLayout();
    }

    /**
     * cacheWithPlay is ignored and the URL goes to the engine as it is. In GSYVideoPlayer, true
     * plays the video through a local caching proxy.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        return true;
    }

    public void setMapHeadData(Map<String, String> headData) {
        if (headData != null) {
            mMapHeadData = headData;
        }
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        mNeedOrientationUtils = needOrientationUtils;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        mStateUiListener = listener;
    }

    /** Where the next start begins, in ms. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** Plays the URL given to setUp from the start (or from setSeekOnStart). */
    public void startPlayLogic() {
        releasePlayer();
        mPlayCount++;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mPlayerManager = PlayerFactory.getPlayManager();
        try {
            mPlayerManager.initVideoPlayer(getContext(), mUrl, mMapHeadData);
            MediaPlayer player = mPlayerManager.getMediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
            player.setOnVideoSizeChangedListener(this);
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            player.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            // Reported later, on the main looper, as the engine reports its errors.
            final int play = mPlayCount;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (play == mPlayCount) {
                        setStateAndUi(CURRENT_STATE_ERROR);
                    }
                }
            });
        }
    }

    private MediaPlayer player() {
        return mPlayerManager == null ? null : mPlayerManager.getMediaPlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != player()) {
            return;
        }
        mPrepared = true;
        if (mSeekOnStart > 0) {
            mp.seekTo((int) mSeekOnStart);
        }
        mSeekOnStart = -1;
        mp.start();
        applySpeed(mp);
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp != player()) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                mStateBeforeBuffering = mCurrentState;
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setStateAndUi(mStateBeforeBuffering);
            }
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == player()) {
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == player()) {
            mPrepared = false;
            setStateAndUi(CURRENT_STATE_ERROR);
        }
        // Handled: MediaPlayer then reports no completion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        mRenderView.requestLayout();
    }

    public void onVideoPause() {
        MediaPlayer mp = player();
        if (mp != null && mPrepared && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            mp.pause();
            mPositionAtPause = mp.getCurrentPosition();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Goes on after onVideoPause; with seek, from the position it paused at. */
    public void onVideoResume(boolean seek) {
        MediaPlayer mp = player();
        if (mp != null && mPrepared && mCurrentState == CURRENT_STATE_PAUSE) {
            if (seek && mPositionAtPause > 0) {
                mp.seekTo((int) mPositionAtPause);
            }
            mp.start();
            applySpeed(mp);
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Seeks to the position in ms; before the video is prepared it becomes the start position. */
    public void seekTo(long position) {
        if (position < 0) {
            return;
        }
        MediaPlayer mp = player();
        if (mp != null && mPrepared) {
            mp.seekTo((int) position);
        } else {
            mSeekOnStart = position;
        }
    }

    public long getCurrentPositionWhenPlaying() {
        MediaPlayer mp = player();
        return mp != null && mPrepared ? mp.getCurrentPosition() : 0;
    }

    public long getDuration() {
        MediaPlayer mp = player();
        return mp != null && mPrepared ? mp.getDuration() : 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Playback speed, 1 for normal. */
    public void setSpeed(float speed) {
        mSpeed = speed;
        MediaPlayer mp = player();
        if (mp != null && mPrepared && mCurrentState == CURRENT_STATE_PLAYING) {
            applySpeed(mp);
        }
    }

    // Only while playing: on a paused player a new speed would start it.
    private void applySpeed(MediaPlayer mp) {
        // Below Android 6.0 the speed is stored but never applied. GSYVideoPlayer's ijk engine
        // changes speed on those versions too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mp.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            } catch (RuntimeException e) {
                // A speed the decoder can't do: it plays on at the speed it had.
            }
        }
    }

    /** Stops playback and frees the engine. */
    public void release() {
        releasePlayer();
        mPlayCount++;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private void releasePlayer() {
        mPrepared = false;
        if (mPlayerManager != null) {
            mPlayerManager.release();
            mPlayerManager = null;
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (mStateUiListener != null) {
            mStateUiListener.onStateChanged(state);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        MediaPlayer mp = player();
        if (mp != null) {
            mp.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        MediaPlayer mp = player();
        if (mp != null) {
            mp.setDisplay(null);
        }
    }
}
