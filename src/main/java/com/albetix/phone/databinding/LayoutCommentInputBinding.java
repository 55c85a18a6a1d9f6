/*
 * Binds layout_comment_input: a DJRoundConstraintLayout root with an AppCompatEditText and a
 * DJRoundTextView. The root is inflated either detached or added to a parent, then bind resolves
 * both children by ID, etComment first and tvSend second, and constructs the binding only when
 * both exist.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.roundview.DJRoundConstraintLayout;
import com.albetix.phone.views.roundview.DJRoundTextView;

public final class LayoutCommentInputBinding implements ViewBinding {
  @NonNull
  private final DJRoundConstraintLayout rootView;

  /**
   * An AppCompatEditText here, unlike the TextView field of the same name in LayoutCommentBinding,
   * so the typed text can be read and changed through the EditText API.
   */
  @NonNull
  public final AppCompatEditText etComment;

  @NonNull
  public final DJRoundTextView tvSend;

  private LayoutCommentInputBinding(@NonNull DJRoundConstraintLayout rootView,
      @NonNull AppCompatEditText etComment, @NonNull DJRoundTextView tvSend) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public DJRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_comment_input, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; the root is appended as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentInputBinding bind(@NonNull View rootView) {
    int id;
    // If etComment is missing, tvSend is never looked up, so the message names etComment even when
    // both are absent.
    missingId: {
      id = R.id.etComment;
      AppCompatEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.tvSend;
      DJRoundTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view message.
      return new LayoutCommentInputBinding((DJRoundConstraintLayout) rootView, etComment, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
