/*
 * Wraps layout_item_longvideolist_head, whose LinearLayout root holds a title text and a "more"
 * text, in a binding with a typed field for each. inflate creates the tree and passes its root to
 * bind. bind throws a NullPointerException naming the first of the two views it cannot find.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class LayoutItemLongvideolistHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvTitle;

    private LayoutItemLongvideolistHeadBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvMore, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemLongvideolistHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemLongvideolistHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; the addView below does so only when asked,
        // which requires parent to be non-null in that case.
        View root = inflater.inflate(R.layout.layout_item_longvideolist_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemLongvideolistHeadBinding bind(@NonNull View rootView) {
        int id;
        // tvMore is looked up first, then tvTitle; whichever lookup fails first leaves its ID in
        // id for the message below.
        missingId: {
            id = R.id.tvMore;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new LayoutItemLongvideolistHeadBinding((LinearLayout) rootView, tvMore, tvTitle);
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
