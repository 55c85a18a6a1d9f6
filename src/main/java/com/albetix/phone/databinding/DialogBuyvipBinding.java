/*
 * Builds a typed holder for the dialog_buyvip layout. Its root is a RelativeLayout holding a
 * RadiusCardView, a back icon, a RecyclerView, and text views for balance, tips, submit and user
 * name. Here the card is an ordinary child found by id, and the root itself fills loRoot. inflate
 * creates the tree and passes it to bind, which checks every child and then calls the private
 * constructor; a missing child ends in a NullPointerException naming its id.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.RadiusCardView;

public final class DialogBuyvipBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    /**
     * Filled with the root itself in bind, so this field and getRoot refer to one view.
     */
    @NonNull
    public final RelativeLayout loRoot;

    @NonNull
    public final RadiusCardView loRootRadiusCardView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvBalanceTips;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvUserName;

    private DialogBuyvipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
            @NonNull RelativeLayout loRoot, @NonNull RadiusCardView loRootRadiusCardView,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvBalance, @NonNull TextView tvBalanceTips,
            @NonNull TextView tvSubmit, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.loRoot = loRoot;
        this.loRootRadiusCardView = loRootRadiusCardView;
        this.recyclerView = recyclerView;
        this.tvBalance = tvBalance;
        this.tvBalanceTips = tvBalanceTips;
        this.tvSubmit = tvSubmit;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBuyvipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against the parent gives the root layout params from it without attaching.
     * Attachment follows through addView, so a non-null parent is required when attachToParent is
     * true.
     */
    @NonNull
    public static DialogBuyvipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_buyvip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBuyvipBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported after the block.
        int id;
        // id is updated before each lookup, so a break leaves it on the absent view; with ivBack
        // present and no loRootRadiusCardView, id ends as R.id.loRootRadiusCardView.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // The root has no id lookup because findChildViewById searches only below it; the cast
            // throws ClassCastException if the root is not a RelativeLayout.
            RelativeLayout loRoot = (RelativeLayout) rootView;

            // Looked up like any child, so a layout whose card is missing or lacks this id fails
            // here even though the root exists.
            id = R.id.loRootRadiusCardView;
            RadiusCardView loRootRadiusCardView = ViewBindings.findChildViewById(rootView, id);
            if (loRootRadiusCardView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvBalance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tvBalanceTips;
            TextView tvBalanceTips = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceTips == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // rootView and loRoot receive the same cast root.
            return new DialogBuyvipBinding((RelativeLayout) rootView, ivBack, loRoot, loRootRadiusCardView,
                    recyclerView, tvBalance, tvBalanceTips, tvSubmit, tvUserName);
        }
        // Turns the failing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
