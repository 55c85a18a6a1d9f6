/*
 * Binds five required views from coupon_card_view into fields, using the supplied parent as the
 * root instead of a newly inflated view. inflate adds the layout's content directly into parent
 * and then runs bind on parent, so getRoot returns that container and all lookups search beneath
 * it. bind checks the IDs in field order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.CouponBgView;
import com.albetix.phone.views.roundview.DJRoundTextView;

public final class CouponCardViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CouponBgView bg;

    @NonNull
    public final TextView couponCount;

    @NonNull
    public final DJRoundTextView couponDesc;

    @NonNull
    public final TextView couponType;

    @NonNull
    public final TextView unit;

    private CouponCardViewBinding(@NonNull View rootView, @NonNull CouponBgView bg,
            @NonNull TextView couponCount, @NonNull DJRoundTextView couponDesc,
            @NonNull TextView couponType, @NonNull TextView unit) {
        this.rootView = rootView;
        this.bg = bg;
        this.couponCount = couponCount;
        this.couponDesc = couponDesc;
        this.couponType = couponType;
        this.unit = unit;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponCardViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is required because the layout is inflated into it, so a null is rejected with a
        // message naming the argument before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, so no addView is
        // needed and the view cannot be left detached.
        inflater.inflate(R.layout.coupon_card_view, parent);
        return bind(parent);
    }

    @NonNull
    public static CouponCardViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to report its resource name.
        int id;
        missingId: {
            // If couponDesc is missing, bg and couponCount are found first and the message names
            // couponDesc; couponType and unit are never looked up.
            id = R.id.bg;
            CouponBgView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.couponCount;
            TextView couponCount = ViewBindings.findChildViewById(rootView, id);
            if (couponCount == null) {
                break missingId;
            }

            id = R.id.couponDesc;
            DJRoundTextView couponDesc = ViewBindings.findChildViewById(rootView, id);
            if (couponDesc == null) {
                break missingId;
            }

            id = R.id.couponType;
            TextView couponType = ViewBindings.findChildViewById(rootView, id);
            if (couponType == null) {
                break missingId;
            }

            id = R.id.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            // No cast is needed, since the root is kept as a plain View.
            return new CouponCardViewBinding(rootView, bg, couponCount, couponDesc, couponType,
                    unit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
