package com.albetix.phone.views;

import android.view.View;

/**
 * Click listener that passes the live uid and lottery type captured at construction on to
 * LiveRoomViewHolder.gotoLotteryRoom.
 */
public final class LiveRoomViewHolderClickListener0 implements View.OnClickListener {
    public final LiveRoomViewHolder holder;
    public final int liveUid;
    public final String lotteryType;

    public LiveRoomViewHolderClickListener0(LiveRoomViewHolder liveRoomViewHolder, int liveUid, String lotteryType) {
        this.holder = liveRoomViewHolder;
        this.liveUid = liveUid;
        this.lotteryType = lotteryType;
    }

    @Override
    public final void onClick(View view) {
        this.holder.gotoLotteryRoom(this.liveUid, this.lotteryType);
    }
}
