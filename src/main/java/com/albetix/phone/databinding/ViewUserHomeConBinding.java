/*
 * Wraps the view_user_home_con layout, whose root is itself a QMUIRadiusImageView2 with no child
 * views looked up, so the binding holds only that root; inflate builds the view and bind casts it.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

public final class ViewUserHomeConBinding implements ViewBinding {
  @NonNull
  private final QMUIRadiusImageView2 rootView;

  private ViewUserHomeConBinding(@NonNull QMUIRadiusImageView2 rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public QMUIRadiusImageView2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserHomeConBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserHomeConBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because passing true would make the inflater return
    // the parent instead of the new view; a true attachToParent needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.view_user_home_con, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserHomeConBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewUserHomeConBinding((QMUIRadiusImageView2) rootView);
  }
}
