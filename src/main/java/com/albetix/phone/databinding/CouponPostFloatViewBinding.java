/*
 * Binds four required views from coupon_post_float_view_, which inflate places straight into a
 * caller-supplied parent before binding that parent as the root. bind checks couponCount,
 * couponFloatView, icon and ivEdit in that order and throws a NullPointerException naming the
 * first one missing. Otherwise it returns a binding with every field set.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.roundview.DJRoundTextView;

public final class CouponPostFloatViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final DJRoundTextView couponCount;

    @NonNull
    public final FrameLayout couponFloatView;

    @NonNull
    public final ImageFilterView icon;

    @NonNull
    public final ImageView ivEdit;

    private CouponPostFloatViewBinding(@NonNull View rootView, @NonNull DJRoundTextView couponCount,
            @NonNull FrameLayout couponFloatView, @NonNull ImageFilterView icon,
            @NonNull ImageView ivEdit) {
        this.rootView = rootView;
        this.couponCount = couponCount;
        this.couponFloatView = couponFloatView;
        this.icon = icon;
        this.ivEdit = ivEdit;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponPostFloatViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is refused with a message naming the argument, since the layout has no
        // other container to go into.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate adds the layout's content to parent at once, so bind(parent)
        // can find those views right away.
        inflater.inflate(R.layout.coupon_post_float_view_, parent);
        return bind(parent);
    }

    @NonNull
    public static CouponPostFloatViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to report its resource name.
        int id;
        missingId: {
            id = R.id.couponCount;
            DJRoundTextView couponCount = ViewBindings.findChildViewById(rootView, id);
            if (couponCount == null) {
                break missingId;
            }

            // The field couponFloatView comes from the snake-case ID coupon_float_view, so
            // searching the layout for the field name will not find the ID.
            id = R.id.coupon_float_view;
            FrameLayout couponFloatView = ViewBindings.findChildViewById(rootView, id);
            if (couponFloatView == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageFilterView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ivEdit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            // Every lookup above has passed by this point, so no field of the new binding is null,
            // and getRoot returns the parent itself.
            return new CouponPostFloatViewBinding(rootView, couponCount, couponFloatView, icon,
                    ivEdit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
