/*
 * Wraps the item_search_history layout, whose only bound view is its DJRoundTextView root, and
 * gives callers a typed handle to it through getRoot().
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.albetix.phone.R;
import com.albetix.phone.views.roundview.DJRoundTextView;

public final class ItemSearchHistoryBinding implements ViewBinding {
    @NonNull
    private final DJRoundTextView rootView;

    private ItemSearchHistoryBinding(@NonNull DJRoundTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public DJRoundTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes the inflater return the item itself, not the parent, while
        // still using the parent for layout params; passing true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.item_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
        // Annotations are not enforced at runtime, so a null view is rejected here by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails this cast with ClassCastException.
        return new ItemSearchHistoryBinding((DJRoundTextView) rootView);
    }
}
