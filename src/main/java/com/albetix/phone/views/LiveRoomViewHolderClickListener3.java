/*
 * Sends each click to a static LiveRoomViewHolder method, with the holder given at construction
 * and the clicked view. The holder is its only state.
 */
package com.albetix.phone.views;

import android.view.View;

public final class LiveRoomViewHolderClickListener3 implements View.OnClickListener {
    public final LiveRoomViewHolder holder;

    public LiveRoomViewHolderClickListener3(LiveRoomViewHolder liveRoomViewHolder) {
        this.holder = liveRoomViewHolder;
    }

    @Override
    public final void onClick(View view) {
        LiveRoomViewHolder.$r8$lambda$hu38A5_rm65nl7gnFYBziTuE6NU(this.holder, view);
    }
}
