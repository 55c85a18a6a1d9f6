/*
 * Builds a typed holder for the views of the dialog_bigluckydrawrecord layout: a RadiusCardView
 * root with a top bar, a back icon, a title, two type labels and a ViewPager. Both inflate
 * overloads end in bind. bind looks up each child by id, uses the root itself for the card field,
 * and only then calls the private constructor, so every field is non-null on a returned instance.
 * If the layout is missing any of these children, bind throws instead of returning.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;

public final class DialogBigluckydrawrecordBinding implements ViewBinding {
    @NonNull
    private final com.albetix.phone.custom.RadiusCardView rootView;

    @NonNull
    public final ImageView ivBack;

    /**
     * Refers to the root card itself, the same object getRoot returns, not a separate child.
     */
    @NonNull
    public final com.albetix.phone.custom.RadiusCardView loRootRadiusCardView;

    @NonNull
    public final RelativeLayout loTopBar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvType1;

    @NonNull
    public final TextView tvType2;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Only bind calls this, after checking each view for null.
     */
    private DialogBigluckydrawrecordBinding(@NonNull com.albetix.phone.custom.RadiusCardView rootView,
            @NonNull ImageView ivBack, @NonNull com.albetix.phone.custom.RadiusCardView loRootRadiusCardView,
            @NonNull RelativeLayout loTopBar, @NonNull TextView tvTitle, @NonNull TextView tvType1,
            @NonNull TextView tvType2, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.loRootRadiusCardView = loRootRadiusCardView;
        this.loTopBar = loTopBar;
        this.tvTitle = tvTitle;
        this.tvType1 = tvType1;
        this.tvType2 = tvType2;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public com.albetix.phone.custom.RadiusCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBigluckydrawrecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. Attaching happens afterwards
     * through addView, which needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static DialogBigluckydrawrecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bigluckydrawrecord, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBigluckydrawrecordBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported after the block.
        int id;
        // id is set before each lookup, so after a break it names the view that was not found; for
        // example, a layout without tvType2 leaves id at R.id.tvType2.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // Cast instead of looked up, because the card is the root and findChildViewById only
            // searches below it; a root of another type throws ClassCastException.
            com.albetix.phone.custom.RadiusCardView loRootRadiusCardView = (com.albetix.phone.custom.RadiusCardView) rootView;

            id = R.id.loTopBar;
            RelativeLayout loTopBar = ViewBindings.findChildViewById(rootView, id);
            if (loTopBar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvType1;
            TextView tvType1 = ViewBindings.findChildViewById(rootView, id);
            if (tvType1 == null) {
                break missingId;
            }

            id = R.id.tvType2;
            TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
            if (tvType2 == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new DialogBigluckydrawrecordBinding(
                    (com.albetix.phone.custom.RadiusCardView) rootView, ivBack, loRootRadiusCardView,
                    loTopBar, tvTitle, tvType1, tvType2, viewPager);
        }
        // Converts the failing id to its resource name for the exception message; no partial
        // binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
