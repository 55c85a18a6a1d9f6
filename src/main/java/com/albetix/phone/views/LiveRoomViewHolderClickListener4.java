/*
 * Hands each click to a static LiveRoomViewHolder method, together with the stored holder and the
 * view that was clicked. It keeps no other state.
 */
package com.albetix.phone.views;

import android.view.View;

public final class LiveRoomViewHolderClickListener4 implements View.OnClickListener {
    public final LiveRoomViewHolder holder;

    public LiveRoomViewHolderClickListener4(LiveRoomViewHolder liveRoomViewHolder) {
        this.holder = liveRoomViewHolder;
    }

    @Override
    public final void onClick(View view) {
        LiveRoomViewHolder.$r8$lambda$suzt0Pmx9vklCc5sx_1w9nCi9hc(this.holder, view);
    }
}
