/*
 * Panel for choosing impression labels for the user mToUid. show loads the labels for that uid
 * unless they were already requested for it, and showLabels turns each label object into a
 * tappable chip. Taps flip the label's check field in place, within the MAX_CHECKED limit. save
 * joins the ids of the checked labels, posts them, and on success sets mUpdatedImpress and goes
 * back. The label objects in mLabels are shared by the list, the chip tags and save, so the check
 * state lives only in those objects. setToUid must come before show or loadData, which do nothing
 * while it is empty.
 */
package com.albetix.phone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;
import com.hjq.toast.ToastUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加印象: lists every impression label (User.GetUserLabel, items {id, name, color, check}) with
 * the ones already given marked; at most MAX_CHECKED may be chosen. Save sends the chosen ids
 * (User.setUserLabel "1,5,7").
 */
public class LiveAddImpressViewHolder extends AbsViewHolder implements View.OnClickListener {
    private static final int MAX_CHECKED = 3;

    public interface LiveAddImpressViewHolderListener {
        void onBack();
    }

    private FlowLayout mGroup;
    private String mToUid;
    /**
     * The uid whose labels were last requested. show compares it with mToUid to skip a reload, and
     * a failed load clears it so that the next show tries again.
     */
    private String mLoadedUid;
    /**
     * Starts true, so isShowed reports true before the first show or hide call.
     */
    private boolean mShowed = true;
    /**
     * Set only after a successful save and never reset here; callers read it through
     * isUpdatedImpress after the panel closes.
     */
    private boolean mUpdatedImpress;
    private LiveAddImpressViewHolderListener mBackListener;
    private final List<JSONObject> mLabels = new ArrayList<>();

    public LiveAddImpressViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_impress;
    }

    @Override
    public void init() {
        mGroup = (FlowLayout) findViewById(R.id.loImpress);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // When the host is destroyed, release cancels both label requests by their tags.
        mLifeCycleListener = new LifeCycleAdapter() {
            @Override
            public void onDestroy() {
                release();
            }
        };
    }

    /** The room opens this panel again and again: it is attached once. */
    @Override
    public void addToParent() {
        // Without this check a second attach would fail, since Android rejects adding a view that
        // already has a parent.
        if (mContentView.getParent() == null) {
            super.addToParent();
        }
    }

    public void setToUid(String toUid) {
        mToUid = toUid;
    }

    public void setBackListener(LiveAddImpressViewHolderListener listener) {
        mBackListener = listener;
    }

    public boolean isUpdatedImpress() {
        return mUpdatedImpress;
    }

    public boolean isShowed() {
        return mShowed;
    }

    public void show() {
        mShowed = true;
        mContentView.setVisibility(View.VISIBLE);
        // TextUtils.equals treats two nulls as equal, so nothing loads while neither uid is set,
        // while a different uid always triggers a load.
        if (!TextUtils.equals(mLoadedUid, mToUid)) {
            loadData();
        }
    }

    public void hide() {
        mShowed = false;
        mContentView.setVisibility(View.GONE);
    }

    public void loadData() {
        if (TextUtils.isEmpty(mToUid)) {
            return;
        }
        // Set before the request is sent, so a second show while the request is in flight does not
        // send it again.
        mLoadedUid = mToUid;
        HttpUtil.getAllImpress(mToUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On failure the old labels are dropped, so the panel never keeps another user's
                // chips, and mLoadedUid is cleared to allow a retry.
                if (code != 0) {
                    mLoadedUid = null;
                    mLabels.clear();
                    showLabels();
                    ToastUtils.show(msg);
                    return;
                }
                mLabels.clear();
                for (String s : info) {
                    JSONObject obj = JSON.parseObject(s);
                    // fastjson returns null for a null or empty string; such rows are skipped.
                    if (obj != null) {
                        mLabels.add(obj);
                    }
                }
                showLabels();
            }
        });
    }

    private void showLabels() {
        mGroup.removeAllViews();
        for (JSONObject label : mLabels) {
            TextView tv = new TextView(mContext);
            tv.setText(label.getString("name"));
            tv.setTextSize(13);
            tv.setPadding(DpUtil.dp2px(10), DpUtil.dp2px(4), DpUtil.dp2px(10), DpUtil.dp2px(4));
            // The tag carries the label object itself, so a click edits the same object that save
            // later reads.
            tv.setTag(label);
            tv.setOnClickListener(mLabelClick);
            paint(tv, label);
            mGroup.addView(tv);
        }
    }

    private int color(JSONObject label) {
        try {
            // Color.parseColor throws on a missing or malformed value, so such labels fall back to
            // one fixed colour.
            return Color.parseColor(label.getString("color"));
        } catch (Exception e) {
            return Color.parseColor("#FF0072");
        }
    }

    private void paint(TextView tv, JSONObject label) {
        // Checked chips are filled with the label colour and use white text; unchecked chips are
        // only outlined and use the label colour for their text.
        boolean checked = label.getIntValue("check") == 1;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DpUtil.dp2px(14));
        bg.setStroke(DpUtil.dp2px(1), color(label));
        bg.setColor(checked ? color(label) : Color.TRANSPARENT);
        tv.setBackground(bg);
        tv.setTextColor(checked ? Color.WHITE : color(label));
    }

    private int checkedCount() {
        int n = 0;
        for (JSONObject label : mLabels) {
            if (label.getIntValue("check") == 1) {
                n++;
            }
        }
        return n;
    }

    private final View.OnClickListener mLabelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject label = (JSONObject) v.getTag();
            boolean checked = label.getIntValue("check") == 1;
            // Unchecking is always allowed. Checking a fourth label while three are already
            // checked shows a toast and changes nothing.
            if (!checked && checkedCount() >= MAX_CHECKED) {
                ToastUtils.show(WordUtil.getString(R.string.live_impress_max));
                return;
            }
            // This changes only local state; the server learns of it only on save.
            label.put("check", checked ? 0 : 1);
            paint((TextView) v, label);
        }
    };

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        if (v.getId() == R.id.btn_back) {
            back();
        } else if (v.getId() == R.id.btn_save) {
            save();
        }
    }

    private void back() {
        // Inside the live room, or when a listener is set, the panel just hides and reports back;
        // in any other activity back closes the screen.
        if (mContext instanceof LiveActivity || mBackListener != null) {
            hide();
            if (mBackListener != null) {
                mBackListener.onBack();
            }
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).onBackPressed();
        }
    }

    private void save() {
        StringBuilder ids = new StringBuilder();
        // Ids are joined in list order with commas; for example, checked ids 2 and 9 give "2,9".
        for (JSONObject label : mLabels) {
            if (label.getIntValue("check") == 1) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(label.getString("id"));
            }
        }
        // An empty choice is refused locally and no request is sent.
        if (ids.length() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.live_impress_none));
            return;
        }
        HttpUtil.setImpress(mToUid, ids.toString(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mUpdatedImpress = true;
                    ToastUtils.show(WordUtil.getString(R.string.live_impress_saved));
                    // After a successful save, back() decides whether to hide the panel or leave
                    // the activity.
                    back();
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public void release() {
        // Cancels both requests by their tag names; the destroy callback set in init calls this.
        HttpUtil.cancel("getAllImpress");
        HttpUtil.cancel("setImpress");
    }
}
