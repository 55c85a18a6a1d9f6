/*
 * Gives field access to the views of the item_skit_mainrecommend layout, which has the same child
 * ids and types as item_skit but is inflated from its own resource. inflate creates the view tree
 * and calls bind. bind resolves each child by id and constructs the binding only when all nine are
 * present. A missing child ends binding with a NullPointerException that names it.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

public final class ItemSkitMainrecommendBinding implements ViewBinding {
  /**
   * Exposed through getRoot for the ViewBinding interface. It holds the inflated or bound root
   * itself, which bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 cover;

  @NonNull
  public final ImageView ivWatchOrLove;

  @NonNull
  public final LinearLayout loBottom;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvWatchOrLove;

  /**
   * Private, so the only route to an instance is bind, after each argument has been checked
   * non-null.
   */
  private ItemSkitMainrecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView2 cover, @NonNull ImageView ivWatchOrLove,
      @NonNull LinearLayout loBottom, @NonNull ProgressBar progressbar, @NonNull TextView tvName,
      @NonNull TextView tvPay, @NonNull TextView tvTitle, @NonNull TextView tvVip,
      @NonNull TextView tvWatchOrLove) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivWatchOrLove = ivWatchOrLove;
    this.loBottom = loBottom;
    this.progressbar = progressbar;
    this.tvName = tvName;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
    this.tvWatchOrLove = tvWatchOrLove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkitMainrecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkitMainrecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params but keeps
    // the returned view as the layout root. Attaching is done below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_skit_mainrecommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkitMainrecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every null result jumps past the constructor call with break. Falling out of the block
    // normally cannot happen, because it ends in a return.
    missingId: {
      id = R.id.cover;
      QMUIRadiusImageView2 cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivWatchOrLove;
      ImageView ivWatchOrLove = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchOrLove == null) {
        break missingId;
      }

      id = R.id.loBottom;
      LinearLayout loBottom = ViewBindings.findChildViewById(rootView, id);
      if (loBottom == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The lookup order sets which id is reported. With the first four views present and tvName
      // absent, the break leaves id at R.id.tvName, and tvPay onward are never looked up.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tvWatchOrLove;
      TextView tvWatchOrLove = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchOrLove == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view error if the root is not a
      // ConstraintLayout.
      return new ItemSkitMainrecommendBinding((ConstraintLayout) rootView, cover, ivWatchOrLove,
          loBottom, progressbar, tvName, tvPay, tvTitle, tvVip, tvWatchOrLove);
    }
    // Resolves the id held at the break into a resource name such as package:id/tvName for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
