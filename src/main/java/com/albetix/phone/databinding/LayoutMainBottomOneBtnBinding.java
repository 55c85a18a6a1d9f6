/*
 * Binds layout_main_bottom_one_btn, a LinearLayout holding an icon ImageView and a TextView, to
 * typed fields. inflate builds the tree and passes the root to bind, which requires both children
 * and throws a NullPointerException naming the first one absent.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class LayoutMainBottomOneBtnBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvText;

    private LayoutMainBottomOneBtnBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivIcon, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMainBottomOneBtnBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root; the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMainBottomOneBtnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters; attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.layout_main_bottom_one_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMainBottomOneBtnBinding bind(@NonNull View rootView) {
        int id;
        // ivIcon is looked up before tvText, so if both are missing the message names ivIcon.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the cast needs a LinearLayout root.
            return new LayoutMainBottomOneBtnBinding((LinearLayout) rootView, ivIcon, tvText);
        }
        // id still holds the ID of the child that failed, and getResourceName turns it into a
        // readable name for the message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
