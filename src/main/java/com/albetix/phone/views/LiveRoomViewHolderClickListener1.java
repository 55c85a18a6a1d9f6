package com.albetix.phone.views;

import android.view.View;

/**
 * Click listener that hands the index and text fixed at construction to
 * LiveRoomViewHolder.gotoLotteryRoom.
 */
public final class LiveRoomViewHolderClickListener1 implements View.OnClickListener {
    public final LiveRoomViewHolder holder;
    public final int index;
    public final String text;

    public LiveRoomViewHolderClickListener1(LiveRoomViewHolder liveRoomViewHolder, int i, String str) {
        this.holder = liveRoomViewHolder;
        this.index = i;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        this.holder.gotoLotteryRoom(this.index, this.text);
    }
}
