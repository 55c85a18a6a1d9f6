/*
 * Binds the fragment_videomain layout, rooted in a RelativeLayout, to a holder exposing six child
 * views: a CouponFloatView, a MagicIndicator, an ImageView, a FrameLayout, a StatusBarHeightView
 * and a MyViewPager. Both inflate overloads parse the layout and call bind. bind resolves each
 * child by id in a fixed order and aborts at the first miss, throwing with that id's resource
 * name. A holder therefore exists only when all six children were found.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.utils.StatusBarHeightView;
import com.albetix.phone.views.CouponFloatView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentVideomainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CouponFloatView coupon;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final FrameLayout loSkit;

  @NonNull
  public final StatusBarHeightView statusbar;

  @NonNull
  public final MyViewPager viewPager;

  private FragmentVideomainBinding(@NonNull RelativeLayout rootView,
      @NonNull CouponFloatView coupon, @NonNull MagicIndicator indicator,
      @NonNull ImageView ivSearch, @NonNull FrameLayout loSkit,
      @NonNull StatusBarHeightView statusbar, @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.indicator = indicator;
    this.ivSearch = ivSearch;
    this.loSkit = loSkit;
    this.statusbar = statusbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the addView below controls attachment. An attachToParent of
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_videomain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideomainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the order coupon, indicator, ivSearch, loSkit, statusbar, viewPager. For
    // example, with loSkit and viewPager both missing, the break happens at loSkit and the message
    // names it.
    missingId: {
      id = R.id.coupon;
      CouponFloatView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.loSkit;
      FrameLayout loSkit = ViewBindings.findChildViewById(rootView, id);
      if (loSkit == null) {
        break missingId;
      }

      id = R.id.statusbar;
      StatusBarHeightView statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      // Typed as MyViewPager, so the view under R.id.viewPager must be that class or a subclass.
      // The generic lookup casts through the assignment, so a mismatch surfaces here as
      // ClassCastException.
      id = R.id.viewPager;
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentVideomainBinding((RelativeLayout) rootView, coupon, indicator, ivSearch,
          loSkit, statusbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
