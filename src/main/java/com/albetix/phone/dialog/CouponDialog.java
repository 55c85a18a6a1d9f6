/*
 * Shows up to two coupon cards and a rules view, filled from a TicketInfo. newInstance stores that
 * info as JSON in the arguments and onCreateView parses it back, so the data survives fragment
 * recreation and appears before any network reply. A getTicketInfo reply then replaces mInfo, and
 * showInfo redraws. binding is cleared in onDestroyView and the callback checks it, so a reply
 * arriving after the view is gone does nothing.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.albetix.phone.databinding.LayoutCouponDialogBinding;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.views.CouponCardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

/**
 * The user's viewing coupons (User.getTicketInfo): one card per coupon kind with its count,
 * and the rules text below. The given info shows at once; the dialog then reloads the counts.
 */
public class CouponDialog extends DialogFragment {

    /** One answer of User.getTicketInfo. */
    public static class TicketInfo {
        /** The coupon kinds, at most two are shown. */
        public List<TicketItem> ticketItems = new ArrayList<>();
        /** Rules of the coupons, HTML or plain text. */
        public String rule;

        /** Counts of the first and second kind (0 when absent). */
        @JSONField(serialize = false)
        public Pair<Integer, Integer> getTicketCount() {
            // Example: counts "3" and "x" give (3, 0), because "x" fails to parse; a single item
            // gives (n, 0).
            return new Pair<>(countAt(0), countAt(1));
        }

        private int countAt(int index) {
            if (ticketItems == null || ticketItems.size() <= index) {
                return 0;
            }
            return ticketItems.get(index).count();
        }
    }

    /** One coupon kind. */
    public static class TicketItem {
        public String ticketName;
        public String ticketDesc;
        public String ticketCount;

        /**
         * A null or non-numeric ticketCount makes parseInt throw, and the count falls back to 0.
         */
        int count() {
            try {
                return Integer.parseInt(ticketCount);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    private LayoutCouponDialogBinding binding;
    private TicketInfo mInfo;

    public static CouponDialog newInstance(TicketInfo info) {
        CouponDialog dialog = new CouponDialog();
        Bundle args = new Bundle();
        // fastjson writes the public fields; serialize = false keeps getTicketCount from being
        // written as an extra property.
        args.putString("info", JSON.toJSONString(info));
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutCouponDialogBinding.inflate(inflater, container, false);
        binding.ivClose.setOnClickListener(v -> dismiss());
        if (getArguments() != null) {
            // Without arguments mInfo stays null, and showInfo does nothing until the reply
            // arrives.
            mInfo = JSON.parseObject(getArguments().getString("info"), TicketInfo.class);
        }
        showInfo();
        HttpUtil.getTicketInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && binding != null) {
                    // Arrays.toString joins the elements as "[a, b]", which forms a JSON array
                    // when each element is a JSON object. Only the first parsed entry is used.
                    List<TicketInfo> list = JSON.parseArray(Arrays.toString(info), TicketInfo.class);
                    if (!list.isEmpty()) {
                        mInfo = list.get(0);
                        showInfo();
                    }
                }
            }
        });
        return binding.getRoot();
    }

    private void showInfo() {
        if (mInfo == null) {
            return;
        }
        // A null list is treated as empty, so both cards are hidden.
        List<TicketItem> items = mInfo.ticketItems == null ? new ArrayList<>() : mInfo.ticketItems;
        showCard(binding.coupon1, items.size() > 0 ? items.get(0) : null);
        showCard(binding.coupon2, items.size() > 1 ? items.get(1) : null);
        // An empty rule leaves the previous text in place, so a reply without rules does not blank
        // what the initial info showed.
        if (!TextUtils.isEmpty(mInfo.rule)) {
            binding.info.loadDataWithBaseURL(null, mInfo.rule, "text/html", "utf-8", null);
        }
    }

    /**
     * A missing item hides its card; null name or description strings become "".
     */
    private static void showCard(CouponCardView card, TicketItem item) {
        if (item == null) {
            card.setVisibility(View.GONE);
            return;
        }
        card.setVisibility(View.VISIBLE);
        card.setCouponInfo(item.ticketName == null ? "" : item.ticketName,
                item.ticketDesc == null ? "" : item.ticketDesc, item.count());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Example: on a 1080 x 1920 screen the window is 918 x 1344 pixels.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85f),
                    (int) (getResources().getDisplayMetrics().heightPixels * 0.7f));
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
