/*
 * Wraps one inflated item_main_me_video_tag layout and holds direct references to its two buttons
 * and its guideline, so callers read views from fields instead of searching the tree each time.
 * Either inflate overload builds the view and hands it to bind, which looks up each required id
 * once and throws if any is absent. bind can also be called on a view inflated elsewhere, and it
 * is the only way to get an instance because the constructor is private.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemMainMeVideoTagBinding implements ViewBinding {
    /**
     * The layout's top-level view, returned unchanged by getRoot; bind casts the root to
     * ConstraintLayout, so a layout whose root is another type fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnHot;

    @NonNull
    public final Button btnNew;

    @NonNull
    public final Guideline guideline5;

    private ItemMainMeVideoTagBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Button btnHot,
        @NonNull Button btnNew,
        @NonNull Guideline guideline5) {
        this.rootView = rootView;
        this.btnHot = btnHot;
        this.btnNew = btnNew;
        this.guideline5 = guideline5;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainMeVideoTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainMeVideoTagBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params suited to that parent, but attach is
        // false here so the returned view is the item root that bind expects. When attachToParent
        // is true, parent must be non-null because addView is called on it directly.
        View root = inflater.inflate(R.layout.item_main_me_video_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainMeVideoTagBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.btnHot;
            Button btnHot = ViewBindings.findChildViewById(rootView, id);
            if (btnHot == null) {
                break missingId;
            }

            id = R.id.btnNew;
            Button btnNew = ViewBindings.findChildViewById(rootView, id);
            if (btnNew == null) {
                break missingId;
            }

            id = R.id.guideline5;
            Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
            if (guideline5 == null) {
                break missingId;
            }

            return new ItemMainMeVideoTagBinding((ConstraintLayout) rootView, btnHot, btnNew,
                guideline5);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
