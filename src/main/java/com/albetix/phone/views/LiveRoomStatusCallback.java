/*
 * Handles the reply to the live-status request that LiveRoomTimerRunnable sends. A nonzero code
 * with a non-empty message shows that message in a simple dialog, and confirming the dialog ends
 * the live session. Any other reply does nothing.
 */
package com.albetix.phone.views;

import android.app.Dialog;
import android.text.TextUtils;

import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.utils.DialogUitl;

public class LiveRoomStatusCallback extends HttpCallback {
    public final LiveRoomTimerRunnable timerRunnable;

    public LiveRoomStatusCallback(LiveRoomTimerRunnable liveRoomTimerRunnable) {
        this.timerRunnable = liveRoomTimerRunnable;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        if (code != 0 && !TextUtils.isEmpty(msg)) {
            // The confirm click casts the holder's context to LiveAnchorActivity, which the timer
            // checks before it creates this callback.
            DialogUitl.showSimpleDialog(this.timerRunnable.holder.mContext, msg, new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String str) {
                    ((LiveAnchorActivity) LiveRoomStatusCallback.this.timerRunnable.holder.mContext).endLive();
                }
            });
        }
    }
}
