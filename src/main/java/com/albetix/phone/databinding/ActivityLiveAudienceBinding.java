/*
 * Binds the activity_live_audience layout, a FrameLayout root with two FrameLayout containers and
 * a MyViewPager, to typed fields. inflate creates the tree and passes it to bind. bind requires
 * the three children in order; it throws a NullPointerException naming the first missing id, or
 * builds the binding once all exist.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.MyViewPager;

public final class ActivityLiveAudienceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final FrameLayout playContainer;

  @NonNull
  public final MyViewPager viewPager;

  /**
   * Fields are set once here from views bind already found, so none of them is null afterwards.
   */
  private ActivityLiveAudienceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pageContainer, @NonNull FrameLayout playContainer,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.pageContainer = pageContainer;
    this.playContainer = playContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveAudienceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the return value is the layout root, which bind needs. A non-null
    // parent only supplies layout parameters unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.activity_live_audience, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveAudienceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Order matters for error reporting. With page_container present and both play_container and
      // viewPager absent, the message names play_container.
      id = R.id.page_container;
      FrameLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.play_container;
      FrameLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The view found under viewPager must be a MyViewPager, or this assignment throws
      // ClassCastException.
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a non-FrameLayout root fails here.
      return new ActivityLiveAudienceBinding((FrameLayout) rootView, pageContainer, playContainer,
          viewPager);
    }
    // id still holds the value of the lookup that failed, so the message points at that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
