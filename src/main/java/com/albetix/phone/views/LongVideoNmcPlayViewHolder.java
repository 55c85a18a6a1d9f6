/*
 * Drives the long-video detail player: it wraps one MoviePlayerView taken from its layout,
 * configures it and relays its events to callbacks the host can register. init runs createPlayer,
 * which sets the inline player options, installs a pay-dialog relay and a VideoAllCallBack, and
 * wires the full-screen button to a pay dialog, a VIP purchase dialog or a configured full-screen
 * copy of the player. prePlayVideo then stores the VideoBean, builds the source when needed (HLS
 * key, rewritten URL plus header map) and starts playback, while the callbacks keep the
 * preview-time tip, start button and screen orientation in step. Many methods dereference
 * mVideoView without a check, so init must run first, and the full-screen handlers use
 * orientationUtils, which only prePlayVideo creates.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.MoviePlayerView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BuyVIPDialog;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoFullScreenEvent;
import com.albetix.phone.glide.CXAESUtil;
import com.albetix.phone.http.HttpClient;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 长视频 - 详情播放
 */
public class LongVideoNmcPlayViewHolder extends VideoRoomPlayViewHolder implements View.OnClickListener {

    /**
     * Besides naming the class, this is the prefix of the play tag set in prePlayVideo, where the
     * list position is appended; position 3 gives the simple class name followed by 3.
     */
    private String TAG = LongVideoNmcPlayViewHolder.class.getSimpleName();
    /**
     * Assigned only in createPlayer, so it stays null until init has run.
     */
    public MoviePlayerView mVideoView;
    /**
     * Scale type that setShowType restores after full screen is left; prePlayVideo resets it to 0
     * each time it reaches playback.
     */
    protected int videoType = 0;

    private VideoBean mVideoBean;
    private boolean mPreload = false;
    /**
     * Set to true once prePlayVideo reaches startPlayLogic; nothing in this class sets it back to
     * false.
     */
    private boolean isStartPlaying = false;
    /**
     * Outer listener; the inner VideoAllCallBack forwards most player events to it when it is
     * non-null.
     */
    private VideoAllCallBack videoAllCallBack;

    /**
     * Created on the first prePlayVideo call and reused afterwards; the delayed full-screen
     * runnables dereference it without a null check.
     */
    protected OrientationUtils orientationUtils;   //旋转
    /**
     * Full-screen copy returned by startWindowFullscreen, kept so the enter and quit handlers can
     * read its playing state and start button.
     */
    private GSYBaseVideoPlayer viewPlayerFull;
    /**
     * Receives BuyVIPDialog's dismissal through the relay registered when a non-VIP user taps full
     * screen.
     */
    private BuyVIPDialog.OnDismissVIPCallback mCallbackVIPDialog;
    /**
     * Receives pay-dialog requests and preview-state changes relayed from the player.
     */
    private onShowPayDialogCallback mCallbackShowPayDialog;

    public LongVideoNmcPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewholder_longvideonmcplay;
    }

    @Override
    public void init() {
        createPlayer();
    }

    /**
     * Stops and releases the player after detaching from the parent, so a detached holder leaves
     * no playback running.
     */
    @Override
    public void removeFromParent() {
        super.removeFromParent();
        release();
    }

    @Override
    public void cachePlayVideo() {
    }

    /**
     * start play
     */
    @Override
    public void play() {
    }

    /**
     * pause play
     */
    @Override
    public void pausePlay() {
        if (mVideoBean != null){
            String title = mVideoBean.getName();
            String episode = mVideoBean.getEpisode_number();
        }

        // Null-guarded, unlike onPause, so it is callable before init.
        if (mVideoView != null) {
            mVideoView.onVideoPause();
        }
    }

    /**
     * resume play
     */
    @Override
    public void resumePlay() {
        // Resuming goes through startPlayLogic, the same call prePlayVideo uses to begin playback.
        if (mVideoView != null) {
            mVideoView.startPlayLogic();
        }
    }


    /**
     * Needs init first; total is an already formatted string such as the output of
     * DateFormatUtil.formatVideoTime.
     */
    public void setTimeTotal(String total) {
        mVideoView.setTimeTotal(total);
    }


    /**
     * The long position is cast to int; 0 comes back both when there is no player and when reading
     * the position throws.
     */
    public int getProcess() {
        try {
            if (mVideoView != null) {
                int position = (int) mVideoView.getCurrentPosition();
                return position;
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Position the player seeks to when playback next starts; requires init.
     */
    public void setSeekOnStart(int positin) {
        mVideoView.setSeekOnStart(positin);
    }

    @Override
    public void release() {
        if (mVideoBean != null){
            String title = mVideoBean.getName();
            String episode = mVideoBean.getEpisode_number();
        }

        // Pauses before releasing; mVideoView is not cleared, so later calls still reach the
        // released player.
        if (mVideoView != null) {
            mVideoView.onVideoPause();
            mVideoView.release();
        }
        // Also drops the orientation listener that prePlayVideo set up.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Teardown goes through release here as well as in removeFromParent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * No null check: only valid after init.
     */
    @Override
    public void onResume() {
        mVideoView.onResume();
    }

    @Override
    public void onPause() {
        mVideoView.onPause();
    }

    /**
     * Must run before any other use of mVideoView; the callbacks it installs read mVideoBean, so
     * they reflect whichever bean prePlayVideo stored last.
     */
    private void createPlayer() {
        mVideoView = (MoviePlayerView) findViewById(R.id.video_view);
        // Forwards both pay events to mCallbackShowPayDialog, and additionally keeps the
        // preview-time tip in step with the preview state.
        mVideoView.setmCallbackShowPayDialog(new onShowPayDialogCallback() {
            @Override
            public void onShowPayDialog() {
                if (mCallbackShowPayDialog != null){
                    mCallbackShowPayDialog.onShowPayDialog();
                }
            }

            @Override
            public void onUpdatePayViewStatus(boolean isPreviewing) {
                if (mCallbackShowPayDialog != null){
                    mCallbackShowPayDialog.onUpdatePayViewStatus(isPreviewing);
                }
                //预览试看过程中 显示预览试看剩余时间
                if (isPreviewing){
                    mVideoView.loPreviewing.setVisibility(View.VISIBLE);
                    // Precedence makes this (bean set and is_vip equals "0") or user VIP type not
                    // 0; for is_vip "1" and VIP type 0 the text is buy2, otherwise buy1.
                    mVideoView.tvPreviewingBuy.setText((mVideoBean != null && mVideoBean.getIs_vip().equals("0") || AppConfig.getInstance().getUserBean().getVip().getType() != 0) ?
                            R.string.video_previewing_longvideo_buy1 : R.string.video_previewing_longvideo_buy2);
                    mVideoView.tvPreviewing.setText(WordUtil.getString(R.string.previewEnd));
                }else {
                    // 不能播放且预览时间大于0 且 预览剩余时间不为空时，预览提示跟随底部栏显示
                    if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0 && !TextUtils.isEmpty(mVideoView.tvPreviewing.getText().toString())){
                        // The tip follows the bottom bar's visibility only for a bean that cannot
                        // play, has a preview duration above 0 and already has preview text; in
                        // every other case it is hidden.
                        mVideoView.loPreviewing.setVisibility(mVideoView.getBottomContainer().getVisibility());
                    }else {
                        mVideoView.loPreviewing.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Inline player options; the full-screen copy gets the same set except that it enables
        // lock-full.
        mVideoView.setAutoFullWithSize(true);
        mVideoView.setNeedLockFull(false);
        mVideoView.setShowFullAnimation(false);
        mVideoView.setLooping(AppConfig.getInstance().isVideosLooping());
        mVideoView.setThumbPlay(true);
        mVideoView.setSeekRatio(1);

        mVideoView.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Rewinds to 0 and prepares again. Because start-after-prepared is set to true in
                // prePlayVideo and onStartPrepared, the re-prepared video can start on its own;
                // the pause 1000 ms later stops it and shows the start button, leaving the video
                // at 0 ready to replay.
                mVideoView.setmLockCurScreenForPay(false);    //关闭上锁
                mVideoView.seekTo(0);
                mVideoView.startPrepare();  //播完马上预加载
                mVideoView.setProcess(0);
                mVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoView.onVideoPause();
                        mVideoView.setmLockCurScreenForPay(false);    //关闭上锁
                        findViewById(R.id.start).setVisibility(View.VISIBLE);
                    }
                }, 1000);

                if (videoAllCallBack != null) {
                    videoAllCallBack.onAutoComplete(url, objects);
                }
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickStartIcon(url, objects);
                }
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickStartError(url, objects);
                }
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickStop(url, objects);
                }
            }

            // This event, and the seekbar, blank-click, small-widget and touch events below, are
            // not forwarded to the outer callback.
            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickResume(url, objects);
                }
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                // Resuming in full screen hides the start button of the inline player.
                mVideoView.getStartButton().setVisibility(View.GONE);
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
            }

            @Override
            public void onComplete(String url, Object... objects) {
                // Releases the pay lock on completion before forwarding.
                mVideoView.setmLockCurScreenForPay(false);    //关闭上锁
                if (videoAllCallBack != null) {
                    videoAllCallBack.onComplete(url, objects);
                }
            }

            /***
             * 全屏幕按键处理
             * @param url
             * @param objects
             */
            @Override
            public void onEnterFullscreen(final String url, final Object... objects) {
                // Announces full screen on the event bus, then after 50 ms sets the orientation
                // and show type, giving the full-screen view time to be in place.
                EventBus.getDefault().post(new VideoFullScreenEvent(true));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 横版视频切换为横屏
                        if (mVideoBean.getMeta() != null && (Integer.parseInt(mVideoBean.getMeta().getW()) > Integer.parseInt(mVideoBean.getMeta().getH()))) {
                            // Guarded so an already landscape screen (getIsLand 1) is not switched
                            // again.
                            if (orientationUtils.getIsLand() != 1) {
                                orientationUtils.resolveByClick();
                            }
                        }
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                        mVideoView.showBottomBar(true);
                        // When the shared manager is not playing, the full-screen copy shows its
                        // start button so the user can begin playback.
                        if (viewPlayerFull != null && !mVideoView.getGSYVideoManager().isPlaying()) {

                            ((MoviePlayerView) viewPlayerFull).getStartButton().setVisibility(View.VISIBLE);
                        }
                    }
                }, 50);
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
            }

            /**
             * 播放过程中的错误处理
             * @param url
             * @param objects
             */
            @Override
            public void onPlayError(String url, Object... objects) {
                // The status is read from objects[2] only when more than two extras arrive and
                // must then be an Integer; otherwise it stays 1. Only status 10000 or -10000 is
                // forwarded, so with two extras the error is not passed on.
                int playStatus = 1;
                if (objects.length > 2) {
                    playStatus = ((int) objects[2]);
                } else {
                    playStatus = 1;
                }
                if (videoAllCallBack != null && (playStatus == 10000 || playStatus == -10000)) {
                    videoAllCallBack.onPlayError(url, objects);
                }

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onPrepared(url, objects);
                }
                // After preparing, hides the cover image and, 1000 ms later, the retry icon, then
                // shows the preview tip under the same four conditions prePlayVideo uses.
                if (mVideoView != null) {
                    if (mVideoView.getImage() != null){
                        mVideoView.getImage().setVisibility(View.GONE);
                    }
                    mVideoView.ivReTryConnect.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mVideoView.ivReTryConnect.setVisibility(View.GONE);
                        }
                    }, 1000);
                    if (mVideoBean != null && !TextUtils.isEmpty(mVideoView.tvPreviewing.getText().toString()) && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0) {
                        mVideoView.loPreviewing.setVisibility(View.VISIBLE);
                        mVideoView.tvPreviewingBuy.setText((mVideoBean != null && mVideoBean.getIs_vip().equals("0") || AppConfig.getInstance().getUserBean().getVip().getType() != 0) ?
                                R.string.video_previewing_longvideo_buy1 : R.string.video_previewing_longvideo_buy2);
                    }else {
                        mVideoView.loPreviewing.setVisibility(View.GONE);
                    }
                }
                if (mVideoView.getImage() != null){
                    mVideoView.getImage().setVisibility(View.GONE);
                }

            }

            /**
             * 退出全屏
             * @param url
             * @param objects
             */
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // Restores the inline player and status bar, announces the exit on the event bus
                // and sets the shared static MainActivity.forcePORTRAIT flag.
                mVideoView.exitFullScreen();
                mVideoView.setVideoStatusbarsetVisibility(View.VISIBLE);
                EventBus.getDefault().post(new VideoFullScreenEvent(false));
                MainActivity.forcePORTRAIT = true;

                // Mirrors the enter handler: a stopped full-screen player leaves the inline start
                // button visible.
                if (viewPlayerFull != null && !viewPlayerFull.getGSYVideoManager().isPlaying()) {
                    mVideoView.getStartButton().setVisibility(View.VISIBLE);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 关闭旋转
                        if (orientationUtils.getIsLand() == 1) {
                            orientationUtils.backToProtVideo();
                        }
                        mVideoView.showBottomBar(true);
                        setShowType();
                    }
                }, 50);
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                // Every prepare starts playback once ready, including the re-prepare after
                // auto-complete.
                mVideoView.setStartAfterPrepared(true);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onStartPrepared(url, objects);
                }
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
            }
        });

        // Three outcomes: a bean that cannot play asks for the pay dialog; a user with VIP type
        // above 0 gets a full-screen copy; anyone else gets the VIP purchase dialog.
        mVideoView.ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoBean != null && !mVideoBean.isCan_play()) {
                    if (mCallbackShowPayDialog != null) {
                        mCallbackShowPayDialog.onShowPayDialog();
                    }
                } else {
                    if (AppConfig.getInstance().getUserBean().getVip().getType() > 0) {
                        // Full screen is refused while LongVideoActivity.gameBean is set, and also
                        // until the first frame has been shown.
                        if(LongVideoActivity.gameBean != null){
                            ToastUtils.show(WordUtil.getString(R.string.video_full_screen_no));
                            return;
                        }
                        if (mVideoView == null || !mVideoView.isShowedFirstFrame) {
                            ToastUtils.show(R.string.please_wait);
                            return;
                        }
                        // The copy may be null, in which case the tap does nothing more.
                        viewPlayerFull = mVideoView.startWindowFullscreen(mContext, false, false);
                        if (viewPlayerFull == null) {
                            return;
                        }
                        /*设定视频对象*/
                        ((MoviePlayerView)viewPlayerFull).setVideoBean(mVideoBean);
                        ((MoviePlayerView) viewPlayerFull).showBottomBar(true); // 橫豎屏狀態下底部状态栏
                        ((MoviePlayerView) viewPlayerFull).setAutoFullWithSize(true);
                        ((MoviePlayerView) viewPlayerFull).setNeedLockFull(true);
                        ((MoviePlayerView) viewPlayerFull).setShowFullAnimation(false);
                        ((MoviePlayerView) viewPlayerFull).setLooping(AppConfig.getInstance().isVideosLooping());
                        ((MoviePlayerView) viewPlayerFull).setThumbPlay(true);
                        ((MoviePlayerView) viewPlayerFull).setSeekRatio(1);
                        ((MoviePlayerView) viewPlayerFull).setTimeTotal(DateFormatUtil.formatVideoTime(Long.valueOf(mVideoBean.getVideo_duration())));

                        ((MoviePlayerView) viewPlayerFull).setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                        // The show type is also set globally, since GSYVideoType holds it
                        // statically; quitting restores both values through setShowType.
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                        ((MoviePlayerView) viewPlayerFull).starFullScreen();
                        ((MoviePlayerView) viewPlayerFull).ivFullScreen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((MoviePlayerView) viewPlayerFull).getBackButton().performClick();
                            }
                        });
                    } else {
                        // The dismiss callback is registered statically on BuyVIPDialog and relays
                        // to mCallbackVIPDialog; isFullScreen is set before show, and mContext
                        // must be an AbsActivity.
                        BuyVIPDialog.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
                            @Override
                            public void onDismissDialogVIP() {
                                if (mCallbackVIPDialog != null){
                                    mCallbackVIPDialog.onDismissDialogVIP();
                                }
                            }
                        });//购买VIP回调
                        BuyVIPDialog.isFullScreen = true;
                        BuyVIPDialog.show((AbsActivity) mContext);
                    }
                }
            }
        });
    }

    public MoviePlayerView getGSYVideoPlayer() {
        return mVideoView;
    }

    public View getBackButton() {
        return mVideoView.getBackButton();
    }

    /**
     * With true and a bean stored, only the buy text is updated and visibility is left as it is;
     * with false, or without a bean, the preview tip is hidden.
     */
    public void setIsPreViewPlayUrl(boolean isPreViewPlayUrl) {
        if (isPreViewPlayUrl) {
            if (mVideoBean != null) {
                mVideoView.tvPreviewingBuy.setText(mVideoBean.getIs_vip().equals("0") || AppConfig.getInstance().getUserBean().getVip().getType() != 0 ? R.string.video_previewing_longvideo_buy1 : R.string.video_previewing_longvideo_buy2);
                return;
            }
        }
        mVideoView.loPreviewing.setVisibility(View.GONE);
    }

    /**
     * Applies videoType both globally and to the inline player.
     */
    public void setShowType() {
        GSYVideoType.setShowType(videoType);
        mVideoView.setShowType(videoType);
    }

    @Override
    public void prePlayVideo(final VideoBean videoBean, int position, float ratio, boolean play) {

        // Tag and position identify this player to the shared video manager for the given list
        // position.
        mVideoView.setPlayTag(TAG + position);
        mVideoView.setPlayPosition(position);

        if (orientationUtils == null) {
            // mContext must be an AbsActivity; the instance is created once and reused for later
            // videos.
            orientationUtils = new OrientationUtils((AbsActivity) mContext, mVideoView);

            orientationUtils.setEnable(true);
        }


        // Just bought: the preview playing gives way to the full movie's address below.
        boolean bought = mVideoBean != null && !mVideoBean.isCan_play() && videoBean.isCan_play();
        // Replaced only after bought is computed, because bought compares the previous bean with
        // the new one.
        mVideoBean = videoBean;
        if (mVideoView != null) {
            // An empty URL returns after the bean is stored but before the player is touched, so
            // getVideoBean already returns the new bean while the player keeps the old one.
            if (TextUtils.isEmpty(mVideoBean.getVideo_url())) {
                return;   //图片视频跳过
            }


            mVideoView.setVideoBean(mVideoBean);
            mVideoView.setReleaseWhenLossAudio(false);

            // getVideo_duration must be a numeric string for Long.valueOf.
            mVideoView.setTimeTotal(DateFormatUtil.formatVideoTime(Long.valueOf(mVideoBean.getVideo_duration())));
            // The source is rebuilt only after a purchase or when the player is not already
            // playing; otherwise the running source continues and only the bean and total time
            // change.
            if (bought || !mVideoView.getCurrentPlayer().isInPlayingState()) {
                // The default key bytes are replaced by the base64-decoded key only when the
                // bean's encrypted key is not empty.
                byte[] keyBytes = "".getBytes();
                if (mVideoBean.getEncrypted_key().isEmpty() != true) {
                    keyBytes = CXAESUtil.base64Decode(mVideoBean.getEncrypted_key());
                }
                mVideoView.setCustomHlsKey(keyBytes);

                // Playback uses the address returned by HttpClient's lookup, with a header map
                // derived from the original URL passed alongside it.
                String playUrl = HttpClient.getInstance().lookupReplaceHostToIpFromUrl(mVideoBean.getVideo_url());
                Map<String, String> header = HttpClient.getHostHeaderFromUrl(mVideoBean.getVideo_url());
                mVideoView.setUp(playUrl, false, null, header, mVideoBean.getTitle());
            }

            // Every video that gets this far starts with scale type 0, a pause cover and
            // start-after-prepared, regardless of whether the source was rebuilt.
            isStartPlaying = true;
            videoType = 0;
            mVideoView.setShowType(0);
            mVideoView.setShowPauseCover(true);
            mVideoView.setStartAfterPrepared(true);
            mVideoView.startPlayLogic();

            // The preview tip shows only for a bean that cannot play, has a preview duration above
            // 0 and already has preview text.
            if (mVideoBean != null && !TextUtils.isEmpty(mVideoView.tvPreviewing.getText().toString()) && mVideoBean.getPreview_duration() > 0 && !mVideoBean.isCan_play()) {
                mVideoView.loPreviewing.setVisibility(View.VISIBLE);
                mVideoView.tvPreviewingBuy.setText((mVideoBean != null && mVideoBean.getIs_vip().equals("0") || AppConfig.getInstance().getUserBean().getVip().getType() != 0) ?
                        R.string.video_previewing_longvideo_buy1 : R.string.video_previewing_longvideo_buy2);
            }else {
                mVideoView.loPreviewing.setVisibility(View.GONE);
            }

        }
    }

    public void setCover(String coverUrl) {
        // Needs init first.
        mVideoView.loadCoverImage(coverUrl);
    }

    /**
     * True once any video has reached playback through prePlayVideo.
     */
    public boolean isStartPlaying() {
        return isStartPlaying;
    }

    /**
     * The listener the inner VideoAllCallBack forwards to; null disables forwarding.
     */
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public VideoAllCallBack getVideoAllCallBack() {
        return videoAllCallBack;
    }

    @Override
    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    @Override
    public void setEpisodesList(List<VideoBean> episodesList, VideoBean currentPlayedVideo) {

    }

    /**
     * Called when the BuyVIPDialog opened from the full-screen button is dismissed.
     */
    public void setOnDismissVIPCallback(BuyVIPDialog.OnDismissVIPCallback callback) {
        mCallbackVIPDialog = callback;
    }

    /**
     * Receives both pay events relayed from the player.
     */
    public void setmCallbackShowPayDialog(onShowPayDialogCallback callback) {
        mCallbackShowPayDialog = callback;
    }

    public void setPreload(boolean preload) {
        mPreload = preload;
    }

    /**
     * Implemented in createPlayer and handed to the player; onUpdatePayViewStatus reports whether
     * preview playback is in progress.
     */
    public interface onShowPayDialogCallback {
        void onShowPayDialog();
        void onUpdatePayViewStatus(boolean isPreviewing);
    }

}
