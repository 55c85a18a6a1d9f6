package com.albetix.phone.socket;

/**
 * One queued lottery barrage of a live room: LiveActivity shows one of them every few seconds.
 */
public class BarragBean {
    private int showType;
    private int liveuid;
    private String lotteryType;
    private String contents;

    public BarragBean(int showType, int liveuid, String lotteryType, String contents) {
        this.showType = showType;
        this.liveuid = liveuid;
        this.lotteryType = lotteryType;
        this.contents = contents;
    }

    public int getShowType() {
        return showType;
    }

    public int getLiveuid() {
        return liveuid;
    }

    public String getLotteryType() {
        return lotteryType;
    }

    public String getContents() {
        return contents;
    }
}
