/*
 * Shows system messages in a SystemMessageViewHolder built from the "title" and "type" extras,
 * which then loads its data. When the screen closes, the holder is released, the unread count is
 * re-checked through MainActivity, and the new count is broadcast so the message center can update
 * its badge.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.views.SystemMessageViewHolder;

public class SystemMessageActivity extends AbsActivity  implements SystemMessageViewHolder.ActionListener {
    private SystemMessageViewHolder mSystemMessageViewHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_msg;
    }

    @Override
    public void main() {
        String title=getIntent().getStringExtra("title");
        String type=getIntent().getStringExtra("type");


        mSystemMessageViewHolder = new SystemMessageViewHolder(mContext, (ViewGroup) findViewById(R.id.root),title,type);
        mSystemMessageViewHolder.setActionListener(this);
        mSystemMessageViewHolder.addToParent();
        mSystemMessageViewHolder.loadData();
    }

    /**
     * Starts the screen without extras, so title and type reach the holder as null.
     */
    public static void forward(Context cxt) {
        Intent intent = new Intent(cxt, SystemMessageActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (mSystemMessageViewHolder != null) {
            mSystemMessageViewHolder.release();
        }
        super.onDestroy();
        // Runs after super.onDestroy; the count arrives asynchronously through the callback and is
        // broadcast with mContext.
        MainActivity.onCheckMsgUnreadCount(new CommonCallback<String>() {
            @Override
            public void callback(String count) {
                BroadcastManager.getInstance(mContext).sendBroadcast(MsgCenterActivity.MsgCenterActivityUpdateUnreadNumUIUpdate,count);
            }
        });
    }
}
