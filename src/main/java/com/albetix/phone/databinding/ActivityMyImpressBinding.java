/*
 * Binds the activity_my_impress layout, whose LinearLayout root holds a FlowLayout and a TextView
 * named tip. inflate builds the tree and then calls bind. bind checks loImpress, then tip, and
 * returns a binding only if both exist. Otherwise it throws with the name of the missing view.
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

import com.nex3z.flowlayout.FlowLayout;
import com.albetix.phone.R;

public final class ActivityMyImpressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout loImpress;

  @NonNull
  public final TextView tip;

  private ActivityMyImpressBinding(@NonNull LinearLayout rootView, @NonNull FlowLayout loImpress,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.loImpress = loImpress;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyImpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyImpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_impress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyImpressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break carries out the last id tried. With loImpress missing, tip is never looked up and
    // the message names loImpress.
    missingId: {
      id = R.id.loImpress;
      FlowLayout loImpress = ViewBindings.findChildViewById(rootView, id);
      if (loImpress == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The root is cast last; a root of another type throws ClassCastException, not the
      // missing-view error.
      return new ActivityMyImpressBinding((LinearLayout) rootView, loImpress, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
