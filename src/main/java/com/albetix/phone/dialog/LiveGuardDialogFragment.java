/*
 * Lists the guards of the room identified by the "liveUid" argument, one row per element of the
 * reply. The title shows the guard count taken from LiveGuardInfo when the dialog opens. Unless
 * the "anchor" argument is true, a buy button hands over to LiveActivity's buy window and closes
 * this list. onDestroy cancels the request and nulls mList, which the callback checks so it
 * ignores a late reply.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;
import com.hjq.toast.ToastUtils;

/**
 * 守护列表 of the anchor (Guard.GetGuardList: one guard a row, {uid, user_nicename, avatar, level,
 * guard_type, contribute}). A viewer can go on to buy a guard; the anchor only sees the list.
 */
public class LiveGuardDialogFragment extends AbsDialogFragment {
    /**
     * Read once, for the title count; later changes to it do not refresh the title.
     */
    private LiveGuardInfo mLiveGuardInfo;
    private LinearLayout mList;
    private TextView mNoData;
    private TextView mTitle;

    public void setLiveGuardInfo(LiveGuardInfo liveGuardInfo) {
        mLiveGuardInfo = liveGuardInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_list;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        String liveUid = bundle != null ? bundle.getString("liveUid") : null;
        // Without arguments, liveUid is null and anchor is false, so the buy button is shown.
        boolean anchor = bundle != null && bundle.getBoolean("anchor");
        mTitle = mRootView.findViewById(R.id.title);
        mList = mRootView.findViewById(R.id.list);
        mNoData = mRootView.findViewById(R.id.no_data);
        // The count is 0 when no LiveGuardInfo was set.
        int num = mLiveGuardInfo != null ? mLiveGuardInfo.getGuardNum() : 0;
        mTitle.setText(WordUtil.getString(R.string.live_guard_title, num));
        if (!anchor) {
            TextView btnBuy = mRootView.findViewById(R.id.btn_action);
            btnBuy.setVisibility(View.VISIBLE);
            btnBuy.setText(WordUtil.getString(R.string.live_guard_buy));
            // The buy window is opened first, then this list closes.
            btnBuy.setOnClickListener(v -> {
                ((LiveActivity) mContext).openBuyGuardWindow();
                dismiss();
            });
        }
        HttpUtil.getGuardList(liveUid, 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (mList == null) {
                    return;
                }
                if (code != 0) {
                    ToastUtils.show(msg);
                    return;
                }
                // An empty reply shows the "no data" text; any guard hides it.
                mNoData.setVisibility(info.length == 0 ? View.VISIBLE : View.GONE);
                for (String s : info) {
                    JSONObject u = JSON.parseObject(s);
                    // Each row shows avatar, nickname, contribution and a term label: guard_type 2
                    // gives the yearly label, and any other value the monthly one.
                    View row = LayoutInflater.from(mContext).inflate(R.layout.item_live_row, mList, false);
                    ImgLoader.displayAvatar(u.getString("avatar"), (ImageView) row.findViewById(R.id.icon));
                    ((TextView) row.findViewById(R.id.name)).setText(u.getString("user_nicename"));
                    ((TextView) row.findViewById(R.id.info)).setText(WordUtil.getString(R.string.live_guard_contribute, u.getString("contribute")));
                    ((TextView) row.findViewById(R.id.action)).setText(WordUtil.getString(
                            u.getIntValue("guard_type") == 2 ? R.string.live_guard_year : R.string.live_guard_month));
                    mList.addView(row);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        HttpUtil.cancel("getGuardList");
        // Once mList is null, the callback returns before touching the rows or mNoData.
        mList = null;
        super.onDestroy();
    }
}
