package com.albetix.phone.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.activity.LiveActivity;

/**
 * Base of the bottom function blocks of a live room (audience or anchor). The chat button, when
 * the layout has one, opens the room's input window.
 */
public abstract class AbsLiveViewHolder extends AbsViewHolder implements View.OnClickListener {

    public AbsLiveViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        View btnChat = findViewById(R.id.btn_chat);
        if (btnChat != null) {
            btnChat.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_chat) {
            ((LiveActivity) mContext).openChatWindow();
        }
    }
}
