/*
 * Wraps the item_lottery_kjzl_ssc_centergame layout: a LinearLayout root holding five required
 * TextViews, tvIssue and tvTxt1 to tvTxt4. A binding is obtained by inflating through either
 * inflate method or by calling bind on an already inflated root. Both inflate paths hand the
 * inflated root to bind. bind resolves the five views one by one and either builds the binding
 * with all of them or throws a NullPointerException naming the first id it could not find.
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

public final class ItemLotteryKjzlSscCentergameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIssue;

  @NonNull
  public final TextView tvTxt1;

  @NonNull
  public final TextView tvTxt2;

  @NonNull
  public final TextView tvTxt3;

  @NonNull
  public final TextView tvTxt4;

  /**
   * Private; fields are filled only from views bind has already checked for null.
   */
  private ItemLotteryKjzlSscCentergameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIssue, @NonNull TextView tvTxt1, @NonNull TextView tvTxt2,
      @NonNull TextView tvTxt3, @NonNull TextView tvTxt4) {
    this.rootView = rootView;
    this.tvIssue = tvIssue;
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
  public static ItemLotteryKjzlSscCentergameBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryKjzlSscCentergameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here means the inflater never attaches. The addView below is the only attachment,
    // and it runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lottery_kjzl_ssc_centergame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryKjzlSscCentergameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Five lookups run in the order tvIssue, tvTxt1, tvTxt2, tvTxt3, tvTxt4. For example, with
    // tvIssue present and tvTxt1 missing, the second check breaks with id set to R.id.tvTxt1, and
    // tvTxt2 to tvTxt4 are never searched.
    missingId: {
      id = R.id.tvIssue;
      TextView tvIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssue == null) {
        break missingId;
      }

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

      // Reached only with all five views non-null. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemLotteryKjzlSscCentergameBinding((LinearLayout) rootView, tvIssue, tvTxt1,
          tvTxt2, tvTxt3, tvTxt4);
    }
    // Converts the failing id, tvTxt1 in the example, into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
