/*
 * Binds the fragment_search_result_page layout, whose root is a SmoothRefreshLayout, to a holder
 * exposing a RecyclerView child and the root itself. Both inflate overloads feed bind, which looks
 * up only the list by id. The refresh layout needs no lookup because it is the root view.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentSearchResultPageBinding implements ViewBinding {
  @NonNull
  private final SmoothRefreshLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds the same object as rootView; bind assigns both from the one cast.
   */
  @NonNull
  public final SmoothRefreshLayout smooth;

  private FragmentSearchResultPageBinding(@NonNull SmoothRefreshLayout rootView,
      @NonNull RecyclerView list, @NonNull SmoothRefreshLayout smooth) {
    this.rootView = rootView;
    this.list = list;
    this.smooth = smooth;
  }

  @Override
  @NonNull
  public SmoothRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_search_result_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultPageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // No id lookup is made because the root view is itself the refresh layout. A root that is
      // not a SmoothRefreshLayout therefore throws ClassCastException here rather than the
      // missing-view error.
      SmoothRefreshLayout smooth = (SmoothRefreshLayout) rootView;

      return new FragmentSearchResultPageBinding((SmoothRefreshLayout) rootView, list, smooth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
