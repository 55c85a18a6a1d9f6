/*
 * Caches the views of the item_skit layout so callers reach each one through a field instead of
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds every required child by id before it calls the private constructor. If any child is
 * absent, bind throws a NullPointerException naming it, so an instance never holds a null field.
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

public final class ItemSkitBinding implements ViewBinding {
  /**
   * Returned only through getRoot. The cast in bind means the layout's root element must be a
   * ConstraintLayout.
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

  private ItemSkitBinding(@NonNull ConstraintLayout rootView, @NonNull QMUIRadiusImageView2 cover,
      @NonNull ImageView ivWatchOrLove, @NonNull LinearLayout loBottom,
      @NonNull ProgressBar progressbar, @NonNull TextView tvName, @NonNull TextView tvPay,
      @NonNull TextView tvTitle, @NonNull TextView tvVip, @NonNull TextView tvWatchOrLove) {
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
  public static ItemSkitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching here would make inflate return the
    // parent, not the layout's own root that bind needs. A true attachToParent needs a non-null
    // parent for the addView call below.
    View root = inflater.inflate(R.layout.item_skit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block. The block ends in a return, so the code
    // after it runs only after a break.
    missingId: {
      id = R.id.cover;
      QMUIRadiusImageView2 cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // Lookups stop at the first null, so only one view is reported. If cover is found but
      // ivWatchOrLove is not, id holds R.id.ivWatchOrLove and no later lookup runs.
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

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new ItemSkitBinding((ConstraintLayout) rootView, cover, ivWatchOrLove, loBottom,
          progressbar, tvName, tvPay, tvTitle, tvVip, tvWatchOrLove);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
