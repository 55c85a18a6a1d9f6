/*
 * Wraps an inflated view_live_play layout with a RelativeLayout root. It exposes cover images, a
 * progress bar, four containers, a video view and the root again as a field. inflate builds the
 * tree and passes it to bind. bind resolves eight child ids in order, throws for the first absent
 * one, and otherwise fills the private constructor. The root field and getRoot return the same
 * object.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.MyFrameLayout3;
import com.albetix.phone.custom.MyFrameLayout4;

public final class ViewLivePlayBinding implements ViewBinding {
  /**
   * Also passed as the root field, so both references point at one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBg;

  @NonNull
  public final MyFrameLayout4 leftContainer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final FrameLayout pkContainer;

  @NonNull
  public final MyFrameLayout4 rightContainer;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final MyFrameLayout3 smallContainer;

  /**
   * Typed as plain View, so callers must cast it themselves to reach any subclass methods.
   */
  @NonNull
  public final View videoView;

  private ViewLivePlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView coverBg, @NonNull MyFrameLayout4 leftContainer,
      @NonNull ProgressBar loading, @NonNull FrameLayout pkContainer,
      @NonNull MyFrameLayout4 rightContainer, @NonNull RelativeLayout root,
      @NonNull MyFrameLayout3 smallContainer, @NonNull View videoView) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverBg = coverBg;
    this.leftContainer = leftContainer;
    this.loading = loading;
    this.pkContainer = pkContainer;
    this.rightContainer = rightContainer;
    this.root = root;
    this.smallContainer = smallContainer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLivePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLivePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent. A given parent still
    // shapes the layout params kept by the addView below.
    View root = inflater.inflate(R.layout.view_live_play, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLivePlayBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left for the error message.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.coverBg;
      ImageView coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.left_container;
      // left_container and right_container share the MyFrameLayout4 type but are separate ids.
      // Each is checked on its own.
      MyFrameLayout4 leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pk_container;
      FrameLayout pkContainer = ViewBindings.findChildViewById(rootView, id);
      if (pkContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      MyFrameLayout4 rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // root has no lookup: it is rootView cast here. A root that is not a RelativeLayout throws
      // ClassCastException before small_container or video_view are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.small_container;
      MyFrameLayout3 smallContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallContainer == null) {
        break missingId;
      }

      id = R.id.video_view;
      View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView is cast a second time for the private rootView field, and the value matches root.
      return new ViewLivePlayBinding((RelativeLayout) rootView, cover, coverBg, leftContainer,
          loading, pkContainer, rightContainer, root, smallContainer, videoView);
    }
    // Example: if small_container and video_view are both absent, only small_container is named,
    // because its check comes first. The message ends with a resource name of the form
    // package:id/small_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
