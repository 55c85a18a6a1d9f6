/*
 * Holds typed references to the seven required children of layout_item_longvideolist_video_1: a
 * cover image, a VIP flag image, a RelativeLayout, a need-pay flag text, and time, title and views
 * texts. Either inflate method builds the tree and delegates to bind. bind finds each child by ID
 * in a fixed order and returns a binding only when all seven exist. Unlike the two CardView-rooted
 * video item bindings that share these field names, this one's root is a ConstraintLayout, so
 * getRoot returns that type.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class LayoutItemLongvideolistVideo1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivFlagVIP;

    @NonNull
    public final RelativeLayout loVideo;

    @NonNull
    public final TextView tvFlagNeedPay;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvViews;

    private LayoutItemLongvideolistVideo1Binding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCover, @NonNull ImageView ivFlagVIP,
            @NonNull RelativeLayout loVideo, @NonNull TextView tvFlagNeedPay,
            @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvViews) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivFlagVIP = ivFlagVIP;
        this.loVideo = loVideo;
        this.tvFlagNeedPay = tvFlagNeedPay;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvViews = tvViews;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemLongvideolistVideo1Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the returned root has no parent and the caller
        // must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemLongvideolistVideo1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.layout_item_longvideolist_video_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemLongvideolistVideo1Binding bind(@NonNull View rootView) {
        int id;
        // Each step overwrites id before searching. For example, if ivCover and ivFlagVIP exist
        // but loVideo does not, the block is left with id equal to R.id.loVideo, and the four
        // later views are never searched.
        missingId: {
            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivFlagVIP;
            ImageView ivFlagVIP = ViewBindings.findChildViewById(rootView, id);
            if (ivFlagVIP == null) {
                break missingId;
            }

            id = R.id.loVideo;
            RelativeLayout loVideo = ViewBindings.findChildViewById(rootView, id);
            if (loVideo == null) {
                break missingId;
            }

            id = R.id.tvFlagNeedPay;
            TextView tvFlagNeedPay = ViewBindings.findChildViewById(rootView, id);
            if (tvFlagNeedPay == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvViews;
            TextView tvViews = ViewBindings.findChildViewById(rootView, id);
            if (tvViews == null) {
                break missingId;
            }

            // Reached only when all seven lookups return non-null; the cast requires the layout
            // root to be a ConstraintLayout.
            return new LayoutItemLongvideolistVideo1Binding((ConstraintLayout) rootView, ivCover,
                    ivFlagVIP, loVideo, tvFlagNeedPay, tvTime, tvTitle, tvViews);
        }
        // getResourceName turns the numeric ID into a readable name for the message, and it throws
        // Resources.NotFoundException itself if no resource has that ID.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
