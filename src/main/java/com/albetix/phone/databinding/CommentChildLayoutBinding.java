/*
 * Wraps one inflated comment_child_layout so callers reach its views through typed final fields
 * instead of repeated lookups. Both inflate overloads end in bind, which resolves every view once.
 * bind either returns a fully populated instance or throws, so a returned binding never holds a
 * null view. The root ConstraintLayout is kept privately and exposed through getRoot, and
 * parentLayout points at that same root object.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * Holds the views of the comment_child_layout layout.
 */
public final class CommentChildLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final Layer layerLike;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView name;

  /**
   * Not looked up among the children: bind assigns it the root view itself, so this field and
   * getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView reply2User;

  @NonNull
  public final TextView time;

  private CommentChildLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView2 avatar, @NonNull TextView content, @NonNull TextView delete,
      @NonNull ImageView ivLike, @NonNull Layer layerLike, @NonNull TextView likeCount,
      @NonNull TextView name, @NonNull ConstraintLayout parentLayout, @NonNull TextView reply,
      @NonNull TextView reply2User, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.delete = delete;
    this.ivLike = ivLike;
    this.layerLike = layerLike;
    this.likeCount = likeCount;
    this.name = name;
    this.parentLayout = parentLayout;
    this.reply = reply;
    this.reply2User = reply2User;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so bind always receives the inflated root and never the parent.
    View root = inflater.inflate(R.layout.comment_child_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentChildLayoutBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is named in the error.
    int id;
    // Each step stores the id it is about to resolve before the lookup. Breaking out of this
    // labeled block therefore leaves id holding the view that was not found. The block ends only
    // by returning a binding or by breaking.
    missingId: {
      id = R.id.avatar;
      QMUIRadiusImageView2 avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.layerLike;
      Layer layerLike = ViewBindings.findChildViewById(rootView, id);
      if (layerLike == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root's own id cannot be resolved
      // that way. The root is cast and reused instead, which throws ClassCastException if it is
      // not a ConstraintLayout.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.reply2User;
      TextView reply2User = ViewBindings.findChildViewById(rootView, id);
      if (reply2User == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new CommentChildLayoutBinding((ConstraintLayout) rootView, avatar, content, delete,
          ivLike, layerLike, likeCount, name, parentLayout, reply, reply2User, time);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, if the
    // reply lookup failed, the message ends in com.albetix.phone:id/reply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
