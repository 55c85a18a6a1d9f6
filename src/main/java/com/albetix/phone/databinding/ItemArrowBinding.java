/*
 * Wraps the item_arrow layout, whose root is a DJRoundConstraintLayout containing one ImageView,
 * arrow. The inflate overloads create the root and pass it to bind. bind finds arrow and returns
 * the holder, or throws a NullPointerException naming the missing id.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.roundview.DJRoundConstraintLayout;

public final class ItemArrowBinding implements ViewBinding {
  @NonNull
  private final DJRoundConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  private ItemArrowBinding(@NonNull DJRoundConstraintLayout rootView, @NonNull ImageView arrow) {
    this.rootView = rootView;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public DJRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachment is deferred to the addView call below, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArrowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.arrow;
      // Only views below rootView are searched, so the root itself cannot satisfy this lookup even
      // if it carries the arrow id.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The root is cast to DJRoundConstraintLayout. Any other root type throws
      // ClassCastException.
      return new ItemArrowBinding((DJRoundConstraintLayout) rootView, arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
