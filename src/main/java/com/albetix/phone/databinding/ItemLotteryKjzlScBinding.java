/*
 * Wraps the item_lottery_kjzl_sc layout: a LinearLayout root with four required TextViews, tvIssue
 * and tvTxt1 to tvTxt3. The one-argument inflate delegates to the three-argument form with no
 * parent. That form inflates the layout and then hands the view to bind, which can also be used on
 * its own. A binding is constructed only after all four lookups succeed, so its public fields are
 * never null.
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

public final class ItemLotteryKjzlScBinding implements ViewBinding {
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

  private ItemLotteryKjzlScBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIssue,
      @NonNull TextView tvTxt1, @NonNull TextView tvTxt2, @NonNull TextView tvTxt3) {
    this.rootView = rootView;
    this.tvIssue = tvIssue;
    this.tvTxt1 = tvTxt1;
    this.tvTxt2 = tvTxt2;
    this.tvTxt3 = tvTxt3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryKjzlScBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryKjzlScBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching happens below, only on request, so the
    // root is never added twice.
    View root = inflater.inflate(R.layout.item_lottery_kjzl_sc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryKjzlScBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order tvIssue, tvTxt1, tvTxt2, tvTxt3 and stop at the first miss. For
    // example, if tvIssue and tvTxt1 are found but tvTxt2 is absent, id still holds R.id.tvTxt2 at
    // the break, and tvTxt3 is never searched.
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

      return new ItemLotteryKjzlScBinding((LinearLayout) rootView, tvIssue, tvTxt1, tvTxt2,
          tvTxt3);
    }
    // getResourceName turns the failing int id into a "package:type/entry" name, ending in
    // id/tvTxt2 in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
