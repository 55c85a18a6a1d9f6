package com.albetix.phone.views;

import android.os.Handler;
import android.view.View;

import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.utils.StringUtil;

/**
 * Seek bar listener for the inline player. It also pushes an immediate progress update so
 * listeners reflect the seek at once.
 */
class SkitNmcPlaySeekBarListener implements TouchProgressView.OnProgressChangedListener {
    final SkitNmcPlayViewHolder this$0;

    public SkitNmcPlaySeekBarListener(SkitNmcPlayViewHolder skitNmcPlayViewHolder) {
        this.this$0 = skitNmcPlayViewHolder;
    }

    public void onProgressChanged(View view, long position) {
        long seekPosition = position;
        // Drags to 10 ms or less snap to 0. A check 100 ms later moves the player to 10 ms if it
        // is still beyond 20 ms.
        if (position <= 10) {
            this.this$0.mVideoView.seekTo(0);
            // Pull the player back to the start if the seek to zero did not take effect
            this.this$0.mVideoView.postDelayed(new Runnable() {
                public void run() {
                    if (SkitNmcPlaySeekBarListener.this.this$0.mVideoView != null && ( SkitNmcPlaySeekBarListener.this.this$0.mVideoView.getCurrentPositionWhenPlaying() > 20 ||  SkitNmcPlaySeekBarListener.this.this$0.mVideoView.getSeekToPosition() > 20)) {
                         SkitNmcPlaySeekBarListener.this.this$0.mVideoView.seekTo(10);
                    }
                }
            }, 100);
            seekPosition = 0;
        }
         this.this$0.mVideoView.seekTo(seekPosition);
        Full2PlayerView videoView =  this.this$0.mVideoView;
        if (videoView.mGSYVideoProgressListener != null) {
            long duration =  videoView.getDuration();
            long currentPosition = seekPosition;
            // The first value is a percent of duration, e.g. 30000 of 120000 ms gives 25. A zero
            // duration becomes 1 to avoid division by zero.
            videoView.mGSYVideoProgressListener.onProgress((100 * seekPosition) / (duration == 0 ? 1 : duration), -11, currentPosition, duration);
        }
        final long watchedPosition = seekPosition;
        // Saved after 500 ms, in whole seconds, with the last recorded total.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                 SkitNmcPlaySeekBarListener.this.this$0.updateWatchingProcess(( SkitNmcPlaySeekBarListener.this.this$0.mVideoBean.getEpisode_number()), String.valueOf(watchedPosition / 1000), ( SkitNmcPlaySeekBarListener.this.this$0.totalProcess), false);
            }
        }, 500);
        if ( this.this$0.textTimeShowViewContainer.getVisibility() == View.VISIBLE) {
             this.this$0.textTimeShowViewContainer.animate().alpha(0.0f).setDuration(80).withEndAction(new Runnable() {
                public void run() {
                     SkitNmcPlaySeekBarListener.this.this$0.textTimeShowViewContainer.setVisibility(View.GONE);
                     SkitNmcPlaySeekBarListener.this.this$0.shouldHidenView(false);
                }
            }).start();
        }
         this.this$0.ShowWaitingActivityUI(true);
    }

    public void onProgressTouch(long currentTime, long totalTime) {
         this.this$0.shouldHidenView(true);
        if ( this.this$0.textTimeShowViewContainer.getVisibility() != View.VISIBLE) {
             this.this$0.textTimeShowViewContainer.setAlpha(0.0f);
             this.this$0.textTimeShowViewContainer.setVisibility(View.VISIBLE);
             this.this$0.textTimeShowViewContainer.animate().alpha(1.0f).setDuration(80).start();
        }
        String formatTime = StringUtil.formatTime(currentTime);
        String formatTime2 = StringUtil.formatTime(totalTime);
         this.this$0.textViewCurrentTime.setText(formatTime);
         this.this$0.textViewTotalTime.setText(formatTime2);
    }
}
