/*
 * Handles the full-screen button of a short-video view holder. It logs an analytics event and
 * shows the pay reminder when the current video cannot be played; otherwise it branches on the
 * user's VIP type. A VIP type above zero opens the holder's player in a Full2PlayerView,
 * configures it, and wires progress, speed and seek listeners that read and write the holder's
 * fields (viewPlayerFull, playNow, schedulerTimeDelay). Any other user gets the BuyVIPDialog,
 * whose dismiss callback calls loadData with the current video's id. The listeners reach the full
 * player through viewHolder.viewPlayerFull each time they fire, so they act on whatever that field
 * holds at that moment.
 */
package com.albetix.phone.views;

import android.view.View;

import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BuyVIPDialog;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.VideoProgressManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class ShortVideoNmcPlayFullScreenClickListener implements View.OnClickListener {

    /**
     * The holder whose fields this listener reads and overwrites; viewPlayerFull is assigned here
     * and read back by every listener attached below.
     */
    final ShortVideoNmcPlayViewHolder viewHolder;

    ShortVideoNmcPlayFullScreenClickListener(ShortVideoNmcPlayViewHolder holder) {
        viewHolder = holder;
    }

    public void onClick(View v) {
        // The event is sent with an empty parameter map on every click, before any play or VIP
        // check.
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_fullvideo_click", new HashMap<String, String>() {
        });
        // A null mVideoBean passes this check, so a click with no bean still goes on to the VIP
        // branch.
        if (viewHolder.mVideoBean != null && !viewHolder.mVideoBean.isCan_play()) {
            viewHolder.onShowPayRemindDialog();
            return;
        }
        // A VIP type greater than zero is the only path here that opens full screen; zero or below
        // falls through to the purchase dialog at the end.
        if (AppConfig.getInstance().getUserBean().getVip().getType() > 0) {
            // Only an INVISIBLE inline progress bar is made visible; a GONE bar is left as it is.
            if (viewHolder.progressBarVideo.getVisibility() == View.INVISIBLE) {
                viewHolder.progressBarVideo.setVisibility(View.VISIBLE);
            }
            // Full screen needs a player that has already shown its first frame; otherwise the
            // user gets a wait toast and nothing else changes.
            if (viewHolder.mVideoView == null || !viewHolder.mVideoView.isShowedFirstFrame) {
                ToastUtils.show(R.string.please_wait);
                return;
            }
            if (viewHolder.mVideoBean != null && !viewHolder.mVideoBean.isCan_play()) {
                viewHolder.onShowPayRemindDialog();
                return;
            }
            // The result of startWindowFullscreen replaces viewPlayerFull, so a null result ends
            // the click with the field already set to null.
            viewHolder.viewPlayerFull = viewHolder.mVideoView.startWindowFullscreen(viewHolder.mContext, true, true);
            GSYBaseVideoPlayer fullPlayer = viewHolder.viewPlayerFull;
            if (fullPlayer == null) {
                return;
            }
            // The cast requires the full-screen player to be a Full2PlayerView; any other type
            // throws ClassCastException here.
            Full2PlayerView full2PlayerView = (Full2PlayerView) fullPlayer;
            full2PlayerView.showBottomBar(true);
            ((Full2PlayerView) viewHolder.viewPlayerFull).setAutoFullWithSize(true);
            ((Full2PlayerView) viewHolder.viewPlayerFull).setNeedLockFull(true);
            ((Full2PlayerView) viewHolder.viewPlayerFull).setShowFullAnimation(false);
            ((Full2PlayerView) viewHolder.viewPlayerFull).setLooping(false);
            ((Full2PlayerView) viewHolder.viewPlayerFull).setThumbPlay(true);
            ((Full2PlayerView) viewHolder.viewPlayerFull).setSeekRatio(1.0f);
            ((Full2PlayerView) viewHolder.viewPlayerFull).setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            // Sets the library-wide show type as well as this player's own, so other players
            // reading GSYVideoType's global setting are affected too.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            ((Full2PlayerView) viewHolder.viewPlayerFull).setLikeAnim(true);
            ((Full2PlayerView) viewHolder.viewPlayerFull).starFullScreen(viewHolder.mVideoBean, viewHolder.mViewHolderType, viewHolder);
            ((Full2PlayerView) viewHolder.viewPlayerFull).setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
                ((Full2PlayerView) viewHolder.viewPlayerFull).progressBarVideoFull.setMaxProgressValue(duration);
                // The max value is set on every tick, but the position is pushed only when both
                // duration and position are positive, so a tick at position zero leaves the bar
                // where it was.
                if (duration > 0 && currentPosition > 0) {
                    TouchProgressView touchProgressView = ((Full2PlayerView) viewHolder.viewPlayerFull).progressBarVideoFull;
                    if (touchProgressView != null) {
                        touchProgressView.setProgress(currentPosition);
                    }
                }
                // While the holder's playNow flag is false, each progress tick pauses the full
                // player again.
                if (!viewHolder.playNow) {
                    ((Full2PlayerView) viewHolder.viewPlayerFull).pauseVideo();
                }
            });
            ((Full2PlayerView) viewHolder.viewPlayerFull).setOnSpeedListener(new GSYBaseVideoPlayer.SpeedListener() {
                public void onSpeedChange(float speed) {
                    // Message 1 on schedulerTimeDelay is the delayed job these listeners keep
                    // cancelling and re-posting; a speed change cancels it and makes the bar fully
                    // opaque.
                    viewHolder.schedulerTimeDelay.removeMessages(1);
                    ((Full2PlayerView) viewHolder.viewPlayerFull).progressBarVideoFull.setAlpha(1.0f);
                }

                public void onSpeedChangeFinish() {
                    viewHolder.schedulerTimeDelay.removeMessages(1);
                    // When a speed change ends, message 1 is re-posted two seconds out, so
                    // repeated changes keep pushing it back.
                    viewHolder.schedulerTimeDelay.sendEmptyMessageDelayed(1, 2000);
                }
            });
            ((Full2PlayerView) viewHolder.viewPlayerFull).progressBarVideoFull.setOnProgressChangedListener(new TouchProgressView.OnProgressChangedListener() {
                public void onProgressChanged(View v, long ms) {
                    GSYVideoView player = ((Full2PlayerView) viewHolder.viewPlayerFull);
                    if (player != null) {
                        // A seek at or below 10 ms is snapped to zero; for example, ms = 7 becomes
                        // 0, so seekTo(0) runs here and again below.
                        if (ms <= 10) {
                            ms = 0;
                            player.seekTo(0);
                            // 100 ms later, if the player reports a current or pending position
                            // above 20 ms, it is moved to 10 ms.
                            viewHolder.viewPlayerFull.postDelayed(new Runnable() {
                                public void run() {
                                    if (viewHolder.mVideoView != null && (viewHolder.viewPlayerFull.getCurrentPositionWhenPlaying() > 20 || viewHolder.viewPlayerFull.getSeekToPosition() > 20)) {
                                        viewHolder.viewPlayerFull.seekTo(10);
                                    }
                                }
                            }, 100);
                        }
                        ((Full2PlayerView) viewHolder.viewPlayerFull).seekTo(ms);
                        // A visible time overlay fades out over 100 ms, then is set GONE and
                        // shouldHidenView(false) is called.
                        if (((Full2PlayerView) viewHolder.viewPlayerFull).textTimeShowViewContainerFull.getVisibility() == View.VISIBLE) {
                            ((Full2PlayerView) viewHolder.viewPlayerFull).textTimeShowViewContainerFull.animate().alpha(0.0f).setDuration(100).withEndAction(new Runnable() {
                                public void run() {
                                    ((Full2PlayerView) viewHolder.viewPlayerFull).textTimeShowViewContainerFull.setVisibility(View.GONE);
                                    viewHolder.shouldHidenView(false);
                                }
                            }).start();
                        }
                        // Every seek restarts the two-second timer for message 1.
                        viewHolder.schedulerTimeDelay.removeMessages(1);
                        viewHolder.schedulerTimeDelay.sendEmptyMessageDelayed(1, 2000);
                        // The position saved for the video id is read back from the progress bar
                        // rather than taken from ms.
                        VideoProgressManager.setVideoShortProgress(viewHolder.mVideoBean.getId(), ((Full2PlayerView) viewHolder.viewPlayerFull).progressBarVideoFull.getProgress());
                    }
                }

                public void onProgressTouch(long ms, long max) {
                    ((Full2PlayerView) viewHolder.viewPlayerFull).progressBarVideoFull.setAlpha(1.0f);
                    // While dragging, the overlay fades in over 100 ms only if it is not already
                    // visible, and shouldHidenView(true) runs once the fade ends.
                    if (((Full2PlayerView) viewHolder.viewPlayerFull).textTimeShowViewContainerFull.getVisibility() != View.VISIBLE) {
                        ((Full2PlayerView) viewHolder.viewPlayerFull).textTimeShowViewContainerFull.setAlpha(0.0f);
                        ((Full2PlayerView) viewHolder.viewPlayerFull).textTimeShowViewContainerFull.setVisibility(View.VISIBLE);
                        ((Full2PlayerView) viewHolder.viewPlayerFull).textTimeShowViewContainerFull.animate().alpha(1.0f).setDuration(100).withEndAction(new Runnable() {
                            public void run() {
                                viewHolder.shouldHidenView(true);
                            }
                        }).start();
                    }
                    // Both labels are refreshed on every touch event from the raw ms and max
                    // values passed in.
                    String timeShow = StringUtil.formatTime(ms);
                    String totalTime = StringUtil.formatTime(max);
                    ((Full2PlayerView) viewHolder.viewPlayerFull).textViewCurrentTimeFull.setText(timeShow);
                    ((Full2PlayerView) viewHolder.viewPlayerFull).textViewTotalTimeFull.setText(totalTime);
                }
            });
            return;
        }
        // The dismiss callback is set statically on BuyVIPDialog before it is shown; it reloads
        // using the current bean's id with the arguments true and false.
        BuyVIPDialog.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
            public void onDismissDialogVIP() {
                viewHolder.loadData(viewHolder.mVideoBean.getId(), true, false);
            }
        });
        // isFullScreen is a static flag, true only when mViewHolderType is 1.
        BuyVIPDialog.isFullScreen = viewHolder.mViewHolderType == 1;
        // mContext must be an AbsActivity, since it is cast to one to show the dialog.
        BuyVIPDialog.show((AbsActivity) viewHolder.mContext);
    }

}
