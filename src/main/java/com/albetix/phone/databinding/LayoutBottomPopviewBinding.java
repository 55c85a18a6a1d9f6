/*
 * Gives typed, non-null references to the root LinearLayout of layout_bottom_popview and nine of
 * its children: three ImageViews, three LinearLayouts and three TextViews. Either inflate overload
 * produces the view and hands it to bind, which looks up every required child by ID and only then
 * calls the private constructor, so no binding exists with a missing field. If any lookup fails,
 * bind throws instead of returning, naming the ID that was not found.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class LayoutBottomPopviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are public and final: callers read the views directly, and they cannot be swapped after
   * binding.
   */
  @NonNull
  public final ImageView ivPopIconLeft;

  @NonNull
  public final ImageView ivPopIconRight;

  @NonNull
  public final ImageView ivPopMiddle;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvRight;

  private LayoutBottomPopviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPopIconLeft, @NonNull ImageView ivPopIconRight,
      @NonNull ImageView ivPopMiddle, @NonNull LinearLayout llLeft, @NonNull LinearLayout llMiddle,
      @NonNull LinearLayout llRight, @NonNull TextView tvLeft, @NonNull TextView tvMiddle,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivPopIconLeft = ivPopIconLeft;
    this.ivPopIconRight = ivPopIconRight;
    this.ivPopMiddle = ivPopMiddle;
    this.llLeft = llLeft;
    this.llMiddle = llMiddle;
    this.llRight = llRight;
    this.tvLeft = tvLeft;
    this.tvMiddle = tvMiddle;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomPopviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomPopviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added by addView below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_bottom_popview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomPopviewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID whose
    // lookup just failed.
    int id;
    // Each break jumps past the return to the error path below. The lookups run in this fixed
    // order, so when several views are absent only the first one in this order is reported. For
    // example, if tvLeft and tvRight are both missing, the loop of checks stops at tvLeft with id
    // equal to R.id.tvLeft, and tvRight is never looked up.
    missingId: {
      id = R.id.ivPopIconLeft;
      ImageView ivPopIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivPopIconLeft == null) {
        break missingId;
      }

      id = R.id.ivPopIconRight;
      ImageView ivPopIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPopIconRight == null) {
        break missingId;
      }

      id = R.id.ivPopMiddle;
      ImageView ivPopMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ivPopMiddle == null) {
        break missingId;
      }

      id = R.id.llLeft;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.llMiddle;
      LinearLayout llMiddle = ViewBindings.findChildViewById(rootView, id);
      if (llMiddle == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvMiddle;
      TextView tvMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new LayoutBottomPopviewBinding((LinearLayout) rootView, ivPopIconLeft, ivPopIconRight,
          ivPopMiddle, llLeft, llMiddle, llRight, tvLeft, tvMiddle, tvRight);
    }
    // getResourceName turns the integer ID into a readable resource name for the message, using
    // the root view's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
