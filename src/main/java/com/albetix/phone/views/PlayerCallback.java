/*
 * Reacts to player lifecycle events for one short-video view holder by reading and updating that
 * holder's fields directly. Preparation shows the waiting indicator until the first frame appears.
 * Once prepared, it requests saved progress from VideoProgressManager through a callback bound to
 * this instance. Entering and leaving fullscreen switch orientation, the bottom bar and the
 * fullscreen button after a 50 ms delay. Play errors drive the buffering indicator and schedule a
 * reload, or after more than five errors show a retry button whose listener keeps this callback.
 */
package com.albetix.phone.views;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.utils.VideoProgressManager;

class PlayerCallback implements VideoAllCallBack {
    /**
     * RetryClickListener reaches the holder through this field to reset the error count and hide
     * the retry button.
     */
    final ShortVideoNmcPlayViewHolder viewHolder;

    public PlayerCallback(ShortVideoNmcPlayViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onStartPrepared(String s, Object... objects) {
        String tag = viewHolder.TAG;
        Full2PlayerView videoView = viewHolder.mVideoView;
        // The waiting UI is only shown while isShowedFirstFrame is still false.
        if (videoView != null && !videoView.isShowedFirstFrame) {
            viewHolder.ShowWaitingActivityUI(true);
        }
    }

    @Override
    public void onPrepared(String s, Object... objects) {
        String tag = viewHolder.TAG;
        if (viewHolder.mVideoView != null) {
            viewHolder.ShowWaitingActivityUI(false);
        }

        // The result arrives in VideoShortProgressCallback, which holds this callback and so can
        // reach the same holder.
        VideoProgressManager.getVideoShortProgress(viewHolder.mVideoBean.getId(),
                new VideoShortProgressCallback(this));
    }

    @Override
    public void onClickStartIcon(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onClickStartError(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onClickStop(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onClickStopFullscreen(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onClickResume(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onClickResumeFullscreen(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onClickSeekbar(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onClickSeekbarFullscreen(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onAutoComplete(String s, Object... objects) {
        String tag = viewHolder.TAG;
        // Only the holder marked playNow is restarted, and looping players are left alone.
        if (viewHolder.playNow && !viewHolder.mVideoView.isLooping()) {
            viewHolder.mVideoView.startAfterAutoCompletePrepared();
            tag = viewHolder.TAG;
        }
    }

    @Override
    public void onComplete(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onClickStartThumb(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onClickBlank(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onClickBlankFullscreen(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        String tag = viewHolder.TAG;
        //延时隐藏原数据
        new Handler().postDelayed(() -> {
            // This runs 50 ms later on the current thread's Looper, and only rotates when
            // getIsLand() is not already 1, so a repeated event does not rotate again.
            if (viewHolder.orientationUtils.getIsLand() != 1) {
                viewHolder.orientationUtils.resolveByClick();
                if (viewHolder.llBtnFullscreen != null)
                    viewHolder.llBtnFullscreen.setVisibility(View.GONE);
            }
            // The show type is a static GSYVideoType setting and stays in effect until setShowType
            // runs on quitting fullscreen.
            GSYVideoType.setShowType(4);
            viewHolder.mVideoView.showBottomBar(true);
        }, 50);
    }

    @Override
    public void onQuitFullscreen(String s, Object... objects) {
        String tag = viewHolder.TAG;
        ((Full2PlayerView) viewHolder.viewPlayerFull).exitFullScreen();
        //重新恢复PORTRAIT模式
        MainActivity.forcePORTRAIT = true;
        GSYVideoView playerFull = viewHolder.viewPlayerFull;
        if (playerFull != null) {
            // If the fullscreen player's manager is not playing, the inline view's start button is
            // made visible so playback can be resumed from it.
            if (!playerFull.getGSYVideoManager().isPlaying()) {
                viewHolder.mVideoView.getStartButton().setVisibility(View.VISIBLE);
            }
        }

        //延时增加源数据
        new Handler().postDelayed(() -> {
            // This mirrors entering fullscreen: it rotates back only when getIsLand() is 1, then
            // restores the fullscreen button.
            if (viewHolder.orientationUtils.getIsLand() == 1) {
                viewHolder.orientationUtils.backToProtVideo();
                if (viewHolder.llBtnFullscreen != null)
                    viewHolder.llBtnFullscreen.setVisibility(View.VISIBLE);
            }
            viewHolder.mVideoView.showBottomBar(false);
            viewHolder.setShowType();
        }, 50);
    }

    @Override
    public void onQuitSmallWidget(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onEnterSmallWidget(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onTouchScreenSeekVolume(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onTouchScreenSeekPosition(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onTouchScreenSeekLight(String s, Object... objects) {
        String tag = viewHolder.TAG;
    }

    @Override
    public void onPlayError(String s, Object... objects) {
        int errorCode = 1;
        // The error code is taken from the third vararg when present. Otherwise it stays 1, which
        // matches neither the buffering constants nor the reload codes.
        if (objects.length > 2) {
            errorCode = (Integer) objects[2];
        }
        String tag = viewHolder.TAG;
        String title = viewHolder.mVideoBean.getTitle();
        if (errorCode == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Removing before sending keeps a single pending message 1, so repeated buffering
            // starts keep pushing its 500 ms delay back. Buffering end hides the indicator and
            // cancels that message.
            viewHolder.schedulerTimeDelayShowActivind.removeMessages(1);
            viewHolder.schedulerTimeDelayShowActivind.sendEmptyMessageDelayed(1, 500);
        } else if (errorCode == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            viewHolder.ShowWaitingActivityUI(false);
            viewHolder.schedulerTimeDelayShowActivind.removeMessages(1);
        }
        // Once more than five errors have been counted, loading views are hidden and the retry
        // button is shown, and the return skips reload scheduling.
        if (viewHolder.playErrorCount > 5) {
            viewHolder.loading.setVisibility(View.GONE);
            viewHolder.mVideoView.getLoad_ball().setVisibility(View.GONE);
            viewHolder.ivReTryConnect.setVisibility(View.VISIBLE);
            viewHolder.ivReTryConnect.setOnClickListener(new RetryClickListener(this, 200));
            return;
        }
        if ((viewHolder.playNow || (!viewHolder.playNow && viewHolder.playErrorCount <= 5))) {
            // Codes 10000 and -10000 post message 0 to loadDataHandler after 200 ms, with any
            // pending one removed first so bursts of errors yield one reload.
            if (errorCode == 10000 || errorCode == -10000) {
                String videoTitle = viewHolder.mVideoBean.getTitle();
                viewHolder.loadDataHandler.removeMessages(0);
                viewHolder.loadDataHandler.sendEmptyMessageDelayed(0, 200);
            }
        }
    }
}
