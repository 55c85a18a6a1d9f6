package com.albetix.phone.views;

import android.view.View;

/**
 * Click listener that hands the live uid and lottery type fixed at construction to
 * LiveRoomViewHolder.gotoLotteryRoom.
 */
public final class LiveRoomViewHolderClickListener1 implements View.OnClickListener {
    public final LiveRoomViewHolder holder;
    public final int liveUid;
    public final String lotteryType;

    public LiveRoomViewHolderClickListener1(LiveRoomViewHolder liveRoomViewHolder, int liveUid, String lotteryType) {
        this.holder = liveRoomViewHolder;
        this.liveUid = liveUid;
        this.lotteryType = lotteryType;
    }

    @Override
    public final void onClick(View view) {
        this.holder.gotoLotteryRoom(this.liveUid, this.lotteryType);
    }
}
