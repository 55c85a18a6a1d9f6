/*
 * Binds the item_sicbo_dice layout, with a ConstraintLayout root, to an image, a LinearLayout
 * container and two text views. mainLayout is the root view itself, so it is cast instead of
 * looked up, and it can never be reported missing. bind returns only when iv_desc, llDice, name
 * and rate are all found, in that order.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemSicboDiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDesc;

  @NonNull
  public final LinearLayout llDice;

  /**
   * This is the same object that getRoot returns, exposed as a public field of type
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rate;

  private ItemSicboDiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDesc,
      @NonNull LinearLayout llDice, @NonNull ConstraintLayout mainLayout, @NonNull TextView name,
      @NonNull TextView rate) {
    this.rootView = rootView;
    this.ivDesc = ivDesc;
    this.llDice = llDice;
    this.mainLayout = mainLayout;
    this.name = name;
    this.rate = rate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSicboDiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSicboDiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sicbo_dice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSicboDiceBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_desc;
      ImageView ivDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc == null) {
        break missingId;
      }

      id = R.id.llDice;
      LinearLayout llDice = ViewBindings.findChildViewById(rootView, id);
      if (llDice == null) {
        break missingId;
      }

      // findChildViewById searches inside rootView, so the root is taken directly instead. id is
      // not updated here, and a root that is not a ConstraintLayout throws ClassCastException at
      // this point, before name and rate are checked.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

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

      // rootView and mainLayout refer to the same view, so the binding holds that reference twice.
      return new ItemSicboDiceBinding((ConstraintLayout) rootView, ivDesc, llDice, mainLayout, name,
          rate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
