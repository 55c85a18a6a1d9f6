/*
 * Turns player events into playback and UI actions on one shared SkitNmcPlayViewHolder, reading
 * and writing its view, list, handlers, progress widgets and playNow flag. Preparation hides the
 * waiting indicator and seeks to saved progress. Completion loops, scrolls to the next item or
 * broadcasts. Entering and leaving fullscreen rotate the screen after 50 ms, and leaving also
 * reinstalls the progress listener. Errors feed delayed messages to the holder's handlers.
 */
package com.albetix.phone.views;

import android.os.Handler;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.albetix.phone.AppConfig;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.SkitRoomScrollAdapter;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.VideoProgressManager;

import java.util.Objects;

class SkitPlayCallback implements VideoAllCallBack {

    final SkitNmcPlayViewHolder playerHolder;

    public SkitPlayCallback(SkitNmcPlayViewHolder holder) {
        this.playerHolder = holder;
    }
    @Override
    public void onStartPrepared(String url, Object... objects) {
        // The waiting indicator appears only while the view has not shown its first frame.
        if (playerHolder.mVideoView != null && !playerHolder.mVideoView.isShowedFirstFrame) {
            playerHolder.ShowWaitingActivityUI(true);
        }
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        if (playerHolder.mVideoView != null) {
            playerHolder.ShowWaitingActivityUI(false);

            //赋值视频进度
            VideoProgressManager.getSkitVideoProgress(playerHolder.mVideoBean.getSkit_id(), playerHolder.mVideoBean.getId(), new CommonCallback<Long>() {
                @Override
                public void callback(Long model) {
                    // Saved progress arrives asynchronously, so the view may already be gone.
                    if (playerHolder.mVideoView == null) return;
                    // Saved progress is in seconds and is compared with video_duration parsed as a
                    // long, which throws on non-numeric text; within 4 s of the end playback
                    // restarts at 0. Example: duration 120, saved 117 gives 117 >= 116, so seek 0;
                    // saved 50 gives a seek to 50000 ms.
                    if (model >= Long.parseLong(playerHolder.mVideoBean.getVideo_duration()) - 4) {
                        playerHolder.mVideoView.setSeekOnStart(0);
                        playerHolder.mVideoView.seekTo(0);
                    }else {
                        // Seconds are converted to milliseconds for both the start seek and the
                        // immediate seek.
                        playerHolder.mVideoView.setSeekOnStart(model * 1000L);
                        playerHolder.mVideoView.seekTo(model * 1000L);
                    }
                }
            });
        }
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onClickStop(String url, Object... objects) {
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        playerHolder.mVideoView.showStartBtn(true);
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // Completion is ignored unless this holder has playNow set.
        if(playerHolder.playNow) {
            if(!AppConfig.getInstance().isVideosLooping()) {
                // Scrolls on only if an item follows mIndex; requireNonNull throws when the list
                // has no adapter. Example: 5 items and mIndex 3 gives 5 > 4, so scroll to 4;
                // mIndex 4 falls through to the broadcast.
                if (Objects.requireNonNull(playerHolder.mRecyclerView.getAdapter()).getItemCount() > (playerHolder.mIndex + 1)) {
                    playerHolder.pausePlay();
                    // The auto-scroll mark is set before scrolling, and only on a
                    // SkitRoomScrollAdapter.
                    if (playerHolder.mRecyclerView.getAdapter() instanceof SkitRoomScrollAdapter skitRoomScrollAdapter) {
                        skitRoomScrollAdapter.isAutoScroll = true;
                    }
                    playerHolder.mRecyclerView.scrollToPosition(playerHolder.mIndex + 1);
                }else {
                    // At the last item, the move is left to receivers of "NextSkitAutoScroll".
                    BroadcastManager.getInstance(playerHolder.mContext).sendBroadcast("NextSkitAutoScroll");
                }
            }else {
                // Looping mode restarts the same video.
                playerHolder.mVideoView.startAfterPrepared();
            }
        }
    }

    @Override
    public void onComplete(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        //  进入全屏
        new Handler().postDelayed(() -> {
            // Rotates only if orientationUtils does not already report 1, and then hides the
            // fullscreen button container.
            if (playerHolder.orientationUtils.getIsLand() != 1) {
                //直接横屏
                playerHolder.orientationUtils.resolveByClick();
                if (playerHolder.llBtnFullscreen!=null){
                    playerHolder.llBtnFullscreen.setVisibility(View.GONE);
                }
            }
            // The full-screen show type is set globally, not per view.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            playerHolder.mVideoView.showBottomBar(true);
        }, 50);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        ((Full2PlayerView) playerHolder.viewPlayerFull).exitFullScreen();
        //设置强制竖屏
        MainActivity.forcePORTRAIT = true;
        // 退出全屏
        if (playerHolder.viewPlayerFull != null && !playerHolder.viewPlayerFull.getGSYVideoManager().isPlaying()) {
            // The start button shows when the fullscreen player's manager is not playing.
            playerHolder.mVideoView.getStartButton().setVisibility(View.VISIBLE);
        }
        new Handler().postDelayed(() -> {
            // Mirrors onEnterFullscreen: goes back to portrait only when 1 is reported, and
            // restores the button container.
            if (playerHolder.orientationUtils.getIsLand() == 1) {
                //直接竖屏
                playerHolder.orientationUtils.backToProtVideo();
                if (playerHolder.llBtnFullscreen!=null){
                    playerHolder.llBtnFullscreen.setVisibility(View.VISIBLE);
                }
            }
            playerHolder.mVideoView.showBottomBar(false);
            // The holder's own videoType replaces the full-screen type, both globally and on the
            // view.
            GSYVideoType.setShowType(playerHolder.videoType);
            playerHolder.mVideoView.setShowType(playerHolder.videoType);
            playerHolder.progressBarVideo.setVisibility(View.VISIBLE);
            // A new listener is installed on each quit. Positions are in milliseconds, and process
            // and totalProcess hold whole seconds; for example, 65400 ms gives "65".
            playerHolder.mVideoView.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
                playerHolder.progressBarVideo.setMaxProgressValue(duration);
                // The bar position is set only when both values are positive.
                if (duration > 0 && currentPosition > 0) {
                    playerHolder.progressBarVideo.setProgress(currentPosition);
                }
                playerHolder.process = String.valueOf((currentPosition / 1000));
                playerHolder.totalProcess = String.valueOf(duration / 1000);
                if (playerHolder.mCurrent != null) {
                    playerHolder.mCurrent.setText(CommonUtil.stringForTime(currentPosition));
                }
                if (playerHolder.mTotal != null) {
                    playerHolder.mTotal.setText(CommonUtil.stringForTime(duration));
                }
                // On every progress tick, a holder without playNow is paused again.
                if (!playerHolder.playNow) {
                    playerHolder.mVideoView.pauseVideo();
                }
            });
        }, 50);
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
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

    @Override
    public void onPlayError(String url, Object... objects) {
        // Defaults to 1 when there are fewer than three extras; the third extra must unbox to int.
        int errorType = 1;
        if (objects.length>2) errorType = (int) objects[2];
        // 701: buffering started, 702: buffering ended
        if (errorType == 701){
            // Removing message 1 first keeps a single pending 500 ms timer while buffering
            // repeats.
            playerHolder.schedulerTimeDelayShowActivind.removeMessages(1);
            playerHolder.schedulerTimeDelayShowActivind.sendEmptyMessageDelayed(1,500);
        }else if (errorType == 702){
            playerHolder.ShowWaitingActivityUI(false);
            playerHolder.schedulerTimeDelayShowActivind.removeMessages(1);
        }
        // Retry delay grows linearly with playErrorCount. Example: 3 errors at a 1000 ms interval
        // gives 3000 ms.
        long delay = playerHolder.playErrorCount * playerHolder.errorDelayRequestInterval;
        // An active holder always retries, and an inactive one only while the delay is at most
        // 5000 ms; 6 errors at 1000 ms gives 6000 ms, so no retry.
        boolean canReplay = playerHolder.playNow || !playerHolder.playNow && delay <= 5000L;
        if (canReplay && (errorType == 10000 || errorType == -10000)){
            // Only codes 10000 and -10000 reload, and clearing message 0 keeps at most one reload
            // queued.
            playerHolder.loadDataHandler.removeMessages(0);
            playerHolder.loadDataHandler.sendEmptyMessageDelayed(0, delay);
        }
    }
}
