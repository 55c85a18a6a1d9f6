/*
 * Plays one short-drama episode inside a list page: a video view with a progress bar, a loading
 * indicator, favorite and mute buttons, and preview and pay overlays for locked episodes. The host
 * calls init once to bind views and configure the player. It then calls prePlayVideo when the page
 * gets an episode, play, resumePlay or pausePlay as the page becomes current or leaves, and
 * release at teardown. canPlay and loadData fetch the episode's play state from the server, and
 * loadData's reply replaces mVideoBean and chooses between playVideo and the unlock overlay. The
 * shared playNow flag decides whether a prepared page may run, progress ticks pass through
 * handleProcess to enforce the preview limit, and pausePlay reports the last position through
 * updateWatchingProcess.
 */
package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BuyVIPDialog;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.activity.VideoPayRemindDialog;
import com.albetix.phone.bean.SkitCollectEvent;
import com.albetix.phone.bean.SkitSlideUpEvent;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.custom.MyDouyinLoadingBarView;
import com.albetix.phone.event.SkitLoadAllEvent;
import com.albetix.phone.event.VideoPayRemindEvent;
import com.albetix.phone.glide.CXAESUtil;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpClient;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.VideoProgressManager;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for taps on the sound, favorite and root views. It also registers itself with EventBus
 * in init and unregisters in release, so those two calls must stay paired.
 */
public class SkitNmcPlayViewHolder extends VideoRoomPlayViewHolder implements View.OnClickListener {
    private View clFavorite;

    private View clSound;
    private ImageView ivFavorite;
    private ImageView ivSound;
    private View loPayRemindNoneVip;
    private View loPayRemindVip;
    /**
     * Set only by release, before it calls pausePlay, so the final progress report also posts
     * SkitLoadAllEvent when the server accepts it.
     */
    public boolean isRelese;
    public LinearLayout llBtnFullscreen;
    private LottieAnimationView lottie_anim;
    /**
     * Current episode. prePlayVideo sets it, and a loadData reply carrying the same id replaces it
     * with the server copy. Most methods dereference it directly, so they must run after
     * prePlayVideo.
     */
    VideoBean mVideoBean;
    RecyclerView mRecyclerView;
    private ViewGroup root;
    public TextView tvPay;
    public TextView tvVip;
    private TextView tvVideoDesc;
    private TextView tvVideoName;
    View textTimeShowViewContainer;

    View progressBarVideoLayout;
    private MyDouyinLoadingBarView loading;
    private String TAG = "SkitNmcPlayViewHolder";
    /**
     * Playback position and duration in whole seconds as text, written by handleProcess on each
     * tick and reset by prePlayVideo for every new episode; pausePlay sends them to the server.
     */
    String process = "-1";
    String totalProcess = "";
    TextView mCurrent;
    TextView mTotal;
    OrientationUtils orientationUtils;

    GSYBaseVideoPlayer viewPlayerFull;
    private FrameLayout sContainer;

    /**
     * Passed to setShowType; prePlayVideo sets 4 for portrait or unknown size and 0 for landscape.
     */
    protected int videoType = 0;
    int mIndex = 0;
    private boolean mPreload = false;
    /**
     * Whether this page may play right now. While it is false, handleProcess and the first-frame
     * listener pause the player again, so a page can prepare its source without running. The flag
     * is also sent with each playSkit request and gates updateWatchingProcess.
     */
    boolean playNow = false;
    /**
     * Incremented by each loadDataHandler retry and reset to 0 by prePlayVideo and by
     * onAutoComplete.
     */
    int playErrorCount = 0;
    int errorDelayRequestInterval = 200;
    public View loPreView;
    private View loPayRemind;
    private TextView tvFavorite;
    public TextView tvPreViewTime;
    public TextView tvShowEpisode;
    TextView textViewCurrentTime;
    TextView textViewTotalTime;

    public Full2PlayerView mVideoView;
    public TextView tvPreviewingBuy;
    public TouchProgressView progressBarVideo;

    /**
     * Only keeps the RecyclerView; view binding and player setup happen later in init.
     */
    public SkitNmcPlayViewHolder(RecyclerView recyclerView, Context context, ViewGroup parentView) {
        super(context, parentView);

        this.mRecyclerView = recyclerView;

    }

    /**
     * Any message hides the waiting UI, run through a post on the video view. Senders use what 1
     * with a 2000 ms delay and call removeMessages(1) before sending again, so a burst of status
     * changes ends in a single delayed hide.
     */
    private Handler schedulerTimeDelay = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mVideoView != null) {
                mVideoView.post(new Runnable() {
                    @Override
                    public void run() {
                        showWaitingUI(false);
                    }
                });
            }
        }
    };
    /**
     * Shows the loading indicator when a message arrives, posted through the video view. It does
     * nothing once release has nulled mVideoView.
     */
    Handler schedulerTimeDelayShowActivind = new Handler(Looper.getMainLooper()) {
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

    /**
     * Toggles both the player's own load ball and this holder's loading view. The loading view
     * change is posted to that view's queue. When hiding while the player reports status 2, the
     * play button is hidden as well.
     */
    void ShowWaitingActivityUI(boolean show) {
        if (mVideoView == null) {
            return;
        }

        mVideoView.getLoad_ball().setVisibility(show ? View.VISIBLE : View.GONE);
        loading.post(() -> {
            loading.setVisibility(show ? View.VISIBLE : View.GONE);
        });
        if (mVideoView.getCurrentStatus() == 2 && !show) {
            mVideoView.hidenPlayButton();
        }

    }

    /**
     * On any message, requests the episode again with refresh_url true and counts the retry.
     * pausePlay removes its what-0 messages so a page that has left does not refetch.
     */
    Handler loadDataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mVideoView != null) {
                loadData(mVideoBean.getId(), true, false);
                playErrorCount++;
            }
        }
    };

    @Override
    public void cachePlayVideo() {
    }

    /**
     * Refreshes the sound icon, then decides whether the current bean can start. A locked episode
     * with no preview (preview_duration 0 or less) only triggers loadData and returns false. A
     * bean without a URL or key also just calls loadData and returns false, and loadData's reply
     * may then start playback. Otherwise the key is installed, the source is prepared if needed,
     * loadData still runs to refresh state, and true tells the caller to restore progress and
     * start.
     */
    private boolean canPlay(boolean justPreview) {
        if (CommonUtil.isMuteVolume()) {
            ivSound.setImageResource(R.drawable.baseline_volume_off_24);
        } else {
            ivSound.setImageResource(R.drawable.baseline_volume_up_24);
        }
        if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() <= 0) {
            loadData(mVideoBean.getId(), false, justPreview);
            return false;

        }
        if (mVideoBean == null || mVideoBean.getVideo_url() == null || TextUtils.isEmpty(mVideoBean.getVideo_url())
                || mVideoBean.getEncrypted_key() == null) {
            loadData(mVideoBean.getId(), false, justPreview);
        } else {
            // The Base64-decoded key from getOrEncrypted_key is handed to the player before any
            // source is set up.
            byte[] key = "".getBytes();
            if (!mVideoBean.getOrEncrypted_key().isEmpty()) {
                key = CXAESUtil.base64Decode(mVideoBean.getOrEncrypted_key());
            }
            mVideoView.setCustomHlsKey(key);

            // The source is set up and prepared only when the player reports status -1. Repeated
            // calls therefore do not reload a player that has already moved past that state.
            if (mVideoView.getCurrentStatus() == -1) {

                // The playback path comes from lookupReplaceHostToIpFromUrl, while the header map
                // is built from the unmodified URL, so both calls must receive the same original
                // URL.
                String videopath =
                        HttpClient.getInstance().lookupReplaceHostToIpFromUrl(mVideoBean.getVideo_url());
                Map<String, String> header =
                        HttpClient.getHostHeaderFromUrl(mVideoBean.getVideo_url());
                mVideoView.setUp(videopath, true, null, header, "");
                mVideoView.startPrepare();
            }

            loadData(mVideoBean.getId(), false, justPreview);
            return true;
        }
        return false;
    }

    /**
     * Binds the player and installs every listener. It must run after initControlView, because the
     * progress listener and the seek handler use progressBarVideoLayout, progressBarVideo and
     * loading, which are bound there.
     */
    private void createPlayer() {
        playNow = false;
        llBtnFullscreen = findViewById(R.id.llfullscreen);
        llBtnFullscreen.setVisibility(View.GONE);

        llBtnFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mVideoView = findViewById(R.id.video_view);
        mVideoView.showBottomBar(false);
        // On each progress tick the bar layout is revealed the first time, the bar's maximum
        // follows the duration, and the bar moves only when duration and position are both
        // positive. A zero reading before playback starts therefore does not reset it.
        mVideoView.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            if (progressBarVideoLayout.getVisibility() == View.INVISIBLE) {
                progressBarVideoLayout.setVisibility(View.VISIBLE);
            }

            progressBarVideo.setMaxProgressValue(duration);
            if (duration > 0 && currentPosition > 0) {
                progressBarVideo.setProgress(currentPosition);
            }

            // hide the loading view once playback has moved past the seek target
            if (loading.getVisibility() == View.VISIBLE) {
                if (currentPosition > mVideoView.getSeekToPosition()) {
                    ShowWaitingActivityUI(false);
                    // Clearing the seek target means that on later ticks any positive position
                    // hides the loader.
                    mVideoView.setSeekToPosition(0);
                }
            }
            handleProcess(progress, secProgress, currentPosition, duration);
        });

        progressBarVideo.setOnProgressChangedListener(new TouchProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onStartTrackingTouch() {

            }

            // Maps the bar position back to a time. For example, with duration 80000 and progress
            // 20000, percent is 0.25 and the seek goes to 20000. The maximum is re-read from the
            // player first, so the ratio uses the current duration even if no tick has set it yet.
            @Override
            public void onStopTrackingTouch(int progress) {
                progressBarVideo.setMaxProgressValue(mVideoView.getDuration());
                float percent = (float) progress / progressBarVideo.getMaxProgressValue();
                int newupdate = (int) (percent * mVideoView.getDuration());
                mVideoView.seekTo(newupdate);
            }
        });

        mVideoView.setAutoFullWithSize(true);
        mVideoView.setNeedLockFull(false);
        mVideoView.setShowFullAnimation(false);
        // Looping follows the app-wide setting read once here, so later changes to that setting do
        // not reach a player that is already created.
        mVideoView.setLooping(AppConfig.getInstance().isVideosLooping());
        mVideoView.setThumbPlay(true);
        mVideoView.setSeekRatio(1);
        // Preparing loads the stream without starting it. Playback begins only through
        // startAfterPrepared in play, resumePlay or playVideo, after resetProcess has chosen the
        // start position.
        mVideoView.setStartAfterPrepared(false);
        mVideoView.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                playErrorCount = 0;
                // After a clip ends, the waiting UI is hidden 2 s later through
                // schedulerTimeDelay.
                schedulerTimeDelay.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                // A playback error clears the loader, while onStartPrepared below shows it; the
                // two keep the indicator tied to the prepare cycle.
                ShowWaitingActivityUI(false);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                ShowWaitingActivityUI(true);

            }
        });

        mVideoView.setFull2PlayerFirstFrameListener(new GSYBaseVideoPlayer.Full2PlayerFirstFrameListener(){
            @Override
            public void firstFrameShow() {
                // The first frame always clears the loader. If playNow is false the player is
                // paused right here, which leaves a prepared but inactive page on a still frame.
                ShowWaitingActivityUI(false);
                if (!playNow) {
                    if (mVideoView != null) {
                        mVideoView.pauseVideo();
                    }
                }
            }
        });
        mVideoView.setOnPlayStatusChangeListener(new Full2PlayerView.OnPlayStatusChangeListener(){
            @Override
            public void updateStartImage() {
                // Maps player status to the loader: 5 hides it, 1 and 7 show it, and 2 or 6 hide
                // it only after the first frame has shown. In that case the 2 s delayed hide is
                // re-armed so only the latest change acts.
                if(mVideoView == null){
                    return;
                }
                    if(mVideoView.getCurrentStatus() == 5){
                        ShowWaitingActivityUI(false);
                    }else if(mVideoView.getCurrentStatus() == 1) {
                        ShowWaitingActivityUI(true);
                    }else if (mVideoView.getCurrentStatus() == 7) {
                        ShowWaitingActivityUI(true);
                    } else if (mVideoView.getCurrentStatus() == 2 || mVideoView.getCurrentStatus() == 6) {
                        if (mVideoView.isShowedFirstFrame) {
                            ShowWaitingActivityUI(false);
                            schedulerTimeDelay.removeMessages(1);
                            schedulerTimeDelay.sendEmptyMessageDelayed(1, 2000);
                        }
                    }
            }
        });

        // OrientationUtils needs the hosting activity, so the context is cast to whichever of the
        // two known activity types it is.
        if (mContext instanceof SkitItemActivity) {
            orientationUtils = new OrientationUtils((SkitItemActivity) mContext, mVideoView);
        } else if (mContext instanceof MainActivity) {
            orientationUtils = new OrientationUtils((MainActivity) mContext, mVideoView);
        }
        orientationUtils.setEnable(true);

    }

    /**
     * Runs on every progress tick. It stores the whole-second position and duration for
     * pausePlay's report, updates the preview countdown and time labels, re-pauses an inactive
     * page, and chooses between the unlock overlay and normal audio. Example: with
     * preview_duration 30 and currentPosition 12500 ms, process is "12", preLongTime is 18 and the
     * label shows 18 s left; at 31000 ms the end label shows, the player is muted and the overlay
     * appears.
     */
    private void handleProcess(long oldProgress, long secProgress, long currentPosition, long duration) {
        process = String.valueOf(currentPosition / 1000);
        totalProcess = String.valueOf(duration / 1000);


        if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0) {
            // Remaining preview seconds. At zero or below the label switches to the preview-end
            // text and the player is muted.
            long preLongTime = mVideoBean.getPreview_duration() - Long.valueOf(process);
            if (preLongTime <= 0) {
                tvPreViewTime.setText(WordUtil.getString(R.string.video_previewend));
                if (mVideoView != null) {
                    mVideoView.mute();
                }
            } else if (mVideoBean != null && currentPosition == 0 && !mVideoBean.isCan_play()) {
            } else {
                tvPreViewTime.setText(WordUtil.getString(R.string.video_previewing, DateFormatUtil.formatVideoTime(preLongTime)));
            }

            // The preview bar is shown only once its label has text, here and in loadData's reply.
            if (!TextUtils.isEmpty(tvPreViewTime.getText().toString())) {
                loPreView.setVisibility(View.VISIBLE);
            }

        }

        if (mCurrent != null) {
            mCurrent.setText(com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(currentPosition));
        }
        if (mTotal != null) {
            mTotal.setText(com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(duration));
        }

        // While playNow is false every tick pauses the player again, so only the active page
        // advances.
        if (!playNow) {
            mVideoView.pauseVideo();
        }

        // Past the preview limit on a locked episode the overlay is shown. A player at status 5 is
        // resumed with its start button hidden, so it continues behind the overlay.
        if (mVideoBean != null && mVideoBean.getPreview_duration() > 0 && (currentPosition / 1000) > mVideoBean.getPreview_duration() && !mVideoBean.isCan_play()) {
            showUnlockRemind(true);
            if (mVideoView.getCurrentStatus() == 5) {
                mVideoView.isClickPause = false;
                mVideoView.onVideoResume();
                mVideoView.getStartButton().setVisibility(View.GONE);
            }
        } else if (mVideoBean != null && currentPosition == 0 && !mVideoBean.isCan_play()) {
        } else {
            // Audio is synced to the global mute setting only after the first frame has shown.
            if (mVideoView != null && mVideoView.isShowedFirstFrame) {
                if (!CommonUtil.isMuteVolume()) {
                    mVideoView.unMute();
                } else {
                    mVideoView.mute();
                }
            }

            showUnlockRemind(false);
        }

    }

    /**
     * Guards loadData: while a request is in flight, further calls return at once, so calls from
     * canPlay, the pay callbacks and retries collapse into one request. It is cleared on either
     * reply and by pausePlay.
     */
    protected boolean isLoadingData = false;
    /**
     * Binds every overlay view and wires its taps. The loading view starts animating here but
     * stays hidden until ShowWaitingActivityUI shows it.
     */
    private void initControlView() {
        progressBarVideoLayout = findViewById(R.id.progressBarVideoLayout);
        loading = findViewById(R.id.loadingView);
        loading.startAnimator();
        loading.setColor("ffffff");

        loading.setVisibility(View.GONE);
        tvVip = findViewById(R.id.tvVip);
        tvPay = findViewById(R.id.tvPay);
        tvShowEpisode = findViewById(R.id.tvShowEpisode);
        tvShowEpisode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the episode list for this skit to open by posting its skit id on EventBus.
                EventBus.getDefault().post(new SkitSlideUpEvent(mVideoBean.getSkit_id()));
            }
        });
        tvPreviewingBuy = findViewById(R.id.tvPreviewingBuy);
        loPreView = findViewById(R.id.loPreView);
        loPreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview bar and the pay overlay below both open the same pay prompt.
                onShowPayRemindDialog();
            }
        });

        tvPreViewTime = findViewById(R.id.tvPreViewTime);
        tvVideoName = findViewById(R.id.tvVideoName);
        tvVideoDesc = findViewById(R.id.tvVideoDesc);
        tvFavorite = findViewById(R.id.tvFavorite);
        lottie_anim = findViewById(R.id.lottie_anim);
        mCurrent = findViewById(R.id.currentTIme);
        mTotal = findViewById(R.id.totalTime);
        ivSound = findViewById(R.id.ivSound);
        ivFavorite = findViewById(R.id.ivFavorite);

        loPayRemind = findViewById(R.id.loPayRemind);
        loPayRemindVip = findViewById(R.id.loPayRemindVip);
        loPayRemindNoneVip = findViewById(R.id.loPayRemindNoneVip);
        loPayRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkitNmcPlayViewHolder.this.onShowPayRemindDialog();
            }
        });

        // The layout's root view must be a ConstraintLayout or this cast throws.
        root = (ConstraintLayout) findViewById(R.id.root);

        progressBarVideo = findViewById(R.id.progressBarVideo);
        progressBarVideo.setProgress(0);
        ivSound.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);

        root.setOnClickListener(this);
        // The icon starts from the app-wide mute flag; canPlay and toggleVolume keep it in sync
        // afterwards.
        if (CommonUtil.isMuteVolume()) {
            ivSound.setImageResource(R.drawable.baseline_volume_off_24);
        } else {
            ivSound.setImageResource(R.drawable.baseline_volume_up_24);
        }
        textTimeShowViewContainer = findViewById(R.id.textTimeShowViewContainer);
        textViewCurrentTime = findViewById(R.id.textViewCurrentTime);
        textViewTotalTime = findViewById(R.id.textViewTotalTime);

        clFavorite = findViewById(R.id.clFavorite);
        clSound = findViewById(R.id.clSound);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_skit__play_nmc;
    }

    @Override
    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    @SuppressLint("SetTextI18n")
    private void initUIData(@NonNull VideoBean mVideoBean) {
        if (mVideoBean.getName() != null) {
            tvVideoName.setText(mVideoBean.getName());
        }
        if (mVideoBean.getDesc() != null) {
            tvVideoDesc.setText(mVideoBean.getDesc());
        }
        if (mVideoBean.getIs_vip() != null && mVideoBean.getIs_vip().equals("1")) {
            tvVip.setVisibility(View.VISIBLE);
        } else {
            tvVip.setVisibility(View.GONE);
        }
        if (mVideoBean.getCoin_cost() == null || mVideoBean.getCoin_cost().equals("0")) {
            tvPay.setVisibility(View.GONE);
        } else {
            tvPay.setVisibility(View.VISIBLE);
            if (mVideoBean.isCan_play()) {
                tvPay.setText(R.string.video_purchased);
            } else {
                tvPay.setText(R.string.video_paid);
            }
        }
        lottie_anim.setAnimation(R.raw.an_star);

        showFavorite(mVideoBean.getIs_favorite(), false);
    }

    @Override
    public void init() {
        // Must run once before any play call. It registers for SkitCollectEvent, then binds views
        // before the player so createPlayer finds them.
        EventBus.getDefault().register(this);
        initControlView();
        createPlayer();
    }

    /**
     * Asks the server for the episode's current play state. refresh_url is sent as 1 or 0 along
     * with playNow, and justPreview only travels through to playVideo. On error the same request
     * is retried after 200 ms while the view exists. A reply is applied only when it parses and
     * carries the current bean's id, so a late reply for an episode this holder has since left is
     * dropped.
     */
    void loadData(String id, boolean refresh_url, boolean justPreview) {
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        HttpUtil.playSkit(id, playNow, refresh_url ? 1 : 0, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                isLoadingData = false;
                if (mVideoView != null) {
                    mVideoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(id, refresh_url, justPreview);
                        }
                    }, 200);
                }

            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A code 0 reply with text shows the text and broadcasts useTicketVideo before the
                // reply is parsed.
                if (code == 0 && !TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                    BroadcastManager.getInstance(mContext).sendBroadcast("useTicketVideo");
                }
                isLoadingData = false;
                try {
                    // A parse failure or a missing field is swallowed by the empty catch below,
                    // leaving the old bean and UI in place.
                    VideoBean newVideoBean = JSON.parseObject(info[0], VideoBean.class);
                    if (newVideoBean != null &&
                            newVideoBean.getId().equals(mVideoBean.getId())
                    ) {
                        if (code == 0) {
                            showUnlockRemind(false);
                        }

                        mVideoBean = newVideoBean;
                        // The type is forced to "video" on every bean taken from the server.
                        mVideoBean.setVideo_type("video");
                        if (!TextUtils.isEmpty(mVideoBean.getVideo_url())) {
                            // The preview bar stays only for a locked, previewable episode on the
                            // active page. Its button uses the plain buy label when is_vip is "0"
                            // or the user's VIP type is not 0, and the other label otherwise.
                            if (mVideoBean != null && !mVideoBean.isCan_play() && mVideoBean.getPreview_duration() > 0 && playNow) {
                                if (!TextUtils.isEmpty(tvPreViewTime.getText().toString())) {
                                    loPreView.setVisibility(View.VISIBLE);
                                }
                                tvPreviewingBuy.setText(
                                        (mVideoBean.getIs_vip().equals("0") || AppConfig.getInstance().getUserBean().getVip().getType() != 0)
                                                ? R.string.video_buy : R.string.video_previewing_longvideo_buy2);
                            } else {
                                loPreView.setVisibility(View.GONE);
                            }
                            // A positive preview_duration, or an unlocked episode whose source
                            // canPlay never set up (status -1), leads to playVideo here. Otherwise
                            // only the pay overlay is updated.
                            if (mVideoBean.getPreview_duration() > 0) {
                                playVideo(mVideoBean, justPreview);
                            } else if (!newVideoBean.isCan_play()) {
                                showUnlockRemind(true);
                            } else {
                                showUnlockRemind(false);
                                if (mVideoView != null && mVideoView.getCurrentStatus() == -1) {
                                    playVideo(mVideoBean, justPreview);
                                }
                            }
                        } else {
                            // Without a URL, an unlocked or previewable episode hides the overlay
                            // and toasts the server message; a locked one with no preview shows
                            // the overlay.
                            if (newVideoBean.isCan_play() || mVideoBean.getPreview_duration() > 0) {
                                showUnlockRemind(false);
                                if (TextUtils.isEmpty(mVideoBean.getVideo_url())) {
                                    ToastUtils.show(msg);
                                }
                            } else {
                                showUnlockRemind(true);
                            }
                        }
                        // Labels are rebuilt from the new bean so the price tag reflects a fresh
                        // purchase.
                        initUIData(mVideoBean);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void mute() {
        if (mVideoView != null) {
            mVideoView.mute();
        }
    }

    /**
     * Opens the pay prompt. The VIP dialog's dismiss callback and an accepted result both set
     * playNow, show the loader and reload the bean, so loadData's reply can clear the overlay and
     * start playback. The request code is the episode id's hashCode, which matches the result to
     * this episode. A result without an intent reloads directly; otherwise payMode 0 spends a
     * ticket and any other value buys with balance, and each path logs an analytics event.
     */
    void onShowPayRemindDialog() {
        BuyVIPDialog.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
            @Override
            public void onDismissDialogVIP() {
                playNow = true;
                ShowWaitingActivityUI(true);
                loadData(mVideoBean.getId(), false, false);
            }
        });
        VideoPayRemindDialog.show((AbsActivity) mContext, mVideoBean.getIs_vip(), mVideoBean.getTicket_cost(), mVideoBean.getCoin_cost(),
                mVideoBean.getId().hashCode(), "skit_pay_vip_click", new VideoPayRemindDialog.VideoPayRemindCallback() {
                    @Override
                    public void onVideoPayRemindCallBack(VideoPayRemindEvent remindEvent) {
                        if (Activity.RESULT_OK == remindEvent.getResultCode() &&
                                mVideoBean.getId().hashCode() == remindEvent.getRequestCode()
                        ) {
                            if (remindEvent.getIntent() == null) {
                                playNow = true;
                                ShowWaitingActivityUI(true);
                                loadData(mVideoBean.getId(), false, false);
                            } else {
                                // Only code 0 reloads the episode; any message text is toasted
                                // whatever the code.
                                HttpCallback callback = new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] info) {
                                        if (code == 0) {
                                            playNow = true;
                                            ShowWaitingActivityUI(true);
                                            loadData(mVideoBean.getId(), false, false);
                                        }

                                        if (!TextUtils.isEmpty(msg)) {
                                            ToastUtils.show(msg);
                                        }
                                    }
                                };
                                // payMode defaults to 0 when the result intent lacks it, which
                                // selects the ticket path.
                                int payMode = remindEvent.getIntent().getIntExtra("payMode", 0);
                                if (payMode == 0) {
                                    HttpUtil.useTicketSkit(mContext, mVideoBean.getId(), callback);
                                    if ("1".equals(mVideoBean.getIs_vip())) {
                                        MobclickAgent.onEvent(mContext, "shortvideo_pay_vip_click", new HashMap() {{
                                            put("pay_type", "观影券");
                                        }});
                                    } else {
                                        MobclickAgent.onEvent(mContext, "skit_pay_type_click", new HashMap() {{
                                            put("pay_type", "观影券");
                                        }});
                                    }
                                } else {
                                    HttpUtil.buySkit(mVideoBean.getId(), callback);
                                    if ("1".equals(mVideoBean.getIs_vip())) {
                                        MobclickAgent.onEvent(mContext, "shortvideo_pay_vip_click", new HashMap() {{
                                            put("pay_type", "余额");
                                        }});
                                    } else {
                                        MobclickAgent.onEvent(mContext, "shortvideo_pay_type_click", new HashMap() {{
                                            put("pay_type", "余额");
                                        }});
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivSound) {
            toggleVolume();
        } else if (view.getId() == R.id.ivFavorite) {
            toggleFavoriteSkit(mVideoBean.getSkit_id());
        } else if (view.getId() == R.id.root) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkitCollect(SkitCollectEvent e) {
        showFavorite(mVideoBean.getIs_favorite(), true);
    }

    @Override
    public void pausePlay() {
        if (mVideoView == null) {
            return;
        }
        updateWatchingProcess(mVideoBean.getEpisode_number(), process, totalProcess, isRelese);
        if (mVideoView.mhadPlay()) {
            mVideoView.pauseVideo();
        }
        isLoadingData = false;
        playNow = false;
        mVideoView.hidenPlayButton();
        if (loadDataHandler != null) {
            loadDataHandler.removeMessages(0);
        }
    }

    @Override
    public void play() {
        playNow = true;
        if (mVideoBean.getMeta() == null ||
                Integer.parseInt(mVideoBean.getMeta().getW()) <= Integer.parseInt(mVideoBean.getMeta().getH())) {
            llBtnFullscreen.setVisibility(View.GONE);
        } else {
            llBtnFullscreen.setVisibility(View.VISIBLE);
        }

        if (canPlay(false)) {
            resetProcess(new CommonCallback() {
                @Override
                public void callback(Object data) {
                    if (mVideoView != null) {
                        mVideoView.startAfterPrepared();
                    }
                }
            });
        }

    }

    /**
     * Called from loadData's reply. It installs the key, and sets up and prepares the source only
     * if the player has not played yet. Playback starts here only on the active page (playNow) for
     * a full load; the saved position is restored first.
     */
    private void playVideo(VideoBean bean, boolean justPreview) {
        if (mVideoView != null) {
            String url = bean.getVideo_url();
            byte[] key = "".getBytes();
            if (!mVideoBean.getOrEncrypted_key().isEmpty()) {
                key = CXAESUtil.base64Decode(mVideoBean.getOrEncrypted_key());
            }
            mVideoView.setCustomHlsKey(key);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String videopath = HttpClient.getInstance().lookupReplaceHostToIpFromUrl(url);
            Map<String, String> header = HttpClient.getHostHeaderFromUrl(mVideoBean.getVideo_url());
            if (!mVideoView.mhadPlay()) {
                mVideoView.setUp(videopath, true, null, header, bean.getTitle());
                mVideoView.startPrepare();
            }
            if (!justPreview && playNow) {
                resetProcess(new CommonCallback<Boolean>() {
                    @Override
                    public void callback(Boolean reset) {
                        if (mVideoView != null) {
                            mVideoView.startAfterPrepared();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void prePlayVideo(VideoBean bean, int postion, float percent, boolean justPreview) {
        playNow = percent > 0 && !justPreview;
        mIndex = postion;
        playErrorCount = 0;

        mVideoBean = bean;
        process = "-1";
        totalProcess = "";
        if (mVideoBean.getMeta() == null ||
                Integer.parseInt(mVideoBean.getMeta().getW()) <= Integer.parseInt(mVideoBean.getMeta().getH())) {
            videoType = 4;
            llBtnFullscreen.setVisibility(View.GONE);

            mVideoView.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            llBtnFullscreen.setVisibility(View.VISIBLE);
            videoType = 0;

            mVideoView.getImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        mVideoView.setIsTouchWiget(true);
        mVideoView.setShowPauseCover(true);
        mVideoView.setNeedShowWifiTip(true);
        mVideoView.setPlayTag(TAG + postion);
        mVideoView.setShowType(videoType);
        mVideoView.setPlayPosition(postion);
        mVideoView.loadCoverImage(mVideoBean.getCover());
        initUIData(mVideoBean);

        // The source is prepared here only for a full load; with justPreview the bean is bound and
        // fetched but playback is left for later.
        if (canPlay(justPreview)) {
            if (!justPreview) {
                mVideoView.startPrepare();
            }
        }
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // Clears playNow after the base class handles the arguments, so the page stays paused
        // until play or resumePlay.
        playNow = false;

    }

    @Override
    public void release() {
        isRelese = true;
        pausePlay();
        if (mVideoView != null) {

            mVideoView.release();

            if (mVideoView != null) {
                ViewGroup vp = (ViewGroup) (mVideoView.getParent());
                if (vp != null) {
                    vp.removeView(mVideoView);
                }
            }

            mVideoView = null;
        }
        VideoPayRemindDialog.dismissDialog();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the saved position for this episode, sets it as the start seek and calls back with
     * true. If the player has not played, it calls back with false at once without seeking. Within
     * 4 s of the end the start resets to 0: with video_duration 120, a saved 117 starts at 0 while
     * a saved 100 starts at 100000 ms.
     */
    public void resetProcess(CommonCallback<Boolean> callback) {

        if (mVideoView != null && mVideoView.mhadPlay()) {
            VideoProgressManager.getSkitVideoProgress(mVideoBean.getSkit_id(), mVideoBean.getId(), new CommonCallback<Long>() {
                @Override
                public void callback(Long seconds) {
                    if (mVideoView != null) {
                        if (seconds >= Long.parseLong(mVideoBean.getVideo_duration()) - 4) {
                            mVideoView.setSeekOnStart(0);
                        } else {
                            mVideoView.setSeekOnStart(seconds * 1000);
                        }
                    }
                    if (callback != null) {
                        callback.callback(true);
                    }
                }
            });
        } else if (callback != null) {
            callback.callback(false);
        }
    }


    @Override
    public void resumePlay() {

        playNow = true;
        if (mVideoView.mhadPlay()) {
            mVideoView.onVideoResume();
        } else if (mVideoView != null && canPlay(false)) {
            resetProcess(new CommonCallback() {
                @Override
                public void callback(Object data) {
                    mVideoView.startAfterPrepared();
                }
            });
        }
    }

    @Override
    public void setEpisodesList(List<VideoBean> episodesList, VideoBean curEpisode) {

    }

    public void setVolume(int percent) {

    }

    /**
     * Hides or shows the favorite block, the title and the sound block together.
     */
    void shouldHidenView(boolean hide) {
        clFavorite.setVisibility(hide ? View.GONE : View.VISIBLE);
        tvVideoName.setVisibility(hide ? View.GONE : View.VISIBLE);
        clSound.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Favorite with animation plays the star animation once. Favorite without animation hides the
     * animation and sets one star drawable, and not favorite hides it and sets the other.
     */
    private void showFavorite(boolean isFavorite, boolean needAnimation) {

        if (isFavorite) {
            if (needAnimation) {
                lottie_anim.setVisibility(View.VISIBLE);
                lottie_anim.setRepeatCount(0);
                lottie_anim.playAnimation();
            } else {
                lottie_anim.setVisibility(View.GONE);
                ivFavorite.setImageResource(R.drawable.ic_launcher_star_layout);
            }
        } else {
            lottie_anim.setVisibility(View.GONE);
            ivFavorite.setImageResource(R.drawable.baseline_star_24);
        }
    }

    /**
     * Shows the VIP or non-VIP variant of the pay overlay according to is_vip, and tells the
     * player to show its preview state and lock the screen for payment. Hiding clears both player
     * flags.
     */
    private void showUnlockRemind(boolean show) {
        if (show) {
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
     * Sets the loader through ShowWaitingActivityUI, then fades the progress bar to full opacity:
     * over 140 ms when hiding at status 2, and over 100 ms when showing.
     */
    private void showWaitingUI(boolean show) {
        if (mVideoView == null) return;
        ShowWaitingActivityUI(show);
        if (mVideoView.getCurrentStatus() == 2 && !show) {
            if (progressBarVideo != null) {
                progressBarVideo.animate()
                        .alpha(1.0f)
                        .setDuration(140)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {}
                        })
                        .start();
            }
        } else if (show) {
            if (progressBarVideo != null) {
                progressBarVideo.animate()
                        .alpha(1.0f)
                        .setDuration(100)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {}
                        })
                        .start();
            }
        }
    }

    /**
     * The star and the bean flag change before the request is sent. The request sends the old
     * state (1 when it was a favorite), and on success every registered holder is told through
     * SkitCollectEvent and the server message is toasted.
     */
    private void toggleFavoriteSkit(String vid) {
        boolean Favorite = mVideoBean.getIs_favorite();
        boolean action = !Favorite;
        showFavorite(action, true);
        mVideoBean.setIs_favorite(action);
        HttpUtil.toggleFavoriteSkit(vid, Favorite ? 1 : 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                EventBus.getDefault().post(new SkitCollectEvent(mVideoBean));
                ToastUtils.show(msg);
            }
        });
        MobclickAgent.onEvent(mContext, "skit_play_favorite_click", new HashMap() {

        });
    }

    /**
     * Flips the app-wide mute flag, applies it to this player and the icon, then logs the new
     * state as an analytics event.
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
        MobclickAgent.onEvent(mContext, "skit_mute_click", new HashMap() {{
            put("mute", CommonUtil.isMuteVolume());
        }});
    }

    private void unMute() {
        if (mVideoView != null) {
            mVideoView.unMute();
        }
    }

    /**
     * Does nothing unless playNow is set. Empty strings become "0", and the position is stored on
     * the bean. Only with a non-null episode id is it sent as episode|seconds|total, for example
     * "3|45|120", to the server and to the local progress store. The server callback posts
     * SkitLoadAllEvent only when called from release.
     */
    void updateWatchingProcess(String episodeId, String process, String totalProcess, boolean isRelese) {
        if (!playNow) return;
        if (process.isEmpty()) {
            process = "0";
        }
        if (totalProcess.isEmpty()) {
            totalProcess = "0";
        }
        mVideoBean.setProgress(process);
        if (episodeId == null) return;
        String pProres = episodeId + "|" + process + "|" + totalProcess;
        mVideoBean.setP_progress(pProres);
        HttpUtil.updateWatchingProcess(mVideoBean.getId(), pProres, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (isRelese) {
                    EventBus.getDefault().post(new SkitLoadAllEvent());
                }
            }
        });

        // The local store parses the same strings, so process and totalProcess must stay
        // whole-number text.
        VideoProgressManager.setSkitShortProgress(mVideoBean.getSkit_id(), mVideoBean.getId(), episodeId, Long.parseLong(process), Long.parseLong(totalProcess));
    }
}
