/*
 * Extends the GSY standard video player into a feed player whose playback manager is looked up
 * from CustomManager by this view's play tag, so each tag drives its own media instance, HLS key
 * and release. Playback is forced to mute when preparation completes and when the first frame
 * arrives. The shared mute preference in CommonUtil is applied once the cover image has faded out,
 * or on resume. starFullScreen wires the full-screen side bar either for a skit (no view holder, a
 * star favorite sent to the server) or for a short video (like counter, follow and avatar
 * buttons), and exitFullScreen undoes that wiring. A long press plays at double speed until
 * touchSurfaceUp, and while a preview is enabled, rendered frames at least 50 ms apart are scaled
 * down and blurred into the preview image.
 */
package com.albetix.phone.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.bean.SkitCollectEvent;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.manager.CustomManager;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.views.AnchorCenterViewHolder;
import com.albetix.phone.views.ShortVideoNmcPlayViewHolder;
import com.work.android.douyinanimatorview.DouYinLoadTwoBallView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

import ru.oleg543.utils.Window;

public class Full2PlayerView extends StandardGSYVideoPlayer {
    public static String Exit_Full_Screen = "Exit_Full_Screen";
    private static final String TAG = "Full2PlayerView";
    /**
     * 第一帧渲染完毕
     */
    public boolean isShowedFirstFrame = false;
    /**
     * Static, so every instance sees the same value; set in starFullScreen and cleared in
     * exitFullScreen.
     */
    public static boolean isFullScreen = false;
    /**
     * Also handed to the CustomManager for the current play tag by setCustomHlsKey.
     */
    private byte[] keyvalue; //ts解密的key
    public VideoBean mVideoBean;
    private ImageView preViewImage;
    private int tempVolume;
    private DouYinLoadTwoBallView load_ball;

    /**
     * The avatar click handler compares this with 2 to decide whether to finish the current screen
     * instead of opening another one.
     */
    private int mViewHolderType;
    private ShortVideoNmcPlayViewHolder viewHolder;
    public LinearLayout llBtnFullscreen;

    //右侧按钮
    protected ImageView ivFollow_video;
    /**
     * "1" means the uploader is followed; toggleFollow asks for the opposite state and stores the
     * server's returned status here as a string.
     */
    public  String follow = "";
    private QMUIRadiusImageView2 ivAvatar_video;
    private ImageView ivFavorite_video;
    private LikeLayout likeLayout;
    /**
     * Written only by showFavorite; the like gesture and the heart click read it to decide whether
     * a tap likes or unlikes.
     */
    private String isFavorite="0"; //0为已点赞  1为未点赞
    private TextView tvFavorite_video;
    private ImageView ivSound_video;
    private LottieAnimationView animationView_video;

    private ImageView thumbImage;
    private LinearLayout speed2;
    public TextView current, total;
    public   TouchProgressView progressBarVideoFull;//全屏 底部控制条中的进度条
    public TextView   textViewCurrentTimeFull;
    public TextView   textViewTotalTimeFull;
    public View       textTimeShowViewContainerFull;

    public Full2PlayerView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public Full2PlayerView(Context context) {
        super(context);

    }

    public Full2PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Written by setShowType, which also copies the value into aspectRatio.
     */
    private int TYPESHow = -1;

    /**
     * UI的初始化
     */
    @Override
    public void init(Context context) {
        // The views below are looked up after super.init, so they must exist in the layout
        // returned by getLayoutId.
        super.init(context);

        // The surface container is a LikeLayout, which is what reports the like gesture.
        likeLayout = findViewById(R.id.surface_container);

        // listener.like() fires on every like gesture, but the heart only switches to liked, with
        // its animation, when the video is not liked yet; on a liked video the icon is left as is.
        likeLayout.setOnLikeListener(new Function0<Unit>() {  //点赞出现爱心事件
            @Override
            public Unit invoke() {
                if (listener != null) {
                    listener.like();
                }
                if (isFavorite.equals("0")){
                    return null;
                }
                showFavorite(true, false);
                return null;
            }
        });

        //顶部条展示
        current = findViewById(R.id.current);
        total = findViewById(R.id.total);

        //右侧按钮
        llrightbar_video = findViewById(R.id.llrightbar_video);
        ivFollow_video = findViewById(R.id.ivFollow_video);
        ivAvatar_video = findViewById(R.id.ivAvatar_video);
        ivFavorite_video = findViewById(R.id.ivFavorite_video);
        tvFavorite_video = findViewById(R.id.tvFavorite_video);
        ivSound_video = findViewById(R.id.ivSound_video);
        animationView_video = findViewById(R.id.lottie_anim_video);


        //全屏底部进度条
        textViewCurrentTimeFull = findViewById(R.id.textViewCurrentTimeFull);
        textTimeShowViewContainerFull = findViewById(R.id.textTimeShowViewContainerFull);
        textViewTotalTimeFull = findViewById(R.id.textViewTotalTimeFull);
        progressBarVideoFull = findViewById(R.id.progressVideoBar);

        progressBarVideoFull.setProgress(0);

        speed2 = (LinearLayout) findViewById(R.id.speed2);
        speed2.setVisibility(View.GONE);

        //业务相关
        thumbImage = findViewById(R.id.thumbImageView);
        preViewImage = findViewById(R.id.preview_image);
        load_ball = findViewById(R.id.load_ball);
        // The loading indicator gets its colors and starts animating here, but stays hidden until
        // something else shows it.
        load_ball.setColor(ContextCompat.getColor(context, R.color.main_color_red),
                ContextCompat.getColor(context, R.color.main_color_blue));
        load_ball.startAnimator();
        load_ball.setVisibility(GONE);

        getBackButton().setVisibility(View.GONE);
        // Audio focus changes reach a listener that does nothing, so focus events do not change
        // this player.
        onAudioFocusChangeListener = focusChange -> {

        };
        getLoad_ball().startAnimator();
    }

    /**
     * Time of the last preview frame that was processed; compared with FRAME_INTERVAL to throttle
     * surfaceFrameUpdatedFrame.
     */
    private long lastFrameTime = 0;
    private static final long FRAME_INTERVAL = 50; // 设置最小更新间隔（毫秒）

    /**
     * 是否需要静音
     */
    public boolean isNeedMute() {
        // Reads the mute flag of the manager for this view's play tag, not the global preference.
        return ((CustomManager) getGSYVideoManager()).isNeedMute();
    }

    /**
     * 取消静音
     */
    public void unMute() {
        // The flag is only written when it differs, so repeated calls leave the manager unchanged.
        if (isNeedMute()) {
            ((CustomManager) getGSYVideoManager()).setNeedMute(false);
        }
    }
    /**
     * 静音
     */
    public void mute() {
        if (!isNeedMute()) {
            ((CustomManager) getGSYVideoManager()).setNeedMute(true);
        }
    }

    /**
     * 直接播放
     */
    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // The caller's cacheWithPlay is ignored: caching while playing is turned on when the URL
        // is already in the proxy cache or the device is on Wi-Fi.
        boolean cache = isCached(url);
        return super.setUp(url, cache, title);
    }

    /**
     * 是否已缓存，包括是否Wifi
     */
    private boolean isCached(String url) {
        boolean isCached = ProxyCacheManager.instance().isCached(url, mContext);
        // A fully cached URL reports 100 percent buffered at once, before any network read.
        if (isCached) {
            onBufferingUpdate(100);
        }
        return isCached || NetworkUtils.isWifiConnected(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.full_video2_player;
    }

    /**
     * 获取当前 key 对应的播放管理器
     */
    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // initContext runs on every lookup, so the manager for this key holds this view's context
        // before it is returned.
        CustomManager.getCustomManager(getKey()).initContext(mContext);
        return CustomManager.getCustomManager(getKey());
    }

    /**
     * The play tag doubles as the manager key, so views that share a tag share one manager.
     */
    public String getKey() {
        return mPlayTag;
    }

    @Override
    public void startPrepare() {
        super.startPrepare();
    }


    //更新开始按钮的回调
    public interface OnPlayStatusChangeListener {

        void updateStartImage();


    }

    private OnPlayStatusChangeListener onPlayStatusChangeListener;


    /**
     * Configures the full-screen side bar. The mute icon and the manager flag follow the saved
     * preference at entry. A receiver for Exit_Full_Screen is registered that presses the back
     * button, and it stays registered until exitFullScreen removes it.
     */
    public void starFullScreen(VideoBean mVideoBean, int viewHolderType, ShortVideoNmcPlayViewHolder viewHolder) {
        isFullScreen = true;
        this.mVideoBean = mVideoBean;
        llrightbar_video.setVisibility(View.VISIBLE);
        showFavoriteNumber(this.mVideoBean.getLikes_count());

        if (CommonUtil.isMuteVolume()) {
            mute();
            ivSound_video.setImageResource(R.drawable.baseline_volume_off_24);

        } else {
            unMute();
            ivSound_video.setImageResource(R.drawable.baseline_volume_up_24);
        }

        ivSound_video.setOnClickListener((view) -> {
            toggleVolume();
        });

        BroadcastManager.getInstance(mContext).addAction(Exit_Full_Screen, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Full2PlayerView.this.getBackButton().performClick();
            }
        });

        //没有 viewHolder 时按短剧收藏处理
        if (viewHolder == null) {
            // Skit mode: the count is hidden, the Lottie star is enlarged to 90 dp and moved up 24
            // dp, the header avatar is hidden, and a tap toggles the favorite on the server.
            tvFavorite_video.setVisibility(View.GONE);
            showFavoriteSkit(mVideoBean.getIs_favorite(), false);
            animationView_video.setAnimation(R.raw.an_star);
            LottieAnimationView view = findViewById(R.id.lottie_anim_video);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = DpUtil.dp2px(90);
            layoutParams.height = DpUtil.dp2px(90);
            view.setLayoutParams(layoutParams);
            view.setTranslationY(DpUtil.dp2px(-24));
            findViewById(R.id.headerAvatar).setVisibility(View.GONE);
            ivFavorite_video.setOnClickListener((view1) -> {
                toggleFavoriteSkit(this.mVideoBean.getSkit_id());
            });
        } else {
            // Short-video mode keeps the view holder and its type for the avatar handler;
            // showFavorite with isShowcount true sets the heart without playing the animation.
            animationView_video.setAnimation("like" + ".json");
            this.viewHolder = viewHolder;
            this.mViewHolderType = viewHolderType;
            showFavorite(mVideoBean.getIs_like(), true);

            ivFollow_video.setOnClickListener((view) -> {
                toggleFollow();
            });

            ivAvatar_video.setOnClickListener((view) -> {
                // The back click leaves full screen first; the rest runs 100 ms later on the
                // avatar view's queue.
                getBackButton().performClick();
                ivAvatar_video.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With type 2, a host that is an AnchorCenterViewHolder or a
                        // MyCreateActivity is finished. Any other host, or any other type, opens
                        // the uploader's anchor page through forward.
                        if (mViewHolderType == 2) {
                            if (mContext instanceof AnchorCenterViewHolder) {
                                ((AnchorCenterViewHolder) mContext).finish();
                                return;
                            } else if (mContext instanceof MyCreateActivity) {
                                ((MyCreateActivity) mContext).finish();
                                return;
                            }

                        }
                        AnchorCenterViewHolder.forward(mContext, Full2PlayerView.this.mVideoBean.getUid(),
                                Full2PlayerView.this.viewHolder);
                    }
                }, 100);
            });

            ivFavorite_video.setOnClickListener((view) -> {

                // Expects a decimal count string; showFavorite above has already replaced a null
                // count with "0". Example: count "12" while liked ("0") gives 11 and unlike();
                // while not liked it gives 13 and like().
                String originString = this.mVideoBean.getLikes_count();
                int i = Integer.parseInt(originString);
                if (isFavorite.equals("0")) {
                    i--;
                    if (listener != null) {
                        listener.unlike();
                    }
                } else {
                    i++;
                    if (listener != null) {
                        listener.like();
                    }
                }
                // The bean keeps the adjusted count, so the next tap starts from it.
                this.mVideoBean.setLikes_count("" + i);
                // Passes true when currently unliked, so the state flips.
                showFavorite(!isFavorite.equals("0"), false);
                // 更新UI
                showFavoriteNumber("" + i);
            });
        }

    }
    /**
     * 准备完成
     */
    @Override
    public void startAfterPrepared() {
        // Clearing isClickPause first makes hidenPlayButton hide the start button.
        isClickPause = false;
        hidenPlayButton();
        CustomManager.getCustomManager(getKey());
        // Because the flag is cleared here, only a pauseVideo call made after preparation
        // completes is acted on by showFirstFrameReadyToPlay.
        mPauseBeforePrepared = false;
        // Resets any long-press double speed left over from earlier.
        touchSurfaceUp();
        super.startAfterPrepared();

        // Every start is muted; the saved preference is applied after the cover fades out in
        // showFirstFrameReadyToPlay, or in onVideoResume.
        mute();
    }
    /**
     * 准备播放视频
     */
    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }
    public int getSmallId() {
        return CustomManager.SMALL_ID;
    }

    public int getFullId() {
        return CustomManager.FULLSCREEN_ID;
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        MainActivity.forcePORTRAIT = false;

        // The pause snapshot is read into bitmap before super swaps players, so the delayed task
        // below still holds it.
        updatePauseCover();
        Bitmap bitmap = mFullPauseBitmap;
        Full2PlayerView fullPlayer = (Full2PlayerView) super.startWindowFullscreen(context, actionBar, statusBar);
        if (fullPlayer == null) {
            return null;
        }
        // The new player shows the snapshot in its cover image right away, at full opacity.
        fullPlayer.getImage().setAlpha(1.0F);
        fullPlayer.getImage().setVisibility(View.VISIBLE);
        fullPlayer.getImage().setImageBitmap(mFullPauseBitmap);


        // After a first frame has been shown, a manager that is not playing leaves the new
        // player's start button visible.
        if (isShowedFirstFrame && !getGSYVideoManager().isPlaying()) {
            fullPlayer.getStartButton().setVisibility(View.VISIBLE);
        }

        // 添加延迟处理
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 隐藏背景图
                fullPlayer.getImage().setVisibility(View.GONE);

                // 更新暂停封面
                if (bitmap != null && !bitmap.isRecycled()) {
                    fullPlayer.updatePauseBitmap(bitmap);
                    fullPlayer.showPauseCover();
                }
            }
        }, 50); // 延迟 50 毫秒后执行


        return fullPlayer;
    }
    /**
     * 通知监听者更新开始按钮
     */
    public void updateStartImage() {
        if (onPlayStatusChangeListener != null) {
            onPlayStatusChangeListener.updateStartImage();

        }
    }

    @Override
    public void onVideoResume() {
        // Re-applies the saved mute preference, because startAfterPrepared and
        // showFirstFrameReadyToPlay force mute.
        super.onVideoResume();
        if (!CommonUtil.isMuteVolume()) {
            unMute();
        } else {
            mute();
        }
    }

    public void pauseVideo() {
        //正在播放付费视频时，禁止暂停
        if (mLockCurScreenForPay) {
            return;
        }
        // Setting the flag makes showFirstFrameReadyToPlay pause again if the first frame arrives
        // after this call.
        mPauseBeforePrepared = true;
        super.onVideoPause();
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        // super.release runs first, and releaseVideos then frees this tag's manager.
        super.release();
        releaseVideos();
    }

    @Override
    public void releaseVideos() {
        // The image cache is cleared only when the image's context is an Activity that is neither
        // finishing nor destroyed.
        if (mContext != null && getImage() != null) {
            Context imageContext = getImage().getContext();
            if (imageContext instanceof Activity) {
                Activity activity = (Activity) imageContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ImgLoader.clearCacheWith(getImage());
                }
            }
        }
        // Without a play tag there is no manager key, so both the manager release and the pause
        // bitmap reset are skipped.
        if (TextUtils.isEmpty(mPlayTag)) {
            return;
        }
        CustomManager.releaseAllVideos(getKey(),mOriginUrl);
        mFullPauseBitmap = null;
    }

    /**
     * 初始显示第一帧画面
     */
    @Override
    public void showFirstFrameReadyToPlay() {
        // Stays muted during the fade; the saved preference is applied in the end action.
        mute();
        //第一帧播放完
        getImage().animate()
                .alpha(0.0f)
                .setDuration(240)
                .setStartDelay(20)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        isShowedFirstFrame = true;
                        getImage().setVisibility(View.GONE);
                        // Alpha is restored after hiding, so the next cover load starts fully
                        // opaque.
                        getImage().setAlpha(1.0f);
                        if (CommonUtil.isMuteVolume()) {
                            mute();
                        } else {
                            unMute();
                        }
                        WaitDialog.dismiss();
                    }
                }).start();

        // Re-applies a pause that was requested between the end of preparation and this first
        // frame.
        if (mPauseBeforePrepared) {
            pauseVideo();
        }

        if (full2PlayerFirstFrameListener != null) {
            full2PlayerFirstFrameListener.firstFrameShow();
        }
    }

    /**
     * 加载封面
     */
    public void loadCoverImage(String url) {
        if (getImage() != null) {
            getImage().setVisibility(View.VISIBLE);
            getImage().setAlpha(1.0f);
            // String.valueOf turns a null url into the text "null" rather than passing null on.
            ImgLoader.displayMediaImg(String.valueOf(url), getImage());
        }
    }

    public void showStartBtn(Boolean showOrHiden) {
    }

    public void hidenPlayButton() {
        if (getStartButton() != null) {
            // The start button stays visible only after the user has paused with a click.
            if (isClickPause) {
                getStartButton().setVisibility(View.VISIBLE);
            } else {
                getStartButton().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Besides returning mCurrentState, this adds keep-screen-on in state 2 and clears it in states
     * 5 and 7. Other states change nothing, and any exception from the window calls is swallowed.
     */
    public int getCurrentStatus() {
        try {
            if (mCurrentState == 5 || mCurrentState == 7) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    );
                }
            } else if (mCurrentState == 2) {
                if (mContext instanceof Activity) {
                    Window.addFlags(((Activity) mContext).getWindow(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        } catch (Exception e) {

        }

        return mCurrentState;
    }

    /**
     * 视频播放完后，UI处理
     */
    @Override
    public void onAutoCompletion() {
        // touchSurfaceUp resets the double speed after completion; an exception from either call
        // is swallowed, and one thrown by super skips the reset.
        try {
            super.onAutoCompletion();
            touchSurfaceUp();
        } catch (Exception e) {
        }
    }

    public DouYinLoadTwoBallView getLoad_ball() {
        return load_ball;
    }


    /**
     * 切换播放和暂停
     */
    public void togglePlaying() {
        // The hook runs before the state check; states 5 and 7 resume, and every other state
        // pauses.
        onPlayStatusChange();
        if (mCurrentState == 5 || mCurrentState == 7) {
            onVideoResume(false);
        } else {
            onVideoPause();
        }
    }

    public void setCustomHlsKey(byte[] key) {
        this.keyvalue = key;
        // The key goes to the manager for the current play tag, so the tag must already be set for
        // it to reach the right manager.
        CustomManager.getCustomManager(getKey()).customHlsKey = this.keyvalue;
    }

    public void onPlayStatusChange() {
    }

    /**
     * 控制展示底部沟的进度条
     *
     * @param showOrHiden 是否展示
     */
    public void showBottomBar(Boolean showOrHiden) {
        // The shown height is 40 dp in pixels, for example 40 × 2.75 density = 110 px. Hiding sets
        // both sizes to 0 instead of changing visibility.
        float density = mContext.getResources().getDisplayMetrics().density;
        if (mBottomContainer != null) {
            ViewGroup.LayoutParams lp = mBottomContainer.getLayoutParams();
            if (showOrHiden) {
                lp.height = (int) (40 * density);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.height = 0;
                lp.width = 0;
            }

            mBottomContainer.setLayoutParams(lp);
        }
    }


    public void showIsFollow(boolean isFollow) {
        if (isFollow) {
            ivFollow_video.setImageResource(R.mipmap.icon_circle_selected);
        } else {
            ivFollow_video.setImageResource(R.mipmap.icon_circle_unselected);
        }
    }

    public void setShowType(int type) {
        TYPESHow = type;
        aspectRatio = type;
    }

    public ImageView getImage() {
        return thumbImage;
    }

    public ImageView getPreViewImage() {
        return preViewImage;
    }

    @Override
    public void touchDoubleUp(MotionEvent event) {
        // 不需要双击暂停和播放逻辑
    }

    @Override
    public void touchLongPress(MotionEvent event) {
        // Only acts while playing: it sets 2× speed, shows the speed badge, and asks the parent
        // not to intercept touches so the press is not taken by scrolling. touchSurfaceUp ends it.
        if (getCurrentPlayer().isInPlayingState()) {
            mHadPlay = true;
            speed2.setVisibility(VISIBLE);
            setSpeed(2f);
            getParent().requestDisallowInterceptTouchEvent(true);
            super.touchLongPress(event);
            if (speedListener != null) {
                speedListener.onSpeedChange(2f);
            }
        }

    }

    @Override
    public void touchSurfaceDown(float x, float y) {
        super.touchSurfaceDown(x, y);
    }

    @Override
    public void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // 不需要滑动快进或快进退逻辑
    }

    @Override
    public void touchSurfaceUp() {
        // Undoes touchLongPress: hides the badge, returns to 1× and lets the parent intercept
        // again. speed2 and the parent are null-checked, and any exception is swallowed.
        try {
            if (speed2 != null) {
                speed2.setVisibility(View.GONE);
            }

            setSpeed(1f);
            ViewParent viewParent = getParent();
            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(false);
            }

            if (speedListener != null) {
                speedListener.onSpeedChangeFinish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceFrameUpdatedFrame() {

        // Visibility is set on every frame, before throttling, so it follows isShowPreView even
        // for skipped frames.
        if (isShowPreView()) {
            getPreViewImage().setVisibility(VISIBLE);

            long currentTime = System.currentTimeMillis();
            // A frame arriving less than 50 ms after the last processed one is dropped; at 60 fps
            // that processes about one frame in three.
            if (currentTime - lastFrameTime < FRAME_INTERVAL) {
                return;
            }
            lastFrameTime = currentTime;

            if (mTextureView != null) {
                try {
                    Bitmap bitmap = mTextureView.initCover();
                    if (bitmap != null) {
                        // The frame is copied to a mutable ARGB_8888 bitmap, and the source is
                        // recycled.
                        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        bitmap.recycle();
                        float bitmap_uniwidth = 1f;
                        float bitmap_width = 120;
                        // Scales to 120 px wide while keeping the aspect ratio: a 1920×1080 frame
                        // gives a ratio of 0.5625 and a height of (int)(120 × 0.5625) = 67.
                        float ratio = bitmap_uniwidth * (newBitmap.getHeight() / (float)newBitmap.getWidth());
                        int height = (int) (bitmap_width * ratio);
                        Bitmap newBitmap2 = Bitmap.createScaledBitmap(newBitmap,  (int) bitmap_width, height, true);
                        newBitmap.recycle();
                        // Blurs with radius 25 and sampling 1, skips both the disk and memory
                        // caches, and sizes the result to the preview view.
                        Glide.with(getPreViewImage())
                                .asBitmap()
                                .load(newBitmap2)
                                .transform(
                                        new BlurTransformation(25,1)
                                )
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .override(getPreViewImage().getWidth(), getPreViewImage().getHeight())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        //这里我们拿到返回来的 Bitmap
                                        getPreViewImage().setImageBitmap(resource);
                                    }
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                } catch (Exception e) {
                }
            }
        } else {
            getPreViewImage().setVisibility(View.GONE);
        }

    }

    public boolean mhadPlay() {
        return mHadPlay;
    }

    public OnPlayStatusChangeListener getOnPlayStatusChangeListener() {
        return onPlayStatusChangeListener;
    }

    public void setOnPlayStatusChangeListener(OnPlayStatusChangeListener onPlayStatusChangeListener) {
        this.onPlayStatusChangeListener = onPlayStatusChangeListener;
    }


    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // The small-window copy has its start button hidden and mStartButton1 set to null.
        Full2PlayerView full2PlayerView = (Full2PlayerView) super.showSmallVideo(size, actionBar, statusBar);
        full2PlayerView.getStartButton().setVisibility(View.GONE);
        full2PlayerView.mStartButton1 = null;
        return full2PlayerView;
    }

    @Override
    public boolean backFromFull(Context context) {
        return CustomManager.backFromWindowFull(context, getKey());
    }


    public void exitFullScreen() {

        // Undoes starFullScreen: hides the side bar, clears the static flag, unregisters the exit
        // receiver and detaches the four click handlers.
        llrightbar_video.setVisibility(View.GONE);

        isFullScreen = false;
        BroadcastManager.getInstance(mContext).destroy(Exit_Full_Screen);
        ivFollow_video.setOnClickListener(null);
        ivFavorite_video.setOnClickListener(null);
        ivAvatar_video.setOnClickListener(null);
        ivSound_video.setOnClickListener(null);
    }

    public void toggleFollow() {

        // Requests the opposite of the current state: follow when follow is not "1".
        boolean isFollow = !follow.equals("1");

        HttpUtil.setAttention(mContext, 1001, mVideoBean.getUid(), isFollow, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer status) {
                // A null status leaves the icon and follow unchanged; otherwise status 1 shows the
                // followed icon.
                if (status != null) {
                    showIsFollow(status == 1);
                    follow = status + "";
                }
            }
        });

    }

    private void toggleVolume() {
        // Flips the saved global preference and applies it to this tag's manager and to the icon.
        if (CommonUtil.isMuteVolume()) {
            unMute();
            ivSound_video.setImageResource(R.drawable.baseline_volume_up_24);
            CommonUtil.setMuteVolume(false);
        } else {
            mute();
            ivSound_video.setImageResource(R.drawable.baseline_volume_off_24);
            CommonUtil.setMuteVolume(true);
        }
    }

    /**
     * 显示点赞
     *
     * @param isFavorite  是否点过赞
     * @param isShowcount 为 false 时播放点赞动画
     */
    private void showFavorite(Boolean isFavorite, Boolean isShowcount) {

        // A null count is written back to the bean as "0" before parsing.
        if (mVideoBean.getLikes_count() == null) {
            mVideoBean.setLikes_count("0");
        }

        try {
            // The parse acts as a check: a non-numeric count throws, and the catch then skips
            // every change, including the isFavorite update.
            Integer favoriteNum = Integer.parseInt(mVideoBean.getLikes_count());
            if (isFavorite) {
                this.isFavorite = "0";
                // The animation plays only when liking with isShowcount false; unliking always
                // hides it.
                if (!isShowcount) {
                    animationView_video.setVisibility(VISIBLE);
                    animationView_video.playAnimation();
                }
                ivFavorite_video.setImageResource(R.mipmap.ic_heart_red);
            } else {
                this.isFavorite = "1";
                animationView_video.setVisibility(INVISIBLE);
                ivFavorite_video.setImageResource(R.mipmap.ic_heart);
            }
            showFavoriteNumber(mVideoBean.getLikes_count());
        } catch (Exception exception) {
        }
    }

    /**
     * 更新数字
     *
     * @param likes 数字
     */
    @SuppressLint("SetTextI18n")
    private void showFavoriteNumber(String likes) {
        if (likes != null) {
            try {
                // If formatting throws NumberFormatException the raw text is shown; a null count
                // shows "0".
                String formattedLikes = StringUtil.formatLikeNumber(likes);
                tvFavorite_video.setText(formattedLikes);
            } catch (NumberFormatException e) {
                // 处理可能出现的转换异常
                tvFavorite_video.setText(likes);
            }
        } else {
            // 处理 likes 为空的情况
            tvFavorite_video.setText("0");
        }
    }

    /**
     * 点赞短视频
     */
    private void toggleFavoriteSkit(String skit_id) {

        // Flips the bit: (~1) & 1 = 0 and (~0) & 1 = 1, so isFavorited now holds the new state.
        int isFavorited = mVideoBean.getIs_favorite() ? 1 : 0;
        isFavorited = (~isFavorited) & 1;
        // The star icon and the bean change before the request is sent, without waiting for the
        // reply.
        showFavoriteSkit(isFavorited == 0 ? false : true, true);
        mVideoBean.setIs_favorite(isFavorited == 0 ? false : true);
        //通包刷新
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On success the updated bean is posted on EventBus and the server's message is
                // shown.
                EventBus.getDefault().post(new SkitCollectEvent(mVideoBean));
                ToastUtils.show(msg);
            }
        };
        // The server receives 1 when the new state is unfavorited and 0 when it is favorited.
        HttpUtil.toggleFavoriteSkit(skit_id, isFavorited == 0 ? 1 : 0, callback);
    }

    /**
     * 显示点赞
     *
     * @param isFavorite     是否点过赞
     * @param showorStopAnim 切换图片还是展示动画
     */
    private void showFavoriteSkit(boolean isFavorite, boolean showorStopAnim) {
        if (isFavorite) {
            // Favoriting with the animation plays the Lottie star once. Favoriting without it
            // hides the animation and sets the filled star icon.
            if (showorStopAnim) {
                animationView_video.setVisibility(VISIBLE);
                animationView_video.setRepeatCount(0);
                animationView_video.playAnimation();
            } else {
                animationView_video.setVisibility(INVISIBLE);
                ivFavorite_video.setImageResource(R.drawable.ic_launcher_star_layout);
            }
        } else {
            animationView_video.setVisibility(INVISIBLE);
            ivFavorite_video.setImageResource(R.drawable.baseline_star_24);
        }
    }

    /*点赞*/
    public void setLikeAnim(Boolean show) {
        // Passed straight to the LikeLayout found in init.
        likeLayout.setLikeAnim(show);
    }

}
