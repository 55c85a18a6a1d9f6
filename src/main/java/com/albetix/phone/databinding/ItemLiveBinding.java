/*
 * Binds the item_live layout: a ConstraintLayout with a rounded cover, two image views and four
 * text views. inflate creates the tree and hands it to bind, which resolves all seven children by
 * id and keeps them, with the root, in final public fields. Compared with ItemLive1Binding it adds
 * ivBottomMark and ivWatchOrLove image views and has no GIF view, while sharing cover, tvLive,
 * tvName, tvTitle and tvWatchOrLove.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

public final class ItemLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 cover;

  @NonNull
  public final ImageView ivBottomMark;

  @NonNull
  public final ImageView ivWatchOrLove;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatchOrLove;

  private ItemLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView2 cover, @NonNull ImageView ivBottomMark,
      @NonNull ImageView ivWatchOrLove, @NonNull TextView tvLive, @NonNull TextView tvName,
      @NonNull TextView tvTitle, @NonNull TextView tvWatchOrLove) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivBottomMark = ivBottomMark;
    this.ivWatchOrLove = ivWatchOrLove;
    this.tvLive = tvLive;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvWatchOrLove = tvWatchOrLove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attachment
    // happens afterwards, through addView, when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report the resource name.
    int id;
    // Seven lookups run in declaration order, from cover to tvWatchOrLove. Each one assigns id
    // first, so a null result leaves id pointing at the view that was absent.
    missingId: {
      id = R.id.cover;
      QMUIRadiusImageView2 cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivBottomMark;
      ImageView ivBottomMark = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMark == null) {
        break missingId;
      }

      // ivWatchOrLove and tvWatchOrLove are distinct ids, one an image and one a text view, and
      // both must exist in the layout.
      id = R.id.ivWatchOrLove;
      ImageView ivWatchOrLove = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchOrLove == null) {
        break missingId;
      }

      id = R.id.tvLive;
      TextView tvLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWatchOrLove;
      TextView tvWatchOrLove = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchOrLove == null) {
        break missingId;
      }

      // This is reached only when no lookup broke out. The root cast throws ClassCastException for
      // a layout root other than ConstraintLayout.
      return new ItemLiveBinding((ConstraintLayout) rootView, cover, ivBottomMark, ivWatchOrLove,
          tvLive, tvName, tvTitle, tvWatchOrLove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
