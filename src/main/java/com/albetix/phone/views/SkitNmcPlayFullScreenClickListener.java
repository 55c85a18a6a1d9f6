/*
 * Handles a click on the full-screen control of a SkitNmcPlayViewHolder. A video marked as not
 * playable opens the pay reminder. A user whose VIP type is above zero gets a full-screen
 * Full2PlayerView once the first frame has shown; the listener configures that player and wires
 * its progress and seek-bar callbacks into the holder. Any other user sees the VIP purchase
 * dialog, and the video reloads when that dialog is dismissed. The full-screen player is kept in
 * the holder's viewPlayerFull, and every callback reads that field each time it runs instead of
 * keeping its own copy.
 */
package com.albetix.phone.views;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.BuyVIPDialog;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.utils.StringUtil;

class SkitNmcPlayFullScreenClickListener implements View.OnClickListener {
    /**
     * Holder whose fields this listener reads and writes: mVideoBean, mVideoView, viewPlayerFull,
     * process, totalProcess and playNow. It is set once, in the constructor.
     */
    final SkitNmcPlayViewHolder this$0;

    public SkitNmcPlayFullScreenClickListener(SkitNmcPlayViewHolder skitNmcPlayViewHolder) {
        this.this$0 = skitNmcPlayViewHolder;
    }

    public void onClick(View view) {
         // The payment check runs before the VIP check, so a video that is not playable always
         // opens the pay reminder, even for VIP users. A null mVideoBean skips this check and
         // falls through to the VIP test.
         if (this.this$0.mVideoBean != null &&  !this.this$0.mVideoBean.isCan_play()) {
             this.this$0.onShowPayRemindDialog();
        } else if (AppConfig.getInstance().getUserBean().getVip().getType() > 0) {
             // The progress bar layout is made visible before the first-frame check, so it appears
             // even when the click is then rejected with the wait toast.
             if (this.this$0.progressBarVideoLayout.getVisibility() == View.INVISIBLE) {
                 this.this$0.progressBarVideoLayout.setVisibility(View.VISIBLE);
             }
            // Full screen needs a player that has already shown its first frame. Until then a
            // click only shows a wait toast, and the user has to click again.
            if( this.this$0.mVideoView == null ||  !this.this$0.mVideoView.isShowedFirstFrame) {
                ToastUtils.show(R.string.please_wait);
                return;
            }
             // The result is stored in the holder so that the callbacks below, and other holder
             // code, can reach the full-screen player. A null result ends the click with nothing
             // configured.
             this.this$0.viewPlayerFull = this.this$0.mVideoView.startWindowFullscreen(this.this$0.mContext, true, true);
            if ( this.this$0.viewPlayerFull == null) {
                return;
            }
            if ( this.this$0.mVideoBean != null &&  !this.this$0.mVideoBean.isCan_play()) {
                 this.this$0.onShowPayRemindDialog();
                return;
            }
            ((Full2PlayerView)  this.this$0.viewPlayerFull).showBottomBar(Boolean.valueOf(true));
            ((Full2PlayerView)  this.this$0.viewPlayerFull).setAutoFullWithSize(true);
            ((Full2PlayerView)  this.this$0.viewPlayerFull).setNeedLockFull(true);
            ((Full2PlayerView)  this.this$0.viewPlayerFull).setShowFullAnimation(false);
            ((Full2PlayerView)  this.this$0.viewPlayerFull).setLooping(false);
            ((Full2PlayerView)  this.this$0.viewPlayerFull).setThumbPlay(true);
            ((Full2PlayerView)  this.this$0.viewPlayerFull).setSeekRatio(1.0f);
            ((Full2PlayerView)  this.this$0.viewPlayerFull).setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            // The view's own show type and the library-wide static show type are both set to full
            // screen.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            ((Full2PlayerView)  this.this$0.viewPlayerFull).starFullScreen( this.this$0.mVideoBean, -1, null);
            ((Full2PlayerView)  this.this$0.viewPlayerFull).setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
                ((Full2PlayerView)  this.this$0.viewPlayerFull).progressBarVideoFull.setMaxProgressValue(duration);
                // The maximum is updated on every tick, but the bar only moves when both duration
                // and position are positive. An early report of zero therefore leaves the bar
                // where it was.
                if (duration > 0 && currentPosition > 0) {
                    ((Full2PlayerView)  this.this$0.viewPlayerFull).progressBarVideoFull.setProgress(currentPosition);
                }
                // Positions arrive in milliseconds and the holder keeps whole seconds as strings.
                // Integer division truncates, so 65432 ms is stored as "65".
                this.this$0.process = String.valueOf(currentPosition / 1000);
                this.this$0.totalProcess = String.valueOf(duration / 1000);
                ((Full2PlayerView)  this.this$0.viewPlayerFull).current.setText(CommonUtil.stringForTime(currentPosition));
                ((Full2PlayerView)  this.this$0.viewPlayerFull).total.setText(CommonUtil.stringForTime(duration));
                // While the holder's playNow is false, every progress tick pauses the full-screen
                // player again, which keeps it paused.
                if (!this.this$0.playNow) {
                    ((Full2PlayerView)  this.this$0.viewPlayerFull).pauseVideo();
                }
            });
            ((Full2PlayerView)  this.this$0.viewPlayerFull).progressBarVideoFull.setOnProgressChangedListener(new TouchProgressView.OnProgressChangedListener() {
                public void onProgressChanged(View view, long position) {
                    // A release at 10 ms or less snaps to the start. Position becomes 0, so the
                    // seek below and the watch progress saved later both use 0.
                    if (position <= 10) {
                        ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).seekTo(0);
                        // Pull the player back to the start if the seek to zero did not take effect
                         SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull.postDelayed(new Runnable() {
                            public void run() {
                                 // This runs 100 ms after the snap. The retry happens if either
                                 // the playing position or the pending seek target is still above
                                 // 20 ms, and it seeks to 10 ms rather than 0.
                                 if (SkitNmcPlayFullScreenClickListener.this.this$0.mVideoView != null && ( SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull.getCurrentPositionWhenPlaying() > 20 ||  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull.getSeekToPosition() > 20)) {
                                    ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).seekTo(10);
                                }
                            }
                        }, 100);
                        position = 0;
                    }
                    ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).seekTo(position);
                    // The value is copied into a final local because position may have been
                    // reassigned above, and the Runnable can only capture a final value.
                    final long seekPosition = position;
                     // Watch progress is saved 500 ms after the seek. It sends the episode number,
                     // the seek position in whole seconds, and whatever totalProcess the progress
                     // listener stored last.
                     new Handler().postDelayed(new Runnable() {
                        public void run() {
                             SkitNmcPlayFullScreenClickListener.this.this$0.updateWatchingProcess(SkitNmcPlayFullScreenClickListener.this.this$0.mVideoBean.getEpisode_number(), String.valueOf(seekPosition / 1000), SkitNmcPlayFullScreenClickListener.this.this$0.totalProcess, false);
                        }
                    }, 500);
                    // The time overlay fades out over 80 ms. Only when the fade ends is it set to
                    // GONE and the holder's other views restored. If the overlay is not visible,
                    // nothing here changes.
                    if ( ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).textTimeShowViewContainerFull.getVisibility() == View.VISIBLE) {
                        ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).textTimeShowViewContainerFull.animate().alpha(0.0f).setDuration(80).withEndAction(new Runnable() {
                            public void run() {
                                ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).textTimeShowViewContainerFull.setVisibility(View.GONE);
                                 SkitNmcPlayFullScreenClickListener.this.this$0.shouldHidenView(false);
                            }
                        }).start();
                    }
                }

                // Called repeatedly during a drag. It hides the holder's other views, fades the
                // overlay in from zero alpha only if it is not yet visible, and rewrites both time
                // labels on each call.
                public void onProgressTouch(long currentTime, long totalTime) {
                     SkitNmcPlayFullScreenClickListener.this.this$0.shouldHidenView(true);
                    if ( ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).textTimeShowViewContainerFull.getVisibility() != View.VISIBLE) {
                        ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).textTimeShowViewContainerFull.setAlpha(0.0f);
                        ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).textTimeShowViewContainerFull.setVisibility(View.VISIBLE);
                        ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).textTimeShowViewContainerFull.animate().alpha(1.0f).setDuration(80).start();
                    }
                    String formatTime = StringUtil.formatTime(currentTime);
                    String formatTime2 = StringUtil.formatTime(totalTime);
                    ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).textViewCurrentTimeFull.setText(formatTime);
                    ((Full2PlayerView)  SkitNmcPlayFullScreenClickListener.this.this$0.viewPlayerFull).textViewTotalTimeFull.setText(formatTime2);
                }
            });
        } else {
            // The dismiss callback is registered as a static on BuyVIPDialog before the dialog is
            // shown. On dismiss it reloads the current video by its id, or does nothing if there
            // is no video.
            BuyVIPDialog.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
                public void onDismissDialogVIP() {
                    if (SkitNmcPlayFullScreenClickListener.this.this$0.mVideoBean != null) {
                         SkitNmcPlayFullScreenClickListener.this.this$0.loadData( SkitNmcPlayFullScreenClickListener.this.this$0.mVideoBean.getId(), true, false);
                    }
                }
            });
            // The holder's mContext is cast to Activity, so this branch needs the holder to have
            // been created with an Activity context.
            BuyVIPDialog.show((Activity) this.this$0.mContext);
        }
    }
}
