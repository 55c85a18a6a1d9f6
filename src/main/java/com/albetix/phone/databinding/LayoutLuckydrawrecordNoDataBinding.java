/*
 * Binds layout_luckydrawrecord_no_data, whose LinearLayout root holds one required ImageView,
 * ivNoData, to a typed object. inflate builds the tree and passes it to bind, which checks for
 * that single child.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class LayoutLuckydrawrecordNoDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivNoData;

    private LayoutLuckydrawrecordNoDataBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivNoData) {
        this.rootView = rootView;
        this.ivNoData = ivNoData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLuckydrawrecordNoDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLuckydrawrecordNoDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent shapes the root's layout parameters; attaching is done below and needs parent to
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_luckydrawrecord_no_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLuckydrawrecordNoDataBinding bind(@NonNull View rootView) {
        // With only one required view, a plain if stands in for the labeled block used by the
        // larger bindings, and the thrown message has the same form.
        int id = R.id.ivNoData;
        ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
        if (ivNoData == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the layout root to be a LinearLayout, otherwise it throws
        // ClassCastException.
        return new LayoutLuckydrawrecordNoDataBinding((LinearLayout) rootView, ivNoData);
    }
}
