/*
 * Wraps an inflated view_live_play_tx layout with a RelativeLayout root. It holds the same fields
 * as ViewLivePlayBinding except that it has no video view. inflate creates the views and bind
 * collects seven children by id plus the root. bind throws for the first id it cannot find and
 * otherwise builds the object through the private constructor.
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

public final class ViewLivePlayTxBinding implements ViewBinding {
  /**
   * getRoot returns this. bind passes the same object as the root field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBg;

  /**
   * leftContainer and rightContainer share MyFrameLayout4. smallContainer is a MyFrameLayout3.
   */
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

  private ViewLivePlayTxBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView coverBg, @NonNull MyFrameLayout4 leftContainer,
      @NonNull ProgressBar loading, @NonNull FrameLayout pkContainer,
      @NonNull MyFrameLayout4 rightContainer, @NonNull RelativeLayout root,
      @NonNull MyFrameLayout3 smallContainer) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverBg = coverBg;
    this.leftContainer = leftContainer;
    this.loading = loading;
    this.pkContainer = pkContainer;
    this.rightContainer = rightContainer;
    this.root = root;
    this.smallContainer = smallContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLivePlayTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLivePlayTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself. If attachToParent is true, parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.view_live_play_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLivePlayTxBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left for the error message.
    int id;
    missingId: {
      id = R.id.cover;
      // A null result means the id is absent under rootView, and control jumps to the error path.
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

      // root is not looked up. It is rootView cast here, so a non-RelativeLayout root throws
      // ClassCastException before small_container is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.small_container;
      MyFrameLayout3 smallContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallContainer == null) {
        break missingId;
      }

      // small_container is the last required view. Once it is found, every field is non-null,
      // matching the annotations.
      return new ViewLivePlayTxBinding((RelativeLayout) rootView, cover, coverBg, leftContainer,
          loading, pkContainer, rightContainer, root, smallContainer);
    }
    // Example: with only coverBg absent, id holds R.id.coverBg. The message ends with a resource
    // name of the form package:id/coverBg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
