/*
 * Binds layout_item_longvideolist_video, a CardView-rooted video item, to typed fields for its
 * cover and VIP flag images, a RelativeLayout, and need-pay flag, time, title and views texts.
 * inflate builds the tree and hands the root to bind. bind searches the views under the root for
 * each of the seven IDs in turn and fails on the first one absent. The field set and lookup order
 * match the video_1 and videobig bindings; only the layout and the root type differ.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class LayoutItemLongvideolistVideoBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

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

    private LayoutItemLongvideolistVideoBinding(@NonNull CardView rootView,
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
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemLongvideolistVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemLongvideolistVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; attaching happens below, and only when
        // attachToParent is true, in which case parent must not be null.
        View root = inflater.inflate(R.layout.layout_item_longvideolist_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemLongvideolistVideoBinding bind(@NonNull View rootView) {
        int id;
        // The order of lookups decides which ID the error reports: with tvTime and tvViews both
        // missing, the message names tvTime, because the block stops at the first null.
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

            // All seven children are non-null at this point; the cast throws ClassCastException if
            // the layout's root is not a CardView.
            return new LayoutItemLongvideolistVideoBinding((CardView) rootView, ivCover, ivFlagVIP,
                    loVideo, tvFlagNeedPay, tvTime, tvTitle, tvViews);
        }
        // Reached only through a break, so id holds the ID of the child that was not found.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
