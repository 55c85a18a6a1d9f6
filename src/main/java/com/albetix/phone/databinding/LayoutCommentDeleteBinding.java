/*
 * Binds layout_comment_delete, whose DJRoundConstraintLayout root holds one required
 * AppCompatButton; the inflate overloads feed bind, which checks for that button before
 * constructing the binding.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.roundview.DJRoundConstraintLayout;

public final class LayoutCommentDeleteBinding implements ViewBinding {
  @NonNull
  private final DJRoundConstraintLayout rootView;

  /**
   * The only child exposed; anything else in the layout is reachable only through getRoot.
   */
  @NonNull
  public final AppCompatButton delComment;

  private LayoutCommentDeleteBinding(@NonNull DJRoundConstraintLayout rootView,
      @NonNull AppCompatButton delComment) {
    this.rootView = rootView;
    this.delComment = delComment;
  }

  @Override
  @NonNull
  public DJRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_comment_delete, parent, false);
    // A true attachToParent with a null parent fails at addView, after inflation but before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentDeleteBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup there is one way out of the block: break only when delComment is
    // absent, so the thrown message can only name delComment.
    missingId: {
      id = R.id.delComment;
      AppCompatButton delComment = ViewBindings.findChildViewById(rootView, id);
      if (delComment == null) {
        break missingId;
      }

      // A root of any other class than DJRoundConstraintLayout makes this cast throw
      // ClassCastException.
      return new LayoutCommentDeleteBinding((DJRoundConstraintLayout) rootView, delComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
