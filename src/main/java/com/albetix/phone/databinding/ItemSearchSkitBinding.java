/*
 * Binds the item_search_skit card: a CardView root holding a QMUI rounded cover image, an
 * ImageView and five TextViews. bind resolves all seven children in order through
 * findChildViewById and constructs the binding only when none is null. The first absent ID ends
 * the labeled block and is reported by resource name. The inflate overloads only create the tree
 * and delegate to bind.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * Holds the views of the item_search_skit layout.
 */
public final class ItemSearchSkitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final QMUIRadiusImageView2 cover;

  @NonNull
  public final ImageView ivWatchOrLove;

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

  private ItemSearchSkitBinding(@NonNull CardView rootView, @NonNull QMUIRadiusImageView2 cover,
      @NonNull ImageView ivWatchOrLove, @NonNull TextView tvName, @NonNull TextView tvPay,
      @NonNull TextView tvTitle, @NonNull TextView tvVip, @NonNull TextView tvWatchOrLove) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivWatchOrLove = ivWatchOrLove;
    this.tvName = tvName;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
    this.tvWatchOrLove = tvWatchOrLove;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSkitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSkitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView runs only when attachToParent is
    // true. With false, the returned root has no parent and must be added by the caller.
    View root = inflater.inflate(R.layout.item_search_skit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSkitBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is named in the error.
    int id;
    missingId: {
      id = R.id.cover;
      // The generic return type follows the local's type, so the view in the layout must be a
      // QMUIRadiusImageView2 or a subclass, or the assignment throws ClassCastException.
      QMUIRadiusImageView2 cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivWatchOrLove;
      ImageView ivWatchOrLove = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchOrLove == null) {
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

      // The root is cast to CardView only here, after every lookup, so a root of another type is
      // detected last.
      return new ItemSearchSkitBinding((CardView) rootView, cover, ivWatchOrLove, tvName, tvPay,
          tvTitle, tvVip, tvWatchOrLove);
    }
    // This is reached only through a break, with id equal to the failed lookup; for example, a
    // missing tvVip gives a message ending in id/tvVip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
