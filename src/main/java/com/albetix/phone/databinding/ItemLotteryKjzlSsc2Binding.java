/*
 * Wraps the item_lottery_kjzl_ssc2 layout: a LinearLayout root with four required TextViews,
 * tvTxt1 to tvTxt4. Callers get an instance from either inflate method or from bind on an existing
 * view. The inflate methods inflate without attaching, optionally add the root to the parent, and
 * then call bind. bind finds the four views in order and throws on the first missing one, so every
 * field of a returned binding is set.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemLotteryKjzlSsc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTxt1;

  @NonNull
  public final TextView tvTxt2;

  @NonNull
  public final TextView tvTxt3;

  @NonNull
  public final TextView tvTxt4;

  /**
   * Private constructor; bind is the only place that passes the four found views in.
   */
  private ItemLotteryKjzlSsc2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTxt1,
      @NonNull TextView tvTxt2, @NonNull TextView tvTxt3, @NonNull TextView tvTxt4) {
    this.rootView = rootView;
    this.tvTxt1 = tvTxt1;
    this.tvTxt2 = tvTxt2;
    this.tvTxt3 = tvTxt3;
    this.tvTxt4 = tvTxt4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryKjzlSsc2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root has no container layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryKjzlSsc2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is attached, if at all, by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.item_lottery_kjzl_ssc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryKjzlSsc2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves the most recent id in place. If tvTxt1 to tvTxt3 exist but tvTxt4 does
    // not, the fourth check breaks with id equal to R.id.tvTxt4.
    missingId: {
      id = R.id.tvTxt1;
      TextView tvTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt1 == null) {
        break missingId;
      }

      id = R.id.tvTxt2;
      TextView tvTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt2 == null) {
        break missingId;
      }

      id = R.id.tvTxt3;
      TextView tvTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt3 == null) {
        break missingId;
      }

      id = R.id.tvTxt4;
      TextView tvTxt4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt4 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. Casting the root throws ClassCastException
      // if it is not a LinearLayout.
      return new ItemLotteryKjzlSsc2Binding((LinearLayout) rootView, tvTxt1, tvTxt2, tvTxt3,
          tvTxt4);
    }
    // The int id becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
