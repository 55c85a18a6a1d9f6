/*
 * Plays one short-video or live stream inside a pageable item view through a NodePlayer, keeping a
 * blurred cover image up until the player reports that it has loaded. prePlayVideo binds a
 * VideoBean after a 20 ms post, fills the text views, loads the covers and builds a fresh player
 * in mVideoView via createNPlayer; playerVideo then sets the listener, crypto key and volume and
 * starts the pull URL. The player's event callback sets isLoadedScreen and, through the
 * main-looper handler, hides the cover, while the pause and resume methods show or hide the cover
 * around that flag. Lifecycle callbacks installed in init route destroy, pause and resume to
 * release and to the page-change pause/resume pair. The layout-mode methods scale or move
 * mVideoView and move the loading indicator between containers.
 */
package com.albetix.phone.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nodemedia.NodePlayer;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.WordUtil;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ShortLiveNmcPlayViewHolder extends VideoRoomPlayViewHolder implements NodePlayer.OnNodePlayerEventListener {
    /**
     * Container the player attaches its view to, and also the view that the size-change methods
     * animate or resize.
     */
    public ViewGroup mVideoView;
    private ImageView coverBg,mCover;
    private TextView tvVideoName,tvVideoDesc;
    private TextView tvLive;
    private LinearLayout llGoToLive;
    private TextView tvName;
    private GifImageView ivLiving;
    /**
     * Bean most recently bound by prePlayVideo; most methods return early while it is null, so
     * nothing plays before the first bind.
     */
    private VideoBean currentBean;
    /**
     * Replaced on every createNPlayer call and set to null by clearAllPlayer; several getters
     * dereference it without a null check, so they need a player to exist.
     */
    private NodePlayer mPlayerCV;

    private ViewGroup mRoot;
    private ViewGroup mSmallContainer;
    private ViewGroup mLeftContainer;
    private ViewGroup mRightContainer;
    private ViewGroup mPkContainer;
    private View mLoading;
    /**
     * True once the player has sent event 1104 for the current start; reset when a new start or a
     * stop begins, and read by resumePlay to decide whether the cover can be hidden at once.
     */
    private boolean isLoadedScreen = false;

    private static final String TAG = "LiveTxPlayViewHolder";
    private IPlayerListener playerListener;
    private float mVolume = 0;
    private boolean mChangeToLeft;
    /**
     * Set by pausePlay(boolean) and cleared by resumePlay; while it is set, the page-change
     * pause/resume pair does nothing, so a lifecycle resume cannot undo an explicit pause.
     */
    private boolean mPausedPlay;
    private boolean isShowing = false;
    /**
     * True when the last start used volume 0; such a muted start keeps its cover up when the
     * loaded event arrives.
     */
    private boolean isCacheVideo;

    public ShortLiveNmcPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Tears the player down: the video container is detached from its parent, then the player is
     * stopped and detached, and the reference is dropped so the next prePlayVideo builds a new
     * one. Nothing happens if no bean was ever bound, even when a player exists.
     */
    private void clearAllPlayer() {
        if (currentBean == null) {
            return;
        }

        //清除视频view
        if (mPlayerCV != null) {

            if (mVideoView != null) {
                ViewGroup viewGroup = (ViewGroup) mVideoView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(mVideoView);
                }
            }

            // A null texture view means the player's view is already detached, so stop and detach
            // are skipped in that case.
            if (mPlayerCV.getTextureView() != null) {
                mPlayerCV.stop();
                mPlayerCV.detachView();
            }
            mPlayerCV = null;
        }

        isLoadedScreen = false;
    }

    /**
     * Stops and detaches any old player, clears the container, then attaches a new player
     * configured with software decoding, a buffer time of 100 and scale mode 2. Callers set the
     * listener, crypto key and URL afterwards, in playerVideo or setVolume.
     */
    private void createNPlayer(ViewGroup container) {

        isLoadedScreen = false;

        if (mPlayerCV != null) {
            mPlayerCV.stop();
            if (mPlayerCV.getTextureView() != null) {
                mPlayerCV.detachView();
            }
        }

        // After detachView the texture view is null, so this drops the reference to the old
        // player, and also drops a player that never had a view.
        if (mPlayerCV != null && mPlayerCV.getTextureView() == null) {
            mPlayerCV = null;
        }

        // Removes views left from the previous player before the new one attaches.
        container.removeAllViews();

        // Each call builds a new player. The previous instance was stopped above.
        mPlayerCV = new NodePlayer(mContext, AppConfig.getInstance().getDecrypt_sdk_key());
        mPlayerCV.attachView(container);
        //软解
        mPlayerCV.setHWAccelEnable(false);
        mPlayerCV.setBufferTime(100);
        mPlayerCV.setScaleMode(2);
    }

    /**
     * Restores full size by animating the scale from 0.5 to 1 over 500 ms, pivoting on the
     * top-right corner. It then moves the loading indicator back to the root, centred at 24dp, and
     * asks the player to resize its surface.
     */
    public void changeToBig() {
        mChangeToLeft = false;
        if (mVideoView != null) {

            AnimatorSet animatorSet = new AnimatorSet();
            mVideoView.setPivotX(mVideoView.getWidth());
            mVideoView.setPivotY(0);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mVideoView, "scaleX", 0.5f, 1f).setDuration(500),
                    ObjectAnimator.ofFloat(mVideoView, "scaleY", 0.5f, 1f).setDuration(500)
            );
            animatorSet.start();

        }
        if (mLoading != null && mRoot != null) {
            ViewParent parent = mLoading.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(mLoading);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLoading.setLayoutParams(layoutParams);
            mRoot.addView(mLoading);
        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }


    }

    /**
     * Unlike the animated modes, this replaces the container's layout params: half the current
     * width, 250dp tall and 130dp from the top, so a 1080px-wide view becomes 540px wide. The
     * loading indicator moves to the centre of mLeftContainer.
     */
    public void changeToLeft() {
        mChangeToLeft = true;
        if (mVideoView != null) {
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(mVideoView.getWidth() / 2, DpUtil.dp2px(250));
            layoutParams.setMargins(0, DpUtil.dp2px(130), 0, 0);
            mVideoView.setLayoutParams(layoutParams);
        }
        if (mLoading != null && mLeftContainer != null) {
            ViewParent parent = mLoading.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(mLoading);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
            layoutParams.gravity = Gravity.CENTER;
            mLoading.setLayoutParams(layoutParams);
            mLeftContainer.addView(mLoading);
        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }

    }

    /**
     * Shrinks the view to 48% around a pivot 8dp in from the right edge and 82dp down, which keeps
     * the small view anchored near the top-right; only the scale changes, not the layout params.
     */
    public void changeToSmall() {
        if (mVideoView != null) {

            AnimatorSet animatorSet = new AnimatorSet();
            mVideoView.setPivotX(mVideoView.getWidth() - DpUtil.dp2px(8));
            mVideoView.setPivotY(DpUtil.dp2px(82));

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mVideoView, "scaleX", 1f, 0.48f).setDuration(500),
                    ObjectAnimator.ofFloat(mVideoView, "scaleY", 1f, 0.48f).setDuration(500)
            );
            animatorSet.start();

        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }
    }

    public VideoBean getBean() {
        return currentBean;
    }

    /**
     * This pass-through and the others below it dereference mPlayerCV directly, so calling them
     * before createNPlayer or after release throws NullPointerException.
     */
    public long getCurrentPosition() {
        return mPlayerCV.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayerCV.getDuration();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_short_live_play_nmc;
    }

    public ViewGroup getPkContainer() {
        return mPkContainer;
    }

    public long getPlayerBufferPosition() {
        return mPlayerCV.getBufferPosition();
    }

    public ViewGroup getRightContainer() {
        return mRightContainer;
    }

    public ViewGroup getSmallContainer() {
        return mSmallContainer;
    }

    @Override
    public VideoBean getVideoBean() {
        return null;
    }

    public void hideCover() {
        if (mCover != null) {
            mCover.animate().alpha(0).setDuration(10).start();
        }
    }

    /**
     * Looks up the views of this layout and installs the lifecycle listener; it must run before
     * any play or layout method, since those use the fields it fills.
     */
    @Override
    public void init() {

        mRoot = (ViewGroup) findViewById(R.id.root);
        mSmallContainer = (ViewGroup) findViewById(R.id.small_container);
        mLeftContainer = (ViewGroup) findViewById(R.id.left_container);
        mRightContainer = (ViewGroup) findViewById(R.id.right_container);
        mPkContainer = (ViewGroup) findViewById(R.id.pk_container);
        mLoading = findViewById(R.id.loading);
        mCover = (ImageView) findViewById(R.id.cover);
        coverBg = (ImageView) findViewById(R.id.coverBg);

        llGoToLive = (LinearLayout) findViewById(R.id.llGoToLive);
        tvLive = (TextView) findViewById(R.id.tvLive);
        tvVideoName = (TextView) findViewById(R.id.tvVideoName);
        tvVideoDesc = (TextView) findViewById(R.id.tvVideoDesc);

        mVideoView = (ViewGroup) findViewById(R.id.video_view);
        ivLiving = (GifImageView) findViewById(R.id.ivLiving);
        tvName = (TextView) findViewById(R.id.tvName);
        try {
            // A loop count of 0 makes the GIF loop without end; if the resource cannot be read,
            // the indicator stays empty and setup carries on.
            GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
            gifDrawable.setLoopCount(0);
            ivLiving.setImageDrawable(gifDrawable);
        } catch (IOException e) {
        }
        // onPause and onResume map to the page-change pair, which honours mPausedPlay, and
        // onDestroy maps to release.
        mLifeCycleListener = new LifeCycleAdapter() {

            @Override
            public void onDestroy() {
                release();
            }

            @Override
            public void onPause() {
                pausePageChangePlay();
            }

            @Override
            public void onResume() {
                resumePageChangePlay();
            }
        };
    }

    public boolean isPlayerPause() {
        return mPlayerCV.isPause();
    }

    @Override
    public void onEventCallback(NodePlayer nodePlayer, int event, String msg) {
        if (playerListener != null) {
            playerListener.onEventCallback(event, msg);
        }
        if (event == 1104) {
            isLoadedScreen = true;
            if (!isCacheVideo) {
                handler.sendEmptyMessageDelayed(0, 0);
            }
        }
    }

    public void onNetStatus(Bundle bundle) {

    }

    public void onPlayerPause(boolean pause) {
        mPlayerCV.pause(pause);
    }

    public void onPlayerStop() {
        mPlayerCV.stop();
    }

    /**
     * Pauses and mutes on page change unless an explicit pausePlay(boolean) is in effect; the
     * volume is set to 0 even when the pause call fails or there is no view.
     */
    public void pausePageChangePlay() {
        if (!mPausedPlay && mPlayerCV != null) {
            try {
                if (mPlayerCV.getTextureView() != null) {
                    mPlayerCV.pause(true);
                }
            } catch (Exception e) {
            }
            mPlayerCV.setVolume(0);
        }
    }

    @Override
    public void pausePlay() {
        if (currentBean == null) {
            return;
        }
        mChangeToLeft = false;
        if (mPlayerCV != null) {
            try {
                if (mPlayerCV.getTextureView() != null && !TextUtils.isEmpty(currentBean.getPull())) {
                    if (mPlayerCV.isVod()) {
                        mPlayerCV.pause(true);
                    } else {
                        mPlayerCV.stop();
                    }
                }
            } catch (Exception e) {

            }
        }

        // A paused VOD keeps its loaded state, since unpausing it raises no new loaded event.
        if (mPlayerCV == null || !mPlayerCV.isVod()) {
            isLoadedScreen = false;
        }
        if (mCover != null) {

            mCover.setAlpha(1f);
            if (mCover.getVisibility() != View.VISIBLE) {
                mCover.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Marks the player as explicitly paused so the lifecycle pair stops acting. With false it only
     * shows the cover and leaves playback running.
     */
    public void pausePlay(boolean pause) {
        mPausedPlay = true;

        if (pause) {
            if (mPlayerCV != null) {
                try {
                    if (mPlayerCV.getTextureView() != null) {
                        if (mPlayerCV.isVod()) {
                            mPlayerCV.pause(true);
                        } else {
                            mPlayerCV.stop();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        if (mCover != null) {
            mCover.setAlpha(1f);
            if (mCover.getVisibility() != View.VISIBLE) {
                mCover.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void play() {
        playerVideo(1, currentBean);

    }

    @Override
    public void prePlayVideo(VideoBean bean, int position, float volume, boolean justPreview) {
        mVideoView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mVideoView == null) {
                    return;
                }
                currentBean = bean;
                mVolume = volume;
                isLoadedScreen = false;
                showIUAndEvent(currentBean);
                if (mCover != null) {
                    mCover.setVisibility(View.VISIBLE);
                    coverBg.setVisibility(View.VISIBLE);
                    ImgLoader.displayBlur(bean.getThumb(), mCover, R.mipmap.image_placehold);
                    ImgLoader.displayBlur(bean.getThumb(), coverBg, R.mipmap.image_placehold);
                    mCover.setAlpha(1f);
                    coverBg.setAlpha(1f);
                }
                if (!TextUtils.isEmpty(bean.getPull())) {
                    createNPlayer(mVideoView);
                    if (!justPreview) {
                        playerVideo(volume, bean);
                    }
                }
            }
        }, 20);
    }

    @Override
    public void release() {
        clearAllPlayer();
        ImgLoader.clearCacheWith(mCover);
        ImgLoader.clearCacheWith(coverBg);
        ImgLoader.clearCacheAll(coverBg);
        L.e(TAG, "release------->");
    }

    /**
     * Counterpart of pausePageChangePlay with the same mPausedPlay guard; it restores volume 1,
     * not the volume the stream was started with, and the early return for a preload also skips
     * that volume change.
     */
    public void resumePageChangePlay() {
        if (!mPausedPlay && mPlayerCV != null) {
            try {
                // A muted preload (isCacheVideo) stays paused and muted behind its cover. Other
                // playback resumes even before the loaded event has hidden the cover, which that
                // event then hides.
                if (isCacheVideo && mCover.getVisibility() == View.VISIBLE && mCover.getAlpha() > 0) {
                    return;
                }
                mPlayerCV.pause(false);
            } catch (Exception e) {
            }
            mPlayerCV.setVolume(1);
        }
    }

    @Override
    public void resumePlay() {
        if (currentBean == null) {
            return;
        }
        mPausedPlay = false;
        if (mPlayerCV != null) {
            try {
                if (mPlayerCV.isVod()) {
                    mPlayerCV.pause(false);
                } else {
                    mPlayerCV.start(currentBean.getPull());
                }
            } catch (Exception e) {
            }
        }
        if (isLoadedScreen) {
            hideCover();
        }
    }
    @Override
    public void setEpisodesList(List<VideoBean> videoBeans, VideoBean bean) {

    }

    public void setPlayerListener(IPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setSeek(long time) {
        mPlayerCV.seek(time);

    }

    @Deprecated
    public void setVolume(float v) {
        if (currentBean == null) {
            return;
        }

        if (mPlayerCV != null) {
            if (mPlayerCV.getTextureView() == null && !TextUtils.isEmpty(currentBean.getPull())) {
                createNPlayer(mVideoView);
            }
            if (mPlayerCV != null) {
                mPlayerCV.setVolume(v);
            }
            String encryptedKey = "";
            if (currentBean.isEncryption()) {
                if (TextUtils.isEmpty(currentBean.getEncryptedKey())) {
                    // With no stored key, an encrypted stream's key is the first 16 characters of
                    // a string derived from the uid; Integer.parseInt throws NumberFormatException
                    // for a non-numeric uid, and substring throws if that string is shorter than
                    // 16.
                    encryptedKey = AppConfig.getInstance().randomWithColumnkey(4, 4, Integer.parseInt(currentBean.getUid()), null).substring(0, 16);
                } else {
                    encryptedKey = currentBean.getEncryptedKey();
                }
            }
            if (mPlayerCV != null) {
                mPlayerCV.setOnNodePlayerEventListener(this);
                if (encryptedKey == null || encryptedKey.isEmpty()) {
                    mPlayerCV.setCryptoKey(null);
                } else {
                    mPlayerCV.setCryptoKey(encryptedKey);
                }
                if (!TextUtils.isEmpty(currentBean.getPull())) {
                    mPlayerCV.start(currentBean.getPull());
                }
            }
            if (v == 0) {
                isCacheVideo = true;
                if (mCover != null) {
                    mCover.setAlpha(1f);
                    if (mCover.getVisibility() != View.VISIBLE) {
                        mCover.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                isCacheVideo = false;
            }
        } else {
            prePlayVideo(currentBean, 0, v, false);
        }

    }

    @Override
    public void cachePlayVideo() {

    }

    /**
     * 播放视频
     */
    private void playerVideo(float volume, final VideoBean bean) {
        isLoadedScreen = false;
        String encryptedKey = "";
        if (bean.isEncryption()) {
            if (TextUtils.isEmpty(bean.getEncryptedKey())) {
                // Same key derivation as in setVolume, with the same exceptions for a non-numeric
                // uid or a short result.
                encryptedKey = AppConfig.getInstance().randomWithColumnkey(4, 4, Integer.parseInt(bean.getUid()), null).substring(0, 16);
            } else {
                encryptedKey = bean.getEncryptedKey();
            }
        }

        if (mPlayerCV != null && mPlayerCV.getTextureView() != null) {
            mPlayerCV.setOnNodePlayerEventListener(this);
            // An empty key becomes null, so unencrypted streams play without a crypto key.
            if (encryptedKey == null || encryptedKey.isEmpty()) {
                mPlayerCV.setCryptoKey(null);
            } else {
                mPlayerCV.setCryptoKey(encryptedKey);
            }
            mPlayerCV.setVolume(volume);
            if (!TextUtils.isEmpty(bean.getPull())) {
                mPlayerCV.start(bean.getPull());
            }
        } else {
            // player view not ready yet, retry shortly
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVideoView != null && mPlayerCV != null) {
                        playerVideo(volume, bean);
                    }
                }
            }, 100);
        }
        // A volume of exactly 0 means a muted preload, for example a neighbouring page prepared
        // silently: isCacheVideo keeps its cover up after loading until it is started again with a
        // nonzero volume.
        if (volume == 0) {
            isCacheVideo = true;
            if (mCover != null) {
                mCover.setAlpha(1f);
                if (mCover.getVisibility() != View.VISIBLE) {
                    mCover.setVisibility(View.VISIBLE);
                }
            }
        } else {
            isCacheVideo = false;
        }


    }

    /**
     * 展示用户信息和昵称
     */
    private void showIUAndEvent(VideoBean bean) {
        tvName.setText(WordUtil.getString(R.string.EnterLiveRoom));
        if (bean.getUser_nicename() != null && !bean.getUser_nicename().isEmpty()) {
            tvVideoName.setVisibility(View.VISIBLE);
            tvVideoName.setText("@" + bean.getUser_nicename());
        } else {
            tvVideoName.setVisibility(View.GONE);
        }
        if (bean.getTitle() != null && !bean.getTitle().isEmpty()) {
            tvVideoDesc.setVisibility(View.VISIBLE);
            tvVideoDesc.setText(bean.getTitle());
        } else {
            tvVideoDesc.setVisibility(View.GONE);
        }
        llGoToLive.setOnClickListener(v -> {
            LiveAudienceActivity.forward(mContext, ListUtils.toLiveBean(currentBean), mVideoView);
        });
    }
    /**
     * Any message hides the cover; onEventCallback is its only sender.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideCover();
        }
    };
}
