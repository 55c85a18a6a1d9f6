/*
 * Holds typed references to the DJRoundConstraintLayout root of layout_comment and ten children,
 * among them a RecyclerView, a SmartRefreshLayout, an empty-state ConstraintLayout, two text tips
 * and a send text view. Both inflate overloads route into bind, which resolves every child by ID
 * before the private constructor runs; each field is final and set once. A layout lacking any of
 * these IDs makes bind throw rather than return a partial binding.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albetix.phone.R;
import com.albetix.phone.views.roundview.DJRoundConstraintLayout;
import com.albetix.phone.views.roundview.DJRoundTextView;
import com.albetix.phone.views.roundview.DJRoundView;

public final class LayoutCommentBinding implements ViewBinding {
  @NonNull
  private final DJRoundConstraintLayout rootView;

  @NonNull
  public final ImageView closeComment;

  @NonNull
  public final TextView commentNumber;

  @NonNull
  public final ConstraintLayout emptycomment;

  /**
   * Declared as TextView for this layout; the same field name in LayoutCommentInputBinding is an
   * AppCompatEditText, so code shared between the two bindings can rely only on the TextView API.
   */
  @NonNull
  public final TextView etComment;

  @NonNull
  public final DJRoundView ivClose;

  @NonNull
  public final TextView nulldatatip;

  @NonNull
  public final TextView nulldatatip2;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final SmartRefreshLayout smoothRefreshLayoutMain;

  @NonNull
  public final DJRoundTextView tvSend;

  private LayoutCommentBinding(@NonNull DJRoundConstraintLayout rootView,
      @NonNull ImageView closeComment, @NonNull TextView commentNumber,
      @NonNull ConstraintLayout emptycomment, @NonNull TextView etComment,
      @NonNull DJRoundView ivClose, @NonNull TextView nulldatatip, @NonNull TextView nulldatatip2,
      @NonNull RecyclerView rvComment, @NonNull SmartRefreshLayout smoothRefreshLayoutMain,
      @NonNull DJRoundTextView tvSend) {
    this.rootView = rootView;
    this.closeComment = closeComment;
    this.commentNumber = commentNumber;
    this.emptycomment = emptycomment;
    this.etComment = etComment;
    this.ivClose = ivClose;
    this.nulldatatip = nulldatatip;
    this.nulldatatip2 = nulldatatip2;
    this.rvComment = rvComment;
    this.smoothRefreshLayoutMain = smoothRefreshLayoutMain;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public DJRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it by the following step, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the error path after the labeled block can name it.
    int id;
    missingId: {
      // Some constants keep the layout's underscore spelling while the fields use camel case:
      // R.id.close_comment fills closeComment and R.id.smoothRefreshLayout_main fills
      // smoothRefreshLayoutMain.
      id = R.id.close_comment;
      ImageView closeComment = ViewBindings.findChildViewById(rootView, id);
      if (closeComment == null) {
        break missingId;
      }

      // Lookups continue in field order; the first null breaks out, so later views are not
      // searched once one is missing.
      id = R.id.commentNumber;
      TextView commentNumber = ViewBindings.findChildViewById(rootView, id);
      if (commentNumber == null) {
        break missingId;
      }

      id = R.id.emptycomment;
      ConstraintLayout emptycomment = ViewBindings.findChildViewById(rootView, id);
      if (emptycomment == null) {
        break missingId;
      }

      id = R.id.etComment;
      TextView etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivClose;
      DJRoundView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.nulldatatip;
      TextView nulldatatip = ViewBindings.findChildViewById(rootView, id);
      if (nulldatatip == null) {
        break missingId;
      }

      id = R.id.nulldatatip2;
      TextView nulldatatip2 = ViewBindings.findChildViewById(rootView, id);
      if (nulldatatip2 == null) {
        break missingId;
      }

      id = R.id.rvComment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.smoothRefreshLayout_main;
      SmartRefreshLayout smoothRefreshLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (smoothRefreshLayoutMain == null) {
        break missingId;
      }

      id = R.id.tvSend;
      DJRoundTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a DJRoundConstraintLayout; otherwise a
      // ClassCastException is thrown even though every child lookup succeeded.
      return new LayoutCommentBinding((DJRoundConstraintLayout) rootView, closeComment,
          commentNumber, emptycomment, etComment, ivClose, nulldatatip, nulldatatip2, rvComment,
          smoothRefreshLayoutMain, tvSend);
    }
    // The resource name comes back in package:type/entry form, so a missing RecyclerView gives a
    // message ending in id/rvComment after the fixed prefix below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
