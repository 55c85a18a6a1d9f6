/*
 * Binds the activity_live_audience_2 layout, a FrameLayout holding a cover image and a
 * RecyclerView, to typed fields. inflate creates the tree and calls bind. bind looks up the two
 * children in order and either returns the binding or throws with the resource name of the first
 * missing one.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ActivityLiveAudience2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is private and reached only from bind, after cover and recyclerView were both
   * found.
   */
  private ActivityLiveAudience2Binding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cover = cover;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveAudience2Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view tree with no parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveAudience2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; when attachToParent is true it is added below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_live_audience_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveAudience2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // cover is checked first. If both children are missing, the exception names cover, and
      // recyclerView is never looked up.
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The generic lookup casts to RecyclerView on assignment, so another view type under this id
      // throws ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both lookups succeed.
      return new ActivityLiveAudience2Binding((FrameLayout) rootView, cover, recyclerView);
    }
    // The resource name is taken from the id of the failed lookup, because id is set just before
    // each check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
