/*
 * End-of-live page. showData fills in the name and avatar at once, broadcasts LiveEndNotification
 * with the anchor uid, and requests the room's figures by stream. When the figures arrive, length,
 * votes and nums go into the three text views. Back finishes the host activity. release cancels
 * the request and clears mDuration, which the callback checks before writing, so figures arriving
 * after release are ignored.
 */
package com.albetix.phone.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.BroadcastManager;

/**
 * 直播结束 page, for the anchor and the audience: the anchor's avatar and name and the room's
 * figures (Live.stopInfo: info[0] {length, nums, votes}). Showing it tells the live lists that the
 * anchor has gone (LiveEndNotification, result = anchor uid).
 */
public class LiveEndViewHolder extends AbsViewHolder implements View.OnClickListener {
    public static final String LiveEndNotification = "LiveEndNotification";

    private ImageView mAvatar;
    private TextView mName;
    private TextView mDuration;
    private TextView mVotes;
    private TextView mWatchNum;

    public LiveEndViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_end;
    }

    @Override
    public void init() {
        mAvatar = (ImageView) findViewById(R.id.avatar);
        mName = (TextView) findViewById(R.id.name);
        mDuration = (TextView) findViewById(R.id.duration);
        mVotes = (TextView) findViewById(R.id.votes);
        mWatchNum = (TextView) findViewById(R.id.watch_num);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    public void showData(String liveUid, String name, String avatar, String stream) {
        mName.setText(name);
        ImgLoader.displayAvatar(avatar, mAvatar);
        // Sent before the request, so the live lists hear of the end even if the figures fail to
        // load.
        BroadcastManager.getInstance(mContext).sendBroadcast(LiveEndNotification, liveUid);
        HttpUtil.getLiveEndInfo(stream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On any failure the three figure views keep whatever the layout gives them.
                if (code == 0 && info.length > 0 && mDuration != null) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mDuration.setText(obj.getString("length"));
                    mVotes.setText(obj.getString("votes"));
                    mWatchNum.setText(obj.getString("nums"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only an Activity host is finished; in any other context back does nothing.
        if (v.getId() == R.id.btn_back && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    public void release() {
        HttpUtil.cancel("getLiveEndInfo");
        mDuration = null;
    }
}
