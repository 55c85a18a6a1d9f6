/*
 * Builds a typed holder for the views of the dialog_bigluckydraw layout. The root is a
 * RadiusCardView holding a top bar, a wheel frame, a task list, a reward pool area, rows for times
 * and reset time, and a RecyclerView. Either inflate overload inflates the layout and hands the
 * root to bind, or callers can call bind directly on an already inflated root. bind looks up every
 * required child by id and calls the private constructor only if all of them are present, so each
 * public field is non-null once an instance exists. Fields are final and never reassigned after
 * construction.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class DialogBigluckydrawBinding implements ViewBinding {
    /**
     * Same object as loRootRadiusCardView, since bind casts the root for both; this field backs
     * getRoot.
     */
    @NonNull
    private final com.albetix.phone.custom.RadiusCardView rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout loButton;

    @NonNull
    public final LinearLayout loReSetTime;

    @NonNull
    public final LinearLayout loRewardsPool;

    /**
     * Not a child lookup: bind assigns the root view itself here, so this field and getRoot return
     * the same card.
     */
    @NonNull
    public final com.albetix.phone.custom.RadiusCardView loRootRadiusCardView;

    @NonNull
    public final RelativeLayout loTaskList;

    @NonNull
    public final LinearLayout loTimes;

    @NonNull
    public final RelativeLayout loTopBar;

    @NonNull
    public final FrameLayout loWheel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvGoTaskTips;

    @NonNull
    public final TextView tvPool;

    @NonNull
    public final TextView tvRecord;

    @NonNull
    public final TextView tvResetTime;

    @NonNull
    public final TextView tvRules;

    @NonNull
    public final TextView tvTimes;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private DialogBigluckydrawBinding(@NonNull com.albetix.phone.custom.RadiusCardView rootView, @NonNull ImageView ivBack,
            @NonNull LinearLayout loButton, @NonNull LinearLayout loReSetTime, @NonNull LinearLayout loRewardsPool,
            @NonNull com.albetix.phone.custom.RadiusCardView loRootRadiusCardView, @NonNull RelativeLayout loTaskList,
            @NonNull LinearLayout loTimes, @NonNull RelativeLayout loTopBar, @NonNull FrameLayout loWheel,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvGoTaskTips, @NonNull TextView tvPool,
            @NonNull TextView tvRecord, @NonNull TextView tvResetTime, @NonNull TextView tvRules,
            @NonNull TextView tvTimes, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.loButton = loButton;
        this.loReSetTime = loReSetTime;
        this.loRewardsPool = loRewardsPool;
        this.loRootRadiusCardView = loRootRadiusCardView;
        this.loTaskList = loTaskList;
        this.loTimes = loTimes;
        this.loTopBar = loTopBar;
        this.loWheel = loWheel;
        this.recyclerView = recyclerView;
        this.tvGoTaskTips = tvGoTaskTips;
        this.tvPool = tvPool;
        this.tvRecord = tvRecord;
        this.tvResetTime = tvResetTime;
        this.tvRules = tvRules;
        this.tvTimes = tvTimes;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the ViewBinding return type from View to the card class, so callers need no cast.
     */
    @Override
    @NonNull
    public com.albetix.phone.custom.RadiusCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static DialogBigluckydrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent is passed to the inflater only to build the root's layout params. Attaching
     * is done separately by addView, so the binding is created the same way in both cases. When
     * attachToParent is true the parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static DialogBigluckydrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bigluckydraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first missing view, so only that view is named in
     * the exception; the argument is expected to be the inflated root of this layout.
     */
    @NonNull
    public static DialogBigluckydrawBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported after the block.
        int id;
        // Breaking out of this labeled block skips the constructor call and falls through to the
        // error path, with id still holding the failing lookup. For example, if ivBack, loButton
        // and loReSetTime are found but loRewardsPool is not, id is R.id.loRewardsPool when the
        // break happens.
        missingId: {
            id = R.id.ivBack;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when no view has the id.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.loButton;
            LinearLayout loButton = ViewBindings.findChildViewById(rootView, id);
            if (loButton == null) {
                break missingId;
            }

            id = R.id.loReSetTime;
            LinearLayout loReSetTime = ViewBindings.findChildViewById(rootView, id);
            if (loReSetTime == null) {
                break missingId;
            }

            id = R.id.loRewardsPool;
            LinearLayout loRewardsPool = ViewBindings.findChildViewById(rootView, id);
            if (loRewardsPool == null) {
                break missingId;
            }

            // The root has no lookup because it is the card itself; the cast throws
            // ClassCastException if bind is handed a root of another type.
            com.albetix.phone.custom.RadiusCardView loRootRadiusCardView = (com.albetix.phone.custom.RadiusCardView) rootView;

            id = R.id.loTaskList;
            RelativeLayout loTaskList = ViewBindings.findChildViewById(rootView, id);
            if (loTaskList == null) {
                break missingId;
            }

            id = R.id.loTimes;
            LinearLayout loTimes = ViewBindings.findChildViewById(rootView, id);
            if (loTimes == null) {
                break missingId;
            }

            id = R.id.loTopBar;
            RelativeLayout loTopBar = ViewBindings.findChildViewById(rootView, id);
            if (loTopBar == null) {
                break missingId;
            }

            id = R.id.loWheel;
            FrameLayout loWheel = ViewBindings.findChildViewById(rootView, id);
            if (loWheel == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvGoTaskTips;
            TextView tvGoTaskTips = ViewBindings.findChildViewById(rootView, id);
            if (tvGoTaskTips == null) {
                break missingId;
            }

            id = R.id.tvPool;
            TextView tvPool = ViewBindings.findChildViewById(rootView, id);
            if (tvPool == null) {
                break missingId;
            }

            id = R.id.tvRecord;
            TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvRecord == null) {
                break missingId;
            }

            id = R.id.tvResetTime;
            TextView tvResetTime = ViewBindings.findChildViewById(rootView, id);
            if (tvResetTime == null) {
                break missingId;
            }

            id = R.id.tvRules;
            TextView tvRules = ViewBindings.findChildViewById(rootView, id);
            if (tvRules == null) {
                break missingId;
            }

            id = R.id.tvTimes;
            TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvTimes == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogBigluckydrawBinding((com.albetix.phone.custom.RadiusCardView) rootView, ivBack, loButton,
                    loReSetTime, loRewardsPool, loRootRadiusCardView, loTaskList, loTimes, loTopBar, loWheel,
                    recyclerView, tvGoTaskTips, tvPool, tvRecord, tvResetTime, tvRules, tvTimes, tvTitle);
        }
        // getResourceName turns the numeric id into its full name, in the package:id/entry form,
        // so the message names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned; a missing view always ends here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
