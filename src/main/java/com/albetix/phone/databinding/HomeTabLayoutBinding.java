/*
 * Binds the home_tab_layout views into a parent container supplied by the caller. Unlike the other
 * holders, it inflates no separate root: the layout's views go into parent, and parent itself
 * becomes the root that getRoot returns. bind then finds expandIcon and tabContainer beneath that
 * view.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.IndicatorLinearLayout;

public final class HomeTabLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final IndicatorLinearLayout tabContainer;

  private HomeTabLayoutBinding(@NonNull View rootView, @NonNull ImageView expandIcon,
      @NonNull IndicatorLinearLayout tabContainer) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it receives the inflated views and becomes the root. A null
    // parent fails here with the message "parent" instead of failing later inside inflation or
    // lookup.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent. That is
    // why bind is called on parent rather than on the returned view.
    inflater.inflate(R.layout.home_tab_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeTabLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.expandIcon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      IndicatorLinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // No cast is applied, so rootView stays a plain View. bind accepts any view whose
      // descendants carry both ids, with expandIcon checked before tabContainer.
      return new HomeTabLayoutBinding(rootView, expandIcon, tabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
