/*
 * Wraps the item_ads layout: a CardView root holding a GifImageView. The inflate overloads create
 * the root and hand it to bind. bind finds adsGif under the root and either returns a filled
 * holder or throws, naming the missing id.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

import pl.droidsonroids.gif.GifImageView;

public final class ItemAdsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final GifImageView adsGif;

  private ItemAdsBinding(@NonNull CardView rootView, @NonNull GifImageView adsGif) {
    this.rootView = rootView;
    this.adsGif = adsGif;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps parent's layout params but leaves the view unattached. It
    // joins parent below only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.adsGif;
      // The lookup covers rootView's descendants only. A root that is not a ViewGroup yields null
      // and falls through to the exception.
      GifImageView adsGif = ViewBindings.findChildViewById(rootView, id);
      if (adsGif == null) {
        break missingId;
      }

      // The root must really be a CardView, or this cast throws ClassCastException.
      return new ItemAdsBinding((CardView) rootView, adsGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
