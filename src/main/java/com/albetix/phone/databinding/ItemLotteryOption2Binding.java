/*
 * Wraps the item_lottery_option2 layout: a RelativeLayout root containing a RelativeLayout
 * mainLayout and two TextViews, name and rate. Both inflate methods funnel into bind, which finds
 * the three views below the root. bind builds the binding only when all three are found and
 * otherwise throws with the missing id's resource name.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemLotteryOption2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A separate view found under the root by R.id.mainLayout, not the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rate;

  private ItemLotteryOption2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull TextView name, @NonNull TextView rate) {
    this.rootView = rootView;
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
  public static ItemLotteryOption2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryOption2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent. The
    // root is added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lottery_option2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryOption2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go mainLayout, name, rate, and the first null ends the block with id naming that
    // view.
    missingId: {
      id = R.id.mainLayout;
      // findChildViewById is generic, so this assignment casts the result. A view with this id
      // that is not a RelativeLayout throws ClassCastException rather than breaking to the
      // missing-id path.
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

      // The root itself must also be a RelativeLayout, or this cast throws.
      return new ItemLotteryOption2Binding((RelativeLayout) rootView, mainLayout, name, rate);
    }
    // Resolves the id of the first missing view into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
