/*
 * Binds the item_live_1 layout, a ConstraintLayout holding a rounded cover image, a GIF view and
 * four text views. inflate creates the tree and passes it to bind, which looks up each child by id
 * and stores them in final public fields, so callers can fill them without further searches. A
 * layout lacking any of the six ids yields no binding, only an exception.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

import pl.droidsonroids.gif.GifImageView;

public final class ItemLive1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 cover;

  @NonNull
  public final GifImageView ivLiving;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatchOrLove;

  private ItemLive1Binding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView2 cover, @NonNull GifImageView ivLiving,
      @NonNull TextView tvLive, @NonNull TextView tvName, @NonNull TextView tvTitle,
      @NonNull TextView tvWatchOrLove) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivLiving = ivLiving;
    this.tvLive = tvLive;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvWatchOrLove = tvWatchOrLove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLive1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLive1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. A true attachToParent then adds the view by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_live_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLive1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report the resource name.
    int id;
    // Lookups run in a fixed order: cover, ivLiving, tvLive, tvName, tvTitle, tvWatchOrLove. The
    // first one that returns null stops the search and later ids are not checked, so only one
    // missing view is reported per failure.
    missingId: {
      id = R.id.cover;
      QMUIRadiusImageView2 cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivLiving;
      GifImageView ivLiving = ViewBindings.findChildViewById(rootView, id);
      if (ivLiving == null) {
        break missingId;
      }

      id = R.id.tvLive;
      TextView tvLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWatchOrLove;
      TextView tvWatchOrLove = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchOrLove == null) {
        break missingId;
      }

      // This is reached only when all six views were found. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemLive1Binding((ConstraintLayout) rootView, cover, ivLiving, tvLive, tvName,
          tvTitle, tvWatchOrLove);
    }
    // id still holds the failing lookup, so for a missing tvName the message ends with a name such
    // as com.albetix.phone:id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
