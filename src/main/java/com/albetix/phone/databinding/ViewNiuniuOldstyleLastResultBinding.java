/*
 * Binds the view_niuniu_oldstyle_last_result layout, whose root is a LinearLayout, to typed fields
 * for its two RecyclerViews and four TextViews. Both inflate overloads end in bind. bind looks up
 * every child by id and builds the object only when all six are found. If one is missing it throws
 * instead of returning a partial binding, so callers can use each field without a null check.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * Holds the views of the view_niuniu_oldstyle_last_result layout.
 */
public final class ViewNiuniuOldstyleLastResultBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts whatever root it is given to LinearLayout, so a root of
   * another type throws ClassCastException once all six children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final TextView tvLeftBottom;

  @NonNull
  public final TextView tvRightBottom;

  @NonNull
  public final TextView tvWinLeft;

  @NonNull
  public final TextView tvWinRight;

  private ViewNiuniuOldstyleLastResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight, @NonNull TextView tvLeftBottom,
      @NonNull TextView tvRightBottom, @NonNull TextView tvWinLeft, @NonNull TextView tvWinRight) {
    this.rootView = rootView;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.tvLeftBottom = tvLeftBottom;
    this.tvRightBottom = tvRightBottom;
    this.tvWinLeft = tvWinLeft;
    this.tvWinRight = tvWinRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNiuniuOldstyleLastResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root is inflated without a parent to resolve its layout_
    // attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNiuniuOldstyleLastResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent;
    // attaching is done by the addView below. When attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_niuniu_oldstyle_last_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNiuniuOldstyleLastResultBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is named in the error.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the id of the view
    // that was not found. The code after the block reports that id. Only a pass that finds all six
    // views reaches the return inside the block.
    missingId: {
      id = R.id.rvLeft;
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rvRight;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.tvLeftBottom;
      TextView tvLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBottom == null) {
        break missingId;
      }

      id = R.id.tvRightBottom;
      TextView tvRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBottom == null) {
        break missingId;
      }

      id = R.id.tvWinLeft;
      TextView tvWinLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvWinLeft == null) {
        break missingId;
      }

      id = R.id.tvWinRight;
      TextView tvWinRight = ViewBindings.findChildViewById(rootView, id);
      if (tvWinRight == null) {
        break missingId;
      }

      return new ViewNiuniuOldstyleLastResultBinding((LinearLayout) rootView, rvLeft, rvRight,
          tvLeftBottom, tvRightBottom, tvWinLeft, tvWinRight);
    }
    // Turns the numeric id into its resource name, so the message names the missing view instead
    // of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
