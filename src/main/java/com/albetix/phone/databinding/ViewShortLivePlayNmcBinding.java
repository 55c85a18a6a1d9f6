/*
 * Gives typed access to the seventeen views of the view_short_live_play_nmc layout, whose root is
 * a RelativeLayout. The layout holds cover images, an animated GIF view, left, right and small
 * containers, a pk container, a video container, labels and a progress bar. Both inflate overloads
 * end in bind, which resolves each required child once, in a fixed order, and builds an immutable
 * binding. A missing id makes bind throw at once with that id named, and a view of an unexpected
 * widget type fails there with ClassCastException. The root appears twice: getRoot and the root
 * field return the same instance.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.MyFrameLayout3;
import com.albetix.phone.custom.MyFrameLayout4;

import pl.droidsonroids.gif.GifImageView;

public final class ViewShortLivePlayNmcBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind passes the same view as the root field, so both always refer to one
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBg;

  @NonNull
  public final GifImageView ivLiving;

  @NonNull
  public final FrameLayout ivLivingbg;

  /**
   * Typed as the app's MyFrameLayout4, like rightContainer. A plain FrameLayout with the
   * left_container id would fail the cast in bind.
   */
  @NonNull
  public final MyFrameLayout4 leftContainer;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llGoToLive;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final FrameLayout pkContainer;

  @NonNull
  public final MyFrameLayout4 rightContainer;

  /**
   * The root view itself, not a child. Bind fills it with the cast root, not with an id lookup.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Typed as MyFrameLayout3, so the view with the small_container id must be that class or a
   * subclass.
   */
  @NonNull
  public final MyFrameLayout3 smallContainer;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVideoDesc;

  @NonNull
  public final TextView tvVideoName;

  @NonNull
  public final FrameLayout videoView;

  private ViewShortLivePlayNmcBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView coverBg, @NonNull GifImageView ivLiving, @NonNull FrameLayout ivLivingbg,
      @NonNull MyFrameLayout4 leftContainer, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llGoToLive, @NonNull ProgressBar loading,
      @NonNull FrameLayout pkContainer, @NonNull MyFrameLayout4 rightContainer,
      @NonNull RelativeLayout root, @NonNull MyFrameLayout3 smallContainer,
      @NonNull TextView tvLive, @NonNull TextView tvName, @NonNull TextView tvVideoDesc,
      @NonNull TextView tvVideoName, @NonNull FrameLayout videoView) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverBg = coverBg;
    this.ivLiving = ivLiving;
    this.ivLivingbg = ivLivingbg;
    this.leftContainer = leftContainer;
    this.llBottom = llBottom;
    this.llGoToLive = llGoToLive;
    this.loading = loading;
    this.pkContainer = pkContainer;
    this.rightContainer = rightContainer;
    this.root = root;
    this.smallContainer = smallContainer;
    this.tvLive = tvLive;
    this.tvName = tvName;
    this.tvVideoDesc = tvVideoDesc;
    this.tvVideoName = tvVideoName;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShortLivePlayNmcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShortLivePlayNmcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params. With attach left false it
    // returns the layout root, which is the view bind expects.
    View root = inflater.inflate(R.layout.view_short_live_play_nmc, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShortLivePlayNmcBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow this fixed order, so when several ids are absent the exception names only
      // the first. For example, with both cover and tvName missing, only cover is reported.
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.coverBg;
      ImageView coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.ivLiving;
      // findChildViewById returns the generic type, so the check against GifImageView happens on
      // this assignment. A plain ImageView with this id throws ClassCastException, not the
      // missing-id error.
      GifImageView ivLiving = ViewBindings.findChildViewById(rootView, id);
      if (ivLiving == null) {
        break missingId;
      }

      id = R.id.ivLivingbg;
      FrameLayout ivLivingbg = ViewBindings.findChildViewById(rootView, id);
      if (ivLivingbg == null) {
        break missingId;
      }

      id = R.id.left_container;
      MyFrameLayout4 leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llGoToLive;
      LinearLayout llGoToLive = ViewBindings.findChildViewById(rootView, id);
      if (llGoToLive == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pk_container;
      FrameLayout pkContainer = ViewBindings.findChildViewById(rootView, id);
      if (pkContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      MyFrameLayout4 rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // The root is cast here, between the right_container and small_container lookups. A root
      // that is not a RelativeLayout therefore throws ClassCastException before the remaining ids
      // are checked. Moving this line changes which error appears first.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.small_container;
      MyFrameLayout3 smallContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallContainer == null) {
        break missingId;
      }

      id = R.id.tvLive;
      TextView tvLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvVideoDesc;
      TextView tvVideoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDesc == null) {
        break missingId;
      }

      id = R.id.tvVideoName;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // This is the last required child. Only after all sixteen lookups succeed is the binding
      // built.
      id = R.id.video_view;
      FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast a second time for rootView. It is the same instance already stored in
      // root.
      return new ViewShortLivePlayNmcBinding((RelativeLayout) rootView, cover, coverBg, ivLiving,
          ivLivingbg, leftContainer, llBottom, llGoToLive, loading, pkContainer, rightContainer,
          root, smallContainer, tvLive, tvName, tvVideoDesc, tvVideoName, videoView);
    }
    // getResourceName returns the full resource name, for example package:id/video_view when only
    // the video container is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
