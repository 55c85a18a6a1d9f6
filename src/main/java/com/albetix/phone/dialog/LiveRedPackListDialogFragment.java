/*
 * Lists the room's red packets in a bottom sheet and lets the viewer grab one or see who got it.
 * onActivityCreated finds the list and calls loadData, which builds one row per packet. Tapping a
 * row calls rob for a packet not yet grabbed, or showResult for one already grabbed, and rob
 * itself ends in showResult. Both write into the row's action text, which each row's listeners
 * capture. mList also serves as an alive flag: onDestroy cancels the requests and clears it, and
 * every callback returns early when it is null.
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
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;
import com.hjq.toast.ToastUtils;

/**
 * 红包列表 of the room (Red.GetRedList: one packet a row, {id, uid, user_nicename, avatar, coin,
 * nums, type, type_grant, isrob}). Tapping a packet grabs it (Red.RobRed: info[0].win, 0 = none
 * left) and then shows who got what (Red.GetRedRobList).
 */
public class LiveRedPackListDialogFragment extends AbsDialogFragment {
    /**
     * Room stream sent with each of the three requests; it has to be set before the dialog shows,
     * because loadData runs as soon as the dialog is created.
     */
    private String mStream;
    private String mCoinName;
    private LinearLayout mList;

    public void setStream(String stream) {
        mStream = stream;
    }

    public void setCoinName(String coinName) {
        mCoinName = coinName;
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
        ((TextView) mRootView.findViewById(R.id.title)).setText(WordUtil.getString(R.string.live_red_pack_list));
        mList = mRootView.findViewById(R.id.list);
        loadData();
    }

    /**
     * Suffix for amounts: null or empty gives "", otherwise the name with a leading space, so coin
     * "10" and name "Coin" read "10 Coin".
     */
    private String coinName() {
        return mCoinName == null || mCoinName.isEmpty() ? "" : " " + mCoinName;
    }

    private void loadData() {
        HttpUtil.getRedPackList(mStream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A reply that arrives after onDestroy finds mList null and leaves the destroyed
                // views alone.
                if (mList == null) {
                    return;
                }
                if (code != 0) {
                    ToastUtils.show(msg);
                    return;
                }
                // Old rows are cleared so a reload does not duplicate them, and the empty view
                // shows only when the server returned no packets.
                mList.removeAllViews();
                mRootView.findViewById(R.id.no_data).setVisibility(info.length == 0 ? View.VISIBLE : View.GONE);
                for (String s : info) {
                    JSONObject red = JSON.parseObject(s);
                    View row = LayoutInflater.from(mContext).inflate(R.layout.item_live_row, mList, false);
                    ImgLoader.displayAvatar(red.getString("avatar"), (ImageView) row.findViewById(R.id.icon));
                    ((TextView) row.findViewById(R.id.name)).setText(red.getString("user_nicename"));
                    ((TextView) row.findViewById(R.id.info)).setText(WordUtil.getString(R.string.live_red_pack_info,
                            red.getString("coin") + coinName(), red.getString("nums")));
                    TextView action = row.findViewById(R.id.action);
                    // isrob 1 is labelled as grabbed, so a tap only fetches the takers and does
                    // not send another grab request.
                    if (red.getIntValue("isrob") == 1) {
                        action.setText(WordUtil.getString(R.string.live_red_pack_robbed));
                        // red is a new local on each pass of the loop, so each lambda keeps its
                        // own packet id and action view.
                        row.setOnClickListener(v -> showResult(red.getIntValue("id"), action));
                    } else {
                        action.setText(WordUtil.getString(R.string.live_red_pack_rob));
                        row.setOnClickListener(v -> rob(red.getIntValue("id"), action));
                    }
                    mList.addView(row);
                }
            }
        });
    }

    private void rob(int redId, TextView action) {
        HttpUtil.robRedPack(mStream, redId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (mList == null) {
                    return;
                }
                if (code != 0) {
                    ToastUtils.show(msg);
                    return;
                }
                // A reply with no rows counts as "0". For example, win "5" with coin name "Coin"
                // toasts the win message with "5 Coin", while "0" or a missing field shows the
                // none-left message.
                String win = info.length > 0 ? JSON.parseObject(info[0]).getString("win") : "0";
                if (win == null || "0".equals(win)) {
                    ToastUtils.show(WordUtil.getString(R.string.live_red_pack_none_left));
                } else {
                    ToastUtils.show(WordUtil.getString(R.string.live_red_pack_win, win + coinName()));
                }
                // Runs after both outcomes, so the row then lists the takers even when nothing was
                // left.
                showResult(redId, action);
            }
        });
    }

    /** Shows the grabbed amounts in the packet's row, e.g. "Tom 5, Ann 3". */
    private void showResult(int redId, TextView action) {
        HttpUtil.getRedPackResult(mStream, redId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A failed lookup is silent and leaves the row text as it was.
                if (mList == null || code != 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (String s : info) {
                    JSONObject r = JSON.parseObject(s);
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    // Each taker adds "name amount", and entries after the first are joined with
                    // ", ".
                    sb.append(r.getString("user_nicename")).append(' ').append(r.getString("win"));
                }
                // An empty taker list falls back to the plain grabbed label instead of a blank
                // cell.
                action.setText(sb.length() > 0 ? sb.toString() : WordUtil.getString(R.string.live_red_pack_robbed));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops pending requests by their tags; clearing mList afterwards makes any callback that
        // still arrives return without touching views.
        HttpUtil.cancel("getRedPackList");
        HttpUtil.cancel("robRedPack");
        HttpUtil.cancel("getRedPackResult");
        mList = null;
        super.onDestroy();
    }
}
