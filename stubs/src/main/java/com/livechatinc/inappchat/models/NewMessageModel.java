// Stand-in for LiveChat in-app chat (com.livechatinc.inappchat): a message that arrived in the chat window.
package com.livechatinc.inappchat.models;

public class NewMessageModel {
    private final String text;
    private final String timestamp;

    public NewMessageModel(String text, String timestamp) {
        this.text = text;
        this.timestamp = timestamp;
    }

    public String getText() {
        return text;
    }
}
