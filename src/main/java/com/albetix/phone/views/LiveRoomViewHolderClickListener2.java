package com.albetix.phone.views;

import android.view.View;

/**
 * Click listener forwarding each click, with the stored live uid and lottery type, to
 * LiveRoomViewHolder.gotoLotteryRoom.
 */
public final class LiveRoomViewHolderClickListener2 implements View.OnClickListener {
    public final LiveRoomViewHolder holder;
    public final int liveUid;
    public final String lotteryType;

    public LiveRoomViewHolderClickListener2(LiveRoomViewHolder liveRoomViewHolder, int liveUid, String lotteryType) {
        this.holder = liveRoomViewHolder;
        this.liveUid = liveUid;
        this.lotteryType = lotteryType;
    }

    @Override
    public final void onClick(View view) {
        this.holder.gotoLotteryRoom(this.liveUid, this.lotteryType);
    }
}
