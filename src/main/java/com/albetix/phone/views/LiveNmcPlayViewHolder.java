/*
 * Shows a live stream through a NodePlayer inside a video container and keeps a cover image on top
 * until the player reports its loaded event. play loads the cover images. It then builds a fresh
 * player attached to the video view, and playerVideo sets the crypto key, volume and pull URL and
 * starts it. Player events go to an optional listener and, during audible playback, to a
 * main-thread handler that marks the screen loaded and fades the cover. The flags mPausedPlay,
 * isCacheVideo and isLoadedScreen decide whether lifecycle callbacks, resumePlay and the handler
 * unmute the player or hide the cover. The layout methods move and scale the video view and the
 * loading indicator between full, left-half and small positions.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.nodemedia.NodePlayer;

import com.cgn.tata.R;
import com.albetix.phone.AppConfig;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.L;

public class LiveNmcPlayViewHolder extends LiveRoomPlayViewHolder implements NodePlayer.OnNodePlayerEventListener {

    /**
     * Read only by the log line in release.
     */
    private static final String TAG = "LiveTxPlayViewHolder";

    /**
     * Null until createNPlayer runs and set back to null by clearAllPlayer, so the methods that
     * use it without a null check need a player between play and stopPlay or release.
     */
    private NodePlayer mPlayerCV;//拉流显示控件
    private ViewGroup mRoot;
    private ViewGroup mSmallContainer;
    private ViewGroup mLeftContainer;
    private ViewGroup mRightContainer;
    private ViewGroup mPkContainer;
    private View mLoading;
    private ImageView mCover;//封面图
    private ImageView coverBg;//封面图
    private ViewGroup mVideoView;
    /**
     * Set by pausePlay and cleared by resumePlay; while true, the handler leaves the cover alone
     * and the lifecycle pause and resume leave the player alone.
     */
    private boolean mPausedPlay;
    private IPlayerListener playerListener;
    /**
     * Last bean given to play; setVolume and resumePlay restart the stream from its pull URL.
     */
    private LiveBean currentBean;

    private ViewParent lastParent;
    /**
     * Becomes true only when the handler gets its message; play, createNPlayer, playerVideo,
     * stopPlay and clearAllPlayer reset it, so resumePlay hides the cover only once the current
     * stream has loaded.
     */
    private boolean isLoadedScreen = false;
    private boolean mChangeToLeft;
    /**
     * True when the stream was started at volume 0; it stops the loaded event from hiding the
     * cover and stops resumePageChangePlay from unmuting.
     */
    private boolean isCacheVideo;//是否静音播放
    /**
     * Saved once by changeToLeft and restored and cleared by changeToBig; the null check keeps
     * repeated changeToLeft calls from saving the half-width params over the original.
     */
    private ViewGroup.LayoutParams mOriginalVideoParams;

    public LiveNmcPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_play_nmc;
    }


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
        mVideoView = (ViewGroup) findViewById(R.id.video_view);
        // Ties host destruction to release, and going to the background or foreground to
        // pausePageChangePlay and resumePageChangePlay.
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

    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Stops and detaches the player only when it still has a texture view, but drops the reference
     * in every case; it also clears the images loaded into both cover views.
     */
    private void clearAllPlayer() {
        if (mPlayerCV != null) {
            if (mPlayerCV.getTextureView() != null) {
                mPlayerCV.stop();
                mPlayerCV.detachView();
            }
            mPlayerCV = null;

        }
        ImgLoader.clearCacheWith(mCover);
        ImgLoader.clearCacheWith(coverBg);
        isLoadedScreen = false;
    }

    /**
     * The old player is detached but not stopped. The container is emptied before the new player
     * attaches, so only the new texture view remains in it.
     */
    private void createNPlayer(ViewGroup view) {
        isLoadedScreen = false;
        if (mPlayerCV != null) {
            if (mPlayerCV.getTextureView() == null) {
                mPlayerCV = null;
            } else {
                mPlayerCV.detachView();
                mPlayerCV = null;
            }
        }
        view.removeAllViews();
        // The player is built with the SDK key held by AppConfig.
        mPlayerCV = new NodePlayer(mContext, AppConfig.getInstance().getDecrypt_sdk_key());
        mPlayerCV.attachView(view);
        mPlayerCV.setHWAccelEnable(false);
        mPlayerCV.setBufferTime(500);
        mPlayerCV.setScaleMode(2);
    }

    /**
     * Needs mPlayerCV to be non-null, so play always calls createNPlayer first.
     */
    private void playerVideo(float VideoVolume, LiveBean mBean) {
        isLoadedScreen = false;
        String Crypto_Key = "";
        if (mBean.isEncryption()) {
            // An encrypted bean without its own key gets one from AppConfig based on the numeric
            // uid, cut to its first 16 characters; a non-numeric uid makes parseInt throw, and a
            // result shorter than 16 makes substring throw.
            if (TextUtils.isEmpty(mBean.getEncryptedKey())) {
                Crypto_Key = AppConfig.getInstance()
                        .randomWithColumnkey(4, 4, Integer.parseInt(mBean.getUid()), null)
                        .substring(0, 16);
            } else {
                Crypto_Key = mBean.getEncryptedKey();
            }
        }
        mPlayerCV.setOnNodePlayerEventListener(this);
        // An unencrypted bean leaves the key empty, so null is passed to clear any earlier key.
        if (Crypto_Key != null && !Crypto_Key.isEmpty()) {
            mPlayerCV.setCryptoKey(Crypto_Key);
        } else {
            mPlayerCV.setCryptoKey(null);
        }
        mPlayerCV.setVolume(VideoVolume);
        mPlayerCV.start(mBean.getPull());
        // Only an exact 0 counts as muted preload: for example 0 keeps the cover opaque and sets
        // isCacheVideo, while 0.01 is treated as audible playback.
        if (VideoVolume == 0) {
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
     * Runs on the main looper, so the flag change and cover animation happen on the UI thread; the
     * message content is ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            isLoadedScreen = true;
            if (!mPausedPlay) {
                hideCover();
            }

        }
    };

    /**
     * Every event reaches the listener, but only event 1104 during audible playback schedules the
     * cover-hiding message, with zero delay.
     */
    @Override
    public void onEventCallback(NodePlayer nodePlayer, int event, String msg) {
        if (playerListener != null) {
            playerListener.onEventCallback(event, msg);
        }
        if (event == 1104 && !isCacheVideo) {
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    @Override
    public void hideCover() {
        if (mCover != null) {
            // Only alpha is animated over 10 ms and visibility stays VISIBLE, which is why other
            // methods reset alpha to 1 and resumePageChangePlay checks alpha.
            mCover.animate().alpha(0f).setDuration(10).start();
        }
        if (mPlayerCV != null) {
            // Called on every layout change so the player refits its surface to the container's
            // current size.
            mPlayerCV.resizeVideoSurface();
        }
    }

    @Override
    public void play(LiveBean bean, float VideoVolume) {
        // The bean is stored even when the pull URL is empty and the method returns without
        // creating a player.
        currentBean = bean;
        isLoadedScreen = false;
        if (TextUtils.isEmpty(bean.getPull())) {
            return;
        }
        if (mCover != null) {
            // A blurred thumbnail with a placeholder fills mCover and the plain thumbnail fills
            // coverBg, both shown before the stream starts.
            ImgLoader.displayBlur(bean.getThumb(), mCover, R.mipmap.image_placehold);
            ImgLoader.displayMediaImg(bean.getThumb(), coverBg);
            mCover.setAlpha(1f);
            if (mCover.getVisibility() != View.VISIBLE) {
                mCover.setVisibility(View.VISIBLE);
            }
        }
        createNPlayer(mVideoView);
        playerVideo(VideoVolume, bean);
    }


    @Override
    public void setPlayerListener(IPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void changeToLeft() {
        mChangeToLeft = true;
        if (mVideoView != null) {
            if (mOriginalVideoParams == null) {
                mOriginalVideoParams = mVideoView.getLayoutParams();
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mVideoView.getWidth() / 2, DpUtil.dp2px(250));
            params.setMargins(0, DpUtil.dp2px(130), 0, 0);
            mVideoView.setLayoutParams(params);
        }
        if (mLoading != null && mLeftContainer != null) {
            ViewParent parent = mLoading.getParent();
            // A view that still has a parent cannot be added to another ViewGroup, so the
            // indicator is removed first.
            if (parent != null) {
                ((ViewGroup) parent).removeView(mLoading);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    DpUtil.dp2px(24), DpUtil.dp2px(24));
            params.gravity = Gravity.CENTER;
            mLoading.setLayoutParams(params);
            mLeftContainer.addView(mLoading);
        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }
    }

    @Override
    public void changeToBig() {
        mChangeToLeft = false;
        if (mVideoView != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Growth is anchored at the top-right corner. The layout params saved before
            // changeToLeft are restored.
            if (mOriginalVideoParams != null) {
                mVideoView.setLayoutParams(mOriginalVideoParams);
                mOriginalVideoParams = null;
            }
            // The pivot is the top-right corner, so growing from 0.5 to 1 over 500 ms spreads left
            // and down.
            mVideoView.setPivotX(mVideoView.getWidth());
            mVideoView.setPivotY(0);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mVideoView, "scaleX", 0.5f, 1f).setDuration(500),
                    ObjectAnimator.ofFloat(mVideoView, "scaleY", 0.5f, 1f).setDuration(500)
            );
            animatorSet.start();
        }
        // Moves the loading indicator back into the root, 24 dp and centred.
        if (mLoading != null && mRoot != null) {
            ViewParent parent = mLoading.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mLoading);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DpUtil.dp2px(24), DpUtil.dp2px(24));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLoading.setLayoutParams(params);
            mRoot.addView(mLoading);

        }

        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }
    }

    @Override
    public void changeToSmall() {
        if (mVideoView != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            mVideoView.setPivotX(mVideoView.getWidth() - DpUtil.dp2px(8));
            mVideoView.setPivotY(DpUtil.dp2px(82));
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mVideoView, "scaleX", 1, 0.48f).setDuration(500),
                    ObjectAnimator.ofFloat(mVideoView, "scaleY", 1, 0.48f).setDuration(500)
            );
            animatorSet.start();
        }
        if (mPlayerCV != null) {
            mPlayerCV.resizeVideoSurface();
        }
    }

    @Override
    public void setVolume(float volume) {
        if (mPlayerCV != null) {
            if (mPlayerCV.getTextureView() == null) {
                // createNPlayer replaces mPlayerCV, so the calls after it act on the new player.
                createNPlayer(mVideoView);
            }
            mPlayerCV.setVolume(volume);
            String Crypto_Key = "";
            if (currentBean.isEncryption()) {
                if (TextUtils.isEmpty(currentBean.getEncryptedKey())) {
                    Crypto_Key = AppConfig.getInstance()
                            .randomWithColumnkey(4, 4, Integer.parseInt(currentBean.getUid()), null)
                            .substring(0, 16);
                } else {
                    Crypto_Key = currentBean.getEncryptedKey();
                }
            }
            mPlayerCV.setOnNodePlayerEventListener(this);
            if (Crypto_Key != null && !Crypto_Key.isEmpty()) {
                mPlayerCV.setCryptoKey(Crypto_Key);
            } else {
                mPlayerCV.setCryptoKey("");
            }
            mPlayerCV.start(currentBean.getPull());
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
        } else {
            // Without a player, a full play is run if a bean is known.
            if (currentBean != null) {
                play(currentBean, volume);
            }
        }
    }

    @Override
    public void setMuteVolume(boolean mute) {
        if (mPlayerCV != null) {
            mPlayerCV.setVolume(mute ? 0f : 1f);
        }
    }

    @Override
    public void setSeek(long time) {
        mPlayerCV.seek(time);
    }

    @Override
    public boolean isPlayerPause() {
        return mPlayerCV.isPause();
    }


    @Override
    public void pausePlay(boolean isClear) {
        mPausedPlay = true;
        if (mPlayerCV != null) {
            if (isClear) {
                try {
                    if (mPlayerCV.getTextureView() != null) {
                        mPlayerCV.stop();
                    }
                } catch (Exception ignored) {

                }
                if (mPlayerCV != null) {
                    mPlayerCV.setVolume(0);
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
    public void onPlayerPause(boolean isPlaying) {
        mPlayerCV.pause(isPlaying);
    }

    @Override
    public void onPlayerStop() {
        mPlayerCV.stop();
    }

    @Override
    public void resumePlay() {
        mPausedPlay = false;
        if (mPlayerCV != null) {
            try {
                mPlayerCV.start(currentBean.getPull());
            } catch (Exception ignored) {

            }
            if (mPlayerCV != null) {
                mPlayerCV.setVolume(1);
            }
            mPlayerCV.pause(false);
        }
        // The cover is hidden here only if the loaded event has already arrived since the last
        // play or stop; otherwise the handler hides it later.
        if (isLoadedScreen) {
            hideCover();
        }
    }

    @Override
    public void stopPlay() {
        mChangeToLeft = false;
        isLoadedScreen = false;
        clearAllPlayer();
        if (mCover != null) {
            mCover.setAlpha(1f);
            if (mCover.getVisibility() != View.VISIBLE) {
                mCover.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void release() {
        clearAllPlayer();
        L.e(TAG, "release------->");
    }

    /**
     * 切后台暂停
     */
    @Override
    public void pausePageChangePlay() {
        // Skipped after an explicit pausePlay, so switching to the background and back does not
        // undo it; the volume drops to 0 even when pause throws.
        if (!mPausedPlay) {
            if (mPlayerCV != null) {
                try {
                    if (mPlayerCV.getTextureView() != null) {
                        mPlayerCV.pause(true);
                    }
                } catch (Exception ignored) {

                }
                mPlayerCV.setVolume(0);
            }
        }
    }

    /**
     * 切前台恢复
     */
    @Override
    public void resumePageChangePlay() {
        // Does nothing after an explicit pausePlay; otherwise it unpauses and restores full volume
        // except during muted preload.
        if (!mPausedPlay) {
            if (mPlayerCV != null) {
                try {
                    // The player is unpaused first. During muted preload with the cover still up,
                    // this returns inside the try and the player stays muted.
                    mPlayerCV.pause(false);
                    if (isCacheVideo && mCover.getVisibility() == View.VISIBLE && mCover.getAlpha() > 0) {
                        return;
                    }
                } catch (Exception ignored) {

                }
                mPlayerCV.setVolume(1);
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        return mPlayerCV.getCurrentPosition();
    }

    @Override
    public long getPlayerBufferPosition() {
        return mPlayerCV.getBufferPosition();
    }

    @Override
    public long getDuration() {
        return mPlayerCV.getDuration();
    }


    @Override
    public ViewGroup getSmallContainer() {
        return mSmallContainer;
    }

    @Override
    public ViewGroup getRightContainer() {
        return mRightContainer;
    }

    @Override
    public ViewGroup getPkContainer() {
        return mPkContainer;
    }


    @Override
    public LiveBean getBean() {
        return currentBean;
    }
}
