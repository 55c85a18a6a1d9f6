/*
 * Wraps the activity_longvideo layout so callers reach its seven named views as typed fields
 * instead of repeated lookups. Callers either call inflate, which builds the tree and passes its
 * root to bind, or call bind directly on a tree already built from this layout. bind finds every
 * child before it constructs anything, so an instance exists only when all seven views were found
 * and the root is a RelativeLayout. If a view is missing, bind throws an exception that names it.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.utils.StatusBarHeightView;

public final class ActivityLongvideoBinding implements ViewBinding {
  /**
   * Root of the tree built from the layout; callers reach it only through getRoot, and the public
   * fields are views beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final FrameLayout playContainer;

  @NonNull
  public final StatusBarHeightView statusbar;

  @NonNull
  public final View vBgCover;

  @NonNull
  public final MyViewPager viewPager;

  private ActivityLongvideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ViewPagerIndicator indicator, @NonNull ImageView ivCover,
      @NonNull FrameLayout playContainer, @NonNull StatusBarHeightView statusbar,
      @NonNull View vBgCover, @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.indicator = indicator;
    this.ivCover = ivCover;
    this.playContainer = playContainer;
    this.statusbar = statusbar;
    this.vBgCover = vBgCover;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLongvideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLongvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while forcing attach to false lets the inflater build layout params from
    // the parent; attaching is then done explicitly below. If attachToParent is true and parent is
    // null, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_longvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLongvideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id at the first view
    // not found. For example, if btn_back is found but indicator is not, the message names
    // indicator and the later five views are never looked up.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.indicator;
      ViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.play_container;
      FrameLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.statusbar;
      StatusBarHeightView statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      id = R.id.vBgCover;
      View vBgCover = ViewBindings.findChildViewById(rootView, id);
      if (vBgCover == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new ActivityLongvideoBinding((RelativeLayout) rootView, btnBack, indicator, ivCover,
          playContainer, statusbar, vBgCover, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
