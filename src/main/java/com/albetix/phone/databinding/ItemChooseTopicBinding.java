/*
 * Binds item_choose_topic, a LinearLayout root with a category TextView and a tagList FlowLayout,
 * to typed final fields. inflate creates the tree and hands the root to bind. bind looks up both
 * children by id and returns a binding only when both exist; otherwise it throws
 * NullPointerException naming the first one missing.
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
import com.nex3z.flowlayout.FlowLayout;

/**
 * Holds the views of the item_choose_topic layout.
 */
public final class ItemChooseTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final FlowLayout tagList;

  private ItemChooseTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView category,
      @NonNull FlowLayout tagList) {
    this.rootView = rootView;
    this.category = category;
    this.tagList = tagList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns this layout's root, which bind
    // needs. Attaching to parent happens separately afterwards.
    View root = inflater.inflate(R.layout.item_choose_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseTopicBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is named in the error.
    int id;
    // id is set before each lookup, so breaking out of the block leaves it naming the child that
    // was not found.
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.tagList;
      FlowLayout tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      // Reached only when category and tagList are both non-null. The root must be a LinearLayout
      // for the cast to succeed.
      return new ItemChooseTopicBinding((LinearLayout) rootView, category, tagList);
    }
    // If category is missing, tagList is never checked, and the message names category by resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
