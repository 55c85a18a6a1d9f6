/*
 * Binds the item_sixmark_option_num layout, rooted at a RelativeLayout, to the image view
 * ivNumImage and the text view tvRight. bind resolves ivNumImage first and then tvRight. The first
 * one missing ends the search and is named in the NullPointerException; otherwise both go to the
 * private constructor together with the cast root.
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

public final class ItemSixmarkOptionNumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNumImage;

  @NonNull
  public final TextView tvRight;

  private ItemSixmarkOptionNumBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNumImage, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivNumImage = ivNumImage;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSixmarkOptionNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSixmarkOptionNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sixmark_option_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSixmarkOptionNumBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // If ivNumImage is missing, tvRight is never looked up, so a layout lacking both views reports
    // only ivNumImage.
    missingId: {
      id = R.id.ivNumImage;
      ImageView ivNumImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNumImage == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The root cast comes last, after both lookups succeed, so a wrong root type is only
      // detected for layouts that contain both views.
      return new ItemSixmarkOptionNumBinding((RelativeLayout) rootView, ivNumImage, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
