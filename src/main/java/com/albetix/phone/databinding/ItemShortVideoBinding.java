/*
 * Binds the item_short_video layout, rooted at a RelativeLayout, to a cover image, a bottom mark
 * image and two text views. Construction always runs from inflate through bind to the private
 * constructor. bind checks the children in the order cover, ivBottomMark, tvTitle, tvWatch and
 * throws on the first absent one, so any binding it returns holds all four.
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

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

public final class ItemShortVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 cover;

  @NonNull
  public final ImageView ivBottomMark;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatch;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private ItemShortVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView2 cover, @NonNull ImageView ivBottomMark,
      @NonNull TextView tvTitle, @NonNull TextView tvWatch) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivBottomMark = ivBottomMark;
    this.tvTitle = tvTitle;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_short_video, parent, false);
    // With attachToParent set to true, the root is added at the end of parent's children using the
    // layout params from inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortVideoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each lookup first stores its id and then tests the result, so a break always leaves id
    // naming the view that was not found.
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWatch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // The cast is reached only after all four children are found. If the root is not a
      // RelativeLayout, it throws ClassCastException instead of the missing-view error.
      return new ItemShortVideoBinding((RelativeLayout) rootView, cover, ivBottomMark, tvTitle,
          tvWatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
