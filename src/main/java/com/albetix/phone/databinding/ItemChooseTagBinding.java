/*
 * Binds item_choose_tag, whose root is a single TextView. No child lookups are needed: both the
 * private root and the public tag field refer to that same view.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.albetix.phone.R;

/**
 * Holds the views of the item_choose_tag layout.
 */
public final class ItemChooseTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tag;

  private ItemChooseTagBinding(@NonNull TextView rootView, @NonNull TextView tag) {
    this.rootView = rootView;
    this.tag = tag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseTagBinding bind(@NonNull View rootView) {
    // No lookup call would touch a null rootView, and the cast below accepts null. This explicit
    // check is what keeps the @NonNull fields from holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the tag view. The cast throws ClassCastException if the layout's top
    // element is not a TextView.
    TextView tag = (TextView) rootView;
    return new ItemChooseTagBinding((TextView) rootView, tag);
  }
}
