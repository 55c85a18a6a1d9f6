package com.albetix.phone.bean;

/**
 * A user entering a live room: the user (with car, vip and liang) and the chat line announcing it.
 */
public class LiveEnterRoomBean {
    private final LiveUserGiftBean userBean;
    private final LiveChatBean liveChatBean;

    public LiveEnterRoomBean(LiveUserGiftBean userBean, LiveChatBean liveChatBean) {
        this.userBean = userBean;
        this.liveChatBean = liveChatBean;
    }

    public LiveUserGiftBean getUserBean() {
        return userBean;
    }

    public LiveChatBean getLiveChatBean() {
        return liveChatBean;
    }
}
