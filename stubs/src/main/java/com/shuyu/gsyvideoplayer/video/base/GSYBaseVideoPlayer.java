// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): controls (start button, seek bar, bottom bar, touch
// gestures), the full-screen and small-window copies of a player, and the pause cover.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Finds the controls by id name, runs the start button, seek bar and bar hiding, and builds
 * full-screen and small copies that take over the manager's listener; several setters below only
 * store what the library would act on.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    public interface SpeedListener {
        void onSpeedChange(float speed);

        void onSpeedChangeFinish();
    }

    public interface Full2PlayerFirstFrameListener {
        void firstFrameShow();
    }

    /** Like gestures on the player (double tap, like button). */
    public interface Full2PlayerListener {
        void like();

        void unlike();
    }

    protected View mStartButton;
    protected View mStartButton1;
    protected ImageView mBackButton;
    protected SeekBar mProgressBar;
    protected TextView mTotalTimeTextView;
    protected TextView mCurrentTimeTextView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTextureViewContainer;
    protected ImageView mCoverImageView;
    protected int mGestureDownVolume;
    protected int aspectRatio;
    protected boolean mIfJustHiddenUIAfterClick;
    protected boolean mLockCurScreenForPay;
    protected boolean mShowPreView;
    protected boolean mShowPauseCover;
    protected boolean mNeedLockFull;
    protected boolean mNeedShowWifiTip;
    protected boolean mIsTouchWiget;
    protected boolean mThumbPlay;
    protected boolean mShowFullAnimation;
    protected boolean mAutoFullWithSize;
    protected float mSeekRatio;
    protected SpeedListener speedListener;
    protected Full2PlayerFirstFrameListener full2PlayerFirstFrameListener;
    protected Full2PlayerListener listener;
    protected View llrightbar_video;
    /** True after the user paused with the start button. */
    public boolean isClickPause;
    protected GSYBaseVideoPlayer mFullPlayer;
    protected GSYBaseVideoPlayer mSourcePlayer;
    private Handler mDismissHandler;
    /**
     * Hides only the bottom bar after 2.5 s of play, while the library's timer also hides the top
     * bar and the start button.
     */
    private final Runnable mDismissControlTask = () -> {
        if (mBottomContainer != null && mCurrentState == CURRENT_STATE_PLAYING) mBottomContainer.setVisibility(GONE);
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Finds the standard controls by their GSY id names in the inflated layout. */
    @Override
    public void init(Context context) {
        super.init(context);
        mStartButton = findNamed("start");
        mBackButton = findNamed("back");
        mProgressBar = findNamed("progress");
        mTotalTimeTextView = findNamed("total");
        mCurrentTimeTextView = findNamed("current");
        mTopContainer = findNamed("layout_top");
        mBottomContainer = findNamed("layout_bottom");
        mTextureViewContainer = findNamed("surface_container");
        if (mStartButton != null) mStartButton.setOnClickListener(v -> clickStartIcon());
        if (mBackButton != null) mBackButton.setOnClickListener(v -> backFromFull(getContext()));
        if (mTextureViewContainer != null) {
            TextureView textureView = new TextureView(context);
            mTextureViewContainer.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mTextureView = new GSYRenderView(textureView);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    cancelDismissControlViewTimer();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, GSYBaseVideoPlayer.this);
                    long duration = getDuration();
                    seekTo(seekBar.getProgress() * duration / 100);
                    startDismissControlViewTimer();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findNamed(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    // ---- controls ----

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    /** The full-screen copy while one is shown, else this player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (state == CURRENT_STATE_PLAYING) changeUiToPlayingShow();
        else if (mStartButton != null) mStartButton.setVisibility(VISIBLE);
    }

    public void changeUiToPlayingShow() {
        if (mStartButton != null) mStartButton.setVisibility(mIfJustHiddenUIAfterClick ? GONE : VISIBLE);
        if (mBottomContainer != null) mBottomContainer.setVisibility(VISIBLE);
        startDismissControlViewTimer();
    }

    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        if (mDismissHandler == null) mDismissHandler = new Handler(Looper.getMainLooper());
        mDismissHandler.postDelayed(mDismissControlTask, 2500);
    }

    public void cancelDismissControlViewTimer() {
        if (mDismissHandler != null) mDismissHandler.removeCallbacks(mDismissControlTask);
    }

    /** Moves the seek bar and the time texts; reports the progress to the progress listener. */
    public void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        // The library calls this from its own progress timer; no timer here does, so the bar and
        // the times move only when a caller passes values.
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (mProgressBar != null && (progress != 0 || forceChange)) mProgressBar.setProgress((int) progress);
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        if (mTotalTimeTextView != null && totalTime > 0) mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
    }

    public void setTotalTime(String totalTime) {
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(totalTime);
    }

    // ---- touch gestures (the real player seeks, changes volume and brightness) ----

    public void touchSurfaceDown(float x, float y) {
    }

    public void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    public void touchSurfaceUp() {
    }

    public void touchDoubleUp(MotionEvent e) {
        clickStartIcon();
    }

    public void touchLongPress(MotionEvent e) {
    }

    // ---- pause cover and preview ----

    /** Keeps the current frame as the pause cover. */
    public void updatePauseCover() {
        if (mTextureView != null) {
            Bitmap frame = mTextureView.initCover();
            if (frame != null) mFullPauseBitmap = frame;
        }
    }

    public void updatePauseBitmap(Bitmap bitmap) {
        mFullPauseBitmap = bitmap;
    }

    public void showPauseCover() {
        if (mFullPauseBitmap == null || mTextureViewContainer == null) return;
        if (mCoverImageView == null) {
            mCoverImageView = new ImageView(getContext());
            mCoverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mTextureViewContainer.addView(mCoverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mCoverImageView.setImageBitmap(mFullPauseBitmap);
        mCoverImageView.setVisibility(VISIBLE);
    }

    public void setShowPreView(boolean showPreView) {
        mShowPreView = showPreView;
    }

    public boolean isShowPreView() {
        return mShowPreView;
    }

    public void setmLockCurScreenForPay(boolean lock) {
        mLockCurScreenForPay = lock;
    }

    /**
     * This setter and those after it, up to setSeekRatio, only store a flag that nothing here
     * reads; in the library they change the pause cover, the lock, the Wi-Fi prompt, gestures,
     * thumb play, animation, auto full screen and gesture seek ratio.
     */
    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
    }

    public void setOnSpeedListener(SpeedListener listener) {
        speedListener = listener;
    }

    public void setListener(Full2PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void clickStartIcon() {
        isClickPause = mCurrentState == CURRENT_STATE_PLAYING;
        super.clickStartIcon();
    }

    public void setFull2PlayerFirstFrameListener(Full2PlayerFirstFrameListener listener) {
        full2PlayerFirstFrameListener = listener;
    }

    // ---- full screen and small window ----

    /** Puts a copy of this player (same class, same state and listeners) over the activity's content. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar flags are ignored here, while the library hides those bars
        // as asked.
        GSYBaseVideoPlayer full = addCopy(context, getFullId(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (full == null) return null;
        mFullPlayer = full;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        return full;
    }

    /** Puts a copy of this player of the given size in the bottom-right corner of the activity. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        LayoutParams lp = new LayoutParams(size.x, size.y);
        lp.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.END;
        GSYBaseVideoPlayer small = addCopy(getContext(), getSmallId(), lp);
        if (small != null && mVideoAllCallBack != null) mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, small);
        return small;
    }

    private GSYBaseVideoPlayer addCopy(Context context, int id, LayoutParams lp) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) return null;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(id);
        if (old != null) content.removeView(old);
        GSYBaseVideoPlayer copy;
        try {
            copy = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        copy.setId(id);
        copy.mSourcePlayer = this;
        copy.mOriginUrl = mOriginUrl;
        copy.mUrl = mUrl;
        copy.mTitle = mTitle;
        copy.mPlayTag = mPlayTag;
        copy.mPlayPosition = mPlayPosition;
        copy.mLooping = mLooping;
        copy.mSpeed = mSpeed;
        copy.mHadPlay = mHadPlay;
        copy.mCurrentState = mCurrentState;
        copy.mVideoAllCallBack = mVideoAllCallBack;
        copy.mGSYVideoProgressListener = mGSYVideoProgressListener;
        copy.mFullPauseBitmap = mFullPauseBitmap;
        content.addView(copy, lp);
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager != null) {
            manager.setLastListener(this);
            manager.setListener(copy);
        }
        copy.setStateAndUi(mCurrentState);
        return copy;
    }

    /** Removes the full-screen or small copy and hands playback back to this player. */
    public void clearFullscreenLayout() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        GSYBaseVideoPlayer full = mFullPlayer;
        mFullPlayer = null;
        if (activity != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View v = content.findViewById(getFullId());
            if (v != null) content.removeView(v);
            v = content.findViewById(getSmallId());
            if (v != null) content.removeView(v);
        }
        if (full != null) mCurrentState = full.mCurrentState;
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager != null) {
            manager.setListener(this);
            manager.setLastListener(null);
        }
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }
}
