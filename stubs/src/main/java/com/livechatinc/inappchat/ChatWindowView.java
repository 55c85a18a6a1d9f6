// Stand-in for LiveChat in-app chat (com.livechatinc.inappchat): the chat window; there is no chat service here, so
// it keeps its configuration and shows or hides itself, telling the listener.
package com.livechatinc.inappchat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.livechatinc.inappchat.models.NewMessageModel;

public class ChatWindowView extends FrameLayout {
    public interface ChatWindowEventsListener {
        void onChatWindowVisibilityChanged(boolean visible);

        void onNewMessage(NewMessageModel message, boolean windowVisible);

        default void onStartFilePickerActivity(Intent intent, int requestCode) {
        }

        default boolean handleUri(Uri uri) {
            return false;
        }
    }

    private ChatWindowConfiguration config;
    private ChatWindowEventsListener listener;
    private boolean initialized;

    public ChatWindowView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public ChatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setUpWindow(ChatWindowConfiguration config) {
        this.config = config;
    }

    public void setUpListener(ChatWindowEventsListener listener) {
        this.listener = listener;
    }

    public void initialize() {
        if (config == null) throw new IllegalStateException("Config must be provided before initialization");
        // Only a flag is set here, while the library's view starts loading the chat page in its
        // web view at this point.
        initialized = true;
    }

    public void showChatWindow() {
        setVisibility(VISIBLE);
        if (listener != null) listener.onChatWindowVisibilityChanged(true);
    }

    public void hideChatWindow() {
        setVisibility(GONE);
        if (listener != null) listener.onChatWindowVisibilityChanged(false);
    }

    public boolean onBackPressed() {
        if (getVisibility() != VISIBLE) return false;
        hideChatWindow();
        return true;
    }

    /** The file picker's answer; no upload happens here. */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
