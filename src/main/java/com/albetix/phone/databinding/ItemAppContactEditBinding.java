/*
 * Holds the views of the item_app_contact_edit layout under a RelativeLayout root: an EditText, an
 * ImageView and a TextView title. inflate produces the root and delegates to bind. bind resolves
 * edit, logContact and title1 in that order and builds the holder only when all three are found.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemAppContactEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView logContact;

  @NonNull
  public final TextView title1;

  private ItemAppContactEditBinding(@NonNull RelativeLayout rootView, @NonNull EditText edit,
      @NonNull ImageView logContact, @NonNull TextView title1) {
    this.rootView = rootView;
    this.edit = edit;
    this.logContact = logContact;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppContactEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params at this point. The view is added below when
    // attachToParent is true, and a null parent then throws from addView.
    View root = inflater.inflate(R.layout.item_app_contact_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppContactEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // id is reassigned before every lookup, so the reported name is always that of the view that
      // failed. For example, if logContact is absent, title1 is never looked up and the message
      // ends in ":id/logContact".
      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.logContact;
      ImageView logContact = ViewBindings.findChildViewById(rootView, id);
      if (logContact == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // lookups have passed.
      return new ItemAppContactEditBinding((RelativeLayout) rootView, edit, logContact, title1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
