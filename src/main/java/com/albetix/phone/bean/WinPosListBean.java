package com.albetix.phone.bean;

import java.util.List;

/**
 * One winning line of the slot machine (win_pos_list of the LaBa result): the cells it runs
 * through, 0 to 8 in reading order of the 3x3 reels.
 */
public class WinPosListBean {
    private List<Integer> pos;

    public List<Integer> getPos() {
        return pos;
    }

    public void setPos(List<Integer> pos) {
        this.pos = pos;
    }
}
