/*
 * Binds the couponCount and icon views of coupon_float_view. The layout is inflated directly into
 * a caller-given parent, which then serves as the binding's root. bind requires both views and
 * throws a NullPointerException naming the first one absent, checking couponCount before icon.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.roundview.DJRoundTextView;

public final class CouponFloatViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final DJRoundTextView couponCount;

    @NonNull
    public final ImageFilterView icon;

    private CouponFloatViewBinding(@NonNull View rootView, @NonNull DJRoundTextView couponCount,
            @NonNull ImageFilterView icon) {
        this.rootView = rootView;
        this.couponCount = couponCount;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponFloatViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected up front, because both inflating into it and binding it need a
        // real container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the content to parent, so the caller gets it already
        // in place.
        inflater.inflate(R.layout.coupon_float_view, parent);
        return bind(parent);
    }

    @NonNull
    public static CouponFloatViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to report its resource name.
        int id;
        missingId: {
            id = R.id.couponCount;
            DJRoundTextView couponCount = ViewBindings.findChildViewById(rootView, id);
            if (couponCount == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageFilterView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // rootView is stored as given, so when the binding is built through inflate, getRoot
            // returns the parent that was passed in.
            return new CouponFloatViewBinding(rootView, couponCount, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
