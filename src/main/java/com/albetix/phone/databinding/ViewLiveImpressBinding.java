/*
 * Wraps an inflated view_live_impress layout with a LinearLayout root and exposes a back button, a
 * save button and a FlowLayout. inflate creates the views and hands the root to bind. bind checks
 * the three ids in order and either builds the object or throws for the first missing one.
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

import com.nex3z.flowlayout.FlowLayout;
import com.albetix.phone.R;

public final class ViewLiveImpressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FlowLayout loImpress;

  private ViewLiveImpressBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnSave, @NonNull FlowLayout loImpress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.loImpress = loImpress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveImpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveImpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself. If attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.view_live_impress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveImpressBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left for the error message.
    int id;
    missingId: {
      id = R.id.btn_back;
      // null here means btn_back is absent, so the error path names btn_back even if the other two
      // are missing as well.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.loImpress;
      FlowLayout loImpress = ViewBindings.findChildViewById(rootView, id);
      if (loImpress == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all lookups succeed. A root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new ViewLiveImpressBinding((LinearLayout) rootView, btnBack, btnSave, loImpress);
    }
    // id holds the first id whose lookup returned null. Its resource name, in the form
    // package:id/entry, completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
