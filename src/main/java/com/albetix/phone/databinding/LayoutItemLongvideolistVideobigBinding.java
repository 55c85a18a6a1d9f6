/*
 * Binds layout_item_longvideolist_videobig, another CardView-rooted video item with the same seven
 * required children as the plain video item binding: cover and VIP images, a RelativeLayout, and
 * need-pay, time, title and views texts. Either inflate method creates the tree from that layout,
 * then bind resolves each child by ID, stopping at the first one absent. The resulting binding is
 * immutable; the only mutation in the class is the optional addView onto parent.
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

public final class LayoutItemLongvideolistVideobigBinding implements ViewBinding {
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

    private LayoutItemLongvideolistVideobigBinding(@NonNull CardView rootView,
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
    public static LayoutItemLongvideolistVideobigBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's XML layout attributes stay
        // unresolved until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemLongvideolistVideobigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets its LayoutParams type shape the root without
        // attaching it; addView then attaches only if requested.
        View root = inflater.inflate(R.layout.layout_item_longvideolist_videobig, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemLongvideolistVideobigBinding bind(@NonNull View rootView) {
        int id;
        // If tvFlagNeedPay is missing, for example, the block exits with id set to
        // R.id.tvFlagNeedPay, and tvTime, tvTitle and tvViews are never looked up.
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

            // Only reached after every lookup succeeds; the cast requires the root to be a
            // CardView.
            return new LayoutItemLongvideolistVideobigBinding((CardView) rootView, ivCover,
                    ivFlagVIP, loVideo, tvFlagNeedPay, tvTime, tvTitle, tvViews);
        }
        // The NullPointerException carries the resource name of the first missing view, not a null
        // reference from this class's own fields.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
