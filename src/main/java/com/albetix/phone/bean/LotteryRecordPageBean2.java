package com.albetix.phone.bean;

import java.util.List;

/**
 * One page of a game's bet records (Game.getBetRecord).
 */
public class LotteryRecordPageBean2 {
    private List<BetRecordBean2> list;

    public List<BetRecordBean2> getList() {
        return list;
    }

    public void setList(List<BetRecordBean2> list) {
        this.list = list;
    }
}
