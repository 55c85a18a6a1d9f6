// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player view's state machine. It plays through the
// manager its subclass names (getGSYVideoManager) and reports to VideoAllCallBack; no video is decoded.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the player states through the subclass's manager, but unlike the library it requests no
 * audio focus, does not keep the screen on and shows no Wi-Fi prompt, so
 * onAudioFocusChangeListener and the release-on-focus-loss flag have no effect.
 */
public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected int mCurrentState = -1;
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected long mCurrentPosition;
    protected long mSeekOnStart = -1;
    protected float mSpeed = 1f;
    protected boolean mLooping;
    protected boolean mCache;
    protected boolean mHadPlay;
    protected boolean mPauseBeforePrepared;
    protected boolean mStartAfterPrepared = true;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mIfCurrentIsFullscreen;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected Bitmap mFullPauseBitmap;
    protected GSYRenderView mTextureView;
    protected VideoAllCallBack mVideoAllCallBack;
    protected long mSeekToPosition;
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    public GSYVideoProgressListener mGSYVideoProgressListener;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public abstract GSYVideoViewBridge getGSYVideoManager();

    public abstract boolean backFromFull(Context context);

    public abstract void releaseVideos();

    public abstract int getSmallId();

    public abstract int getFullId();

    /** Inflates getLayoutId() into this view. */
    public void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mHadPlay = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // cachePath is ignored here, while the library uses it as the cache folder when caching
        // while playing.
        setMapHeadData(mapHeadData);
        return setUp(url, cacheWithPlay, title);
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        startPrepare();
    }

    public void startPrepare() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager == null) return;
        GSYMediaPlayerListener old = manager.listener();
        // The library ends the previous listener even when it is this same view; here a view that
        // prepares again is left alone.
        if (old != null && old != this) old.onCompletion();
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        manager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        if (mStartAfterPrepared) startAfterPrepared();
    }

    public void startAfterPrepared() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager == null) return;
        manager.start();
        if (mSeekOnStart > 0) {
            manager.seekTo(mSeekOnStart);
            mSeekOnStart = -1;
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
        mHadPlay = true;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
        showFirstFrameReadyToPlay();
    }

    /** Called once the first frame is on screen. */
    public void showFirstFrameReadyToPlay() {
    }

    /** Called for every new frame drawn on the surface. */
    public void surfaceFrameUpdatedFrame() {
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
            return;
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager != null && manager.isPlaying()) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            mCurrentPosition = manager.getCurrentPosition();
            manager.pause();
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState != CURRENT_STATE_PAUSE) return;
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager == null) return;
        if (seek && mCurrentPosition >= 0) manager.seekTo(mCurrentPosition);
        manager.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mCurrentPosition = 0;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mCurrentPosition = 0;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
    }

    @Override
    public void onBackFullscreen() {
    }

    /** Stops playback through the manager and forgets the position. */
    public void release() {
        mCurrentPosition = 0;
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager != null && manager.listener() == this) {
            manager.setListener(null);
            manager.releaseMediaPlayer();
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        updateStartImage();
    }

    /** Called whenever the state changes, for the start button's look. */
    public void updateStartImage() {
    }

    /**
     * Unlike the library, starting from NORMAL or ERROR neither reports onClickStartIcon or
     * onClickStartError nor shows the Wi-Fi prompt off Wi-Fi.
     */
    public void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == -1) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            onVideoResume(false);
        }
    }

    public void seekTo(long position) {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager != null && position >= 0) manager.seekTo(position);
        mCurrentPosition = position;
        mSeekToPosition = position;
    }

    /** The position of the last seek (ms), until the caller clears it. */
    public long getSeekToPosition() {
        return mSeekToPosition;
    }

    public void setSeekToPosition(long seekToPosition) {
        mSeekToPosition = seekToPosition;
    }

    /** Plays again from the start after playback completed. */
    public void startAfterAutoCompletePrepared() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager == null || mCurrentState != CURRENT_STATE_AUTO_COMPLETE) return;
        manager.seekTo(0);
        manager.start();
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public long getCurrentPositionWhenPlaying() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager == null || (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE)) {
            return mCurrentPosition;
        }
        return manager.getCurrentPosition();
    }

    public long getDuration() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        return manager == null ? 0 : manager.getDuration();
    }

    public int getCurrentVideoWidth() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        return manager == null ? 0 : manager.getCurrentVideoWidth();
    }

    public int getCurrentVideoHeight() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        return manager == null ? 0 : manager.getCurrentVideoHeight();
    }

    public boolean isInPlayingState() {
        return mCurrentState >= CURRENT_STATE_PREPAREING && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                && mCurrentState != CURRENT_STATE_ERROR;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setSpeed(float speed) {
        setSpeed(speed, false);
    }

    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager != null) manager.setSpeed(speed, soundTouch);
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        if (mapHeadData != null) mMapHeadData = mapHeadData;
    }
}
