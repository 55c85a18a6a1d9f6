/*
 * Lists the user's contact entries from AppConfig in a single-column list, and on save sends one
 * updateContacts request for each edited entry. If AppConfig has no list yet, an empty list is
 * shown and getBaseInfo is requested. Its callback copies AppConfig's list into that same list
 * object and refreshes the adapter. mPendingCount tracks requests still waiting for a reply, and
 * the screen closes when it drops to zero. onDestroy cancels HttpUtil requests under the
 * "updateFields" tag.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ContactInfoAdapter;
import com.albetix.phone.bean.APPListBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

public class EditContactActivity extends AbsActivity implements View.OnClickListener {
    private RecyclerView cffrecyclerView;
    private ContactInfoAdapter mAdapter;

    private List<APPListBean> appList;
    /**
     * Incremented before each update request and decremented in both onSuccess and onError.
     */
    private int mPendingCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_contact;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.activity_edit_profile_mycontact));
        findViewById(R.id.btn_save).setOnClickListener(this);

        cffrecyclerView = findViewById(R.id.xRecyclerView);
        appList = AppConfig.getInstance().getAppListItemList();
        if (appList == null) {
            appList = new ArrayList<>();
            // Fills the same list object the adapter already holds, so notifyDataSetChanged is
            // enough to show the loaded entries.
            HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                @Override
                public void callback(UserBean data) {
                    List<APPListBean> list = AppConfig.getInstance().getAppListItemList();
                    // A null list in the reply leaves the screen showing the empty list.
                    if (list != null) {
                        appList.clear();
                        appList.addAll(list);
                    }
                    // Guards a reply that arrives before the adapter is created below.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

        }
        mAdapter = new ContactInfoAdapter(appList, mContext);
        cffrecyclerView.setAdapter(mAdapter);
        GridLayoutManager lm = new GridLayoutManager(mContext, 1);
        cffrecyclerView.setLayoutManager(lm);
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        // With no list in AppConfig there is nothing to save, so the tap is ignored.
        if (AppConfig.getInstance().getAppListItemList() == null) {
            return;
        }

        // Walks the AppConfig list, not appList. Entries that are null or have empty edit text are
        // skipped. A "-" entry closes the screen only when it is the last one and no update is
        // pending; otherwise the last reply closes it.
        for (int index = 0; index < AppConfig.getInstance().getAppListItemList().size(); index++) {
            APPListBean appListBean = AppConfig.getInstance().getAppListItemList().get(index);

            if (appListBean == null || TextUtils.isEmpty(appListBean.getContentEdit())) {
            } else if (appListBean.getContentEdit().equals("-")) {
                if (index == AppConfig.getInstance().getAppListItemList().size() - 1 && mPendingCount == 0) {
                    finish();
                }
            } else {
                // The edited text is copied into info before the request is sent, whatever the
                // server replies.
                appListBean.setInfo(appListBean.getContentEdit());
                // One request per changed entry. The screen closes once every request has answered;
                // a nonzero code shows the server message.
                mPendingCount++;
                HttpUtil.updateContacts(appListBean.getContentEdit(), appListBean.getId(), new HttpCallback() {
                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.loadingDialog(mContext);
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public void onError() {
                        // A failed request still counts as answered, so errors alone can close the
                        // screen.
                        if (--mPendingCount <= 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            ToastUtils.show(R.string.optionSuccess);
                        } else {
                            ToastUtils.show(msg);
                        }
                        if (--mPendingCount <= 0) {
                            finish();
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy.
        HttpUtil.cancel("updateFields");
        super.onDestroy();
    }

}
