/*
 * Wraps the include_payremind layout: a RelativeLayout root, exposed again as loPayRemind, and two
 * LinearLayouts for the non-VIP and VIP reminders. The inflate overloads produce the root and call
 * bind. bind takes loPayRemind from the root itself, then looks up the two LinearLayouts by id,
 * throwing at the first one that is missing.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class IncludePayremindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, so changes made through loPayRemind act on the root
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout loPayRemind;

  @NonNull
  public final LinearLayout loPayRemindNoneVip;

  @NonNull
  public final LinearLayout loPayRemindVip;

  private IncludePayremindBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loPayRemind, @NonNull LinearLayout loPayRemindNoneVip,
      @NonNull LinearLayout loPayRemindVip) {
    this.rootView = rootView;
    this.loPayRemind = loPayRemind;
    this.loPayRemindNoneVip = loPayRemindNoneVip;
    this.loPayRemindVip = loPayRemindVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePayremindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePayremindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. It is added below only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_payremind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePayremindBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // findChildViewById never matches the root view itself, so the root is taken by cast instead
      // of by id. If the root is not a RelativeLayout, ClassCastException is thrown here, before
      // id holds any value.
      RelativeLayout loPayRemind = (RelativeLayout) rootView;

      // loPayRemindNoneVip is checked before loPayRemindVip. If both are missing, only
      // loPayRemindNoneVip's name appears in the message.
      id = R.id.loPayRemindNoneVip;
      LinearLayout loPayRemindNoneVip = ViewBindings.findChildViewById(rootView, id);
      if (loPayRemindNoneVip == null) {
        break missingId;
      }

      id = R.id.loPayRemindVip;
      LinearLayout loPayRemindVip = ViewBindings.findChildViewById(rootView, id);
      if (loPayRemindVip == null) {
        break missingId;
      }

      return new IncludePayremindBinding((RelativeLayout) rootView, loPayRemind,
          loPayRemindNoneVip, loPayRemindVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
