/*
 * Callback that applies a Long position to the holder's inline player: it seeks there and sets the
 * start seek, resetting the start to zero near the end.
 */
package com.albetix.phone.views;

import com.albetix.phone.interfaces.CommonCallback;

class ShortVideoNmcPlayViewHolder$22$1 extends CommonCallback<Long> {
    final ShortVideoNmcPlayViewHolder$22 outer;

    ShortVideoNmcPlayViewHolder$22$1(ShortVideoNmcPlayViewHolder$22 o) {
        this.outer = o;
    }

    public void callback(Long position) {
        if (outer.viewHolder.mVideoView != null) {
            // With a Video_duration string of "60", a position of 58 or more gives start 0, and 57
            // keeps 57.
            if (position >= Long.parseLong(outer.viewHolder.mVideoBean.getVideo_duration()) - 2) {
                outer.viewHolder.mVideoView.setSeekOnStart(0);
            } else {
                outer.viewHolder.mVideoView.setSeekOnStart(position);
            }
            outer.viewHolder.mVideoView.seekTo(position);
        }
    }

}
