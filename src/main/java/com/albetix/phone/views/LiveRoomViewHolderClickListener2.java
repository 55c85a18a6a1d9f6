package com.albetix.phone.views;

import android.view.View;

/**
 * Click listener forwarding each click, with the stored index and text, to
 * LiveRoomViewHolder.gotoLotteryRoom.
 */
public final class LiveRoomViewHolderClickListener2 implements View.OnClickListener {
    public final LiveRoomViewHolder holder;
    public final int index;
    public final String text;

    public LiveRoomViewHolderClickListener2(LiveRoomViewHolder liveRoomViewHolder, int i, String str) {
        this.holder = liveRoomViewHolder;
        this.index = i;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        this.holder.gotoLotteryRoom(this.index, this.text);
    }
}
