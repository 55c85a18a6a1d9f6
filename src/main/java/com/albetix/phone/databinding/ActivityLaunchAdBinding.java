/*
 * Binds the activity_launch_ad layout to typed fields: an ad image, its container, a time text
 * view and the root layout. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each required child in a fixed order. It either returns a binding that holds all of
 * them or throws, naming the first id it could not find.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

/**
 * Instances come only from bind, which returns a binding only after every lookup succeeded, so
 * each field refers to a real view in one inflated tree.
 */
public final class ActivityLaunchAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activitySystemInit;

  @NonNull
  public final QMUIRadiusImageView2 adIv;

  @NonNull
  public final RelativeLayout adRl;

  @NonNull
  public final TextView adTimeTv;

  private ActivityLaunchAdBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitySystemInit, @NonNull QMUIRadiusImageView2 adIv,
      @NonNull RelativeLayout adRl, @NonNull TextView adTimeTv) {
    this.rootView = rootView;
    // activitySystemInit is the same object as rootView; it is taken from the root by a cast in
    // bind, not found as a child.
    this.activitySystemInit = activitySystemInit;
    this.adIv = adIv;
    this.adRl = adRl;
    this.adTimeTv = adTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the layout gets no parent-supplied layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only supplies layout parameters.
    // Attaching happens separately, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launch_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root that is not a RelativeLayout fails
      // with ClassCastException instead of the missing-view message.
      RelativeLayout activitySystemInit = (RelativeLayout) rootView;

      id = R.id.ad_iv;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException.
      QMUIRadiusImageView2 adIv = ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      id = R.id.ad_rl;
      RelativeLayout adRl = ViewBindings.findChildViewById(rootView, id);
      if (adRl == null) {
        break missingId;
      }

      id = R.id.ad_time_tv;
      TextView adTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (adTimeTv == null) {
        break missingId;
      }

      return new ActivityLaunchAdBinding((RelativeLayout) rootView, activitySystemInit, adIv, adRl,
          adTimeTv);
    }
    // id still holds the id set just before the failed check. For example, if ad_iv is present but
    // ad_rl is absent, the message names ad_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
