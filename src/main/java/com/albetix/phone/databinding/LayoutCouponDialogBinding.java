/*
 * Binds layout_coupon_dialog, whose DJRoundConstraintLayout root contains two CouponCardView
 * children, a CustomWebView, a DJRoundView and two ConstraintLayout helpers, a Barrier and a
 * Guideline. Inflating produces the root, and bind resolves all six children by ID in a fixed
 * order before the private constructor stores them. A missing ID stops bind with a
 * NullPointerException naming it, so no partial binding is returned.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.CouponCardView;
import com.albetix.phone.views.CustomWebView;
import com.albetix.phone.views.roundview.DJRoundConstraintLayout;
import com.albetix.phone.views.roundview.DJRoundView;

public final class LayoutCouponDialogBinding implements ViewBinding {
  @NonNull
  private final DJRoundConstraintLayout rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers for positioning, yet bind still requires
   * both to be found, so removing either from the layout makes binding throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline center;

  /**
   * coupon1 and coupon2 share a type and are told apart only by their IDs; swapping the IDs in the
   * layout swaps which card each field refers to.
   */
  @NonNull
  public final CouponCardView coupon1;

  @NonNull
  public final CouponCardView coupon2;

  @NonNull
  public final CustomWebView info;

  @NonNull
  public final DJRoundView ivClose;

  private LayoutCouponDialogBinding(@NonNull DJRoundConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Guideline center, @NonNull CouponCardView coupon1,
      @NonNull CouponCardView coupon2, @NonNull CustomWebView info, @NonNull DJRoundView ivClose) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.center = center;
    this.coupon1 = coupon1;
    this.coupon2 = coupon2;
    this.info = info;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public DJRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so nothing is attached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCouponDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_coupon_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCouponDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go barrier, center, coupon1, coupon2, info, ivClose; the first null among them
      // decides the reported ID, e.g. a layout lacking info and ivClose reports info.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.center;
      Guideline center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.coupon1;
      CouponCardView coupon1 = ViewBindings.findChildViewById(rootView, id);
      if (coupon1 == null) {
        break missingId;
      }

      id = R.id.coupon2;
      CouponCardView coupon2 = ViewBindings.findChildViewById(rootView, id);
      if (coupon2 == null) {
        break missingId;
      }

      id = R.id.info;
      CustomWebView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.ivClose;
      DJRoundView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root is cast only after all six children are found; a root that is not a
      // DJRoundConstraintLayout throws ClassCastException here.
      return new LayoutCouponDialogBinding((DJRoundConstraintLayout) rootView, barrier, center,
          coupon1, coupon2, info, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
