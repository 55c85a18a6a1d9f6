/*
 * Embeds the LiveChat in-app chat window as a customer service screen. After the layout is
 * inflated, onActivityCreated finds the ChatWindowView through the host activity, configures it
 * with a licence and the current user's uid, and shows it. File pickers the chat asks for are
 * started from this fragment, and their results are passed back to the chat view. Visibility and
 * new-message events are ignored, and links are left to the library.
 */
package com.albetix.phone.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.livechatinc.inappchat.ChatWindowConfiguration;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;

/**
 * 客服
 */
public class LiveChatFragment extends Fragment  implements ChatWindowView.ChatWindowEventsListener {

    private ChatWindowView mChatWindowView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.activity_livechat, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view is looked up through the activity, so the host activity's view hierarchy must
        // contain it by this point.
        mChatWindowView = (ChatWindowView) getActivity().findViewById(R.id.embedded_chat_window);

        // Only the licence and the current uid are given; the remaining optional settings are
        // null.
        ChatWindowConfiguration configuration = new ChatWindowConfiguration("LIVECHAT_LICENCE_ID", null, AppConfig.getInstance().getUid() , null, null);
        mChatWindowView.setUpWindow(configuration);
        mChatWindowView.setUpListener(this);
        // The window setup and the listener must be in place before initialize, and showChatWindow
        // comes last.
        mChatWindowView.initialize();
        mChatWindowView.showChatWindow();

    }

    @Override
    public void onStartFilePickerActivity(Intent intent, int requestCode) {
        // Starting the picker from the fragment sends its result back to onActivityResult below.
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the picker result so the chosen file reaches the chat window.
        mChatWindowView.onActivityResult_2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChatWindowVisibilityChanged(boolean visible) {
    }

    @Override
    public void onNewMessage(NewMessageModel message, boolean windowVisible) {
    }


    @Override
    public boolean handleUri(Uri uri) {
        // Returning false means this fragment does not handle the link itself.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
