/*
 * Shows a bottom-anchored dialog listing the user's saved withdrawal accounts. It fetches them
 * from the server and can filter them by a type string or drop type 12. The user can pick, delete
 * or add an account. Picking stores the bean in a static field shared by all instances, calls
 * UpdateSelectBank on whichever of three host activities the context is, posts an
 * OnBankSelectEvent and dismisses. The type and hide flag are read only when refreshData runs from
 * onActivityCreated, so set them before the dialog is shown.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AddBankAccountActivity;
import com.albetix.phone.activity.AddOtherAccountActivity;
import com.albetix.phone.activity.AddUSDTAccountActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.MyProfitActivity;
import com.albetix.phone.activity.WithdrawActivity;
import com.albetix.phone.adapter.BankAccountAdapter;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.bean.SupportWithdrawTypeBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectBankFragment extends AbsDialogFragment {
    /**
     * Static, so the selection outlives this dialog and is shared by every instance. refreshData
     * fills it with the first filtered account only while it is null, and a delete clears it only
     * when the deleted account is this one.
     */
    static CashAccountBean cashBean;
    private RecyclerView mRecyclerView;

    /**
     * When true, accounts whose type is 12 are left out of the list.
     */
    private boolean hideMTZC = false;
    /**
     * Empty means no filter. Otherwise it is compared with String.valueOf(b.getType()), so "3"
     * keeps only type-3 accounts. It is also parsed as the tag for the add button.
     */
    private String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_bank;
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        mRootView.findViewById(R.id.addbank_account).setOnClickListener(v -> {
            // With no type set, a chooser is built from GameWithdrawActivity's static array. If
            // that array is null, the click does nothing and the dialog stays open.
            if (type.equals("")){
                SupportWithdrawTypeBean[] beans=GameWithdrawActivity.supportWithdrawTypeBeanList;
                if (beans!=null){
                    DialogUitl.showCashTypeDialog(mContext, beans, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String text, int tag) {
                            // Tags 3 and 6 have their own add screens. Every other tag opens
                            // AddOtherAccountActivity with the chooser's text and tag.
                            if (tag == 3) {
                                mContext.startActivity(new Intent(mContext, AddBankAccountActivity.class));
                            } else if (tag==6){
                                mContext.startActivity(new Intent(mContext, AddUSDTAccountActivity.class));
                            } else {
                                Intent intent = new Intent(mContext, AddOtherAccountActivity.class);
                                intent.putExtra("type",text );
                                intent.putExtra("tag",tag);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    // Runs as soon as the chooser is shown, not after the user picks a type.
                    dismiss();
                }
            }else {
                // If type is not numeric, the tag stays 0. For example, "abc" gives 0 and opens
                // AddOtherAccountActivity with tag 0. This branch never dismisses the dialog.
                int tag=0;
                try {
                    tag=Integer.parseInt(type);
                }catch (Exception ignored){

                }
                // The screen title comes from GameWithdrawActivity's static field, not from a
                // chooser.
                String title=GameWithdrawActivity.bankTitle;
                if (tag==3){
                    mContext.startActivity(new Intent(mContext, AddBankAccountActivity.class));
                } else if (tag==6){
                    mContext.startActivity(new Intent(mContext, AddUSDTAccountActivity.class));
                } else {
                    Intent intent = new Intent(mContext, AddOtherAccountActivity.class);
                    intent.putExtra("type",title );
                    intent.putExtra("tag",tag);
                    mContext.startActivity(intent);
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // Called last, so the layout manager and divider are in place before the adapter is set in
        // the callback.
        refreshData();
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog by hand. mContext and mRootView are assigned here because
        // onActivityCreated and refreshData read both.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        // Switches the language before the dialog is built.
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setAttributes(params);
            params.gravity = Gravity.BOTTOM;
        }
        // Applies the slide-up animation, full width, wrap-content height and bottom gravity.
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Cancels requests under the tag GetUserAccountList before the fragment is torn down.
        HttpUtil.cancel("GetUserAccountList");
        super.onDestroy();
    }

    public void refreshData() {
        HttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Arrays.toString joins the strings into "[a, b]", which parses as a JSON array
                // when each element is a JSON object.
                List<CashAccountBean> allList = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                List<CashAccountBean> list = new ArrayList<>();
                for (int i = 0, size = allList.size(); i < size; i++) {
                    CashAccountBean b = allList.get(i);
                    // Skips accounts whose type differs from a non-empty type. For example, type
                    // "6" drops an account of type 3.
                    if (!TextUtils.isEmpty(type) && !type.equals(String.valueOf(b.getType()))) {
                        continue;
                    }
                    if (hideMTZC && b.getType() == 12) {
                        continue;
                    }
                    list.add(b);
                }
                BankAccountAdapter adapter = new BankAccountAdapter(mContext);
                // The adapter reports the chosen bean. The bean becomes the shared selection, and
                // only the matching host activity, if any, is told.
                adapter.setActionListener((b, position) -> {
                    cashBean = b;
                    if (mContext instanceof GameWithdrawActivity) {
                        ((GameWithdrawActivity) mContext).UpdateSelectBank(b);
                    }
                    if (mContext instanceof WithdrawActivity) {
                        ((WithdrawActivity) mContext).UpdateSelectBank(b);
                    }
                    if (mContext instanceof MyProfitActivity) {
                        ((MyProfitActivity) mContext).UpdateSelectBank(b);
                    }
                    // Posted whatever the host is, so other subscribers learn of the choice too.
                    EventBus.getDefault().post(new SelectBankFragment.OnBankSelectEvent(b));
                    dismiss();
                });
                adapter.setDelectedListener((b, position) -> {
                    // Asks for confirmation before calling deleteCashAccount with the account's
                    // id.
                    DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.CashActivity_cash_delete), new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            HttpUtil.deleteCashAccount(b.getId(), new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    if (code == 0) {
                                        // Only when the deleted account is the current selection
                                        // are the hosts told null, the three stored keys removed
                                        // and the static selection cleared.
                                        if (cashBean != null && b.getId().equals(cashBean.getId())) {
                                            if (mContext instanceof GameWithdrawActivity) {
                                                ((GameWithdrawActivity) mContext).UpdateSelectBank(null);
                                            }
                                            if (mContext instanceof WithdrawActivity) {
                                                ((WithdrawActivity) mContext).UpdateSelectBank(null);
                                            }
                                            if (mContext instanceof MyProfitActivity) {
                                                ((MyProfitActivity) mContext).UpdateSelectBank(null);
                                            }
                                            SpUtil.getInstance().removeValue("cashAccountID","cashAccount","cashAccountType");
                                            cashBean = null;
                                        }
                                        if (adapter != null) {
                                            // Removes the row at the position the adapter passed
                                            // to the delete listener.
                                            adapter.removeItem(position);
                                        }
                                    }
                                    // Shows the server message whether or not code is 0.
                                    ToastUtils.show(msg);
                                }
                            });
                        }
                    });
                });
                // The default selection is the first filtered account when nothing is selected.
                // Hosts are not notified of this default.
                if (cashBean == null && list.size() > 0) {
                    cashBean = list.get(0);
                }
                adapter.setList(list);
                mRecyclerView.setAdapter(adapter);
            }
        });
    }


    /**
     * Carries the picked account to EventBus subscribers.
     */
    public static class OnBankSelectEvent {
        public final CashAccountBean bean;

        public OnBankSelectEvent(CashAccountBean bean) {
            this.bean = bean;
        }
    }


    public boolean isHideMTZC() {
        return hideMTZC;
    }

    /**
     * Read only in refreshData, so a change after the list loads needs another refreshData call.
     */
    public void setHideMTZC(boolean hideMTZC) {
        this.hideMTZC = hideMTZC;
    }

    public String getType() {
        return type;
    }

    /**
     * Same rule as setHideMTZC. Pass "" to show all types and to get the type chooser on the add
     * button.
     */
    public void setType(String type) {
        this.type = type;
    }
}
