/*
 * Seek-bar listener for the holder's inline player, mVideoView. During a drag it shows an overlay
 * with the current and total time. On release it seeks the player and feeds a progress report
 * through the player's own progress listener, so the display updates at once. It then saves watch
 * progress after 500 ms, fades the overlay out and calls ShowWaitingActivityUI(true).
 */
package com.albetix.phone.views;

import android.os.Handler;
import android.view.View;

import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.utils.StringUtil;

class SkitNmcPlaySeekBarListener implements TouchProgressView.OnProgressChangedListener {
    /**
     * Holder that owns the player, the overlay views and the watch-progress state. It is set once,
     * in the constructor.
     */
    final SkitNmcPlayViewHolder viewHolder;

    public SkitNmcPlaySeekBarListener(SkitNmcPlayViewHolder skitNmcPlayViewHolder) {
        this.viewHolder = skitNmcPlayViewHolder;
    }

    public void onProgressChanged(View view, long position) {
        long seekPosition = position;
        // A release at 10 ms or less snaps to 0, and both the seek and the saved progress use that
        // 0.
        if (position <= 10) {
            this.viewHolder.mVideoView.seekTo(0);
            // Pull the player back to the start if the seek to zero did not take effect
            this.viewHolder.mVideoView.postDelayed(new Runnable() {
                public void run() {
                    // The retry runs 100 ms later if the playing position or the pending seek is
                    // still above 20 ms, and it seeks to 10 ms.
                    if (SkitNmcPlaySeekBarListener.this.viewHolder.mVideoView != null && ( SkitNmcPlaySeekBarListener.this.viewHolder.mVideoView.getCurrentPositionWhenPlaying() > 20 ||  SkitNmcPlaySeekBarListener.this.viewHolder.mVideoView.getSeekToPosition() > 20)) {
                         SkitNmcPlaySeekBarListener.this.viewHolder.mVideoView.seekTo(10);
                    }
                }
            }, 100);
            seekPosition = 0;
        }
         this.viewHolder.mVideoView.seekTo(seekPosition);
        Full2PlayerView videoView =  this.viewHolder.mVideoView;
        // The progress percentage is 100 × seek / duration, with a duration of 0 replaced by 1 so
        // the division cannot fail. For example, a seek to 30000 ms of 120000 ms gives 25.
        if (videoView.mGSYVideoProgressListener != null) {
            long duration =  videoView.getDuration();
            videoView.mGSYVideoProgressListener.onProgress((100 * seekPosition) / (duration == 0 ? 1 : duration), -11, seekPosition, duration);
        }
        // A final copy is needed for the Runnable because seekPosition may have been reassigned.
        final long watchedPosition = seekPosition;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                 SkitNmcPlaySeekBarListener.this.viewHolder.updateWatchingProcess(( SkitNmcPlaySeekBarListener.this.viewHolder.mVideoBean.getEpisode_number()), String.valueOf(watchedPosition / 1000), ( SkitNmcPlaySeekBarListener.this.viewHolder.totalProcess), false);
            }
        }, 500);
        if ( this.viewHolder.textTimeShowViewContainer.getVisibility() == View.VISIBLE) {
             this.viewHolder.textTimeShowViewContainer.animate().alpha(0.0f).setDuration(80).withEndAction(new Runnable() {
                public void run() {
                     SkitNmcPlaySeekBarListener.this.viewHolder.textTimeShowViewContainer.setVisibility(View.GONE);
                     SkitNmcPlaySeekBarListener.this.viewHolder.shouldHidenView(false);
                }
            }).start();
        }
         // This runs on every release, whether or not the overlay was visible.
         this.viewHolder.ShowWaitingActivityUI(true);
    }

    /**
     * Called repeatedly during a drag. The fade-in runs only once, while the two time labels are
     * rewritten on each call.
     */
    public void onProgressTouch(long currentTime, long totalTime) {
         this.viewHolder.shouldHidenView(true);
        if ( this.viewHolder.textTimeShowViewContainer.getVisibility() != View.VISIBLE) {
             this.viewHolder.textTimeShowViewContainer.setAlpha(0.0f);
             this.viewHolder.textTimeShowViewContainer.setVisibility(View.VISIBLE);
             this.viewHolder.textTimeShowViewContainer.animate().alpha(1.0f).setDuration(80).start();
        }
        String formatTime = StringUtil.formatTime(currentTime);
        String formatTime2 = StringUtil.formatTime(totalTime);
         this.viewHolder.textViewCurrentTime.setText(formatTime);
         this.viewHolder.textViewTotalTime.setText(formatTime2);
    }
}
