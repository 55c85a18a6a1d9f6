/*
 * Holds the views of the item_smooth_scroll layout: a RelativeLayout root with two TextViews,
 * content and newsDate, and an ImageView, newsPoint. inflate creates the view tree and passes it
 * to bind. bind looks up the three children in that order and builds the binding only if all
 * exist. The first one missing is reported by name in a NullPointerException.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemSmoothScrollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final ImageView newsPoint;

  private ItemSmoothScrollBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull TextView newsDate, @NonNull ImageView newsPoint) {
    this.rootView = rootView;
    this.content = content;
    this.newsDate = newsDate;
    this.newsPoint = newsPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmoothScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmoothScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root is returned and passed to bind. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_smooth_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmoothScrollBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.newsDate;
      TextView newsDate = ViewBindings.findChildViewById(rootView, id);
      if (newsDate == null) {
        break missingId;
      }

      // Reached only when content and newsDate were both found. If newsPoint is missing too, the
      // break leaves id at R.id.newsPoint.
      id = R.id.newsPoint;
      ImageView newsPoint = ViewBindings.findChildViewById(rootView, id);
      if (newsPoint == null) {
        break missingId;
      }

      return new ItemSmoothScrollBinding((RelativeLayout) rootView, content, newsDate, newsPoint);
    }
    // Turns the id left by the failed lookup into its package:id/name form, for example ending in
    // id/newsDate when only newsDate is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
