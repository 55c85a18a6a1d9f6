/*
 * Holds the four views of the item_bag_view layout under a RelativeLayout root: an image, a nested
 * RelativeLayout and two TextViews. inflate creates the root and delegates to bind. bind resolves
 * iv_bag, rl_main, tv_mutile and tv_title in that order, stopping at the first missing one, and
 * constructs the holder only when all four are found.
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

import com.albetix.phone.R;

public final class ItemBagViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBag;

  /**
   * rlMain is found by id beneath the root, so it is a descendant view and not the same object as
   * rootView, even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvMutile;

  @NonNull
  public final TextView tvTitle;

  private ItemBagViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBag,
      @NonNull RelativeLayout rlMain, @NonNull TextView tvMutile, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBag = ivBag;
    this.rlMain = rlMain;
    this.tvMutile = tvMutile;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand below rather than during inflation. A true attachToParent with
    // a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_bag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBagViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The checks run in field order, and id always names the view being checked. For example, if
      // tv_mutile and tv_title are both absent, the message ends in ":id/tv_mutile".
      id = R.id.iv_bag;
      ImageView ivBag = ViewBindings.findChildViewById(rootView, id);
      if (ivBag == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.tv_mutile;
      TextView tvMutile = ViewBindings.findChildViewById(rootView, id);
      if (tvMutile == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four views are present at this point. The root cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ItemBagViewBinding((RelativeLayout) rootView, ivBag, rlMain, tvMutile, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
