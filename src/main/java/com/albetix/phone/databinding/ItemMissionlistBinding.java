/*
 * Binds one item_missionlist row: a LinearLayout root with a button, four nested LinearLayouts, a
 * ProgressBar and seven TextViews, all exposed as final fields. Views come either from inflate,
 * which inflates and optionally attaches before calling bind, or from calling bind on an existing
 * view. bind looks up thirteen ids in declaration order and returns a binding only when every one
 * resolves. The first id that does not resolve ends the search, and its resource name goes into a
 * NullPointerException.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * —— 任务列表
 */
public final class ItemMissionlistBinding implements ViewBinding {
    /**
     * The row's top LinearLayout; loGo and the three loRewards fields are separate LinearLayouts
     * found beneath it, not this root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnGo;

    @NonNull
    public final LinearLayout loGo;

    /**
     * loRewardsCar, loRewardsFlow and loRewardsVIP correspond to tvRewardsCar, tvRewardsFlow and
     * tvRewardsVIP by name only; nothing in this class links them.
     */
    @NonNull
    public final LinearLayout loRewardsCar;

    @NonNull
    public final LinearLayout loRewardsFlow;

    @NonNull
    public final LinearLayout loRewardsVIP;

    /**
     * 进度条
     */
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView tvName;

    /**
     * tvRewardCoin uses the singular Reward and has no matching lo container among the fields,
     * unlike the three tvRewards views.
     */
    @NonNull
    public final TextView tvRewardCoin;

    @NonNull
    public final TextView tvRewardsCar;

    @NonNull
    public final TextView tvRewardsFlow;

    @NonNull
    public final TextView tvRewardsVIP;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    /**
     * Takes thirteen child views plus the root, all already null-checked by bind; the parameter
     * order matches the order in which bind passes them.
     */
    private ItemMissionlistBinding(@NonNull LinearLayout rootView, @NonNull Button btnGo,
        @NonNull LinearLayout loGo, @NonNull LinearLayout loRewardsCar,
        @NonNull LinearLayout loRewardsFlow, @NonNull LinearLayout loRewardsVIP,
        @NonNull ProgressBar progress, @NonNull TextView tvName, @NonNull TextView tvRewardCoin,
        @NonNull TextView tvRewardsCar, @NonNull TextView tvRewardsFlow,
        @NonNull TextView tvRewardsVIP, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnGo = btnGo;
        this.loGo = loGo;
        this.loRewardsCar = loRewardsCar;
        this.loRewardsFlow = loRewardsFlow;
        this.loRewardsVIP = loRewardsVIP;
        this.progress = progress;
        this.tvName = tvName;
        this.tvRewardCoin = tvRewardCoin;
        this.tvRewardsCar = tvRewardsCar;
        this.tvRewardsFlow = tvRewardsFlow;
        this.tvRewardsVIP = tvRewardsVIP;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMissionlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMissionlistBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the row's root while attach stays false, so the
        // value handed to bind is always the inflated row rather than the parent. Attaching then
        // happens explicitly and requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_missionlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMissionlistBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step assigns id before its lookup, so a break leaves id at the failing view. For
        // example, if btnGo through progress resolve but tvName does not, the last assignment was
        // R.id.tvName, that name is reported, and the later ids are never searched.
        missingId: {
            id = R.id.btnGo;
            Button btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }

            id = R.id.loGo;
            LinearLayout loGo = ViewBindings.findChildViewById(rootView, id);
            if (loGo == null) {
                break missingId;
            }

            id = R.id.loRewardsCar;
            LinearLayout loRewardsCar = ViewBindings.findChildViewById(rootView, id);
            if (loRewardsCar == null) {
                break missingId;
            }

            id = R.id.loRewardsFlow;
            LinearLayout loRewardsFlow = ViewBindings.findChildViewById(rootView, id);
            if (loRewardsFlow == null) {
                break missingId;
            }

            id = R.id.loRewardsVIP;
            LinearLayout loRewardsVIP = ViewBindings.findChildViewById(rootView, id);
            if (loRewardsVIP == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvRewardCoin;
            TextView tvRewardCoin = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardCoin == null) {
                break missingId;
            }

            id = R.id.tvRewardsCar;
            TextView tvRewardsCar = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardsCar == null) {
                break missingId;
            }

            id = R.id.tvRewardsFlow;
            TextView tvRewardsFlow = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardsFlow == null) {
                break missingId;
            }

            id = R.id.tvRewardsVIP;
            TextView tvRewardsVIP = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardsVIP == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed; the cast means the layout root must
            // be a LinearLayout, or a ClassCastException is thrown.
            return new ItemMissionlistBinding((LinearLayout) rootView, btnGo, loGo, loRewardsCar,
                loRewardsFlow, loRewardsVIP, progress, tvName, tvRewardCoin, tvRewardsCar,
                tvRewardsFlow, tvRewardsVIP, tvTips, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
