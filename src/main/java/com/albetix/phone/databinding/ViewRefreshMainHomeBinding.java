/*
 * Gives typed access to the views of the view_refresh_main_home layout: a reload button, a failure
 * panel, a progress bar, an empty-state panel and a list, all inside a RefreshLayout root. Both
 * inflate overloads route through bind, which resolves every child once, in a fixed order, and
 * builds the immutable binding. A layout that lacks one of the five ids is rejected in bind with
 * that id named.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.RefreshLayout;

public final class ViewRefreshMainHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind supplies this same root instance as refreshLayout, so the two fields
   * never differ.
   */
  @NonNull
  private final RefreshLayout rootView;

  @NonNull
  public final TextView btnReload;

  @NonNull
  public final LinearLayout loadFailure;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout noData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshLayout refreshLayout;

  private ViewRefreshMainHomeBinding(@NonNull RefreshLayout rootView, @NonNull TextView btnReload,
      @NonNull LinearLayout loadFailure, @NonNull ProgressBar loading,
      @NonNull RelativeLayout noData, @NonNull RecyclerView recyclerView,
      @NonNull RefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.loadFailure = loadFailure;
    this.loading = loading;
    this.noData = noData;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRefreshMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, not the
    // parent. The parent still provides layout params for the root.
    View root = inflater.inflate(R.layout.view_refresh_main_home, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRefreshMainHomeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order decides which id the exception names when several are absent. Here
      // btn_reload is reported first, then load_failure, and so on.
      id = R.id.btn_reload;
      TextView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.load_failure;
      LinearLayout loadFailure = ViewBindings.findChildViewById(rootView, id);
      if (loadFailure == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_data;
      RelativeLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is cast directly. Because the
      // cast comes after the lookups, a missing child is reported before any ClassCastException
      // from a root of the wrong type.
      RefreshLayout refreshLayout = (RefreshLayout) rootView;

      return new ViewRefreshMainHomeBinding((RefreshLayout) rootView, btnReload, loadFailure,
          loading, noData, recyclerView, refreshLayout);
    }
    // The message carries the full resource name, for example package:id/recyclerView when only
    // the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
