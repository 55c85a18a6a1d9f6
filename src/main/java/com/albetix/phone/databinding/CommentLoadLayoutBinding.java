/*
 * Binds the views of the comment_load_layout resource to typed fields, so callers do not have to
 * look each view up again. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds four required children by ID and builds the binding only when all four exist;
 * otherwise it throws a NullPointerException naming the first missing ID. The root must be a
 * ConstraintLayout, because bind casts it without checking.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class CommentLoadLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Layer actionLayer;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final View line;

    @NonNull
    public final TextView tvExpand;

    private CommentLoadLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Layer actionLayer,
            @NonNull AppCompatImageView ivArrow, @NonNull View line,
            @NonNull TextView tvExpand) {
        this.rootView = rootView;
        this.actionLayer = actionLayer;
        this.ivArrow = ivArrow;
        this.line = line;
        this.tvExpand = tvExpand;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentLoadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and stays detached,
        // so the caller must add getRoot to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentLoadLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params while the flag below
        // decides attachment; passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.comment_load_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentLoadLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to report its resource name.
        int id;
        missingId: {
            // Lookups run in field order, so only the first absent view is reported; with ivArrow
            // and tvExpand both missing, id still holds R.id.ivArrow when the block exits.
            id = R.id.actionLayer;
            Layer actionLayer = ViewBindings.findChildViewById(rootView, id);
            if (actionLayer == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tvExpand;
            TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
            if (tvExpand == null) {
                break missingId;
            }

            // The cast throws ClassCastException, not the missing-view error, if bind is given a
            // root that is not a ConstraintLayout.
            return new CommentLoadLayoutBinding((ConstraintLayout) rootView, actionLayer,
                    ivArrow, line, tvExpand);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
