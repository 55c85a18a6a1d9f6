/*
 * Binds the viewholder_longvideonmcplay layout, a RelativeLayout whose only looked-up child is the
 * MoviePlayerView under id video_view, exposed as videoView. inflate creates and optionally
 * attaches the view, and bind locates the player or throws naming its id.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shuyu.gsyvideoplayer.MoviePlayerView;
import com.albetix.phone.R;

public final class ViewholderLongvideonmcplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MoviePlayerView videoView;

  private ViewholderLongvideonmcplayBinding(@NonNull RelativeLayout rootView,
      @NonNull MoviePlayerView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderLongvideonmcplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderLongvideonmcplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new layout rather than parent; attaching
    // is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_longvideonmcplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderLongvideonmcplayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The resource id video_view maps to the field videoView; a layout lacking it reaches the
      // throw below with this id.
      id = R.id.video_view;
      MoviePlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ViewholderLongvideonmcplayBinding((RelativeLayout) rootView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
