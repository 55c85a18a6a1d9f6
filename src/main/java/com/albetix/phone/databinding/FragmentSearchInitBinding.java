/*
 * Exposes the views of fragment_search_init through typed final fields on a LinearLayout root: two
 * ImageViews, two RecyclerViews, a LinearLayout and a FlowLayout. inflate creates the tree and
 * passes its root to bind. bind checks each child id in a fixed order and builds the binding only
 * if all six are found. A missing child produces a NullPointerException naming it, so no field of
 * a returned instance is null.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Holds the views of the fragment_search_init layout.
 */
public final class FragmentSearchInitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final ImageView iconRefresh;

  @NonNull
  public final RecyclerView rvGussLike;

  @NonNull
  public final RecyclerView rvHotSearch;

  /**
   * A child LinearLayout distinct from the root. Its lookup is by its own id, so it is never
   * confused with getRoot().
   */
  @NonNull
  public final LinearLayout searchHistory;

  @NonNull
  public final FlowLayout searchHistoryList;

  private FragmentSearchInitBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconDelete,
      @NonNull ImageView iconRefresh, @NonNull RecyclerView rvGussLike,
      @NonNull RecyclerView rvHotSearch, @NonNull LinearLayout searchHistory,
      @NonNull FlowLayout searchHistoryList) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.iconRefresh = iconRefresh;
    this.rvGussLike = rvGussLike;
    this.rvHotSearch = rvHotSearch;
    this.searchHistory = searchHistory;
    this.searchHistoryList = searchHistoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root here because attachToParent is passed as false. Manual
    // attaching below keeps that return value unchanged.
    View root = inflater.inflate(R.layout.fragment_search_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchInitBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is named in the error.
    int id;
    // The labeled block exits either through the return at its end or through a break that carries
    // the failing id out in id.
    missingId: {
      id = R.id.iconDelete;
      ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.iconRefresh;
      ImageView iconRefresh = ViewBindings.findChildViewById(rootView, id);
      if (iconRefresh == null) {
        break missingId;
      }

      id = R.id.rvGussLike;
      RecyclerView rvGussLike = ViewBindings.findChildViewById(rootView, id);
      if (rvGussLike == null) {
        break missingId;
      }

      id = R.id.rvHotSearch;
      RecyclerView rvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSearch == null) {
        break missingId;
      }

      id = R.id.searchHistory;
      LinearLayout searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.searchHistoryList;
      // FlowLayout comes from an external library. It is found like any other child view and cast
      // at this assignment.
      FlowLayout searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      // Constructed only after all six children are non-null. The root cast assumes the layout's
      // top element is a LinearLayout.
      return new FragmentSearchInitBinding((LinearLayout) rootView, iconDelete, iconRefresh,
          rvGussLike, rvHotSearch, searchHistory, searchHistoryList);
    }
    // Turns the stored id into a resource name so the error message identifies the missing child
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
