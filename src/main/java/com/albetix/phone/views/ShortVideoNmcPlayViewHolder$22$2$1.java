/*
 * Runnable that restarts the holder's loadDataHandler message 0, cancelling any pending one and
 * re-posting it after the enclosing object's errorDelayRequestTime.
 */
package com.albetix.phone.views;

class ShortVideoNmcPlayViewHolder$22$2$1 implements Runnable {

    final ShortVideoNmcPlayViewHolder$22$2 outer;

    public ShortVideoNmcPlayViewHolder$22$2$1(ShortVideoNmcPlayViewHolder$22$2 o) {
        this.outer = o;
    }

    public void run() {
        outer.outer.viewHolder.loadDataHandler.removeMessages(0);
        outer.outer.viewHolder.loadDataHandler.sendEmptyMessageDelayed(0, outer.errorDelayRequestTime);
    }

}
