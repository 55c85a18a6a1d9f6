/*
 * onCreateView builds the package list over mList, shows the cached user and requests the
 * packages. Tapping a row records mSelected and enables the submit button, whose handler, buy,
 * sends the chosen package id. onStart sizes and places the window according to isFullScreen and
 * fetches the user again to refresh the balance line. The static isFullScreen flag and the dismiss
 * callback are shared by all instances: onDismiss resets the flag and fires the callback whether
 * or not anything was bought.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.databinding.DialogBuyvipBinding;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Offers the VIP packages of the server's Mall (Mall.index) and buys the chosen one with the
 * user's coins (Mall.buyvip). The server decides: the client never marks the user VIP itself,
 * it reloads the user after a purchase the server accepted. Closing the dialog calls the static
 * dismiss callback so the player reloads the content.
 */
public class BuyVIPDialog extends DialogFragment {

    /** Shown over a landscape full-screen player: a panel on the right instead of the bottom. */
    public static boolean isFullScreen = false;
    /**
     * One static slot for every instance: the last setter wins, and it stays set after the dialog
     * is gone.
     */
    private static OnDismissVIPCallback sOnDismissVIPCallback;

    /**
     * The adapter is built over this same list, so reloads clear and refill it in place rather
     * than replacing it.
     */
    private final List<JSONObject> mList = new ArrayList<>();
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;
    /**
     * -1 means no package is chosen; buy rejects it and the submit button stays disabled until a
     * row is tapped.
     */
    private int mSelected = -1;
    private DialogBuyvipBinding binding;
    /**
     * Blocks a second buyvip request while one is in flight; both onSuccess and onError clear it,
     * so any answer allows a retry.
     */
    private boolean mBuying;

    public interface OnDismissVIPCallback {
        void onDismissDialogVIP();
    }

    public static void setOnDismissVIPCallback(OnDismissVIPCallback callback) {
        sOnDismissVIPCallback = callback;
    }

    public static void show(Activity activity) {
        // getSupportFragmentManager exists only on FragmentActivity, and a finishing activity
        // cannot host the dialog, so either case returns without showing anything.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        new BuyVIPDialog().show(((FragmentActivity) activity).getSupportFragmentManager(), "BuyVIPDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogBuyvipBinding.inflate(inflater, container, false);
        binding.ivBack.setOnClickListener(v -> dismiss());
        binding.loRootRadiusCardView.setOnCloseListener(this::dismissAllowingStateLoss);
        // The tip under the balance leads to recharging.
        binding.tvBalanceTips.setText(WordUtil.getString(R.string.dlg_vip_recharge));
        binding.tvBalanceTips.setOnClickListener(v -> ChargeActivity.forward(getActivity()));
        binding.tvSubmit.setText(WordUtil.getString(R.string.dlg_vip_buy));
        binding.tvSubmit.setEnabled(false);
        binding.tvSubmit.setOnClickListener(v -> buy());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_buy_vip, mList) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tvVipName, item.getString("name"));
                helper.setText(R.id.tvVipDays, WordUtil.getString(R.string.dlg_vip_days, item.getString("length")));
                helper.setText(R.id.tvVipPrice, displayMoney(item.getString("coin")));
                // The selected row gets the first color and every other row the second; the click
                // listener calls notifyDataSetChanged so the old highlight is redrawn too.
                helper.getView(R.id.loVipItem).setBackgroundColor(
                        helper.getAdapterPosition() == mSelected ? 0x33FF6A00 : 0xFFF5F5F5);
            }
        };
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            mSelected = position;
            binding.tvSubmit.setEnabled(true);
            mAdapter.notifyDataSetChanged();
        });
        binding.recyclerView.setAdapter(mAdapter);
        showUser();

        HttpUtil.requestMall(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On a server error or an empty answer, only the message is shown and the current
                // list stays as it is.
                if (code != 0 || info.length == 0) {
                    ToastUtils.show(msg);
                    return;
                }
                // The first info entry must be an object; a missing "vip" array leaves the list
                // empty and triggers the empty-list toast.
                JSONArray vips = JSON.parseObject(info[0]).getJSONArray("vip");
                mList.clear();
                if (vips != null) {
                    for (int i = 0; i < vips.size(); i++) {
                        mList.add(vips.getJSONObject(i));
                    }
                }
                if (mList.isEmpty()) {
                    ToastUtils.show(WordUtil.getString(R.string.dlg_vip_empty));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isFullScreen) {
            // Over a full-screen player the panel takes half the screen width and the full height,
            // at the end edge.
            window.setLayout(getResources().getDisplayMetrics().widthPixels / 2, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.END);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // The bean is ignored; showUser reads the user from AppConfig again.
        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {   // the server's balance, as the other pay dialogs read it
            @Override
            public void callback(UserBean bean) {
                showUser();
            }
        });
    }

    /** Coins are kept in tenths; the display is in the local currency. */
    private static String displayMoney(String coin) {
        // Example: coin "1500" becomes 150.00, and at rate 1 exchangeLocalMoney returns the symbol
        // plus "150.00". Coin "200000" gives 20000.00, which is shown as "20K". A value that is
        // not a number, or null, makes parsing throw, and the raw string is returned.
        try {
            return AppConfig.getInstance().exchangeLocalMoney(
                    String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(coin) / 10), true);
        } catch (Exception e) {
            return coin;
        }
    }

    private void showUser() {
        UserBean user = AppConfig.getInstance().getUserBean();
        // binding is null after onDestroyView, so a user answer that arrives late changes nothing.
        if (user == null || binding == null) {
            return;
        }
        binding.tvBalance.setText(WordUtil.getString(R.string.dlg_vip_balance, displayMoney(user.getCoin())));
        // A user counts as VIP when a vip entry exists and its type is not 0.
        boolean vip = user.getVip() != null && user.getVip().getType() != 0;
        binding.tvUserName.setText(user.getUserNiceName() + "  "
                + WordUtil.getString(vip ? R.string.dlg_vip_state_on : R.string.dlg_vip_state_off));
    }

    private void buy() {
        if (mBuying || mSelected < 0 || mSelected >= mList.size()) {
            return;
        }
        mBuying = true;
        HttpUtil.buyvip(mList.get(mSelected).getString("id"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The flag is cleared before the code is checked, so a refused purchase can be
                // retried at once.
                mBuying = false;
                if (code != 0) {
                    // Usually too few coins: the user may recharge from here.
                    ToastUtils.show(msg);
                    return;
                }
                // An empty server message falls back to the local success text.
                ToastUtils.show(msg == null || msg.isEmpty() ? WordUtil.getString(R.string.dlg_vip_bought) : msg);
                HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                    @Override
                    public void callback(UserBean bean) {
                        // The reload may finish after the dialog has gone;
                        // dismissAllowingStateLoss also avoids the exception a dismiss after state
                        // saving would raise.
                        if (isAdded()) {
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                mBuying = false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the late callbacks see the view as gone.
        binding = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The next dialog opens as a bottom sheet unless its caller sets the flag again.
        isFullScreen = false;
        if (sOnDismissVIPCallback != null) {
            // Fires on every dismissal: back, close, or after a purchase.
            sOnDismissVIPCallback.onDismissDialogVIP();
        }
    }
}
