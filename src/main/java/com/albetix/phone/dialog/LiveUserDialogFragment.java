/*
 * Shows one user's card in a live room and, when the server allows it, the management buttons.
 * onActivityCreated reads liveUid and toUid from the arguments, wires every button to onClick and
 * requests the user. showUser fills the card and picks the visible buttons from the action field.
 * onClick runs only inside a LiveActivity: follow updates its label in place, while kick, mute,
 * admin and room closing each call the server and, on code 0, pass the result to the activity and
 * dismiss. mBtnFollow also serves as an alive flag, which onDestroy clears.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AnchorCenterViewHolder;
import com.hjq.toast.ToastUtils;

/**
 * 用户名片 in a live room (Live.getPop: info[0] {id, user_nicename, avatar, level, fans, follows,
 * isattention, isadmin, action}). action is what the viewer may do to this user: 40 room admin
 * (kick, mute), 50 the anchor (kick, mute, set admin), 60 super admin (kick, mute, close the room);
 * anything else, or one's own card, shows no management row. Each management step is checked by the server first and
 * then announced in the room through the socket.
 */
public class LiveUserDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    /**
     * Values of the action field from the user request; any other value gets no management row.
     */
    private static final int ACTION_ADMIN = 40;
    private static final int ACTION_ANCHOR = 50;
    private static final int ACTION_SUPER = 60;

    /**
     * Uid of the room's anchor, sent with the lookup and with each management call.
     */
    private String mLiveUid;
    private String mToUid;
    /**
     * Set by showUser; stays null if a button is tapped before the user data arrives.
     */
    private String mToName;
    /**
     * 1 when the viewer follows this user; it drives both the follow label and which way the next
     * follow tap goes.
     */
    private int mIsAttention;
    private int mIsAdmin;
    private TextView mBtnFollow;
    private TextView mBtnAdmin;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_user;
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
        if (bundle != null) {
            mLiveUid = bundle.getString("liveUid");
            mToUid = bundle.getString("toUid");
        }
        mBtnFollow = mRootView.findViewById(R.id.btn_follow);
        mBtnAdmin = mRootView.findViewById(R.id.btn_admin);
        mBtnFollow.setOnClickListener(this);
        mBtnAdmin.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_home).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_kick).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_shut).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_close_room).setOnClickListener(this);
        // The follow button is hidden on one's own card before any data arrives.
        boolean self = TextUtils.equals(mToUid, AppConfig.getInstance().getUid());
        mBtnFollow.setVisibility(self ? View.GONE : View.VISIBLE);
        HttpUtil.getLiveUser(mToUid, mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (mBtnFollow == null) {
                    return;
                }
                // An empty info array is treated as a failure, so info[0] below always exists.
                if (code != 0 || info.length == 0) {
                    ToastUtils.show(msg);
                    return;
                }
                showUser(JSON.parseObject(info[0]));
            }
        });
    }

    private void showUser(JSONObject u) {
        mToName = u.getString("user_nicename");
        ((TextView) mRootView.findViewById(R.id.name)).setText(mToName);
        ((TextView) mRootView.findViewById(R.id.id_val)).setText("ID: " + u.getString("id"));
        ((TextView) mRootView.findViewById(R.id.level)).setText("Lv." + u.getIntValue("level"));
        ((TextView) mRootView.findViewById(R.id.fans)).setText(WordUtil.getString(R.string.live_user_fans, u.getString("fans")));
        ((TextView) mRootView.findViewById(R.id.follows)).setText(WordUtil.getString(R.string.live_user_follows, u.getString("follows")));
        ImgLoader.displayAvatar(u.getString("avatar"), (ImageView) mRootView.findViewById(R.id.avatar));
        mIsAttention = u.getIntValue("isattention");
        mIsAdmin = u.getIntValue("isadmin");
        showFollow();
        // One's own card forces action 0, which hides all management even if the server returns a
        // role.
        int action = TextUtils.equals(mToUid, AppConfig.getInstance().getUid()) ? 0 : u.getIntValue("action");
        // For example, action 40 shows kick and mute only, 50 adds the admin toggle, and 60 adds
        // close room instead of the toggle.
        boolean manage = action == ACTION_ADMIN || action == ACTION_ANCHOR || action == ACTION_SUPER;
        mRootView.findViewById(R.id.manage).setVisibility(manage ? View.VISIBLE : View.GONE);
        mBtnAdmin.setVisibility(action == ACTION_ANCHOR ? View.VISIBLE : View.GONE);
        // The label follows isadmin at load time: 1 offers removing admin, and any other value
        // offers setting it.
        mBtnAdmin.setText(WordUtil.getString(mIsAdmin == 1 ? R.string.live_user_admin_cancel : R.string.live_user_admin_set));
        mRootView.findViewById(R.id.btn_close_room).setVisibility(action == ACTION_SUPER ? View.VISIBLE : View.GONE);
    }

    private void showFollow() {
        mBtnFollow.setText(WordUtil.getString(mIsAttention == 1 ? R.string.live_user_followed : R.string.live_user_follow));
    }

    @Override
    public void onClick(View v) {
        // Every action below reports to LiveActivity, so outside one the taps do nothing.
        if (!(mContext instanceof LiveActivity)) {
            return;
        }
        final LiveActivity activity = (LiveActivity) mContext;
        int id = v.getId();
        if (id == R.id.btn_follow) {
            // Requests the opposite state: true (follow) when mIsAttention is not 1, false
            // otherwise. The callback returns the new state.
            HttpUtil.setAttention(mContext, 1005, mToUid, mIsAttention != 1, new CommonCallback<Integer>() {
                @Override
                public void callback(Integer isAttention) {
                    mIsAttention = isAttention;
                    // The reply can arrive after onDestroy nulled the button, so in that case only
                    // the field is updated.
                    if (mBtnFollow != null) {
                        showFollow();
                    }
                }
            });
        } else if (id == R.id.btn_home) {
            AnchorCenterViewHolder.forward(mContext, mToUid);
            dismiss();
        } else if (id == R.id.btn_kick) {
            HttpUtil.kicking(mLiveUid, mToUid, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        activity.kickUser(mToUid, mToName);
                        // dismissAllowingStateLoss because the reply may come after the activity
                        // saved its state, where a plain dismiss would throw.
                        dismissAllowingStateLoss();
                    } else {
                        ToastUtils.show(msg);
                    }
                }
            });
        } else if (id == R.id.btn_shut) {
            HttpUtil.setShutUp(mLiveUid, mToUid, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        activity.setShutUp(mToUid, mToName);
                        dismissAllowingStateLoss();
                    } else {
                        ToastUtils.show(msg);
                    }
                }
            });
        } else if (id == R.id.btn_admin) {
            HttpUtil.setAdmin(mLiveUid, mToUid, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0 && info.length > 0) {
                        // The server returns the new isadmin value, so the room message carries
                        // the result of the toggle rather than the label's old state.
                        int isAdmin = JSON.parseObject(info[0]).getIntValue("isadmin");
                        activity.sendSetAdminMessage(isAdmin, mToUid, mToName);
                        dismissAllowingStateLoss();
                    } else {
                        ToastUtils.show(msg);
                    }
                }
            });
        } else if (id == R.id.btn_close_room) {
            HttpUtil.superCloseRoom(mLiveUid, false, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        activity.superCloseRoom();
                        dismissAllowingStateLoss();
                    } else {
                        ToastUtils.show(msg);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Only the lookup is cancelled; nulling mBtnFollow makes its late callback and the follow
        // callback skip the views.
        HttpUtil.cancel("getLiveUser");
        mBtnFollow = null;
        super.onDestroy();
    }
}
