/*
 * Wraps the item_search_guss_like layout, whose root is a single TextView, so callers get that
 * text view through one typed object instead of looking it up by id.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.albetix.phone.R;

public final class ItemSearchGussLikeBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tvName;

    private ItemSearchGussLikeBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchGussLikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchGussLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the inflater returns the new item rather than the parent,
        // while the parent still supplies layout params; a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_search_guss_like, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchGussLikeBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not checked at runtime, so this explicit test turns a null
        // argument into a NullPointerException naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is itself the name view, so tvName and getRoot() are the same TextView; any
        // other root type throws ClassCastException here.
        TextView tvName = (TextView) rootView;

        return new ItemSearchGussLikeBinding((TextView) rootView, tvName);
    }
}
