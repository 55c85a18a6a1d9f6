/*
 * Builds a typed holder for the dialog_centerlotteryold layout. The root is a RelativeLayout
 * holding a full-screen icon, a close icon, a close-tools bar, a content frame and a
 * GameFloatingFrameLayout. Every field is found by id below the root, and the root itself is kept
 * only for getRoot. inflate hands the new tree to bind, which builds the binding only when all
 * five children exist.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.GameFloatingFrameLayout;

public final class DialogCenterlotteryoldBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivFullScreen;

    @NonNull
    public final ImageView ivGameClose;

    @NonNull
    public final RelativeLayout loCloseTools;

    @NonNull
    public final FrameLayout loContent;

    /**
     * A child located by id in bind, distinct from the RelativeLayout that getRoot returns.
     */
    @NonNull
    public final GameFloatingFrameLayout loRootView;

    private DialogCenterlotteryoldBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFullScreen,
            @NonNull ImageView ivGameClose, @NonNull RelativeLayout loCloseTools, @NonNull FrameLayout loContent,
            @NonNull GameFloatingFrameLayout loRootView) {
        this.rootView = rootView;
        this.ivFullScreen = ivFullScreen;
        this.ivGameClose = ivGameClose;
        this.loCloseTools = loCloseTools;
        this.loContent = loContent;
        this.loRootView = loRootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCenterlotteryoldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params only. With attachToParent true the root is added through
     * addView, which needs a non-null parent.
     */
    @NonNull
    public static DialogCenterlotteryoldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_centerlotteryold, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCenterlotteryoldBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported after the block.
        int id;
        // The first missing child breaks here with id naming it; for example, if only loContent is
        // absent, id is R.id.loContent and the later loRootView lookup never runs.
        missingId: {
            id = R.id.ivFullScreen;
            ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivFullScreen == null) {
                break missingId;
            }

            id = R.id.ivGameClose;
            ImageView ivGameClose = ViewBindings.findChildViewById(rootView, id);
            if (ivGameClose == null) {
                break missingId;
            }

            id = R.id.loCloseTools;
            RelativeLayout loCloseTools = ViewBindings.findChildViewById(rootView, id);
            if (loCloseTools == null) {
                break missingId;
            }

            id = R.id.loContent;
            FrameLayout loContent = ViewBindings.findChildViewById(rootView, id);
            if (loContent == null) {
                break missingId;
            }

            id = R.id.loRootView;
            // The generic result is assigned to GameFloatingFrameLayout, so a view of another type
            // under this id fails with ClassCastException rather than returning null.
            GameFloatingFrameLayout loRootView = ViewBindings.findChildViewById(rootView, id);
            if (loRootView == null) {
                break missingId;
            }

            return new DialogCenterlotteryoldBinding((RelativeLayout) rootView, ivFullScreen, ivGameClose,
                    loCloseTools, loContent, loRootView);
        }
        // Resolves the failing id to its resource name for the message; no binding is returned in
        // that case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
