/*
 * Binds the twelve required children of dialog_betting_confirm, whose root must be a LinearLayout,
 * to public fields. Either inflate overload builds the tree, attaches it to a parent only when
 * asked, and passes the root to bind. bind resolves the views in field order and returns a binding
 * only when all twelve exist. The first missing view ends the search and is named in a
 * NullPointerException.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.ConstraintHeightListView;

public final class DialogBettingConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton rb01;

    @NonNull
    public final RadioButton rb02;

    @NonNull
    public final RadioButton rb03;

    @NonNull
    public final RadioButton rb04;

    @NonNull
    public final RadioButton rb05;

    @NonNull
    public final ConstraintHeightListView recyclerView;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvBetNum;

    @NonNull
    public final TextView tvTips;

    private DialogBettingConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
            @NonNull ImageView ivClose, @NonNull RadioGroup radioGroup, @NonNull RadioButton rb01,
            @NonNull RadioButton rb02, @NonNull RadioButton rb03, @NonNull RadioButton rb04,
            @NonNull RadioButton rb05, @NonNull ConstraintHeightListView recyclerView,
            @NonNull TextView tvBalance, @NonNull TextView tvBetNum, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.ivClose = ivClose;
        this.radioGroup = radioGroup;
        this.rb01 = rb01;
        this.rb02 = rb02;
        this.rb03 = rb03;
        this.rb04 = rb04;
        this.rb05 = rb05;
        this.recyclerView = recyclerView;
        this.tvBalance = tvBalance;
        this.tvBetNum = tvBetNum;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBettingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is inflated detached and without container layout params, so
        // the caller must place getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBettingConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params; attachment is left to the
        // flag below.
        View root = inflater.inflate(R.layout.dialog_betting_confirm, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBettingConfirmBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to report its resource name.
        int id;
        missingId: {
            // Lookups run in field order; if rb03 and tv_tips are both absent, the exception names
            // rb03 and no later view is searched.
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // Each of the five radio buttons needs its own ID in the layout; a layout with only
            // four of them fails here, naming the missing one.
            id = R.id.rb01;
            RadioButton rb01 = ViewBindings.findChildViewById(rootView, id);
            if (rb01 == null) {
                break missingId;
            }

            id = R.id.rb02;
            RadioButton rb02 = ViewBindings.findChildViewById(rootView, id);
            if (rb02 == null) {
                break missingId;
            }

            id = R.id.rb03;
            RadioButton rb03 = ViewBindings.findChildViewById(rootView, id);
            if (rb03 == null) {
                break missingId;
            }

            id = R.id.rb04;
            RadioButton rb04 = ViewBindings.findChildViewById(rootView, id);
            if (rb04 == null) {
                break missingId;
            }

            id = R.id.rb05;
            RadioButton rb05 = ViewBindings.findChildViewById(rootView, id);
            if (rb05 == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            ConstraintHeightListView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_balance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tv_bet_num;
            TextView tvBetNum = ViewBindings.findChildViewById(rootView, id);
            if (tvBetNum == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException rather than the missing-view error.
            return new DialogBettingConfirmBinding((LinearLayout) rootView, btnConfirm, ivClose,
                    radioGroup, rb01, rb02, rb03, rb04, rb05, recyclerView, tvBalance, tvBetNum,
                    tvTips);
        }
        // getResourceName turns the stored int ID into its full package:type/entry name, so the
        // message identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
