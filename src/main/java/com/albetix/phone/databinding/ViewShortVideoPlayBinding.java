/*
 * Gives typed access to the views of the view_short_video_play layout: a ConstraintLayout root
 * holding a SmartRefreshLayout with a ClassicsHideHeader, a RecyclerView and an empty-state label.
 * Both inflate overloads end in bind, which resolves the four required children in a fixed order
 * and builds an immutable binding. If any id is absent, bind throws and names it.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.header.ClassicsHideHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albetix.phone.R;

public final class ViewShortVideoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClassicsHideHeader header;

  /**
   * The root ConstraintLayout itself, the same instance returned by getRoot, not a child found by
   * id.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  private ViewShortVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClassicsHideHeader header, @NonNull ConstraintLayout layout_2,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.header = header;
    this.layout_2 = layout_2;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShortVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShortVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately so that bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.view_short_video_play, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShortVideoPlayBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If both header and tvEmpty are missing, only header is named, because lookups stop at the
      // first absent id.
      id = R.id.header;
      ClassicsHideHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast runs right after the header lookup. A root that is not a ConstraintLayout throws
      // ClassCastException before refreshLayout, rvList and tvEmpty are checked.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      id = R.id.refreshLayout;
      // Unlike the root, the refresh layout is a child, so it is found by id and must be a
      // SmartRefreshLayout.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ViewShortVideoPlayBinding((ConstraintLayout) rootView, header, layout2,
          refreshLayout, rvList, tvEmpty);
    }
    // The message carries the full resource name, for example package:id/rvList when only the list
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
