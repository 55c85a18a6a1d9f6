/*
 * Binds home_drop_menu, a ConstraintLayout root holding a Guideline and a FlowLayout, to typed
 * fields. inflate creates the layout and delegates to bind. bind finds both children by id and
 * returns a binding only when both exist; otherwise it throws NullPointerException naming the
 * missing one.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Holds the views of the home_drop_menu layout.
 */
public final class HomeDropMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline arrowCenter;

  @NonNull
  public final FlowLayout flowLayout;

  private HomeDropMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline arrowCenter,
      @NonNull FlowLayout flowLayout) {
    this.rootView = rootView;
    this.arrowCenter = arrowCenter;
    this.flowLayout = flowLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDropMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDropMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_drop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDropMenuBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is named in the error.
    int id;
    missingId: {
      id = R.id.arrowCenter;
      // A Guideline is a View in the ConstraintLayout's child list, so it is found the same way as
      // visible children.
      Guideline arrowCenter = ViewBindings.findChildViewById(rootView, id);
      if (arrowCenter == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast fails with ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new HomeDropMenuBinding((ConstraintLayout) rootView, arrowCenter, flowLayout);
    }
    // If arrowCenter is missing, flowLayout is never checked, and the message names only
    // arrowCenter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
