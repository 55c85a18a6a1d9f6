/*
 * Gives typed access to the views of the view_refresh_live_class layout: a reload button, a
 * failure panel, a progress bar, an empty-state panel and a list, all inside a RefreshLayout root.
 * Both inflate overloads end in bind. Bind finds each child once, in a fixed order, and builds the
 * immutable binding. A layout without any of the five ids fails in bind with that id named,
 * instead of failing later when a field is read.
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

public final class ViewRefreshLiveClassBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind passes this same root instance as refreshLayout, so both fields
   * always refer to one view.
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

  private ViewRefreshLiveClassBinding(@NonNull RefreshLayout rootView, @NonNull TextView btnReload,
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
  public static ViewRefreshLiveClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRefreshLiveClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // here would make inflate return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.view_refresh_live_class, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRefreshLiveClassBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Children are checked in this order, so when several ids are absent only the first one is
      // named in the exception.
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

      // The root is cast instead of looked up, because findChildViewById searches only below the
      // root. The cast runs after all five lookups, so a missing child is reported before a wrong
      // root type can throw ClassCastException.
      RefreshLayout refreshLayout = (RefreshLayout) rootView;

      return new ViewRefreshLiveClassBinding((RefreshLayout) rootView, btnReload, loadFailure,
          loading, noData, recyclerView, refreshLayout);
    }
    // getResourceName gives the full name. If only the empty-state panel is absent, for example,
    // the message ends in package:id/no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
