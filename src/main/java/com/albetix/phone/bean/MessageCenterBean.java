package com.albetix.phone.bean;

import java.util.List;

/**
 * The interactive messages of the message centre.
 */
public class MessageCenterBean {
    private List<MsgBean> messages;

    public List<MsgBean> getMessages() {
        return messages;
    }
}
