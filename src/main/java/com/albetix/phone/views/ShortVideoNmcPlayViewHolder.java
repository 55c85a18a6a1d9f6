/*
 * Runs one item of a short-video feed. It binds a VideoBean to a Full2PlayerView, the overlay
 * texts and the side buttons, and it drives playback, the timed preview and paid unlocking.
 * prePlayVideo or play pass the bean to canPlay, which gives the player its HLS key and URL and
 * calls loadData; on success loadData replaces mVideoBean, rebuilds the overlay through setUIData
 * and may pass the URL to setVideoUrl. Playback starts and resumes through resetProcess, which
 * sets the position saved in VideoProgressManager before startAfterPrepared runs. The playNow flag
 * is shared by all these paths: the progress and first-frame listeners pause the player whenever
 * it is false, and pausePlay clears it together with isLoadingData.
 */
package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BuyVIPDialog;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.VideoPayRemindDialog;
import com.albetix.phone.adapter.EpisodeAdapter;
import com.albetix.phone.bean.TopicBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.custom.MyDouyinLoadingBarView;
import com.albetix.phone.event.LikeChangeEvent;
import com.albetix.phone.event.VideoPayRemindEvent;
import com.albetix.phone.glide.CXAESUtil;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpClient;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.ui.comment.dialog.CommentDialog;
import com.albetix.phone.ui.comment.dialog.IBehaviorChanged;
import com.albetix.phone.ui.search.SearchActivity;
import com.albetix.phone.ui.search.SearchModeType;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.VideoProgressManager;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Clicks on the side buttons, the avatar and the root view all come to this holder's onClick; the
 * EpisodeAdapter item callback and setEpisodesList have empty bodies here.
 */
public class ShortVideoNmcPlayViewHolder extends VideoRoomPlayViewHolder implements View.OnClickListener, EpisodeAdapter.OnItemClickListener {

    public Full2PlayerView mVideoView;
    public View loPreView;
    public TextView tvPreViewTime;
    public TextView tvPreviewingBuy;
    /**
     * Read from the third processArguments argument. A value of 2 hides the bottom bar in
     * initUIView, shows the creation time in setUIData, and makes an avatar tap finish a
     * MyCreateActivity host instead of opening the profile.
     */
    int mViewHolderType;
    public LinearLayout llBtnFullscreen;

    public String TAG = "ShortVideoNmcPlayViewHolder";
    private RecyclerView mRecyclerView;
    private ImageView ivSound;
    private ImageView ivFavorite;

    private FrameLayout sContainer;

    GSYBaseVideoPlayer viewPlayerFull;

    /**
     * Set to "0" while the video is shown as liked and to "1" while it is not, by showFavorite.
     * toggleFavorite sends this value as the like flag, and the player's like gesture returns
     * early on "0", so a double tap never removes a like.
     */
    private String isFavorite = "0";
    /**
     * Index passed to prePlayVideo; it becomes part of the play tag and is given to the player as
     * its play position.
     */
    protected int mIndex = 0;
    /**
     * When message_id is set, initUIView taps the comment button by itself 150 ms after binding,
     * and onClick passes message_id and command_id to CommentDialog.
     */
    private String message_id;
    private String command_id;
    private QMUIRadiusImageView2 ivAvatar;
    private TextView tvVideoDesc;
    private TextView tvVideoTimeCreate;
    private View textTimeShowViewContainer;
    private TextView textViewCurrentTime;
    private TextView textViewTotalTime;
    // 点赞动画
    private LottieAnimationView animationView;
    private TextView tvVideoName;

    private int currentVolume = 0;

    private ImageView ivReTryConnect;
    public String follow = "";



    protected MyDouyinLoadingBarView loading;
    public TouchProgressView progressBarVideo;//进度条
    private View loPayRemind;
    private View loPayRemindVip;
    private View loPayRemindNoneVip;

    protected boolean isLoadingData;
    protected VideoBean mVideoBean;

    private ViewGroup root;

    protected ImageView ivFollow;
    private ImageView ivMsg;
    private TextView tvFavorite;
    private TextView tvMsg;
    private TextView tvVip;
    private TextView tvPay;

    protected OrientationUtils orientationUtils;

    /**
     * True while this item is meant to play. While it is false, the progress and first-frame
     * listeners pause the player again, so an item prepared in advance stays still. prePlayVideo,
     * resumePlay, play and the pay callbacks set it; pausePlay clears it.
     */
    protected boolean playNow;
    /**
     * Screen type given to GSYVideoType and to the player. prePlayVideo and play choose
     * SCREEN_TYPE_DEFAULT when the metadata is wider than tall and 4 otherwise; the fullscreen
     * button switches between FULL and DEFAULT.
     */
    protected int videoType = GSYVideoType.SCREEN_TYPE_DEFAULT;
    /**
     * Raised by loadDataHandler each time it runs an error reload. onPlayError only queues a
     * reload while the count is at most 1, and prePlayVideo resets it to 0 for each new bean.
     */
    private int playErrorCount = 0;
    /**
     * Delay in milliseconds between a play error and the reload that onPlayError queues on
     * loadDataHandler.
     */
    private final long errorDelayRequestInterval = 200;//报错时重新请求的间隔，0.2s

    private View llrightbar;

    private Thread thread;

    /**
     * Arguments come by position: the VideoBean, the RecyclerView, then the int holder type. Any
     * other order or type throws ClassCastException. playNow starts false, so nothing plays until
     * a later call sets it.
     */
    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        mVideoBean = (VideoBean) args[0];
        mRecyclerView = (RecyclerView) args[1];
        mViewHolderType = (int) args[2];
        playNow = false;
    }

    /**
     * All setup is left to the base constructor, which receives the same values in a different
     * order.
     */
    public ShortVideoNmcPlayViewHolder(RecyclerView recyclerView, Context context, ViewGroup parentView, VideoBean videoBean, int viewType) {
        super(context, parentView, videoBean, recyclerView, viewType);


    }


    /**
     * Views must be bound first, because the listeners set up in initPlayer use progressBarVideo,
     * loading, llrightbar and the preview views without null checks.
     */
    @Override
    public void init() {
        initUIView();
        initPlayer();
    }

    /**
     * Hands the back action to the host; mContext must be an AbsActivity or the cast fails.
     */
    private void close() {
        ((AbsActivity) mContext).onBackPressed();
    }

    /**
     * Outside MainActivity, the cover gets the full screen width and a height scaled by
     * ScreenUtil's small-UI height/width ratio, and is centred and centre-cropped. Inside
     * MainActivity its layout is left alone.
     */
    private void adjustThumbImageViewSize(ImageView imageView) {
        if (mContext instanceof MainActivity) {
            return;
        }
        // 获取屏幕宽度
        int screenWidth = ScreenDimenUtil.getInstance().getScreenWdith();
        // 计算固定高度，保持原始宽高比
        float aspectRatio = (float) ScreenUtil.rectForTrSmallUIHeigh / ScreenUtil.rectForTrSmallUIWidth;
        // The float result is truncated. Example: width 1080 with a height field of 900 and a
        // width field of 1600 gives a ratio of 0.5625 and a height of 607 (607.5 truncated).
        int fixedHeight = (int) (screenWidth * aspectRatio);

        // 设置 ImageView 的大小
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(screenWidth, fixedHeight);
        // 在父布局中居中
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // These are RelativeLayout params, so CENTER_IN_PARENT only takes effect when the cover
        // image sits in a RelativeLayout.
        imageView.setLayoutParams(layoutParams);


        // 设置图片的缩放类型为 CENTER_CROP
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    /**
     * The only message id used on schedulerTimeDelay. Callers remove it before sending it again,
     * so only the latest delay fires.
     */
    private static final int MESSAGE_WHAT = 1; // 消息的标识符
    /**
     * When this delayed message fires it runs showWaitingUI(false): the spinner goes, and while
     * the player reports status 2 the progress bar fades to 0 for playable videos. First frame,
     * seeks, speed changes and status 2/6 queue it for 2 s; play errors queue it for 1 s.
     */
    Handler schedulerTimeDelay = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 使用 Handler.post() 方法在主线程中执行 UI 操作
            if (mVideoView != null) {
                // The hide runs in a posted runnable, and the inner null check covers release()
                // setting mVideoView to null before it runs.
                mVideoView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoView == null) return;
                        showWaitingUI(false);
                    }
                });
            }
        }
    };

    private Handler schedulerTimeDelayShowActivind = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mVideoView != null) {
                mVideoView.post(new Runnable() {
                    @Override
                    public void run() {
                        ShowWaitingActivityUI(true);
                    }
                });
            }
        }
    };

    // 显示或隐藏加载动画
    private void ShowWaitingActivityUI(boolean bInit) {
        // The player's loading ball changes at once, but the separate loading bar changes through
        // a post. Because of this, the progress listener's loading.getVisibility check sees the
        // new state only after that post has run. When hiding while the player reports status 2,
        // the play button is hidden as well.
        if (mVideoView == null) return;
        mVideoView.getLoad_ball().setVisibility(bInit? View.VISIBLE: View.GONE);

        loading.post(() -> {
            loading.setVisibility(bInit? View.VISIBLE: View.GONE);
        });
        if (mVideoView.getCurrentStatus() == 2 && !bInit) {
            mVideoView.hidenPlayButton();
        }

    }

    @Override
    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_short_video_play_nmc;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getCommand_id() {
        return command_id;
    }

    public void setCommand_id(String command_id) {
        this.command_id = command_id;
    }

    /**
     * GSYVideoType.setShowType is static, so this changes the show type for the whole process as
     * well as for this player.
     */
    public void setShowType() {
        GSYVideoType.setShowType(videoType);
        mVideoView.setShowType(videoType);
    }

    /**
     * Runs the reload that onPlayError queues: a loadData for the current bean with reload set,
     * counted in playErrorCount. After release has set mVideoView to null it does nothing, and
     * pausePlay removes the pending message.
     */
    private Handler loadDataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mVideoView != null) {
                loadData(mVideoBean.getId(), true, false);
                playErrorCount++;
            }
        }
    };

    /**
     * Wires every player callback. It needs initUIView to have run first, and it builds
     * OrientationUtils from mContext, which must therefore be an AbsActivity.
     */
    private void initPlayer() {
        llBtnFullscreen = (LinearLayout) findViewById(R.id.llfullscreen);
        // The fullscreen button starts hidden; prePlayVideo and play show it only for metadata
        // wider than tall.
        llBtnFullscreen.setVisibility(View.GONE);
        llBtnFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap switches between FULL and DEFAULT, logs the new orientation and applies
                // it. For example, a videoType of 4 becomes FULL on the first tap. The cover is
                // set to FIT_CENTER in both modes.
                if (videoType == GSYVideoType.SCREEN_TYPE_FULL) {
                    videoType = GSYVideoType.SCREEN_TYPE_DEFAULT;
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_turnscreen_click", new HashMap() {{
                        put("screen_state","切换成竖屏");
                    }});
                } else {
                    videoType = GSYVideoType.SCREEN_TYPE_FULL;
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_turnscreen_click", new HashMap() {{
                        put("screen_state","切换成横屏");
                    }});
                }
                setShowType();
                mVideoView.getImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        });

        mVideoView = (Full2PlayerView) findViewById(R.id.video_view);
        // The player's own bottom bar is hidden. progressBarVideo, fed by the progress listener
        // below, is the bar the user sees.
        mVideoView.showBottomBar(false);

        // The cover is sized before any cover image is loaded, so prePlayVideo's loadCoverImage
        // fills the final bounds.
        adjustThumbImageViewSize(mVideoView.getImage());
        // Runs on every player tick, and also when onProgressChanged below calls it directly with
        // -11 as the second progress. It keeps the bar in step, pauses items whose playNow is
        // false, clears the spinner after a seek, and drives the preview countdown and the pay
        // remind.
        mVideoView.setGSYVideoProgressListener( (progress, secProgress, currentPosition, duration)->{
            if (progressBarVideo.getVisibility() == View.INVISIBLE) {
                progressBarVideo.setVisibility(View.VISIBLE);
            }
            // The maximum is updated on every tick. The position is applied only when both
            // duration and position are positive, so a 0 report leaves the bar where it was.
            progressBarVideo.setMaxProgressValue(duration);
            if (duration > 0&&currentPosition>0) {
                if (progressBarVideo != null) {
                    progressBarVideo.setProgress(currentPosition);
                }
            }

            if (playNow == false) {
                if (mVideoView != null) mVideoView.pauseVideo();
            }

            // The spinner clears only once the position passes the stored seek target. For
            // example, after a seek to 30000 it stays up until a tick reports more than 30000.
            // Resetting the target to 0 lets the next spinner clear on any forward tick.
            if (loading.getVisibility() == View.VISIBLE) {
                if (currentPosition > mVideoView.getSeekToPosition()) {
                    ShowWaitingActivityUI(false);
                    mVideoView.setSeekToPosition(0);
                }
            }

            // For unpaid videos with a preview, time left is preview_duration minus the position
            // in whole seconds. Example: preview 60 at 45500 ms gives 60 − 45 = 15; from 60000 ms
            // on it is 0 or less, so the player is muted and the "preview ended" text is shown.
            if (mVideoBean!=null&&!mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0) {
                long previewTime = mVideoBean.getPreview_duration() - currentPosition / 1000;
                if (previewTime <= 0) {
                    if (mVideoView!=null) mVideoView.mute();
                    tvPreViewTime.setText(WordUtil.getString(R.string.video_previewend));
                } else {
                    // At position 0 the countdown text keeps its old value.
                    if (mVideoBean != null && currentPosition == 0 && !mVideoBean.isCan_play()) {

                    } else {
                        tvPreViewTime.setText(WordUtil.getString(R.string.video_previewing, (DateFormatUtil.formatVideoTime(previewTime))));
                    }
                }

                // The banner appears only once some countdown text exists, so it stays hidden
                // until the first tick with a nonzero position.
                if (!TextUtils.isEmpty(tvPreViewTime.getText().toString())) {
                    loPreView.setVisibility(View.VISIBLE);
                }
            }

            // At or past the preview limit the pay remind is shown. If the player reports status 5, it
            // is resumed with the start button hidden, so the pay overlay is laid over running,
            // muted playback instead of a start button.
            if (mVideoBean != null && mVideoBean.getPreview_duration() > 0
                    && currentPosition / 1000 >= mVideoBean.getPreview_duration()
                    && !mVideoBean.isCan_play()) {
                showUnlockRemind(true);
                if (mVideoView.getCurrentStatus() == 5) {
                    mVideoView.isClickPause = false;
                    mVideoView.onVideoResume();
                    mVideoView.getStartButton().setVisibility(View.GONE);
                }

            } else {
                // An unpaid item at position 0 returns here and keeps its mute and remind state.
                // Otherwise, once the first frame has shown, audio follows the global mute flag
                // and the pay remind is hidden.
                if (mVideoBean != null && currentPosition == 0 && !mVideoBean.isCan_play()) {
                    return;
                }
                if (mVideoView != null && mVideoView.isShowedFirstFrame) {
                    if (!CommonUtil.isMuteVolume() ) {
                        mVideoView.unMute();
                    } else {
                        mVideoView.mute();
                    }
                }
                showUnlockRemind(false);
            }

        });
        // During a speed change the pending hide is cancelled and the bar made fully opaque; when
        // it ends, a new 2 s hide is queued.
        mVideoView.setOnSpeedListener(new GSYBaseVideoPlayer.SpeedListener() {
            @Override
            public void onSpeedChange(float speed) {
                schedulerTimeDelay.removeMessages(MESSAGE_WHAT);
                progressBarVideo.setAlpha(1);//显示
            }

            @Override
            public void onSpeedChangeFinish() {
                //主要用于处理进度条显示问题
                schedulerTimeDelay.removeMessages(MESSAGE_WHAT);
                schedulerTimeDelay.sendEmptyMessageDelayed(MESSAGE_WHAT, 2000);
            }
        });

        progressBarVideo.setOnProgressChangedListener(new TouchProgressView.OnProgressChangedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onProgressChanged(View progressBar, long progress) {
                if (mVideoView != null) {
                    // Targets of 10 or less count as the start. The player seeks to 0, and 100 ms
                    // later seeks to 10 if it is already past 20 or still holds a seek target over
                    // 20. The target is then set to 0 for the seek and the listener call below.
                    if (progress <= 10) {//开头一点，有时就无法播放Url
                        mVideoView.seekTo(0);
                        mVideoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mVideoView!=null && (mVideoView.getCurrentPositionWhenPlaying() > 20
                                        || mVideoView.getSeekToPosition() > 20)) {
                                    mVideoView.seekTo(10);
                                }
                            }
                        }, 100); // 延迟 100 毫秒
                        progress = 0;
                    }
                    mVideoView.seekTo(progress);

                    // The progress listener is called at once with the new position, so the
                    // countdown and pay remind react before the next tick. The first value is a
                    // percentage, with a zero duration replaced by 1. Example: 30000 of 120000
                    // gives 25.
                    if (mVideoView.mGSYVideoProgressListener != null) {
                        long duration = mVideoView.getDuration();
                        long current = progress;
                        long secondProgress = current * 100 / (duration == 0 ? 1 : duration);
                        mVideoView.mGSYVideoProgressListener.onProgress(secondProgress, -11, current, duration);
                    }

                    // The time readout fades out over 100 ms; at the end, the overlay texts and
                    // the right bar become opaque again.
                    if (textTimeShowViewContainer.getVisibility() == View.VISIBLE) {
                        textTimeShowViewContainer.animate().alpha(0).setDuration(100).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                textTimeShowViewContainer.setVisibility(View.GONE);
                                shouldHidenView(false);
                            }
                        }).start();
                    }

                    // The 2 s hide is queued and the spinner shown; the progress listener clears
                    // the spinner once playback passes the new seek target.
                    schedulerTimeDelay.removeMessages(MESSAGE_WHAT);
                    schedulerTimeDelay.sendEmptyMessageDelayed(MESSAGE_WHAT, 2000);
                    ShowWaitingActivityUI(true);

                    // Stores the bar's position as the resume point that resetProcess later reads
                    // for this video id.
                    VideoProgressManager.setVideoShortProgress(mVideoBean.getId(), progressBarVideo.getProgress());

                }
            }

            // Called while dragging. The bar becomes opaque and the time readout fades in over 100
            // ms; after the fade, shouldHidenView(true) makes the texts and the right bar
            // transparent. The labels show the formatted target and maximum.
            @Override
            public void onProgressTouch(long progress, long max) {
                progressBarVideo.setAlpha(1);//显示
                if (textTimeShowViewContainer.getVisibility() != View.VISIBLE) {
                    textTimeShowViewContainer.setAlpha(0);
                    textTimeShowViewContainer.setVisibility(View.VISIBLE);
                    textTimeShowViewContainer.animate().alpha(1).setDuration(100).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            shouldHidenView(true);
                        }
                    }).start();
                }

                String time1 = StringUtil.formatTime(progress);
                String time2 = StringUtil.formatTime(max);
                textViewCurrentTime.setText(time1);
                textViewTotalTime.setText(time2);
            }
        });
        mVideoView.setAutoFullWithSize(true);
        mVideoView.setNeedLockFull(true);
        mVideoView.setShowFullAnimation(false);
        // With looping off, the end of playback reaches onAutoComplete instead of starting the
        // video again.
        mVideoView.setLooping(false);
        mVideoView.setThumbPlay(true);
        mVideoView.setSeekRatio(1);

        // Preparing does not start playback. resumePlay, play and setVideoUrl call
        // startAfterPrepared themselves, after resetProcess has set the start position.
        mVideoView.setStartAfterPrepared(false);
        mVideoView.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);

                schedulerTimeDelay.removeMessages(MESSAGE_WHAT);
                if (llrightbar.getVisibility() == View.VISIBLE) {
                    progressBarVideo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // cachePlayVideo has an empty body in this class, so the end of playback does
                // nothing more here unless a subclass overrides it.
                if (playNow)
                    cachePlayVideo();
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                schedulerTimeDelay.removeMessages(MESSAGE_WHAT);

                if (playNow) {
                    showWaitingUI(true);
                }

                // 播放出错时重新请求播放信息
                if (playErrorCount <= 1 && loadDataHandler != null) {
                    loadDataHandler.sendEmptyMessageDelayed(0, errorDelayRequestInterval);
                }

                schedulerTimeDelay.sendEmptyMessageDelayed(MESSAGE_WHAT, 1000);
            }
        });
        // On the first frame the spinner clears, an item whose playNow is false is paused again,
        // and the 2 s hide is queued.
        mVideoView.setFull2PlayerFirstFrameListener(new GSYBaseVideoPlayer.Full2PlayerFirstFrameListener() {
            @Override
            public void firstFrameShow() {
                ShowWaitingActivityUI(false);

                if (!playNow) {
                    if (mVideoView!=null) mVideoView.pauseVideo();
                }
                schedulerTimeDelay.removeMessages(MESSAGE_WHAT);
                schedulerTimeDelay.sendEmptyMessageDelayed(MESSAGE_WHAT, 2000);
            }
        });
        // Turns player status codes into overlay changes: 5 makes the bar opaque, 1 shows the
        // spinner, 7 does both, and 2 or 6, only after the first frame, clears the spinner and
        // queues the 2 s hide. Other codes change nothing.
        mVideoView.setOnPlayStatusChangeListener(new Full2PlayerView.OnPlayStatusChangeListener() {
            @Override
            public void updateStartImage() {
                if (mVideoView == null) {
                    return;
                }
                int state = mVideoView.getCurrentStatus();
                if (state == 5) {

                    progressBarVideo.setAlpha(1);
                } else if (state == 1) {
                    ShowWaitingActivityUI(true);

                } else if (state == 7) {
                    ShowWaitingActivityUI(true);
                    progressBarVideo.setAlpha(1);
                } else if (state == 2 ||
                        state == 6) {
                    if (mVideoView.isShowedFirstFrame) {
                        schedulerTimeDelay.removeMessages(MESSAGE_WHAT);
                        schedulerTimeDelay.sendEmptyMessageDelayed(MESSAGE_WHAT, 2000);
                        ShowWaitingActivityUI(false);
                    }
                }
                mVideoBean.getTitle();
                mVideoView.getCurrentStatus();
            }

        });


        // The like gesture sends a request only when isFavorite is not "0", that is, when the
        // video is not already liked. unlike forces "0", the same value the favourite button sends
        // while the video is liked.
        mVideoView.setListener(new GSYBaseVideoPlayer.Full2PlayerListener() {
            @Override
            public void like() {
                if (isFavorite.equals("0")) return;
                toggleFavorite(mVideoBean.getId());
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"shortvideo_likevideo_click",new HashMap(){{
                }});
            }

            @Override
            public void unlike() {
                isFavorite = "0";
                toggleFavorite(mVideoBean.getId());
            }
        });



        mVideoView.setLikeAnim(true);


        orientationUtils = new OrientationUtils((AbsActivity) mContext, mVideoView);
        orientationUtils.setEnable(true);
    }


    /**
     * If the player has played and playNow was false, it goes through canPlay and then
     * resetProcess before startAfterPrepared. If playNow was already true, it simply resumes. If
     * the player has never played, it takes the canPlay route. playNow becomes true on every path,
     * even when canPlay refuses, so a later loadData success can still start playback through
     * setVideoUrl.
     */
    @Override
    public void resumePlay() {
        if (mVideoView.mhadPlay()) {
            if (playNow == false) {
                playNow = true;
                if ( mVideoView != null && canPlay(false)) {
                    resetProcess(new CommonCallback() {
                        @Override
                        public void callback(Object data) {
                            mVideoView.startAfterPrepared();
                        }
                    });
                }
            } else {
                playNow = true;
                mVideoView.onVideoResume();
            }
        } else {
            playNow = true;
            if (mVideoView != null &&
                    canPlay(false)) {
                resetProcess(new CommonCallback() {
                    @Override
                    public void callback(Object data) {
                        mVideoView.startAfterPrepared();
                    }
                });
            }
        }

    }


    /**
     * Progress is saved only when the player has played and this item was active, so pausing an
     * item that never started leaves its stored position alone. Clearing isLoadingData lets the
     * next loadData run even while a request is still out, and removing message 0 cancels a queued
     * error reload.
     */
    @Override
    public void pausePlay() {
        if (mVideoView == null) return;
        if (mVideoView.mhadPlay() && playNow==true) {
            VideoProgressManager.setVideoShortProgress(mVideoBean.getId(), progressBarVideo.getProgress());
        }
        mVideoView.pauseVideo();
        isLoadingData = false;
        playNow = false;
        mVideoView.hidenPlayButton();
        if (loadDataHandler!=null)
            loadDataHandler.removeMessages(0);
    }

    @Override
    public void cachePlayVideo() {
    }

    /**
     * Refreshes the sound icon from the global mute flag, then decides whether the bean can go to
     * the player now. Every branch ends by calling loadData, which its in-flight guard may skip.
     * Unpaid items without a preview return false and never reach the player. So do beans with no
     * URL or no key field.
     */
    public boolean canPlay(boolean pre) {
        if (CommonUtil.isMuteVolume()) {

            ivSound.setImageResource(R.drawable.baseline_volume_off_24);
        } else {

            ivSound.setImageResource(R.drawable.baseline_volume_up_24);
        }

        if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() <= 0) {
            loadData(mVideoBean.getId(), false, pre);
            return false;
        }
        if (mVideoBean != null && mVideoBean.getVideo_url() != null && !TextUtils.isEmpty(mVideoBean.getVideo_url()) && mVideoBean.getEncrypted_key() != null) {
            // The key is Base64-decoded only when encrypted_key is not empty; it must be given to
            // the player before setUp.
            byte[] key = "".getBytes();
            if (!mVideoBean.getEncrypted_key().isEmpty()) {
                key = CXAESUtil.base64Decode(mVideoBean.getEncrypted_key());
            }
            mVideoView.setCustomHlsKey(key);//必须先读加密后才加载视频
            if (mVideoView.getCurrentStatus() == -1) {
                // The URL for setUp comes from HttpClient's lookup and the headers from
                // getHostHeaderFromUrl on the original URL. setVideoUrl and loadData build them
                // the same way. Setup happens only while the player reports status -1.
                String newUrl2 = HttpClient.getInstance().lookupReplaceHostToIpFromUrl(mVideoBean.getVideo_url());
                Map<String, String> upDataMap = HttpClient.getHostHeaderFromUrl(mVideoBean.getVideo_url());
                mVideoView.setUp(newUrl2, true, null, upDataMap, mVideoBean.getTitle());
                mVideoView.startPrepare();
            }
            loadData(mVideoBean.getId(), false, pre);
            return true;
        }

        loadData(mVideoBean.getId(), false, pre);
        return false;
    }

    /**
     * Binds a new bean. playNow becomes true only when position > 0 and isPre is false; for
     * example (0.0, false) leaves it false, so the player prepares but the listeners keep it
     * paused until resumePlay. The metadata width and height go through Integer.parseInt, so
     * non-numeric values throw NumberFormatException.
     */
    @Override
    public void prePlayVideo(VideoBean videoData, int index, float position, boolean isPre ) {

        // Each new bean gets a fresh error-reload count.
        playErrorCount = 0;
        playNow = (position > 0) && !isPre;

        mVideoBean = videoData;

        if (mVideoBean.getMeta() != null && Integer.parseInt(mVideoBean.getMeta().getW()) > Integer.parseInt(mVideoBean.getMeta().getH())) {
            llBtnFullscreen.setVisibility(View.VISIBLE);
            videoType = GSYVideoType.SCREEN_TYPE_DEFAULT;

            // For wide videos the cover is fitted whole in MainActivity and centre-cropped
            // elsewhere; tall videos are always centre-cropped.
            if (mContext instanceof MainActivity) {
                mVideoView.getImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                mVideoView.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            mVideoView.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
            llBtnFullscreen.setVisibility(View.GONE);
            videoType = 4;
        }

        mIndex = index;

        mVideoView.setPlayTag(TAG + mIndex + mVideoBean.getTitle());
        mVideoView.setPlayPosition(index);
        mVideoView.setIsTouchWiget(true);
        mVideoView.setShowPauseCover(true);


        mVideoView.setShowType(videoType);
        mVideoView.setNeedShowWifiTip(true);


        // The cover is loaded before canPlay so it shows while the player prepares.
        mVideoView.loadCoverImage(videoData.getCover_path());

        setUIData(mVideoBean);


        // Preparing starts here only for items not being preloaded. isPre goes on to loadData as
        // preLoad, which stops setVideoUrl from starting playback.
        if (canPlay(isPre)) {
            if (!isPre) {
                mVideoView.startPrepare();
            }
        }


    }

    /**
     * The isLoadingData guard means only one request runs at a time. pausePlay and the pay
     * callbacks clear it so a later call is not blocked. On error the same arguments are retried
     * every 200 ms as long as it keeps failing and the video view has not been released.
     */
    public void loadData(final String id, boolean reload, boolean preLoad) {
        if (isLoadingData==true) return;
        isLoadingData = true;
        mVideoBean.getTitle();

        HttpUtil.playVideo(id, playNow, reload, new HttpCallback() {
            @Override
            public void onError() {
                isLoadingData = false;
                super.onError();

                if (mVideoView != null) {
                    mVideoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoView != null) {
                                loadData(id, reload, preLoad);
                            }
                        }
                    }, 200); // 延迟 200 毫秒
                } else {
                    if (loadDataHandler != null) {
                        loadDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mVideoView != null) loadData(id, reload, preLoad);

                            }
                        }, 200); // 延迟 200 毫秒
                    }
                }
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                if (code == 0 && !TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                    BroadcastManager.getInstance(mContext).sendBroadcast("useTicketVideo");
                }
                isLoadingData = false;

                try {
                    VideoBean mVideoBean1 = JSON.parseObject(info[0], VideoBean.class);
                    if (mVideoBean1!=null && mVideoBean1.getId().equals(mVideoBean.getId())) {
                        // Just bought: the player drops the preview and takes the full video's address.
                        boolean bought = !mVideoBean.isCan_play() && mVideoBean1.isCan_play();
                        if (mVideoView != null && bought) mVideoView.setUp(HttpClient.getInstance().lookupReplaceHostToIpFromUrl(mVideoBean1.getVideo_url()), true, null, HttpClient.getHostHeaderFromUrl(mVideoBean1.getVideo_url()), mVideoBean1.getTitle());
                        // The bean is parsed a second time, so mVideoBean and mVideoBean1 are
                        // separate objects; video_type is then set to "video".
                        mVideoBean = JSON.parseObject(info[0], VideoBean.class);
                        mVideoBean.setVideo_type("video");

                        if (!TextUtils.isEmpty(mVideoBean1.getVideo_url())) {
                            // The preview banner is shown and labelled only while playNow is true.
                            // The buy label reads video_buy for non-VIP items or when the user's
                            // VIP type is non-zero, and video_previewing_longvideo_buy2 otherwise.
                            if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0 && playNow) {
                                if (!TextUtils.isEmpty(tvPreViewTime.getText().toString())) {
                                    loPreView.setVisibility(View.VISIBLE);
                                }
                                if (mVideoBean.getIs_vip().equals("0") || AppConfig.getInstance().getUserBean().getVip().getType() != 0) {
                                    tvPreviewingBuy.setText(R.string.video_buy);
                                } else {
                                    tvPreviewingBuy.setText(R.string.video_previewing_longvideo_buy2);
                                }

                            } else {
                                loPreView.setVisibility(View.GONE);
                            }

                            // Videos with a preview go to setVideoUrl on every success. Videos
                            // without one show the remind while unpaid, go to setVideoUrl only
                            // when just bought, and are left alone when they were already
                            // playable.
                            if (mVideoBean.getPreview_duration() > 0) {
                                setVideoUrl(mVideoBean, preLoad);
                            } else {
                                if (!mVideoBean1.isCan_play()) {
                                    showUnlockRemind(true);
                                } else if (bought) {   // canPlay kept it from the player until bought: it is set up and plays, the remind gone
                                    showUnlockRemind(false);
                                    setVideoUrl(mVideoBean, preLoad);
                                }
                            }

                        } else {
                            // With no URL in the reply, an unpaid item without a preview gets the
                            // pay remind; if the bean's URL is also empty, the server message is
                            // shown instead.
                            if (!mVideoBean1.isCan_play() && mVideoBean.getPreview_duration() <= 0) {
                                showUnlockRemind(true);
                            } else if (TextUtils.isEmpty(mVideoBean.getVideo_url())){
                                ToastUtils.show(msg);
                            }
                        }

                        // The overlay is rebuilt from the new bean, so counts, follow state and
                        // the pay tag match the server.
                        setUIData(mVideoBean);

                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Ignores beans without a URL. After resetProcess has set the start position, it gives the
     * player the HLS key and, if the player has not played yet, sets up and prepares the URL.
     * Then, when not preloading and playNow is true, it resumes a player that has already played
     * through resumePlay, or starts the prepared one.
     */
    public void setVideoUrl(VideoBean videoBean, boolean preLoad) {
        if (mVideoView == null) return;
        if (TextUtils.isEmpty(videoBean.getVideo_url())) {
            return;
        }
        resetProcess(new CommonCallback() {
            @Override
            public void callback(Object data) {
                boolean isPlay = mVideoView.getCurrentPlayer().isInPlayingState();
                String content = videoBean.getVideo_url();

                byte[] key = "".getBytes();
                if (!TextUtils.isEmpty(mVideoBean.getEncrypted_key())) {
                    key = CXAESUtil.base64Decode(mVideoBean.getEncrypted_key());
                }
                mVideoView.setCustomHlsKey(key);//必须先读加密后才加载视频

                String newUrl2 = HttpClient.getInstance().lookupReplaceHostToIpFromUrl(videoBean.getVideo_url());
                Map<String, String> upDataMap = HttpClient.getHostHeaderFromUrl(mVideoBean.getVideo_url());

                if (!mVideoView.mhadPlay()) {
                    mVideoView.setUp(newUrl2, true, null, upDataMap, videoBean.getTitle());
                    mVideoView.startPrepare();
                }
                if (preLoad == false && playNow) {
                    if (mVideoView.mhadPlay()) {
                        resumePlay();
                    } else {
                        mVideoView.startAfterPrepared();
                    }
                }
            }
        });

    }

    @SuppressLint("SetTextI18n")
    public void setUIData(@NonNull VideoBean videoData) {
        if (videoData.getUser_name() != null && !videoData.getUser_name().isEmpty()) {
            tvVideoName.setText("@"+videoData.getUser_name());
            tvVideoName.setVisibility(View.VISIBLE);
        } else {
            tvVideoName.setVisibility(View.GONE);
        }

        // 文本内容
        String content = videoData.getDescription();
        SpannableString spannableString;

        // Each topic name is appended as " #name" and made clickable. Example: description "Hi"
        // with topics a and b gives "Hi #a #b", with spans on "#a" and "#b".
        if (videoData.getTopics() != null && videoData.getTopics().size() > 0) {
            // 话题列表
            String textToAppend = "";

            for (TopicBean topic : videoData.getTopics()) {
                textToAppend += " #" + topic.getName();
            }

            // A null description becomes "", so only the topic tags are shown.
            spannableString = new SpannableString((content == null ? "" : content) + textToAppend);

            // 设置每个话题的点击事件
            for (TopicBean topic : videoData.getTopics()) {
                String topicText = topic.getName();
                setClickableSpan(spannableString, "#" + topicText);
            }

            // 将 SpannableString 设置给 TextView
            tvVideoDesc.setText(spannableString);

            // 允许 TextView 内容可以滚动和点击
            tvVideoDesc.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            // Without topics the plain description is shown, and the view is hidden when the
            // description is empty.
            tvVideoDesc.setText(videoData.getDescription());
            if (TextUtils.isEmpty(videoData.getDescription())) {
                tvVideoDesc.setVisibility(View.GONE);
            } else {
                tvVideoDesc.setVisibility(View.VISIBLE);
            }
        }

        tvVideoTimeCreate.setText(videoData.getCreated_at());

        // The creation time shows only for holder type 2 with a non-empty created_at.
        if (mViewHolderType == 2 && !videoData.getCreated_at().isEmpty()) {
            tvVideoTimeCreate.setVisibility(View.VISIBLE);
        } else {
            tvVideoTimeCreate.setVisibility(View.GONE);
        }

        ImgLoader.displayAvatar(videoData.getUser_avatar(), ivAvatar);
        tvMsg.setText(videoData.getComments_count());
        showIsFollow(videoData.getIs_follow());
        follow = videoData.getIs_follow() ? "1" : "0";
        // noAnim is true, so rebinding a liked video does not replay the like animation.
        showFavorite(videoData.getIs_like(),true);
        showFavoriteNumber(videoData.getLikes_count());
        if (videoData.getIs_vip() != null && videoData.getIs_vip().equals("1")) {
            tvVip.setVisibility(View.VISIBLE);
        } else {
            tvVip.setVisibility(View.GONE);
        }

        // The pay tag is hidden when coin_cost is null or "0". Otherwise it reads purchased or
        // paid according to can_play.
        if (videoData.getCoin_cost() == null || videoData.getCoin_cost() != null && videoData.getCoin_cost().equals("0")) {
            tvPay.setVisibility(View.GONE);
        } else {
            tvPay.setVisibility(View.VISIBLE);
            if (videoData.isCan_play()) {
                tvPay.setText(R.string.video_purchased);
            } else {
                tvPay.setText(R.string.video_paid);
            }
        }


    }

    private void setClickableSpan(SpannableString spannableString, String textToClick) {
        // Only the first occurrence of the text gets a span. If the description already contains
        // "#a", that earlier occurrence is marked; a missing text (index −1) adds nothing.
        int start = spannableString.toString().indexOf(textToClick);
        int end = start + textToClick.length();

        if (start != -1) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Logs the tag, then opens a short-video search for the text with every '#'
                    // removed; "#a" searches for "a".
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_videotag_click", new HashMap() {{
                        put("tag", textToClick);
                    }});
                    // 处理点击事件
                    SearchActivity.forward(widget.getContext(), SearchModeType.NEW,
                            "nav://shortVideo", "短视频", 1, textToClick.replace("#",""), 0);
                }


                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The base call sets the link style, including the underline; the colour is
                    // then set to white.
                    super.updateDrawState(ds);
                    // 设置文本可点击的颜色为白色
                    ds.setColor(Color.WHITE);
                }
            };

            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // Helper 辅助方法
    public void showIsFollow(boolean isFollow) {
        // Only changes the icon; the follow field is kept by setUIData and toggleFollow.
        if (isFollow) {
            ivFollow.setImageResource(R.mipmap.icon_circle_selected);
        } else {
            ivFollow.setImageResource(R.mipmap.icon_circle_unselected);
        }
    }

    /**
     * Shows the pay overlay with the VIP panel when is_vip is "1" and the non-VIP panel otherwise,
     * and sets the player's preview and pay-lock flags. Hiding clears both flags. The progress
     * listener calls it on every tick.
     */
    public void showUnlockRemind(boolean isShow) {
        if (isShow) {
            loPayRemind.setVisibility(View.VISIBLE);
            if ("1".equals(mVideoBean.getIs_vip())) {
                loPayRemindVip.setVisibility(View.VISIBLE);
                loPayRemindNoneVip.setVisibility(View.GONE);
            } else {
                loPayRemindNoneVip.setVisibility(View.VISIBLE);
                loPayRemindVip.setVisibility(View.GONE);
            }
            mVideoView.setShowPreView(true);
            mVideoView.setmLockCurScreenForPay(true);
        } else {
            loPayRemind.setVisibility(View.GONE);

            mVideoView.setShowPreView(false);
            mVideoView.setmLockCurScreenForPay(false);


        }

    }

    /**
     * Opened by taps on the pay remind and on the preview banner. It uses the bean id's hashCode
     * as request code and accepts a result only when the code is −1 and the request code matches.
     * A null intent reloads play info at once; otherwise payMode 0 (also the default) spends a
     * ticket and any other value buys with balance.
     */
    void onShowPayRemindDialog() {
        BuyVIPDialog.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
            @Override
            public void onDismissDialogVIP() {
                // Each successful path sets playNow, clears isLoadingData so loadData is not
                // blocked by a request still out, shows the spinner and reloads play info, which
                // then sets the full URL through setVideoUrl.
                ShortVideoNmcPlayViewHolder.this.playNow = true;
                ShortVideoNmcPlayViewHolder.this.isLoadingData = false;
                ShortVideoNmcPlayViewHolder.this.ShowWaitingActivityUI(true);
                loadData(mVideoBean.getId(), false, false);
            }
        });
        // The static full-screen flag is cleared before each show, so this dialog always opens in
        // the portrait form.
        VideoPayRemindDialog.isFullScreen = false;


        VideoPayRemindDialog.show((AbsActivity) mContext, mVideoBean.getIs_vip(), mVideoBean.getTicket_cost(), mVideoBean.getCoin_cost(),
                mVideoBean.getId().hashCode(), "shortvideo_pay_vip_click", new VideoPayRemindDialog.VideoPayRemindCallback() {
                    @Override
                    public void onVideoPayRemindCallBack(VideoPayRemindEvent e) {
                        if (-1 == e.getResultCode() && mVideoBean.getId().hashCode() == e.getRequestCode()) {
                            if (e.getIntent() == null) {
                                ShortVideoNmcPlayViewHolder.this.playNow = true;
                                ShortVideoNmcPlayViewHolder.this.isLoadingData = false;
                                ShortVideoNmcPlayViewHolder.this.ShowWaitingActivityUI(true);
                                loadData(mVideoBean.getId(), false, false);
                                return;
                            }

                            // Only code 0 sets playNow and clears the guard. loadData runs
                            // whatever the code, so on failure it still does nothing if a request
                            // is already out. Any server message is shown as a toast.
                            HttpCallback callback = new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    if (code == 0) {
                                        ShortVideoNmcPlayViewHolder.this.playNow = true;
                                        ShortVideoNmcPlayViewHolder.this.isLoadingData = false;
                                        ShortVideoNmcPlayViewHolder.this.ShowWaitingActivityUI(true);
                                    }
                                    loadData(mVideoBean.getId(), false, false);
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.show(msg);
                                    }

                                }
                            };
                            if (e.getIntent().getIntExtra("payMode", 0) == 0) {
                                HttpUtil.useTicketVideo(mContext, mVideoBean.getId(), callback);
                                if ("1".equals(mVideoBean.getIs_vip())) {
                                    MobclickAgent.onEvent(mContext, "skit_pay_vip_click", new HashMap() {{
                                        put("pay_type","观影券");
                                    }});
                                } else {
                                    MobclickAgent.onEvent(mContext, "skit_pay_type_click", new HashMap() {{
                                        put("pay_type","观影券");
                                    }});
                                }
                            } else {
                                HttpUtil.buyVideo(mVideoBean.getId(), callback);
                                if ("1".equals(mVideoBean.getIs_vip())) {
                                    MobclickAgent.onEvent(mContext, "skit_pay_vip_click", new HashMap() {{
                                        put("pay_type","余额");
                                    }});
                                } else {
                                    MobclickAgent.onEvent(mContext, "skit_pay_type_click", new HashMap() {{
                                        put("pay_type","余额");
                                    }});
                                }
                            }
                        }

                    }
                });
    }


    /**
     * Only a player that has already played gets a start position. The saved progress is used
     * unless it lies within 2 of video_duration, in which case playback starts from 0. Example:
     * saved 118 with duration "120" gives 118 < 118, false, so it seeks to 0. The callback always
     * runs, with true on that path and false otherwise.
     */
    public void resetProcess(CommonCallback<Boolean> callback) {
        if (mVideoView != null && mVideoView.mhadPlay()) {
            VideoProgressManager.getVideoShortProgress(mVideoBean.getId(), new CommonCallback<Long>() {
                @Override
                public void callback(Long progress) {
                    if (mVideoView != null) {
                        if (progress < Long.parseLong(mVideoBean.getVideo_duration()) - 2) {
                            mVideoView.setSeekOnStart(progress);
                        } else {
                            mVideoView.setSeekOnStart(0);
                        }
                    }
                    if (callback != null) { //无论成功失败都回调
                        callback.callback(true);
                    }
                }
            });
        } else {
            if (callback != null) { //无论成功失败都回调
                callback.callback(false);
            }
        }
    }

    @Override
    public void play() {
        playNow = true;
        if (mVideoBean.getMeta() != null && Integer.parseInt(mVideoBean.getMeta().getW()) > Integer.parseInt(mVideoBean.getMeta().getH())) {
            llBtnFullscreen.setVisibility(View.VISIBLE);
            videoType = GSYVideoType.SCREEN_TYPE_DEFAULT;
        } else {
            llBtnFullscreen.setVisibility(View.GONE);
            videoType = 4;
        }

        if (canPlay(false)) {
            if (mVideoView == null) return;
            resetProcess(new CommonCallback() {
                @Override
                public void callback(Object data) {
                    mVideoView.startAfterPrepared();
                }
            });
        }
    }

    @Override
    public void setEpisodesList(List<VideoBean> episodes, VideoBean currentVideo) {

    }

    @Override
    public void onItemClick(VideoBean videoBean, int index) {

    }

    @SuppressLint("SetTextI18n")
    private void showFavorite(Boolean isLike,Boolean noAnim) {
        if (mVideoBean.getLikes_count()==null) {
            mVideoBean.setLikes_count("0");
        }
        try {

            if (isLike) {
                isFavorite = "0";
                if (!noAnim) {
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                }
                ivFavorite.setImageResource(R.mipmap.ic_heart_red);
            } else {
                //表示取消
                isFavorite = "1";
                animationView.setVisibility(View.INVISIBLE);
                ivFavorite.setImageResource(R.mipmap.ic_heart);
            }
            showFavoriteNumber(mVideoBean.getLikes_count());
        } catch (Exception ex) {
        }
    }
    private void showFavoriteNumber(String like) {
        // The count is formatted by StringUtil; a NumberFormatException falls back to the raw text
        // and null shows "0".
        if (like!=null) {
            try {
                String formattedString = StringUtil.formatLikeNumber(like);
                tvFavorite.setText(formattedString);

            } catch (NumberFormatException e) {
                tvFavorite.setText(like);
            }
        } else {
            tvFavorite.setText("0");

        }
    }

    void shouldHidenView(boolean shouldHiddle) {
        // Only alpha changes, so the hidden views keep their layout and still receive taps.
        tvVideoDesc.setAlpha(shouldHiddle?0:1);
        tvVideoName.setAlpha(shouldHiddle?0:1);
        tvVip.setAlpha(shouldHiddle?0:1);
        tvPay.setAlpha(shouldHiddle?0:1);
        llrightbar.setAlpha(shouldHiddle?0:1);
        tvVideoTimeCreate.setAlpha(shouldHiddle?0:1);
    }

    private void initUIView() {
        // Binds every view, sends taps on the pay remind and on the preview banner to
        // onShowPayRemindDialog, forwards taps on the user name to the avatar, and attaches this
        // holder to the side buttons and the root.
        ivReTryConnect = (ImageView) findViewById(R.id.ivReTryConnect);
        loading = (MyDouyinLoadingBarView) findViewById(R.id.loadingView);
        loading.startAnimator();
        loading.setColor("ffffff");
        loading.setVisibility(View.GONE);
        loPayRemind = findViewById(R.id.loPayRemind);
        loPayRemindVip = findViewById(R.id.loPayRemindVip);
        loPayRemindNoneVip = findViewById(R.id.loPayRemindNoneVip);
        loPayRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowPayRemindDialog();
            }
        });
        llrightbar = findViewById(R.id.llrightbar);
        ivFollow = (ImageView) findViewById(R.id.ivFollow);
        ivAvatar = (QMUIRadiusImageView2) findViewById(R.id.ivAvatar);

        ivMsg = (ImageView) findViewById(R.id.ivMsg);
        tvFavorite = (TextView) findViewById(R.id.tvFavorite);
        tvMsg = (TextView) findViewById(R.id.tvMsg);

        tvVip = (TextView) findViewById(R.id.tvVip);

        tvPay = (TextView) findViewById(R.id.tvPay);
        tvVideoDesc = (TextView) findViewById(R.id.tvVideoDesc);
        tvVideoTimeCreate = (TextView) findViewById(R.id.tvVideoTimeCreate);
        textTimeShowViewContainer = findViewById(R.id.textTimeShowViewContainer);
        textViewCurrentTime = (TextView) findViewById(R.id.textViewCurrentTime);
        textViewTotalTime = (TextView) findViewById(R.id.textViewTotalTime);
        animationView = (LottieAnimationView) findViewById(R.id.lottie_anim);
        tvPreviewingBuy = (TextView) findViewById(R.id.tvPreviewingBuy);
        loPreView = findViewById(R.id.loPreView);
        loPreView.setVisibility(View.GONE);
        loPreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowPayRemindDialog();
            }
        });
        tvPreViewTime = (TextView) findViewById(R.id.tvPreViewTime);

        tvVideoName = (TextView) findViewById(R.id.tvVideoName);
        tvVideoName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivAvatar.performClick();
            }
        });

        ivSound = (ImageView) findViewById(R.id.ivSound);
        ivFavorite = (ImageView) findViewById(R.id.ivFavorite);
        root = (ConstraintLayout) findViewById(R.id.root);

        progressBarVideo = (TouchProgressView) findViewById(R.id.progressBarVideo);



        releaseAllClickLister();
        ivSound.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        root.setOnClickListener(this);
        if (CommonUtil.isMuteVolume()) {

            ivSound.setImageResource(R.drawable.baseline_volume_off_24);
        } else {

            ivSound.setImageResource(R.drawable.baseline_volume_up_24);
        }

        animationView.setAnimation("like.json");
        if (mViewHolderType == 2) { // 类型 2 时隐藏底部栏
            findViewById(R.id.llBottom).setVisibility(View.GONE);
        }

        // 打开评论
        ivMsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A message_id set within 150 ms of binding opens the comments by tapping ivMsg,
                // which passes message_id and command_id to CommentDialog; a later setMessage_id
                // does not open them.
                if (!TextUtils.isEmpty(getMessage_id())) {
                    ivMsg.performClick();
                }
            }
        }, 150);
    }

    private void showWaitingUI(boolean isShow) {
        // After changing the spinner, it animates the bar. When hiding while the player reports
        // status 2, the bar fades over 140 ms to 0 for a null or playable bean and to 1 for an
        // unpaid one. When showing, it fades to 1 over 100 ms. Other cases leave the bar as it is.
        if (mVideoView == null) return;
        ShowWaitingActivityUI(isShow);
        if (mVideoView.getCurrentStatus() == 2 && !isShow) {
            if (progressBarVideo != null) {
                progressBarVideo.animate().alpha(mVideoBean==null||mVideoBean.isCan_play() ? 0:1).setDuration(140).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            }
        } else {
            if (isShow) {
                if (progressBarVideo != null) {
                    progressBarVideo.animate().alpha(1).setDuration(100).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).start();
                }
            }
        }
    }


    @SuppressLint("ResourceType")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivFollow) {
            toggleFollow();
        } else if (view.getId() == R.id.ivSound) {
            toggleVolume();
        } else if (view.getId() == R.id.ivFavorite) {
            toggleFavorite(mVideoBean.getId());
        } else if (view.getId() == R.id.ivTicket) {
            // 无操作
        } else if (view.getId() == R.id.btnBack) {
            close();
        } else if (view.getId() == R.id.ivAvatar) {
            // For holder type 2, a MyCreateActivity host (or an AnchorCenterViewHolder context) is
            // finished instead of opening the profile. Otherwise playback is paused and its
            // progress saved before AnchorCenterViewHolder.forward opens the uploader's page.
            if (mViewHolderType == 2 && mContext instanceof AnchorCenterViewHolder) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"shortvideo_menue_click",new HashMap(){{
                    put("event_detail","用户详情");
                }});
                ((AnchorCenterViewHolder) mContext).finish();
                return;
            } else if (mViewHolderType == 2 && mContext instanceof MyCreateActivity) {
                ((MyCreateActivity) mContext).finish();
                return;
            }
            pausePlay();

            AnchorCenterViewHolder.forward(mContext, mVideoBean.getUid(), this);
        } else if (view.getId() == R.id.ivMsg) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"shortvideo_menue_click",new HashMap(){{
                put("event_detail","评论按钮");
            }});
            // Both dialog versions move or scale the video as the sheet slides and changes state,
            // and they add sent comments to comments_count; for example, "12" plus 1 becomes "13".
            // mContext must be a FragmentActivity for show.
            if (getMessage_id() != null) {
                CommentDialog dialog = CommentDialog.newInstance(mVideoBean.getId(), mVideoBean.getComments_count(), getMessage_id(), getCommand_id(), new IBehaviorChanged() {
                    @Override
                    public void changedOffset(View bottomSheet, float slideOffset) {
                        startAnimator(bottomSheet);
                    }

                    @Override
                    public void changedState(View bottomSheet, int newState) {
                        scaleVideo(bottomSheet,newState);
                    }
                }, new CommentDialog.SendCommandedListener() {
                    @Override
                    public void onCommanded(int commandCount) {
                        String newCount = ""+(Integer.parseInt(mVideoBean.getComments_count())+commandCount);
                        mVideoBean.setComments_count(newCount);
                        tvMsg.setText(newCount);
                    }
                });
                dialog.setVideo_owner_id(mVideoBean.getUid());
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CommentDialog");
            } else {
                CommentDialog dialog = CommentDialog.newInstance(mVideoBean.getId(), mVideoBean.getComments_count(), new IBehaviorChanged() {
                    @Override
                    public void changedOffset(View bottomSheet, float slideOffset) {
                        startAnimator(bottomSheet);
                    }

                    @Override
                    public void changedState(View bottomSheet, int newState) {
                        scaleVideo(bottomSheet,newState);
                    }
                }, new CommentDialog.SendCommandedListener() {
                    @Override
                    public void onCommanded(int commandCount) {
                        String newCount = ""+(Integer.parseInt(mVideoBean.getComments_count())+commandCount);
                        mVideoBean.setComments_count(newCount);
                        tvMsg.setText(newCount);
                    }
                });
                dialog.setVideo_owner_id(mVideoBean.getUid());
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CommentDialog");
            }
        }
    }

    private void mute() {
        if (mVideoView != null) {
            mVideoView.mute();
        }
    }

    private void unMute() {
        if (mVideoView != null) {
            mVideoView.unMute();
        }
    }

    public void setVolume(int progress) {
    }

    /**
     * Flips the global mute flag in CommonUtil, so the choice carries over to every item: canPlay
     * and the progress listener read it for the icon and the audio. The analytics event records
     * the new value.
     */
    private void toggleVolume() {
        if (CommonUtil.isMuteVolume()) {
            unMute();
            CommonUtil.setMuteVolume(false);

            ivSound.setImageResource(R.drawable.baseline_volume_up_24);
        } else {

            mute();
            CommonUtil.setMuteVolume(true);

            ivSound.setImageResource(R.drawable.baseline_volume_off_24);
        }
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"shortvideo_mute_click",new HashMap(){{
            put("mute", CommonUtil.isMuteVolume());
        }});
    }

    /**
     * Lets only one like request run at a time; it is cleared on error, on a rejected reply and
     * after success.
     */
    boolean isClickingLike = false;

    /**
     * follow "1" means followed. It is set from the bean's is_follow in setUIData and updated
     * from the server's result, where 1 means followed.
     */
    private void toggleFollow() {
        // attent is true when the user does not follow yet, so a tap asks to follow. A null result
        // leaves the icon and follow unchanged.
        boolean attent = !follow.equals("1");
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"shortvideo_followuser_click",new HashMap(){{
        }});
        HttpUtil.setAttention(mContext, 1001,mVideoBean.getUid(), attent, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer data) {
                if (data != null) {
                    showIsFollow(data == 1);
                    follow = ""+data;
                }
            }
        });
    }
    private void toggleFavorite(final String videoId){
        // Sends isFavorite as the like flag. On success the server's is_like decides: the local
        // count goes up or down by one (for example "41" becomes "42"), the bean is updated, a
        // LikeChangeEvent is posted on the default EventBus, and the icon is redrawn with
        // animation. A non-zero code or empty info shows the message instead.
        if (isClickingLike) return;
        isClickingLike = true;
        HttpUtil.likeVideo(videoId,""+isFavorite, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                isClickingLike = false;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code !=0 || info == null || info.length <= 0){
                    ToastUtils.show(msg);
                    isClickingLike = false;
                    return;
                }
                Boolean isLike = JSON.parseObject(info[0]).getBoolean("is_like");
                mVideoBean.setIs_like(isLike);
                if(isLike) {
                    mVideoBean.setLikes_count("" + (Integer.valueOf(mVideoBean.getLikes_count()) + 1));

                } else {
                    mVideoBean.setLikes_count("" + (Integer.valueOf(mVideoBean.getLikes_count()) - 1));
                }

                EventBus.getDefault().post(new LikeChangeEvent(mVideoBean));
                showFavorite(isLike, false);
                isClickingLike = false;
            }
        });
    }

    private void startAnimator(View bottomSheet) {
        // Called on every sheet slide. The video counts as wide when the metadata width is greater
        // than the height; when the width is 0 or the metadata is missing, the cover bitmap's
        // pixel size is used instead.
        if (mVideoView == null) return ;
        BigDecimal bigDecimal1 = new BigDecimal(mVideoBean.getMeta() == null ? "0" : mVideoBean.getMeta().getW());
        BigDecimal bigDecimal2 = new BigDecimal(mVideoBean.getMeta() == null ? "0" : mVideoBean.getMeta().getH());
        boolean isSmallWidthh = bigDecimal1.compareTo(bigDecimal2) == 1;
        if (bigDecimal1.intValue() == 0 && mVideoView != null) {
            Drawable drawable = mVideoView.getImage().getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                bigDecimal1 = new BigDecimal(imageWidth);
                bigDecimal2 = new BigDecimal(imageHeight);
                isSmallWidthh = bigDecimal1.compareTo(bigDecimal2) == 1;
            }
        }

        // Wide videos are moved up: the target is the sheet's top minus (screen height − sheet
        // height + status bar), kept between −statusHeight and half of (screen height − player
        // height + 30dp).
        if (isSmallWidthh) {
            if (mVideoView != null) {
                float screenHeight = ScreenDimenUtil.getInstance().getScreenHeight();
                int statusHeight = ScreenUtil.getStatusHeight(mContext);
                float commentViewHeight = ScreenDimenUtil.getInstance().getScreenHeight() - bottomSheet.getHeight() + statusHeight;
                float commentViewY = bottomSheet.getY()-commentViewHeight;
                float minPortraitHeight = -statusHeight;
                float maxPortraitHeight = (screenHeight - mVideoView.getHeight()+ ScreenUtil.dip2px(mContext, 30))/2;
                commentViewY = Math.min(Math.max(commentViewY,minPortraitHeight),maxPortraitHeight);
                mVideoView.setTranslationY(commentViewY);
            }

        } else {
            // Other videos are scaled from the top centre by the sheet's Y divided by the screen
            // height, plus 0.04, with (screen − sheet + status)/screen as the lower limit and 1 as
            // the upper. Example: screen 2000, sheet height 1400, status 100, Y 1000 gives
            // max(0.54, 0.35) = 0.54.
            float screenHeight = ScreenDimenUtil.getInstance().getScreenHeight();
            float screenwidth = ScreenDimenUtil.getInstance().getScreenWdith();

            int statusHeight = ScreenUtil.getStatusHeight(mContext);
            float commentViewHeight = screenHeight - bottomSheet.getHeight() + statusHeight;
            float pivotX = screenwidth/2;
            float pivotY = 0;
            float widthRatio = (float) ((bottomSheet.getY())/screenHeight+0.04);
            float minScale = commentViewHeight/screenHeight;
            float scale = Math.max(widthRatio,minScale);
            if (scale >1) scale = 1;
            if (mVideoView != null) {
                mVideoView.setScaleX(scale);
                mVideoView.setScaleY(scale);

                mVideoView.setPivotX(pivotX);
                mVideoView.setPivotY(pivotY);

            }

        }
    }

    private void scaleVideo(View bottomSheet, int newState) {
        // Handles settled sheet states, with orientation found as in startAnimator. State 3 posts
        // expandVideo. State 4 undoes it: wide videos go back to match_parent with no margin or
        // translation, others to scale 1 with the pivot reset. Other states are ignored.
        if (mVideoView == null) return;
        float screenHeight = ScreenDimenUtil.getInstance().getScreenHeight();
        float screenwidth = ScreenDimenUtil.getInstance().getScreenWdith();
        BigDecimal bigDecimal1 = new BigDecimal(mVideoBean.getMeta() == null ? "0" : mVideoBean.getMeta().getW());
        BigDecimal bigDecimal2 = new BigDecimal(mVideoBean.getMeta() == null ? "0" : mVideoBean.getMeta().getH());
        boolean isSmallHeight = bigDecimal1.compareTo(bigDecimal2) == 1;
        if (bigDecimal1.intValue() == 0 && mVideoView != null) {
            Drawable drawable = mVideoView.getImage().getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                bigDecimal1 = new BigDecimal(imageWidth);
                bigDecimal2 = new BigDecimal(imageHeight);
                isSmallHeight = bigDecimal1.compareTo(bigDecimal2) == 1;
            }
        }

        if (newState == 3) {
            final boolean isWide = isSmallHeight;
            final BigDecimal videoHeight = bigDecimal2;
            final float pivotX = screenwidth / 2;
            mVideoView.post(() -> expandVideo(bottomSheet, isWide, screenHeight, videoHeight, pivotX));
        } else if (newState == 4) {
            if (isSmallHeight) {
                mVideoView.setTranslationY(0);
                ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) mVideoView.getLayoutParams();
                constraintLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                constraintLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                constraintLayoutParams.bottomMargin = 0;
                mVideoView.setLayoutParams(constraintLayoutParams);
            } else {
                mVideoView.setScaleX(1);
                mVideoView.setScaleY(1);
                mVideoView.setPivotX(0);
                mVideoView.setPivotY(0);
            }
        }
    }

    // 评论框展开后调整视频位置或缩放
    void expandVideo(View bottomSheet, boolean isWide, float screenHeight, BigDecimal videoHeight, float pivotX) {
        // Wide videos get a bottom margin of screen height − video height (metadata or bitmap
        // pixels) + status bar + 60dp, and their translation is cleared. Others are scaled from
        // the top centre to (screen − sheet layout height + status + 30dp)/screen; for example,
        // 2000, 1200, 100 and 90 give 0.495. A negative layout height such as MATCH_PARENT skips
        // the scaling.
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) mVideoView.getLayoutParams();
        int statusHeight = ScreenUtil.getStatusHeight(mContext);
        float commentViewHeight = ScreenDimenUtil.getInstance().getScreenHeight() - bottomSheet.getLayoutParams().height + statusHeight
                + ScreenUtil.dip2px(mContext, 30);
        if (isWide) {
            float freeHeight = screenHeight - videoHeight.floatValue();
            constraintLayoutParams.bottomMargin = (int) (freeHeight + statusHeight + ScreenUtil.dip2px(mContext, 60));
            mVideoView.setLayoutParams(constraintLayoutParams);
            mVideoView.setTranslationY(0);
        } else {
            if (bottomSheet.getLayoutParams().height < 0) {
                return;
            }
            float scale = commentViewHeight / screenHeight;
            mVideoView.setScaleX(scale);
            mVideoView.setScaleY(scale);
            mVideoView.setPivotX(pivotX);
            mVideoView.setPivotY(0);
        }
    }

    private void releaseAllClickLister() {
        // Sets this holder as the click listener on each of the six views that is already bound,
        // skipping any that are null.
        if (ivSound != null) {
            ivSound.setOnClickListener(this);
        }

        if (ivFavorite != null) {
            ivFavorite.setOnClickListener(this);
        }

        if (ivFollow != null) {
            ivFollow.setOnClickListener(this);
        }

        if (ivMsg != null) {
            ivMsg.setOnClickListener(this);
        }

        if (ivAvatar != null) {
            ivAvatar.setOnClickListener(this);
        }

        if (root != null) {
            root.setOnClickListener(this);
        }
    }

    @Override
    public void release() {
        // pausePlay runs first, while mVideoView still exists, so the progress is saved and a
        // queued error reload removed. The player is then released, removed from its parent and
        // set to null, so the posted runnables and handlers that check mVideoView do nothing
        // afterwards.
        pausePlay();
        ImgLoader.clearCacheWith(ivAvatar);
        ImgLoader.clearCacheAll(ivAvatar);
        releaseAllClickLister();

        VideoPayRemindDialog.dismissDialog();

        if (mVideoView != null) {
            mVideoView.release();
            if (mVideoView != null) {
                ViewGroup vp = (ViewGroup)(mVideoView.getParent());
                if (vp != null) vp.removeView(mVideoView);
            }
            mVideoView = null;
        }
        if (orientationUtils != null) orientationUtils.releaseListener();
    }

}
