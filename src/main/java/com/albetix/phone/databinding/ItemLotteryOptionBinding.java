/*
 * Wraps the item_lottery_option layout: a RelativeLayout root containing an ImageView ivDesc, a
 * RelativeLayout mainLayout and two TextViews, name and rate. inflate(inflater) passes a null
 * parent to the three-argument inflate. That method inflates, optionally attaches, and calls bind.
 * bind checks the four views in a fixed order and returns a binding only when none is missing, so
 * its public fields are never null.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemLotteryOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the resource id iv_desc, so the field name and the layout id differ in form.
   */
  @NonNull
  public final ImageView ivDesc;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rate;

  private ItemLotteryOptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDesc,
      @NonNull RelativeLayout mainLayout, @NonNull TextView name, @NonNull TextView rate) {
    this.rootView = rootView;
    this.ivDesc = ivDesc;
    this.mainLayout = mainLayout;
    this.name = name;
    this.rate = rate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching happens below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lottery_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is iv_desc, mainLayout, name, rate. If the image is missing, the first check breaks
    // with id equal to R.id.iv_desc, and the message names iv_desc rather than ivDesc.
    missingId: {
      id = R.id.iv_desc;
      ImageView ivDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      // The generic lookup casts on assignment. A view with this id of another type throws
      // ClassCastException, not the missing-view exception.
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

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

      // Built only after all four lookups succeeded. The root must be a RelativeLayout, or the
      // cast throws.
      return new ItemLotteryOptionBinding((RelativeLayout) rootView, ivDesc, mainLayout, name,
          rate);
    }
    // Turns the failing int id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
