/*
 * A long-video player view built on StandardGSYVideoPlayer that adds a paid-preview limit, a
 * draggable touch progress bar, a mute toggle, long-press double speed and a blurred frame
 * preview. init binds the layout views and installs a progress listener. That listener feeds the
 * touch progress bar and records the position in seconds into process and totalProcess. Once an
 * unpaid video passes its preview duration, the listener mutes the player, locks the screen for
 * payment and reports to the pay-dialog callback. starFullScreen and exitFullScreen replace that
 * listener with variants for each mode, and setVideoBean must be called before starFullScreen
 * because it reads the bean's id and duration. Mute state lives in CommonUtil and is applied to
 * the player manager whenever that manager is a CustomManager.
 */
package com.shuyu.gsyvideoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.R;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.MyDouyinLoadingBarView;
import com.albetix.phone.custom.manager.CustomManager;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.StatusBarHeightView;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.LongVideoNmcPlayViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.work.android.douyinanimatorview.DouYinLoadTwoBallView;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MoviePlayerView extends StandardGSYVideoPlayer {


    private static final String TAG = "MoviePlayerView";
    /**
     * Last URL passed to loadCoverImage.
     */
    String mCoverOriginUrl;
    private ImageView thumbImage;
    private ImageView preViewImage;
    public ImageView ivFullScreen;
    private ImageView ivSound;
    public ImageView ivReTryConnect;
    public View  loPreviewing;
    public TextView tvPreviewingBuy, tvPreviewing, tvTotal;
    private MyDouyinLoadingBarView loading;
    private DouYinLoadTwoBallView load_ball;

    private boolean hidStartButton = false;
    /**
     * Set by showFirstFrameReadyToPlay; startWindowFullscreen combines it with the manager's
     * playing flag to decide whether the full-screen copy shows its start button.
     */
    public boolean isShowedFirstFrame = false;

    public TextView textViewCurrentTime;
    public TextView textViewTotalTime;
    public View textTimeShowViewContainer;
    public TouchProgressView progressBarVideo;
    private Thread thread;
    private int tempVolume; // 记住之前的音量大小
    private StatusBarHeightView videoStatusbar; //适配状态栏高度


    private LongVideoNmcPlayViewHolder.onShowPayDialogCallback mCallbackShowPayDialog;
    private VideoBean mVideoBean;
    /**
     * Wall-clock time in milliseconds of the last preview frame captured by
     * surfaceFrameUpdatedFrame, used to keep captures at least FRAME_INTERVAL apart.
     */
    private long lastFrameTime = 0;

    private OnPlayStatusChangeListener onPlayStatusChangeListener;

    /**
     * Holds the value given to setShowType, which also writes it into aspectRatio.
     */
    private int TYPESHow = -1;

    /**
     * Current position in whole seconds as text, "-1" until the first progress callback;
     * totalProcess holds the duration in seconds, and both go into the string sent by
     * updateWatchingProcess.
     */
    private String process = "-1";
    private String totalProcess = "";
    /**
     * Static, so it is shared by every instance; set by starFullScreen and startWindowFullscreen
     * and cleared by exitFullScreen.
     */
    public static boolean isFullScreen = false;
    /**
     * Broadcast action registered through BroadcastManager while in full screen; on receipt the
     * back button is clicked to leave full screen.
     */
    public static String Exit_Full_Screen = "Exit_Full_Screen";

    /**
     * Receives the updateStartImage call that this view's override forwards.
     */
    public interface OnPlayStatusChangeListener {
        void updateStartImage();

    }

    public MoviePlayerView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MoviePlayerView(Context context) {
        super(context);
    }

    public MoviePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_movieplay;
    }

    public DouYinLoadTwoBallView getLoad_ball() {
        return load_ball;
    }

    @Override
    public void init(Context context) {
        // super.init runs first; the lookups below rely on the views of the layout from
        // getLayoutId being present.
        super.init(context);
        videoStatusbar = (StatusBarHeightView) findViewById(R.id.videoStatusbar);//适配状态栏高度
        mIfJustHiddenUIAfterClick = true;
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvPreviewingBuy = (TextView) findViewById(R.id.tvPreviewingBuy);
        tvPreviewing = (TextView) findViewById(R.id.tvPreviewing);
        loPreviewing = findViewById(R.id.loPreviewing);
        ivReTryConnect = (ImageView) findViewById(R.id.ivReTryConnect);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        ivSound = (ImageView) findViewById(R.id.ivSound);
        ivSound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVolume();
            }
        });
        // The icon starts from the stored mute flag so that it matches the state toggleVolume will
        // flip.
        if (CommonUtil.isMuteVolume()) {
            ivSound.setImageResource(R.mipmap.icon_longvideosound_off);
        } else {
            ivSound.setImageResource(R.mipmap.icon_longvideosound_on);
        }

        textViewCurrentTime = (TextView) findViewById(R.id.textViewCurrentTime);
        // container
        textTimeShowViewContainer = findViewById(R.id.textTimeShowViewContainer);
        // time total
        textViewTotalTime = (TextView) findViewById(R.id.textViewTotalTime);
        //进度条
        progressBarVideo = (TouchProgressView) findViewById(R.id.progressBarVideo);
        // The bar starts at zero and disabled; showFirstFrameReadyToPlay and starFullScreen enable
        // it, so it cannot be dragged before then.
        progressBarVideo.setProgress(0);
        progressBarVideo.setEnabled(false);
        progressBarVideo.setOnProgressChangedListener(new TouchProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(View progressView, long progress) {

                // A drag that ends at 10 ms or less seeks to 0 twice, once here and once below
                // after progress is reset to 0. After 100 ms, if the player reports a position
                // above 20 ms, it seeks to 10 instead. For example, a drag to 7 ms gives
                // seekTo(0), and if the position is 35 ms a tenth of a second later, seekTo(10).
                if (progress <= 10) {
                    seekTo(0);
                    progressBarVideo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (
                                    progressBarVideo != null &&
                                            (
                                                    getCurrentPositionWhenPlaying() > 20 ||
                                                            getCurrentPosition() > 20
                                            )) {
                                seekTo(10);
                            }
                        }
                    }, 100);
                    progress = 0;
                }

                seekTo(progress);
                if (mGSYVideoProgressListener != null) {
                    long duration = getDuration();
                    // The listener is fed a percentage with duration 0 replaced by 1 to avoid
                    // division by zero, so a drag to 30000 ms of 120000 ms gives 25. The value -11
                    // goes in the secondary-progress slot, and this call also refreshes process
                    // from the dragged position.
                    mGSYVideoProgressListener.onProgress(100 * progress / (duration == 0 ? 1 : duration), -11, progress, duration);
                }
                // Sends the recorded position to the server half a second after the drag ends.
                new Handler().postDelayed(() -> updateWatchingProcess(), 500);

                //拖动结束后隐藏时间显示

                if (textTimeShowViewContainer.getVisibility() == View.VISIBLE) {
                    textTimeShowViewContainer.animate().alpha(0f).setDuration(80).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            textTimeShowViewContainer.setVisibility(View.GONE);
                            shouldHidenView(false);
                        }
                    }).start();
                }
            }

            @Override
            public void onProgressTouch(long current, long max) {

                // While dragging, the time labels fade in if hidden and show the formatted drag
                // position and maximum.
                shouldHidenView(true);
                //滑动进度条时进行时间的隐藏显示
                if (textTimeShowViewContainer.getVisibility() != View.VISIBLE) {
                    textTimeShowViewContainer.setAlpha(0f);
                    textTimeShowViewContainer.setVisibility(View.VISIBLE);
                    textTimeShowViewContainer.animate().alpha(1f).setDuration(80).start();
                }

                String currentTimeStr = StringUtil.formatTime(current);  //当前时间
                String totalTimeStr = StringUtil.formatTime(max);   //总的时间
                textViewCurrentTime.setText(currentTimeStr);
                textViewTotalTime.setText(totalTimeStr);
            }
        });

        // Main progress listener for the normal, non-full-screen mode. It drives the touch bar,
        // the watch position, the preview countdown and the payment lock.
        setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {

            progressBarVideo.setMaxProgressValue(duration);
            // A zero position or zero duration leaves the bar where it is; only the maximum is
            // updated.
            if (duration > 0 && currentPosition > 0) {
                progressBarVideo.setProgress(currentPosition);
            }
            // Integer division truncates, so 125900 ms becomes 125 s.
            long progressSecond = currentPosition / 1000;
            process = String.valueOf((progressSecond));
            totalProcess = String.valueOf((duration / 1000));

            // Preview countdown for a video that cannot be played, for example a limit of 60 s at
            // 45 s shows 15 s remaining. At zero or below it shows the end text and mutes. At
            // position 0 the text is left unchanged.
            if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0) {
                long showTime = mVideoBean.getPreview_duration() - progressSecond;

                if (showTime <= 0) {
                    tvPreviewing.setText(WordUtil.getString(R.string.video_previewend));
                    mute();
                } else if (currentPosition != 0) {
                    tvPreviewing.setText(WordUtil.getString(R.string.video_previewing_longvideo, DateFormatUtil.formatVideoTime(showTime)));
                }
            }


            // Strictly greater: with a 60 s limit, second 60 still takes the else branch and
            // second 61 locks the screen for payment and shows the blurred preview.
            if (mVideoBean != null && mVideoBean.getPreview_duration() > 0 &&
                    progressSecond > mVideoBean.getPreview_duration() &&
                    !mVideoBean.isCan_play()) {
                if (mCallbackShowPayDialog != null) {
                    mCallbackShowPayDialog.onUpdatePayViewStatus(true);
                }

                setShowPreView(true);
                setmLockCurScreenForPay(true);
                changeUiToPlayingShow();
                // If paused, playback is resumed through onResume and the start button hidden, so
                // the video keeps running behind the preview overlay.
                if (mCurrentState == CURRENT_STATE_PAUSE) {
                    onResume();
                    getStartButton().setVisibility(View.GONE);
                }

            } else {
                if (mCallbackShowPayDialog != null) {
                    mCallbackShowPayDialog.onUpdatePayViewStatus(false);
                }
                // For an unpaid video at position 0 the listener returns here, leaving mute state
                // and the preview and lock flags untouched.
                if (mVideoBean != null && currentPosition == 0 && !mVideoBean.isCan_play()) {
                    return;
                }
                // The stored mute flag is reapplied on every tick; any exception from the manager
                // is ignored.
                try {
                    if (!CommonUtil.isMuteVolume()) {
                        unmute();
                    } else {
                        mute();
                    }
                } catch (Exception e) {

                }
                setShowPreView(false);
                setmLockCurScreenForPay(false);
            }


        });
        thumbImage = (ImageView) findViewById(R.id.thumbimage);
        preViewImage = (ImageView) findViewById(R.id.preview_image);

        loading = (MyDouyinLoadingBarView) findViewById(R.id.loading);
        loading.startAnimator();
        loading.setColor("ffffff");
        //两个圆球的加载动画

        load_ball = (DouYinLoadTwoBallView) findViewById(R.id.load_ball);
        load_ball.setColor(ContextCompat.getColor(context, R.color.main_color_red), ContextCompat.getColor(context, R.color.main_color_blue));
        load_ball.startAnimator();
        // The two-ball animation starts hidden; the thread below shows it only while the loading
        // bar is visible.
        load_ball.setVisibility(GONE);
        // This thread checks every 500 ms whether loading is visible and copies that visibility to
        // load_ball on the UI thread. The loop ends only through an interrupt.
        thread = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
                if (loading.getVisibility() == View.VISIBLE) {
                    load_ball.post(() -> load_ball.setVisibility(VISIBLE));
                } else {
                    load_ball.post(() -> load_ball.setVisibility(GONE));
                }
            }

        });
        thread.start();

        // Tapping the preview banner asks the callback to open the pay dialog.
        loPreviewing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbackShowPayDialog != null) {
                    mCallbackShowPayDialog.onShowPayDialog();
                }
            }
        });
    }

    /**
     * Has an effect only when the manager is a CustomManager; for a null or other manager nothing
     * changes.
     */
    private void mute() {
        GSYVideoViewBridge gsyVideoViewBridge = getGSYVideoManager();
        if (gsyVideoViewBridge != null && gsyVideoViewBridge instanceof CustomManager ){
            ((CustomManager) gsyVideoViewBridge).setNeedMute(true);
        }

    }

    private void unmute() {
        GSYVideoViewBridge gsyVideoViewBridge = getGSYVideoManager();
        if (gsyVideoViewBridge != null && gsyVideoViewBridge instanceof CustomManager ){
            ((CustomManager) gsyVideoViewBridge).setNeedMute(false);
        }
    }

    private void shouldHidenView(boolean flag) {
    }


    /**
     * Switches this instance into full-screen mode. It enables the bar, syncs the sound icon,
     * registers the exit broadcast, swaps the progress listener and restores a saved position.
     * mVideoBean must be set first, because its id and duration are read without a null check.
     */
    public void starFullScreen() {
        isFullScreen = true;
        ivFullScreen.setImageResource(R.drawable.video_shrink);
        progressBarVideo.setEnabled(true);
        if (CommonUtil.isMuteVolume()) {
            ivSound.setImageResource(R.mipmap.icon_longvideosound_off);
        } else {
            ivSound.setImageResource(R.mipmap.icon_longvideosound_on);
        }
        ivSound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVolume();
            }
        });
        //收到广播时强制退出全屏
        BroadcastManager.getInstance(mContext).addAction(Exit_Full_Screen, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getBackButton().performClick();
            }
        });

        // Full-screen listener: unlike the one in init, it updates the countdown even at position
        // 0 and does not touch the payment lock or the pay callback.
        setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {


            if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0) {
                long showTime = mVideoBean.getPreview_duration() - (currentPosition / 1000);
                if (showTime <= 0) {
                    tvPreviewing.setText(WordUtil.getString(R.string.video_previewend));
                    mute();
                } else {
                    tvPreviewing.setText(WordUtil.getString(R.string.video_previewing_longvideo, DateFormatUtil.formatVideoTime(showTime)));
                }
            }

            progressBarVideo.setMaxProgressValue(duration);
            if (duration > 0 && currentPosition > 0) {
                progressBarVideo.setProgress(currentPosition);
            }
            process = String.valueOf((currentPosition / 1000));
            totalProcess = String.valueOf((duration / 1000));

        });
        // The start position is taken first from LongVideoActivity.MovieProcessMap and otherwise
        // from SpUtil with default 0, both under the key "MovieProcess_" plus the id, so id 42
        // gives "MovieProcess_42". A map entry must hold an Integer for the cast to succeed, and a
        // stored 0 schedules no seek.
        int mProcess = 0;
        if (LongVideoActivity.MovieProcessMap.containsKey("MovieProcess_" + mVideoBean.getId())) {
            mProcess = (Integer) LongVideoActivity.MovieProcessMap.get("MovieProcess_" + mVideoBean.getId());
            setSeekOnStart(mProcess);
        } else {
            mProcess = SpUtil.getInstance().getIntValue("MovieProcess_" + mVideoBean.getId(), 0);
            if (mProcess != 0) {
                setSeekOnStart(mProcess);
            }
        }
        setProcess(mProcess);
        // The bean's video_duration is formatted for the total label and handed to setTotalTime.
        String timeMax = DateFormatUtil.formatVideoTime(Long.valueOf(mVideoBean.getVideo_duration()));
        tvTotal.setText(timeMax);
        setTotalTime(timeMax);
        progressBarVideo.setVisibility(View.VISIBLE);

        setVideoStatusbarsetVisibility(View.GONE);//全屏时不适配状态栏

    }

    /**
     * Saves the gesture volume and zeroes it; openVolume restores it. Calling closeVolume twice in
     * a row stores 0 as the saved value.
     */
    public void closeVolume() {
        tempVolume = mGestureDownVolume;
        mGestureDownVolume = 0;
    }

    public void openVolume() {
        mGestureDownVolume = tempVolume;
    }


    /**
     * Leaves full-screen mode: it clears the static flag, swaps the icon and installs a listener
     * that tracks progress and the preview countdown only.
     */
    public void exitFullScreen() {
        isFullScreen = false;
        ivFullScreen.setImageResource(R.drawable.video_enlarge);

        //关闭广播
        BroadcastManager.getInstance(mContext).destroy(Exit_Full_Screen);

        setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            progressBarVideo.setMaxProgressValue(duration);
            if (duration > 0 && currentPosition > 0) {
                progressBarVideo.setProgress(currentPosition);
            }
            long progressSecond = currentPosition / 1000;
            process = String.valueOf((progressSecond));
            totalProcess = String.valueOf((duration / 1000));

            if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0) {
                long showTime = mVideoBean.getPreview_duration() - progressSecond;

                if (showTime <= 0) {
                    tvPreviewing.setText(WordUtil.getString(R.string.video_previewend));
                    mute();
                } else {
                    tvPreviewing.setText(WordUtil.getString(R.string.video_previewing_longvideo, DateFormatUtil.formatVideoTime(showTime)));
                }
            }

        });
    }

    /**
     * The analytics event is logged before the flag flips, so its "mute" value is the state before
     * the click. The manager, the stored flag and the icon are then switched together.
     */
    private void toggleVolume() {
        MobclickAgent.onEvent(mContext, "longvideo_mute_click", new HashMap() {{
            put("mute", CommonUtil.isMuteVolume());
        }});

        if (CommonUtil.isMuteVolume()) {
            unmute();
            CommonUtil.setMuteVolume(false);
            ivSound.setImageResource(R.mipmap.icon_longvideosound_on);
        } else {
            mute();
            CommonUtil.setMuteVolume(true);
            ivSound.setImageResource(R.mipmap.icon_longvideosound_off);
        }
    }

    public View getBottomContainer() {
        return mBottomContainer;
    }

    /**
     * Returns 0 when no manager is available instead of failing.
     */
    public long getCurrentPosition() {
        if (getGSYVideoManager() == null) {
            return 0;
        }
        return getGSYVideoManager().getCurrentPosition();
    }

    @Override
    public int getCurrentVideoHeight() {
        return super.getCurrentVideoHeight();
    }

    @Override
    public int getCurrentVideoWidth() {
        return super.getCurrentVideoWidth();
    }

    public MyDouyinLoadingBarView getloading() {
        return loading;
    }

    public void setShowType(int type) {
        TYPESHow = type;
        aspectRatio = type;
    }

    @Override
    public int getSmallId() {
        return CustomManager.SMALL_ID;
    }

    @Override
    public int getFullId() {
        return CustomManager.FULLSCREEN_ID;
    }

    /**
     * Looks up the CustomManager for getKey and passes it the application context on every call. A
     * null context or any exception yields null, which mute and unmute check for.
     */
    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        try {
            if (getContext() == null)
                return null;
            GSYVideoBaseManager customManager = CustomManager.getCustomManager(getKey());
            if (customManager != null) {
                customManager.initContext(getContext().getApplicationContext());
            }
            return customManager;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Leaving window full screen is delegated to CustomManager under this view's key.
     */
    @Override
    public boolean backFromFull(Context context) {
        return CustomManager.backFromWindowFull(context, getKey());
    }


    /**
     * With an empty play tag nothing is released; otherwise the videos for the key and URL are
     * released and the thumbnail image load is cleared.
     */
    @Override
    public void releaseVideos() {
        if (TextUtils.isEmpty(mPlayTag)) {
            return;
        }
        CustomManager.releaseAllVideos(getKey(), mOriginUrl);
        ImgLoader.clearCacheWith(thumbImage);
    }

    public void setPlayingPosition(long position) {
        this.mCurrentPosition = position;
    }

    /**
     * Returns mPlayTag in both branches; it is the key used for every CustomManager lookup in this
     * class.
     */
    public String getKey() {
        if (TextUtils.isEmpty(mPlayTag)) {
            return mPlayTag;
        } else {
            return mPlayTag;
        }
    }

    /**
     * Left empty, so surface-drag moves run no code in this class.
     */
    @Override
    public void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    public void onVideoResume() {
        super.onVideoResume();
    }

    @Override
    public void touchDoubleUp(MotionEvent e) {
        //如果不需要，这里什么都不要
    }
    /**
     * While a long press lasts during playback, speed doubles, the speed hint shows and the parent
     * is told not to intercept touches. The auto-hide timer is also cancelled, so the controls
     * stay up. touchSurfaceUp reverses each of these steps.
     */
    @Override
    public void touchLongPress(MotionEvent e) {
        if (getCurrentPlayer().isInPlayingState()) {
            mHadPlay = true;
            View ll = findViewById(R.id.loSpeedRemind);
            ll.setVisibility(View.VISIBLE);
            setSpeed(2.0f);
            getParent().requestDisallowInterceptTouchEvent(true);
            super.touchLongPress(e);
            cancelDismissControlViewTimer();
            if(speedListener!=null) speedListener.onSpeedChange(2.0f);

        }
    }
    /**
     * Restores normal speed and the state changed by touchLongPress. It is also called from
     * onAutoCompletion and startAfterPrepared, so speed is reset to 1.0 when playback ends or a
     * new source starts.
     */
    @Override
    public void touchSurfaceUp() {
        super.touchSurfaceUp();
        setSpeed(1.0f);
        View ll = findViewById(R.id.loSpeedRemind);
        ll.setVisibility(View.GONE);
        getParent().requestDisallowInterceptTouchEvent(false);
        startDismissControlViewTimer();
        if(speedListener!=null) speedListener.onSpeedChangeFinish();
    }


    /**
     * Full screen sets the bottom bar to 40 dp converted with the screen density, for example 120
     * px at density 3. Otherwise its height and width are both set to 0.
     */
    public void showBottomBar(Boolean isFullScreen) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        final float scale = displayMetrics.density;

        if (mBottomContainer != null) {
            ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
            if (isFullScreen) {
                layoutParams.height = (int) (40 * scale); // Convert 40 dp to pixels
            } else {
                layoutParams.height = 0; // Set to 0 pixels
                layoutParams.width = 0;
            }
            mBottomContainer.setLayoutParams(layoutParams);
        }
    }


    /**
     * Resets any long-press speed change once playback finishes.
     */
    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        touchSurfaceUp();
    }


    public void setVideoBean(VideoBean bean) {
        this.mVideoBean = bean;
    }

    /**
     * Calls clickStartIcon only when the current state is 5, then reapplies the stored mute flag
     * either way.
     */
    public void onResume() {
        if (getCurrentState() == 5) {
            clickStartIcon();
        }


        if (!CommonUtil.isMuteVolume()) {
            unmute();
        } else {
            mute();
        }
    }

    public void setVideoStatusbarsetVisibility(int visibility) {
        videoStatusbar.setVisibility(visibility);
    };

    /**
     * Toggles through clickStartIcon only while playing, so a call when already paused has no
     * effect.
     */
    public void onPause() {
        if (isInPlayingState()) clickStartIcon();
    }

    /**
     * On the first rendered frame the mute flag is reapplied and the bar enabled. The cover then
     * fades over 240 ms before being hidden, and the first-frame listener is notified.
     */
    @Override
    public void showFirstFrameReadyToPlay() {
        if (!CommonUtil.isMuteVolume()) {
            unmute();
        } else {
            mute();
        }
        progressBarVideo.setEnabled(true);
        isShowedFirstFrame = true;
        if (getImage() != null)
            getImage().animate().alpha(0f).setDuration(240).withEndAction(new Runnable() {
                @Override public void run() {
                    getImage().setVisibility(View.GONE);
                }

            }).start();

        if (full2PlayerFirstFrameListener != null) {
            full2PlayerFirstFrameListener.firstFrameShow();

        }
    }

    /**
     * The mute flag is applied after the base start logic has set up playback.
     */
    @Override
    public void startPlayLogic() {
        super.startPlayLogic();

        if (!CommonUtil.isMuteVolume()) {
            unmute();
        } else {
            mute();
        }
    }


    @Override
    public void startPrepare() {
        super.startPrepare();

    }


    /**
     * Resets speed and the speed hint once a new source is prepared.
     */
    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        touchSurfaceUp();
    }

    public OnPlayStatusChangeListener getOnPlayStatusChangeListener() {
        return onPlayStatusChangeListener;
    }

    public void setOnPlayStatusChangeListener(OnPlayStatusChangeListener onPlayStatusChangeListener) {
        this.onPlayStatusChangeListener = onPlayStatusChangeListener;
    }

    public void setmCallbackShowPayDialog(LongVideoNmcPlayViewHolder.onShowPayDialogCallback callback) {
        mCallbackShowPayDialog = callback;
    }

    /**
     * Shows the thumbnail view and loads the URL into it; String.valueOf turns a null URL into the
     * text "null".
     */
    public ImageView loadCoverImage(String url) {
        this.mCoverOriginUrl = url;
        if (thumbImage != null) {
            thumbImage.setVisibility(VISIBLE);
            ImgLoader.displayMediaImg(String.valueOf(url), thumbImage);
        }
        return thumbImage;
    }

    public ImageView getImage() {
        return thumbImage;
    }

    /**
     * Reads and writes the base class progress bar, not the touch progress bar.
     */
    public int getProcess() {
        return mProgressBar.getProgress();
    }

    public void setProcess(int process) {
        mProgressBar.setProgress(process);
    }

    public ImageView getPreViewImage() {
        return preViewImage;
    }

    public void setTimeTotal(String timeTotal) {
        tvTotal.setText(timeTotal);
    }

    public void showStartBtn(Boolean isShow) {
    }

    /**
     * After the base update, the base progress bar also receives the progress value cast to int.
     */
    @Override
    public void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        mProgressBar.setProgress((int) progress);

    }

    public boolean hadPlay() {
        return mHadPlay;
    }

    /**
     * 启动全屏
     *
     * @param context
     * @param actionBar     是否有actionBar，有的话需要隐藏
     * @param statusBar     是否有状态栏，有的话需要隐藏
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        isFullScreen = true;
        MainActivity.forcePORTRAIT = false;
        updatePauseCover();
        final Bitmap bitmap = mFullPauseBitmap;
        MobclickAgent.onEvent(mContext, "longvideo_full_click", new HashMap() {{

        }});
        final MoviePlayerView multiSampleVideo = (MoviePlayerView) super.startWindowFullscreen(context, actionBar, statusBar);
        if (multiSampleVideo == null)
            return null;
        if (multiSampleVideo.getImage() != null) {
            multiSampleVideo.getImage().setAlpha(1.0f);
            multiSampleVideo.getImage().setVisibility(View.VISIBLE);
            multiSampleVideo.getImage().setImageBitmap(mFullPauseBitmap);
        }
        if (isShowedFirstFrame && !(getGSYVideoManager().isPlaying())) {
            multiSampleVideo.getStartButton().setVisibility(View.VISIBLE);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override public void run() {
                //延迟隐藏封面并显示暂停帧
                if (multiSampleVideo.getImage() != null) {

                    multiSampleVideo.getImage().setVisibility(View.GONE);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        multiSampleVideo.updatePauseBitmap(bitmap);
                        multiSampleVideo.showPauseCover();
                    }
                }
            }
        }, 40);
        return multiSampleVideo;
    }

    /**
     * While the preview overlay is active, a frame is captured at most once per FRAME_INTERVAL, so
     * roughly 14 times a second. Each frame is copied and scaled to width 120 with its aspect
     * ratio kept, so 1920x1080 becomes 120x67. Glide then blurs it without caching, sized to the
     * preview view. Any failure is ignored, and with the overlay off the preview view is hidden.
     */
    @Override
    public void surfaceFrameUpdatedFrame() {

        if (isShowPreView()) {
            getPreViewImage().setVisibility(VISIBLE);
            long time = System.currentTimeMillis();
            if (time - lastFrameTime < FRAME_INTERVAL)
                return;
            lastFrameTime = time;
            if (mTextureView != null) {
                try {
                    Bitmap bitmap = mTextureView.initCover();
                    if (bitmap != null) {
                        //缩放图片
                        Bitmap copyFrame = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        bitmap.recycle();
                        bitmap = Bitmap.createScaledBitmap(copyFrame, (int) (120f), (int) (120f * (copyFrame.getHeight() * 1f / copyFrame.getWidth())), true);
                        copyFrame.recycle();

                        Glide.with(getPreViewImage())
                                .asBitmap()
                                .load(bitmap)
                                .transform(new BlurTransformation(25, 1))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .override(getPreViewImage().getWidth(), getPreViewImage().getHeight())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }

                                    @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        getPreViewImage().setImageBitmap(resource);
                                    }
                                });


                    }
                } catch (Exception e) {

                }

            }
        } else {
            getPreViewImage().setVisibility(GONE);
        }
    }

    /**
     * Minimum gap in milliseconds between preview captures.
     */
    private static final long FRAME_INTERVAL = 71;

    /**
     * Interrupting the thread makes its sleep throw, which ends the visibility loop before the
     * base release runs.
     */
    @Override
    public void release() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        ImgLoader.clearCacheWith(thumbImage);
        super.release();
    }

    /**
     * Stores the key on this view's manager; if no manager is found, the resulting exception is
     * swallowed and nothing is stored.
     */
    public void setCustomHlsKey(byte[] key) {
        try {
            CustomManager.getCustomManager(getKey()).customHlsKey = key;
        } catch (Exception e) {

        }
    }

    public void onPlayStatusChange() {

    }


    /**
     * States CURRENT_STATE_PAUSE and 7 resume with onVideoResume(true); any other state pauses.
     */
    public void togglePlaying() {
        onPlayStatusChange();
        if (mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == 7) {
            onVideoResume(true);
        } else {
            onVideoPause();
        }
    }

    /**
     * 更新 长视频- 观看进度
     */
    private void updateWatchingProcess() {
        if (mVideoBean != null) {
            mVideoBean.setProgress(process);
            String p_process = mVideoBean.getEpisode_number() + "|" + process + "|" + totalProcess;
            mVideoBean.setP_progress(p_process);
            HttpUtil.updateWatchingProcess(
                    mVideoBean.getId(),
                    p_process,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                        }
                    }
            );
        }
    }

    /**
     * Delegates to the status listener when one is set.
     */
    @Override
    public void updateStartImage() {
        if (onPlayStatusChangeListener != null) {
            onPlayStatusChangeListener.updateStartImage();
        }
    }


}
