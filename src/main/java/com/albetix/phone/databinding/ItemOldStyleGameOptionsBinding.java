/*
 * Binds a list-item layout whose LinearLayout root holds an ImageView and two TextViews. inflate
 * builds the view tree from item_old_style_game_options and hands it to bind. bind looks up each
 * child by ID and builds the binding only once every required view is found; otherwise it throws.
 * mainLayout and getRoot refer to the same LinearLayout.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * Holds the views of the item_old_style_game_options layout.
 */
public final class ItemOldStyleGameOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDesc;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rate;

  private ItemOldStyleGameOptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDesc,
      @NonNull LinearLayout mainLayout, @NonNull TextView name, @NonNull TextView rate) {
    this.rootView = rootView;
    this.ivDesc = ivDesc;
    this.mainLayout = mainLayout;
    this.name = name;
    this.rate = rate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOldStyleGameOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOldStyleGameOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes are resolved against it.
    // Attaching happens separately below, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_old_style_game_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOldStyleGameOptionsBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is named in the error.
    int id;
    missingId: {
      id = R.id.ivDesc;
      // findChildViewById searches below the root and the result is cast to the declared type. A
      // view with this ID but of another class therefore throws ClassCastException instead of
      // taking the missing-ID path.
      ImageView ivDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc == null) {
        break missingId;
      }

      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      return new ItemOldStyleGameOptionsBinding((LinearLayout) rootView, ivDesc, mainLayout, name,
          rate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
