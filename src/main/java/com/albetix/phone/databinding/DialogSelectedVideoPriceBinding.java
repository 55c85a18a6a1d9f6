/*
 * Gives typed access to the dialog_selected_video_price layout: one EditText and ten TextViews
 * under a LinearLayout root. inflate creates the view tree and delegates to bind. bind resolves
 * each child once by id and returns a binding only when every lookup succeeds. A missing view
 * aborts the whole bind with a NullPointerException carrying that view's resource name, so callers
 * never see a partly filled binding.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * Holds the views of the dialog_selected_video_price layout.
 */
public final class DialogSelectedVideoPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputPrice;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Fields, constructor parameters and lookups all follow the same name order, which is lexical
   * rather than numeric: tvPrice10 and tvPrice100 come before tvPrice2.
   */
  @NonNull
  public final TextView tvPrice10;

  @NonNull
  public final TextView tvPrice100;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice20;

  @NonNull
  public final TextView tvPrice5;

  @NonNull
  public final TextView tvPrice50;

  @NonNull
  public final TextView tvPriceFree;

  @NonNull
  public final TextView tvPriceOther;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private DialogSelectedVideoPriceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputPrice, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvPrice10, @NonNull TextView tvPrice100, @NonNull TextView tvPrice2,
      @NonNull TextView tvPrice20, @NonNull TextView tvPrice5, @NonNull TextView tvPrice50,
      @NonNull TextView tvPriceFree, @NonNull TextView tvPriceOther) {
    this.rootView = rootView;
    this.etInputPrice = etInputPrice;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvPrice10 = tvPrice10;
    this.tvPrice100 = tvPrice100;
    this.tvPrice2 = tvPrice2;
    this.tvPrice20 = tvPrice20;
    this.tvPrice5 = tvPrice5;
    this.tvPrice50 = tvPrice50;
    this.tvPriceFree = tvPriceFree;
    this.tvPriceOther = tvPriceOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectedVideoPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectedVideoPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout params while
    // still returning the root itself.
    View root = inflater.inflate(R.layout.dialog_selected_video_price, parent, false);
    // This path requires a non-null parent. The default overload avoids it by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectedVideoPriceBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is named in the error.
    int id;
    missingId: {
      // Lookup order decides which view is reported when several are absent. If both tvPrice2 and
      // tvPrice10 are missing, tvPrice10 is checked fourth and tvPrice2 sixth, so only tvPrice10
      // is named.
      id = R.id.etInputPrice;
      EditText etInputPrice = ViewBindings.findChildViewById(rootView, id);
      if (etInputPrice == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvPrice10;
      TextView tvPrice10 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice10 == null) {
        break missingId;
      }

      id = R.id.tvPrice100;
      TextView tvPrice100 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice100 == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tvPrice20;
      TextView tvPrice20 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice20 == null) {
        break missingId;
      }

      id = R.id.tvPrice5;
      TextView tvPrice5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice5 == null) {
        break missingId;
      }

      id = R.id.tvPrice50;
      TextView tvPrice50 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice50 == null) {
        break missingId;
      }

      id = R.id.tvPriceFree;
      TextView tvPriceFree = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceFree == null) {
        break missingId;
      }

      id = R.id.tvPriceOther;
      TextView tvPriceOther = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOther == null) {
        break missingId;
      }

      // Reached only after all eleven child lookups returned non-null. The root is cast to
      // LinearLayout to match the field type.
      return new DialogSelectedVideoPriceBinding((LinearLayout) rootView, etInputPrice, tvCancel,
          tvConfirm, tvPrice10, tvPrice100, tvPrice2, tvPrice20, tvPrice5, tvPrice50, tvPriceFree,
          tvPriceOther);
    }
    // Converts the id left by the failed step into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
