package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.dialog.GameOrderDialogFragment;
import com.albetix.phone.dialog.SubLotteryFragment8;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.utils.WordUtil;

/**
 * One-second tick that counts down the entry message and the lottery timer, and re-checks live
 * status every minute.
 */
public class LiveRoomTimerRunnable implements Runnable {

    public final LiveRoomViewHolder holder;

    @Override
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = 23)
    public void run() {
        // Reposted at the start, so the 1000 ms loop keeps going until it is removed from
        // marqueeHandler.
        this.holder.marqueeHandler.postDelayed(this, 1000);
        this.holder.mLeftTime = this.holder.mLeftTime - 1;
        // The entry message hides once the left time reaches zero.
        if (this.holder.mLeftTime <= 0 && this.holder.mUserIntoMsg.getVisibility() == View.VISIBLE) {
            this.holder.mUserIntoMsg.setVisibility(View.GONE);
        }
        if (this.holder.mLotteryFinishTime > 0) {
            long now = System.currentTimeMillis()/1000;
            // secondsToDraw is the number of seconds to the draw. Betting shows secondsToDraw minus
            // mSealingTime, e.g. secondsToDraw=45 and sealing 10 gives "35"; secondsToDraw at or
            // below the sealing time gives "0".
            long secondsToDraw = this.holder.mLotteryFinishTime - now;
            long sealingTime = this.holder.mSealingTime;
            String lotteryType = "";
            String countdownText = secondsToDraw <= sealingTime ? "0" : "" + (secondsToDraw - this.holder.mSealingTime);
            // If the lookup throws, lotteryType stays empty rather than null, so the countdown can
            // still be shown.
            try {
                lotteryType = this.holder.mLotteryInfo.getString("lotteryType");
            } catch (Exception ignored) {
            }
            // Type "40", a missing view or missing info skips the on-screen countdown.
            if (!(this.holder.mLotteryTime == null || this.holder.mLotteryInfo == null || lotteryType == null || lotteryType.equals("40"))) {
                this.holder.mLotteryTime.setText(countdownText + this.holder.mContext.getString(R.string.Second));
            }
            if (secondsToDraw <= 0) {
                if (!(this.holder.mLotteryTime == null || this.holder.mLotteryInfo == null || lotteryType == null || lotteryType.equals("40"))) {
                    this.holder.mLotteryTime.setText(WordUtil.getString(R.string.LobbyLotteryVC_betOpen));
                }
                // Past the draw the value counts the sealing window: secondsToDraw=-3 with sealing 10
                // gives "7", and secondsToDraw=-15 gives "-5".
                countdownText = String.valueOf(this.holder.mSealingTime + secondsToDraw);
                // A sync is sent at least 5 s after the draw and on every fourth second
                // (secondsToDraw = -8, -12, ...), unless mSynced is set.
                if (secondsToDraw <= -5 && secondsToDraw % 4 == 0 && !this.holder.mSynced) {
                    SocketChatUtil.sendLotterySync(this.holder.getSocketClient(), lotteryType);
                }
                // Reset on every tick past the draw, so a flag set elsewhere only blocks the
                // following tick's sync.
                this.holder.mSynced = false;
            }
            GameOrderDialogFragment mOrderFragment = this.holder.mOrderFragment;
            if (mOrderFragment != null) {

                mOrderFragment.onLotteryUpdate(this.holder.mLotteryDate, countdownText);
            }
        }
        // Only for an anchor who is live and whose activity is not finishing, and at most once per
        // 60000 ms.
        if ((this.holder.mContext instanceof LiveAnchorActivity) && !((LiveAnchorActivity) this.holder.mContext).isFinishing() && ((LiveAnchorActivity) this.holder.mContext).isStartLive() && System.currentTimeMillis() - this.holder.mLastSyncLiveTime >= 60000L) {
            // Stamped before the request, so a slow or failed call is not repeated until the next
            // minute.
            this.holder.mLastSyncLiveTime = System.currentTimeMillis();
            HttpUtil.getLiveStatus(new LiveRoomStatusCallback(this));
            SubLotteryFragment8 fragment = (SubLotteryFragment8) this.holder.mFragmentManager.findFragmentByTag("SubLotteryFragment8");
            if (fragment != null) {
                fragment.loadData(false);
            }
        }
    }

    public LiveRoomTimerRunnable(LiveRoomViewHolder liveRoomViewHolder) {
        this.holder = liveRoomViewHolder;
    }
}
